package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

/**
 * Command index of indexed inspection: two characters out of the 62 digits and letters, so 3844
 * indexes before it wraps.
 */
public final class Indexing {
    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private Indexing() {
    }

    /**
     * The index text of a number.
     *
     * @param index 0 to 3843
     * @return two characters
     */
    public static String getIndex(int index) {
        // Example: 62 gives "10" and 3843 gives "zz". 3844 wraps to "00", and a negative index
        // throws StringIndexOutOfBoundsException.
        return "" + CHARS.charAt(index / CHARS.length() % CHARS.length()) + CHARS.charAt(index % CHARS.length());
    }
}
