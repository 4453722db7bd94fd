/*
 * Shared compiled regular expressions for recognising paging markers, end-of-output prompts, a
 * not-logged-in reply and a platsoft version line in device output.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml;

import com.huawei.nce.uniconnectorhwtransservice.collector.common.rulepal.PatternUtil;

import java.util.regex.Pattern;

/**
 * MML constants.
 */
public final class MMLConsts {
    public static final Pattern MORE_REGEX = PatternUtil.compile("More");
    /**
     * Union of the MSG_END and MSG_END_EQX alternatives, so one pattern accepts either prompt
     * form.
     */
    public static final Pattern PROMPT_PATTERN = PatternUtil.compileMultiline(
            "#[^\\n]*\\S+[^\\n\\>]*\\>|^<.+>|^\\[.+\\]");
    /**
     * Captures three two-digit groups from the digits that follow the word platsoft.
     */
    public static final Pattern RE_PALTFORM_VERSION = PatternUtil.compile(
            "platsoft[\\t\\s ]+([\\d]{2})([\\d]{2})([\\d]{2})(\\w)*[\\t\\s ]+[\\d]+[\r\n]*");
    public static final Pattern MSG_END = PatternUtil
            .compileMultiline("#[^\\n]*\\S+[^\\n\\>]*\\>");
    public static final Pattern MSG_END_EASY = PatternUtil
            .compileMultiline("#[^\\n]+\\>");
    public static final Pattern NOT_LOGIN = PatternUtil
            .compileMultiline("^\\s*Not login *[^a-zA-Z0-9]");
    public static final Pattern MSG_END_EQX = PatternUtil
            .compileMultiline("^<.+>|^\\[.+\\]");


    /**
     * Same expression as MSG_END_EQX, as a plain string.
     */
    public static final String MSG_END_EQX_STR = "^<.+>|^\\[.+\\]";


    private MMLConsts() {
    }
}
