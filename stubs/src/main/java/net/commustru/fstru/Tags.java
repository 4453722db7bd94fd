// Stand-in for the outside codec library net.commustru (ASN.1 BER tags); own code.
package net.commustru.fstru;

/**
 * Builds the tag ints that Encoder and Decoder take: the tag class (0 universal, 1 application,
 * 2 context, 3 private) in the top byte and the tag number below it.
 */
public final class Tags {
    private Tags() {
    }

    public static int buildTag(int tagClass, int number) {
        return tagClass << 24 | number;
    }
}
