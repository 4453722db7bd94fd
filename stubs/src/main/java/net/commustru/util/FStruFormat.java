// Stand-in for the outside codec library net.commustru (value formatting); own code.
package net.commustru.util;

/**
 * Formats octet strings in ASN.1 value notation, e.g. '0A1B'H.
 */
public final class FStruFormat {
    private FStruFormat() {
    }

    public static String convertToString(byte[] value) {
        StringBuilder sb = new StringBuilder("'");
        for (byte b : value) {
            sb.append(String.format("%02X", b));
        }
        return sb.append("'H").toString();
    }
}
