/*
 * Stand-in for the maker's log filter: makes a value safe to log by escaping line breaks and tabs.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

public final class LogFilter {
    private LogFilter() {
    }

    public static String escapeCodeString(String text) {
        return text == null ? null : text.replace("\r", "\\r").replace("\n", "\\n").replace("\t", "\\t");
    }
}
