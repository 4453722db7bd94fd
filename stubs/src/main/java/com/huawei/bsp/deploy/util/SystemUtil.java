/*
 * Stand-in for the maker's deployment library: reads a setting of this process. A setting "a.b" is
 * looked up as the system property a.b, then the environment variable a.b, then A_B.
 */
package com.huawei.bsp.deploy.util;

import java.util.Locale;

public final class SystemUtil {
    private SystemUtil() {
    }

    /**
     * The setting's value, or null when it is not set.
     */
    public static String getenv(String name) {
        String value = System.getProperty(name, System.getenv(name));
        return value != null ? value : System.getenv(name.toUpperCase(Locale.ROOT).replaceAll("[.-]", "_"));
    }

    /**
     * The setting's value, or the default when it is not set.
     */
    public static String getenv(String name, String defaultValue) {
        String value = getenv(name);
        return value == null ? defaultValue : value;
    }
}
