package com.huawei.nce.collector.common.util;

import java.text.Normalizer;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Common helpers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Casts an object when it is of the class.
     *
     * @param obj object
     * @param clazz class
     * @param <T> type of the class
     * @return the object, null when it is null or not of the class
     */
    public static <T> T cast(Object obj, Class<T> clazz) {
        // isInstance is false for null, so null gives null rather than an exception.
        return clazz.isInstance(obj) ? clazz.cast(obj) : null;
    }

    /**
     * Escapes carriage returns and line feeds, so a text can not split a log line. The text is
     * NFKC-normalised first, which folds full-width and other compatibility forms.
     *
     * @param str text
     * @return the escaped text; a blank text unchanged
     */
    public static String escapeLineFeed(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }
        // Only CR and LF are escaped; other control characters pass as they are. For example,
        // "a\r\nb" becomes "a\\r\\nb".
        return Normalizer.normalize(str, Normalizer.Form.NFKC).replace("\r", "\\r").replace("\n", "\\n");
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
