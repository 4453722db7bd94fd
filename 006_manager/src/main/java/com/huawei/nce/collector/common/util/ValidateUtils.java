package com.huawei.nce.collector.common.util;

import java.util.regex.Pattern;

/**
 * Checks of request parameters: addresses, ids, SNMP settings and lengths.
 */
public final class ValidateUtils {
    private static final Pattern IPV4 = Pattern.compile(
        "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * Either hex case; braces or spaces fail, as matches() needs the whole string.
     */
    private static final Pattern UUID = Pattern.compile("[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}");

    /**
     * One character only: "2c" or "V2C" fail.
     */
    private static final Pattern VERSION = Pattern.compile("[123]");

    private static final int MAX_PORT = 65535;

    private static final int MAX_TIMEOUT = 60000;

    private static final int MAX_RETRIES = 10;

    private ValidateUtils() {
    }

    /** An IPv4 address in dotted decimal. */
    public static boolean isIPV4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /** A UUID in its 8-4-4-4-12 hex form. */
    public static boolean checkUuid(String uuid) {
        return uuid != null && UUID.matcher(uuid).matches();
    }

    /**
     * SNMP version as text: "1", "2" or "3".
     *
     * @param version version
     * @return true when valid
     */
    public static boolean isVersion(String version) {
        return version != null && VERSION.matcher(version).matches();
    }

    /** A port, 1 to 65535. */
    public static boolean checkPort(String port) {
        // 0 and 65536 fail; text with spaces or decimals fails as well.
        return inRange(port, 1, MAX_PORT);
    }

    /**
     * Timeout in milliseconds, 1 to 60000.
     *
     * @param timeout timeout
     * @return true when valid
     */
    public static boolean checkTimeOut(String timeout) {
        return inRange(timeout, 1, MAX_TIMEOUT);
    }

    /** A number of retries, 0 to 10. */
    public static boolean checkRetries(String retries) {
        return inRange(retries, 0, MAX_RETRIES);
    }

    /**
     * Length check of a secret; null counts as empty.
     *
     * @param value value
     * @param min least length
     * @param max most length
     * @return true when valid
     */
    public static boolean checkCharArray(char[] value, int min, int max) {
        // With min 0 a null array passes; with min 1 or more it fails.
        int len = value == null ? 0 : value.length;
        return len >= min && len <= max;
    }

    /**
     * Length check of a text; null counts as empty.
     *
     * @param value value
     * @param min least length
     * @param max most length
     * @return true when valid
     */
    public static boolean checkStrLength(String value, int min, int max) {
        // Counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as two.
        int len = value == null ? 0 : value.length();
        return len >= min && len <= max;
    }

    private static boolean inRange(String value, int min, int max) {
        try {
            // Accepts a leading sign, so "+5" passes; null, " 5", "5.0" and values beyond int
            // range throw and give false.
            int num = Integer.parseInt(value);
            return num >= min && num <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
