/*
 * Declares small subclasses of the package's struct, list, choice and enum bases. It builds a
 * filled Outer and checks that fstru Encoder and Decoder round-trip it byte for byte, that a
 * decoded optional boolean is encoded again, that cut-short input throws ExtFStruException, and
 * that CopyUtil and NCUtil.print give a deep copy and the expected text. Each copy constructor
 * delegates to copy(src).
 */
package com.huawei.u2020.frame.niclass;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HexFormat;
import java.util.TimeZone;

import net.commustru.fstru.Decoder;
import net.commustru.fstru.Encoder;
import net.commustru.fstru.Tags;
import org.junit.jupiter.api.Test;

class NiClassCodecTest {
    public static class Inner extends BaseFStruct {
        int id;
        String name;

        public Inner() {
        }

        public Inner(Inner src) {
            copy(src);
        }
    }

    public static class Names extends BaseFStructList<Inner> {
        public Names() {
        }

        public Names(Names src) {
            copy(src);
        }
    }

    public static class Pick extends BaseFStructChoice {
        /**
         * The tags of the choice's alternatives; choiceId holds one of them, and sample picks the
         * second, so text is the alternative encoded and printed.
         */
        static final int[] tag_list = {Tags.buildTag(2, 10), Tags.buildTag(2, 11)};
        int choiceId;
        Integer number;
        String text;

        public Pick() {
        }

        public Pick(Pick src) {
            copy(src);
        }
    }

    public static class Color extends BaseFStructEnum {
        int value;

        public Color() {
        }

        public Color(Color src) {
            copy(src);
        }
    }

    @NiClass(taggingMode = TaggingMode.EXPLICIT)
    public static class Outer extends BaseFStruct {
        Inner inner;
        /**
         * names, pick and color start non-null so sample can fill them in place.
         */
        Names names = new Names();
        @Optional(0)
        Integer count;
        @Optional(1)
        String note;
        Pick pick = new Pick();
        Color color = new Color();
        @TimeTarget(TimeType.GMT)
        Calendar at;
        /**
         * Left null; print shows it as NULL.
         */
        @Null
        Inner nothing;
        double rate;
    }

    public static class Flagged extends BaseFStruct {
        /**
         * optionalBooleanKeepsItsPresence decodes fixed bytes into Flagged and requires the same
         * bytes back.
         */
        @Optional(2)
        boolean on;
        boolean _on;
    }

    private static Inner inner(int id, String name) {
        Inner inner = new Inner();
        inner.id = id;
        inner.name = name;
        return inner;
    }

    private static Outer sample() {
        Outer o = new Outer();
        o.inner = inner(1, "a");
        // Two entries, so names.get(1) is the one named "c".
        o.names.addAll(Arrays.asList(inner(2, "b"), inner(3, "c")));
        o.count = 7;
        o.pick.choiceId = Pick.tag_list[1];
        o.pick.text = "hi";
        o.color.value = 2;
        // A UTC calendar with fixed milliseconds gives the same encoding on every run.
        o.at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        o.at.setTimeInMillis(1714979289000L);
        o.rate = 2.5;
        return o;
    }

    private static byte[] encode(Outer o) throws Exception {
        Encoder enc = new Encoder();
        o.serialize(enc);
        return enc.toByteArray();
    }

    @Test
    void decodesWhatItEncodes() throws Exception {
        Outer o = sample();
        byte[] bytes = encode(o);
        Outer back = new Outer();
        back.deserialize(new Decoder(bytes));
        // Encoding the decoded object must give the same bytes, which checks every field in one
        // comparison.
        assertArrayEquals(bytes, encode(back));
        assertTrue(HexFormat.of().formatHex(bytes).contains("a003020107"), "count in explicit [0]");
        // note is never set in sample, so the optional field is left out and decodes as null.
        assertNull(back.note);
        assertEquals("c", back.names.get(1).name);
    }

    @Test
    void optionalBooleanKeepsItsPresence() throws Exception {
        byte[] bytes = HexFormat.of().parseHex("30038201ff");
        Flagged back = new Flagged();
        back.deserialize(new Decoder(bytes));
        Encoder enc = new Encoder();
        back.serialize(enc);
        assertArrayEquals(bytes, enc.toByteArray());
    }

    @Test
    void cutShortFails() throws Exception {
        byte[] bytes = encode(sample());
        // The last three bytes are dropped; decoding must throw rather than return a partly filled
        // object.
        Decoder dec = new Decoder(Arrays.copyOf(bytes, bytes.length - 3));
        assertThrows(ExtFStruException.class, () -> new Outer().deserialize(dec));
    }

    @Test
    void printsAndCopies() {
        Outer o = sample();
        Outer copy = new Outer();
        CopyUtil.copy(o, copy);
        // A different nested instance shows that CopyUtil copies deeply instead of sharing
        // references.
        assertNotSame(o.inner, copy.inner);
        assertEquals(NCUtil.print(o), NCUtil.print(copy));
        // In the expected text, the unset optional note does not appear, the choice shows only its
        // chosen alternative, the enum shows its value, and at shows Calendar's own toString.
        assertEquals("{ -- SEQUENCE --\n  inner = { -- SEQUENCE --\n    id = 1,\n    name = a\n  },\n"
            + "  names = { -- SEQUENCE OF --\n    { -- SEQUENCE --\n      id = 2,\n      name = b\n    },\n"
            + "    { -- SEQUENCE --\n      id = 3,\n      name = c\n    }\n  },\n  count = 7,\n"
            + "  pick = { -- CHOICE --\n    text = hi  },\n  color = 2,\n  at = " + o.at + ",\n  nothing = NULL,\n"
            + "  rate = 2.5\n}", NCUtil.print(o));
    }
}
