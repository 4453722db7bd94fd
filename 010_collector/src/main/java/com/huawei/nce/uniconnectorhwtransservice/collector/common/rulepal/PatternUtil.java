/*
 * Compiles regex strings into Pattern objects and never throws for null or invalid input. In
 * either case each method logs and returns a pattern compiled from the empty string. The four
 * methods differ only in flags: none, MULTILINE, DOTALL, and MULTILINE with CASE_INSENSITIVE and
 * DOTALL. Callers can tell a fallback from a real pattern only through the log. The empty
 * pattern's find() succeeds on any input, while its matches() succeeds only on an empty one.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.common.rulepal;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 正则编译的工具类<br>
 *
 */
public final class PatternUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PatternUtil.class);

    private PatternUtil() {
    }

    /**
     * 编译正则表达式<br>
     *
     * @param regexString regexString 正则表达式字符串
     * @return Pattern 已编译的正则表达式
     */
    public static Pattern compile(String regexString) {
        // A null string is answered with the empty pattern, not a NullPointerException.
        if (regexString == null) {
            LOGGER.warn("input string is null");
            return Pattern.compile("");
        }
        try {
            return Pattern.compile(regexString);
        } catch (PatternSyntaxException e) {
            LOGGER.error("pattern compile failed: {}", regexString);
        }
        // Reached only after a syntax error, since the successful compile returns inside the try.
        return Pattern.compile("");
    }

    /**
     * 编译多行正则表达式<br>
     *
     * @param regexString 正则表达式字符串
     * @return 已编译的正则表达式
     */
    public static Pattern compileMultiline(String regexString) {
        if (regexString == null) {
            LOGGER.warn("compileMultiline input string is null");
            return Pattern.compile("");
        }
        try {
            // MULTILINE lets ^ and $ match at each line break, so "^a" finds the a in "x\na".
            return Pattern.compile(regexString, Pattern.MULTILINE);
        } catch (PatternSyntaxException e) {
            LOGGER.error("expression's syntax is invalid={}", regexString);
            return Pattern.compile("");
        }
    }

    /**
     * 编译单行正则表达式<br>
     *
     * @param regexString regexString 正则表达式字符串
     * @return 已编译的正则表达式
     */
    public static Pattern compileDotall(String regexString) {
        if (regexString == null) {
            LOGGER.warn("compileDotall input string is null");
            return Pattern.compile("");
        }
        try {
            // DOTALL lets . match line terminators, so ".+" matches all of "a\nb" instead of
            // stopping at the newline.
            return Pattern.compile(regexString, Pattern.DOTALL);
        } catch (PatternSyntaxException e) {
            LOGGER.error("compileDotall failed={}", regexString);
            return Pattern.compile("");
        }
    }

    /**
     * 编译多行，单行，忽略大小写正则表达式<br>
     *
     * @param regexString 正则表达式字符串
     * @return Pattern 已编译的正则表达式
     */
    public static Pattern compileMutil(String regexString) {
        if (regexString == null) {
            LOGGER.warn("compileMutil input string is null");
            return Pattern.compile("");
        }
        try {
            // The combined flags let "^error.*end" match "ERROR x\nend" across lines regardless of
            // case.
            return Pattern.compile(regexString, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        } catch (PatternSyntaxException e) {
            LOGGER.error("compileMutil failed={}", regexString);
            return Pattern.compile("");
        }
    }
}
