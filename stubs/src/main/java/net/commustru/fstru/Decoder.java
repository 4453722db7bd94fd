// Stand-in for the outside codec library net.commustru (ASN.1 BER decoder); own code.
package net.commustru.fstru;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Deque;
import java.util.TimeZone;

import net.commustru.util.BinaryString;

/**
 * Reads BER tag-length-value data with definite lengths, the reverse of Encoder. A constructed
 * value is opened by a deserialize call that returns an id; finishedBy(id) tells whether its
 * content is all read. Reading past the end of the data or of the enclosing value fails.
 */
public class Decoder {
    private final byte[] data;

    private final Deque<Integer> ends = new ArrayDeque<>();

    private int pos;

    private int nextTag = -1;

    private boolean constructed;

    public Decoder(byte[] data) {
        this.data = data;
        ends.push(data.length);
    }

    public void setNextImplicit(int tag) {
        nextTag = tag;
    }

    /** True when the next value does not carry tag, so the optional value with that tag is absent. */
    public boolean isNextOptional(int tag) throws FStruException {
        return pos >= ends.peek() || peekTag() != tag;
    }

    public int deserializeSequence() throws FStruException {
        return open(take(16));
    }

    public int deserializeSequenceOf() throws FStruException {
        return open(take(16));
    }

    public int deserializeExplicit(int tag) throws FStruException {
        return open(tag);
    }

    /** True, and the value closed, when the constructed value opened with id is all read. */
    public boolean finishedBy(int id) {
        if (ends.size() != id || pos < ends.peek()) {
            return false;
        }
        ends.pop();
        return true;
    }

    /** Returns the tag of the next value, one of tagList, and reads that value with it. */
    public int deserializeChoice(int[] tagList) throws FStruException {
        int tag = peekTag();
        for (int choice : tagList) {
            if (choice == tag) {
                if (tag >>> 24 != 0) {
                    setNextImplicit(tag);
                }
                return tag;
            }
        }
        throw new FStruException("tag " + Integer.toHexString(tag) + " is no choice of " + Arrays.toString(tagList));
    }

    public boolean deserializeBoolean() throws FStruException {
        return get(1)[0] != 0;
    }

    public BigInteger deserializeInteger() throws FStruException {
        return new BigInteger(get(2));
    }

    public long deserializeIntegerAsLong() throws FStruException {
        return deserializeInteger().longValue();
    }

    public int deserializeIntegerAsInt() throws FStruException {
        return deserializeInteger().intValue();
    }

    public BinaryString deserializeBinaryString() throws FStruException {
        byte[] content = get(3);
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < content.length * 8 - 8 - content[0]; i++) {
            bits.append((content[i / 8 + 1] & 0x80 >> i % 8) == 0 ? '0' : '1');
        }
        return new BinaryString(bits.toString());
    }

    public byte[] deserializeOctetString() throws FStruException {
        return get(4);
    }

    public void deserializeNull() throws FStruException {
        get(5);
    }

    /** REAL in binary (base 2, 8 or 16), decimal or special form. */
    public double deserializeDouble() throws FStruException {
        byte[] c = get(9);
        if (c.length == 0) {
            return 0;
        }
        int first = c[0] & 0xFF;
        if (first == 0x40 || first == 0x41) {
            return first == 0x40 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
        } else if (first == 0x42 || first == 0x43) {
            return first == 0x42 ? Double.NaN : -0.0;
        } else if ((first & 0x80) == 0) {
            try {
                return Double.parseDouble(new String(c, 1, c.length - 1, StandardCharsets.US_ASCII).replace(',', '.'));
            } catch (NumberFormatException e) {
                throw new FStruException("bad decimal REAL: " + e.getMessage());
            }
        }
        int at = (first & 3) == 3 ? 2 : 1;
        int expEnd = at + (at == 2 ? c[1] & 0xFF : (first & 3) + 1);
        if (expEnd >= c.length) {
            throw new FStruException("bad binary REAL");
        }
        int exp = new BigInteger(Arrays.copyOfRange(c, at, expEnd)).intValue() * new int[] {1, 3, 4, 1}[first >> 4 & 3];
        double mantissa = new BigInteger(1, Arrays.copyOfRange(c, expEnd, c.length)).doubleValue();
        return Math.scalb((first & 0x40) == 0 ? mantissa : -mantissa, exp + (first >> 2 & 3));
    }

    public int deserializeEnumeration() throws FStruException {
        return new BigInteger(get(10)).intValue();
    }

    public Calendar deserializeUTCTime() throws FStruException {
        return time(get(23), Encoder.UTC_TIME);
    }

    public Calendar deserializeGeneralizedTime() throws FStruException {
        return time(get(24), Encoder.GENERALIZED_TIME);
    }

    public String deserializeGeneralString() throws FStruException {
        return new String(get(27), StandardCharsets.UTF_8);
    }

    private static Calendar time(byte[] content, DateTimeFormatter format) throws FStruException {
        String text = new String(content, StandardCharsets.US_ASCII);
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(OffsetDateTime.parse(text, format).toInstant().toEpochMilli());
            return calendar;
        } catch (DateTimeException e) {
            throw new FStruException("bad time " + text);
        }
    }

    private int take(int universalTag) {
        int tag = nextTag < 0 ? universalTag : nextTag;
        nextTag = -1;
        return tag;
    }

    private int open(int tag) throws FStruException {
        expect(tag, true);
        int length = readLength();
        ends.push(pos + length);
        return ends.size();
    }

    private byte[] get(int universalTag) throws FStruException {
        expect(take(universalTag), false);
        int length = readLength();
        pos += length;
        if (length == 0 && (universalTag == 1 || universalTag == 2 || universalTag == 3 || universalTag == 10)) {
            throw new FStruException("empty value at byte " + pos);
        }
        return Arrays.copyOfRange(data, pos - length, pos);
    }

    private void expect(int tag, boolean isConstructed) throws FStruException {
        int found = readTag();
        if (found != tag || constructed != isConstructed) {
            throw new FStruException("expected tag " + Integer.toHexString(tag) + " but found "
                + Integer.toHexString(found) + " at byte " + pos);
        }
    }

    private int peekTag() throws FStruException {
        int start = pos;
        try {
            return readTag();
        } finally {
            pos = start;
        }
    }

    private int readTag() throws FStruException {
        int first = next();
        constructed = (first & 0x20) != 0;
        int number = first & 0x1F;
        if (number == 0x1F) {
            number = 0;
            for (int b = 0x80; (b & 0x80) != 0; ) {
                b = next();
                number = number << 7 | b & 0x7F;
            }
        }
        return Tags.buildTag(first >> 6, number);
    }

    private int readLength() throws FStruException {
        int length = next();
        if (length == 0x80) {
            throw new FStruException("indefinite length not supported, at byte " + pos);
        }
        if (length > 0x80) {
            int n = length & 0x7F;
            length = 0;
            for (int i = 0; i < n; i++) {
                length = length << 8 | next();
            }
        }
        if (length < 0 || length > ends.peek() - pos) {
            throw new FStruException("data cut short: " + length + " bytes wanted at byte " + pos);
        }
        return length;
    }

    private int next() throws FStruException {
        if (pos >= ends.peek()) {
            throw new FStruException("data cut short at byte " + pos);
        }
        return data[pos++] & 0xFF;
    }
}
