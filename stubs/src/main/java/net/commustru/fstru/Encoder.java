// Stand-in for the outside codec library net.commustru (ASN.1 BER encoder); own code.
package net.commustru.fstru;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;

import net.commustru.util.BinaryString;

/**
 * Writes values as BER tag-length-value with definite lengths. Constructed values (sequence,
 * explicit tag) are opened by a serialize call that returns an id and closed by finishedBy(id).
 * setNextImplicit replaces the tag of the next value written.
 */
public class Encoder {
    static final DateTimeFormatter UTC_TIME = new DateTimeFormatterBuilder()
        .appendValueReduced(ChronoField.YEAR, 2, 2, 1950).appendPattern("MMddHHmmss")
        .appendOffset("+HHMM", "Z").toFormatter();

    static final DateTimeFormatter GENERALIZED_TIME = new DateTimeFormatterBuilder().appendPattern("uuuuMMddHHmmss")
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).appendOffset("+HHMM", "Z").toFormatter();

    private final Deque<ByteArrayOutputStream> bodies = new ArrayDeque<>();

    private final Deque<Integer> tags = new ArrayDeque<>();

    private int nextTag = -1;

    public Encoder() {
        bodies.push(new ByteArrayOutputStream());
    }

    /** The encoding of all values written and closed so far. */
    public byte[] toByteArray() {
        return bodies.getLast().toByteArray();
    }

    public void setNextImplicit(int tag) {
        nextTag = tag;
    }

    public int serializeSequence() {
        return open(take(16));
    }

    public int serializeSequenceOf() {
        return open(take(16));
    }

    public int serializeExplicit(int tag) {
        return open(tag);
    }

    /** Closes the constructed value opened with id, and any still open inside it. */
    public void finishedBy(int id) {
        while (bodies.size() >= id && bodies.size() > 1) {
            byte[] body = bodies.pop().toByteArray();
            header(bodies.peek(), tags.pop(), true, body.length);
            bodies.peek().writeBytes(body);
        }
    }

    /** Writes the next value with the tag choiceId, which must be one of tagList. */
    public void serializeChoice(int choiceId, int[] tagList) throws FStruException {
        for (int tag : tagList) {
            if (tag == choiceId) {
                if (tag >>> 24 != 0) {
                    setNextImplicit(tag);
                }
                return;
            }
        }
        throw new FStruException("choice tag " + Integer.toHexString(choiceId) + " not in tag list");
    }

    public void serializeBoolean(boolean value) {
        put(1, new byte[] {(byte) (value ? 0xFF : 0)});
    }

    public void serializeInteger(long value) {
        put(2, BigInteger.valueOf(value).toByteArray());
    }

    public void serializeInteger(BigInteger value) {
        put(2, value.toByteArray());
    }

    public void serializeBinaryString(BinaryString value) {
        String bits = value.toString();
        byte[] content = new byte[(bits.length() + 7) / 8 + 1];
        content[0] = (byte) (content.length * 8 - 8 - bits.length());
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                content[i / 8 + 1] |= 0x80 >> i % 8;
            }
        }
        put(3, content);
    }

    public void serializeOctetString(byte[] value) {
        put(4, value);
    }

    public void serializeNull() {
        put(5, new byte[0]);
    }

    /** REAL in base 2 binary form; zero, infinities and NaN in their special forms. */
    public void serializeDouble(double value) {
        put(9, real(value));
    }

    public void serializeEnumeration(int value) throws FStruException {
        put(10, BigInteger.valueOf(value).toByteArray());
    }

    public void serializeUTCTime(Calendar value) {
        put(23, time(value, UTC_TIME));
    }

    public void serializeGeneralizedTime(Calendar value) {
        put(24, time(value, GENERALIZED_TIME));
    }

    public void serializeGeneralString(String value) {
        put(27, value.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] time(Calendar value, DateTimeFormatter format) {
        return OffsetDateTime.ofInstant(value.toInstant(), ZoneOffset.UTC).format(format).getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] real(double value) {
        long bits = Double.doubleToLongBits(value);
        if (value == 0) {
            return bits < 0 ? new byte[] {0x43} : new byte[0];
        }
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return new byte[] {(byte) (Double.isNaN(value) ? 0x42 : bits < 0 ? 0x41 : 0x40)};
        }
        int exp = (int) (bits >> 52 & 0x7FF);
        long mantissa = bits & 0xFFFFFFFFFFFFFL;
        if (exp == 0) {
            exp = 1;
        } else {
            mantissa |= 1L << 52;
        }
        int zeros = Long.numberOfTrailingZeros(mantissa);
        byte[] e = BigInteger.valueOf(exp - 1075 + zeros).toByteArray();
        byte[] m = BigInteger.valueOf(mantissa >> zeros).toByteArray();
        int skip = m[0] == 0 ? 1 : 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x80 | (bits < 0 ? 0x40 : 0) | e.length - 1);
        out.writeBytes(e);
        out.write(m, skip, m.length - skip);
        return out.toByteArray();
    }

    private int take(int universalTag) {
        int tag = nextTag < 0 ? universalTag : nextTag;
        nextTag = -1;
        return tag;
    }

    private int open(int tag) {
        tags.push(tag);
        bodies.push(new ByteArrayOutputStream());
        return bodies.size();
    }

    private void put(int universalTag, byte[] content) {
        header(bodies.peek(), take(universalTag), false, content.length);
        bodies.peek().writeBytes(content);
    }

    private static void header(ByteArrayOutputStream out, int tag, boolean constructed, int length) {
        int first = tag >>> 24 << 6 | (constructed ? 0x20 : 0);
        int number = tag & 0xFFFFFF;
        if (number < 31) {
            out.write(first | number);
        } else {
            out.write(first | 0x1F);
            for (int shift = (31 - Integer.numberOfLeadingZeros(number)) / 7 * 7; shift > 0; shift -= 7) {
                out.write(0x80 | number >> shift & 0x7F);
            }
            out.write(number & 0x7F);
        }
        if (length < 128) {
            out.write(length);
        } else {
            int n = (39 - Integer.numberOfLeadingZeros(length)) / 8;
            out.write(0x80 | n);
            for (int shift = n * 8 - 8; shift >= 0; shift -= 8) {
                out.write(length >> shift);
            }
        }
    }
}
