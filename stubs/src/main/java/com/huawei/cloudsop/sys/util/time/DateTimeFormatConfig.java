/*
 * Stand-in for the maker's time formatting library: the settings of a formatter (its locale).
 */
package com.huawei.cloudsop.sys.util.time;

import java.util.Locale;

public final class DateTimeFormatConfig {
    private final Locale locale;

    private DateTimeFormatConfig(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public static class Builder {
        private Locale locale = Locale.getDefault();

        public Builder locale(Locale value) {
            this.locale = value;
            return this;
        }

        public DateTimeFormatConfig build() {
            return new DateTimeFormatConfig(locale);
        }
    }
}
