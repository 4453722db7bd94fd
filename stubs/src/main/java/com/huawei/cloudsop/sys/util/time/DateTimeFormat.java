/*
 * Stand-in for the maker's time formatting library: formats epoch milliseconds as
 * "yyyy-MM-dd HH:mm:ss" in the configured locale, handed on to java.time.
 */
package com.huawei.cloudsop.sys.util.time;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public final class DateTimeFormat {
    private final DateTimeFormatter formatter;

    private DateTimeFormat(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public static DateTimeFormat fromCustomConfig(DateTimeFormatConfig config) {
        return new DateTimeFormat(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", config.getLocale()));
    }

    /**
     * The time in UTC.
     */
    public String formatUTC(long timeMillis) throws FormatException {
        try {
            return formatter.format(Instant.ofEpochMilli(timeMillis).atZone(ZoneOffset.UTC));
        } catch (DateTimeException e) {
            throw new FormatException("cannot format " + timeMillis, e);
        }
    }
}
