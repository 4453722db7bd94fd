// Stand-in for the outside codec library net.commustru (ASN.1 BIT STRING value); own code.
package net.commustru.util;

/**
 * A bit string held as its digits, e.g. "0101".
 */
public final class BinaryString {
    private final String bits;

    public BinaryString(String bits) {
        this.bits = bits;
    }

    @Override
    public String toString() {
        return bits;
    }
}
