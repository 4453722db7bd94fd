package com.huawei.nce.uniconnectorhwtransservice.collector.common;

import com.huawei.baize.base.string.StringCheckUtils;

import java.text.Normalizer;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 *
 */
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * 检查是否为空
     *
     * @param str 字符串
     * @return 是否为空
     */
    public static boolean isEmpty(String str) {
        // Blank strings of only whitespace also count as empty, not just null or "".
        return StringUtils.isBlank(str);
    }

    /**
     * 字符串标准化
     *
     * @param str 需要处理的字符串
     * @return 处理结果
     */
    public static String stringNormalize(String str) {
        // Only strings made entirely of half-width characters are NFC-normalised; others are
        // returned as they are.
        if (null == str || !haveAllHalfChar(str)) {
            return str;
        }
        return Normalizer.normalize(str, Normalizer.Form.NFC);
    }

    /**
     * check if the str contains only half-width chars
     *
     * @param str 需要处理的字符串
     * @return 处理结果
     */
    public static boolean haveAllHalfChar(final String str) {
        return StringCheckUtils.withAllHalfChar(str);
    }
}
