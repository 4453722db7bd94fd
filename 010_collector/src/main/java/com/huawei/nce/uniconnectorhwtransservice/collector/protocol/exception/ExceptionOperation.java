/*
 * Sanitises text before it is shown. Null becomes an empty string, any text containing "Exception:
 * " is replaced wholesale by a generic message, and otherwise drive-letter or slash-led paths are
 * cut out.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ExceptionOperation : Used to filter sensitive information.
 *
 */
public final class ExceptionOperation {
    private ExceptionOperation() {
    }

    /**
     * sensitiveInfoHandle
     * 
     * @param str String
     * @return String
     */
    public static String sensitiveInfoHandle(final String str) {
        if (str == null) {
            return "";
        }
        // The pattern removes everything from a drive letter and backslash, or from a slash, to
        // the end of that line; for example, "open /tmp/a failed" becomes "open ".
        final String regex = "([A-z]:\\\\(.*))|(\\/.+)";
        final Pattern p = Pattern.compile(regex);
        final Matcher m = p.matcher(str);
        // This check runs before the path test, so such text is replaced even when it also holds a
        // path.
        if (str.contains("Exception: ")) {
            return "Service Exception.";
        } else if (m.find()) {
            return str.replaceAll(regex, "");
        } else {
            return str;
        }
    }

}
