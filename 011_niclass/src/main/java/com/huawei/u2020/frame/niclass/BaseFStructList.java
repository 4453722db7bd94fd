/*
 * Gives a generated SEQUENCE OF type, which is itself an ArrayList, its encode, decode and print
 * behaviour. The element class is found from the subclass's generic superclass, mapped by
 * NCUtil.getTypeIndex to a slot, and that slot picks one static encode or decode loop from two
 * parallel tables. Encoding brackets the elements between serializeSequenceOf and finishedBy on
 * the same sequence number. Decoding reads elements until the decoder reports that number
 * finished. Printing walks the elements and picks a format from the element class.
 */
package com.huawei.u2020.frame.niclass;

import java.io.PrintStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;

import net.commustru.fstru.Decoder;
import net.commustru.fstru.Encoder;
import net.commustru.fstru.FStruException;
import net.commustru.fstru.FStruct;
import net.commustru.util.BinaryString;
import net.commustru.util.FStruFormat;

public abstract class BaseFStructList<T> extends ArrayList<T> implements FStruct, Printable {

    /**
     * encode functions, indexed by element type index.
     */
    protected static final EncodeFunction[] ENCODE_FUNCTIONS = new EncodeFunction[30];

    /**
     * decode functions, indexed by element type index.
     */
    protected static final DecodeFunction[] DECODE_FUNCTIONS = new DecodeFunction[30];

    private static final long serialVersionUID = -5138794364235110299L;

    // slots are the type indices returned by NCUtil.getTypeIndex
    static {
        ENCODE_FUNCTIONS[0] = BaseFStructList::encodeBigInteger;
        ENCODE_FUNCTIONS[1] = BaseFStructList::encodeOctetString;
        ENCODE_FUNCTIONS[2] = BaseFStructList::encodeFStruct;
        ENCODE_FUNCTIONS[11] = BaseFStructList::encodeObjectBoolean;
        ENCODE_FUNCTIONS[12] = BaseFStructList::encodeObjectInt;
        ENCODE_FUNCTIONS[13] = BaseFStructList::encodeObjectChar;
        ENCODE_FUNCTIONS[14] = BaseFStructList::encodeObjectByte;
        ENCODE_FUNCTIONS[15] = BaseFStructList::encodeObjectLong;
        ENCODE_FUNCTIONS[16] = BaseFStructList::encodeObjectShort;
        ENCODE_FUNCTIONS[17] = BaseFStructList::encodeObjectFloat;
        ENCODE_FUNCTIONS[18] = BaseFStructList::encodeObjectDouble;
        ENCODE_FUNCTIONS[19] = BaseFStructList::encodeString;
        ENCODE_FUNCTIONS[21] = BaseFStructList::encodeBitString;

        DECODE_FUNCTIONS[0] = BaseFStructList::decodeBigInteger;
        DECODE_FUNCTIONS[1] = BaseFStructList::decodeOctetString;
        DECODE_FUNCTIONS[2] = BaseFStructList::decodeFStruct;
        DECODE_FUNCTIONS[11] = BaseFStructList::decodeObjectBoolean;
        DECODE_FUNCTIONS[12] = BaseFStructList::decodeObjectInt;
        DECODE_FUNCTIONS[13] = BaseFStructList::decodeObjectChar;
        DECODE_FUNCTIONS[14] = BaseFStructList::decodeObjectByte;
        DECODE_FUNCTIONS[15] = BaseFStructList::decodeObjectLong;
        DECODE_FUNCTIONS[16] = BaseFStructList::decodeObjectShort;
        DECODE_FUNCTIONS[17] = BaseFStructList::decodeObjectFloat;
        DECODE_FUNCTIONS[18] = BaseFStructList::decodeObjectDouble;
        DECODE_FUNCTIONS[19] = BaseFStructList::decodeString;
        DECODE_FUNCTIONS[21] = BaseFStructList::decodeBitString;
    }

    private static void decodeString(final BaseFStructList<String> baseFStructList,
            final Decoder dec, final int seqNr) throws FStruException {
        // An empty sequence gives no iterations; decoded elements are appended, so anything
        // already in the list stays ahead of them.
        for (; !dec.finishedBy(seqNr);) {
            baseFStructList.add(dec.deserializeGeneralString());
        }
    }

    private static void decodeBitString(final BaseFStructList<BinaryString> baseFStructList,
            final Decoder dec, final int seqNr) throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            baseFStructList.add(dec.deserializeBinaryString());
        }
    }

    private static void decodeObjectDouble(final BaseFStructList<Double> baseFStructList,
            final Decoder dec, final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            baseFStructList.add(dec.deserializeDouble());
        }
    }

    private static void decodeObjectFloat(final BaseFStructList<Float> baseFStructList,
            final Decoder dec, final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            // Floats travel as doubles and are narrowed here, so precision beyond float is
            // dropped.
            Float tmp = (float) dec.deserializeDouble();
            baseFStructList.add(tmp);
        }
    }

    private static void decodeObjectShort(final BaseFStructList<Short> baseFStructList,
            final Decoder dec, final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            // The int is narrowed by a cast, keeping only its low 16 bits: 70000 becomes 4464.
            Short tmp = (short) dec.deserializeIntegerAsInt();
            baseFStructList.add(tmp);
        }
    }

    private static void decodeObjectLong(final BaseFStructList<Long> baseFStructList, final Decoder dec,
            final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            baseFStructList.add(dec.deserializeIntegerAsLong());
        }
    }

    private static void decodeObjectByte(final BaseFStructList<Byte> baseFStructList, final Decoder dec,
            final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            // Keeps only the low 8 bits: a decoded 300 becomes 44.
            Byte tmp = (byte) dec.deserializeIntegerAsInt();
            baseFStructList.add(tmp);
        }
    }

    private static void decodeObjectChar(final BaseFStructList<Character> baseFStructList, final Decoder dec,
            final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            // The int is cast to char, keeping its low 16 bits as an unsigned code unit.
            Character tmp = (char) dec.deserializeIntegerAsInt();
            baseFStructList.add(tmp);
        }
    }

    private static void decodeObjectInt(final BaseFStructList<Integer> baseFStructList, final Decoder dec,
            final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            baseFStructList.add(dec.deserializeIntegerAsInt());
        }
    }

    private static void decodeObjectBoolean(final BaseFStructList<Boolean> baseFStructList, final Decoder dec, final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            baseFStructList.add(dec.deserializeBoolean());
        }
    }

    private static void decodeOctetString(final BaseFStructList<byte[]> baseFStructList, final Decoder dec, final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            baseFStructList.add(dec.deserializeOctetString());
        }
    }

    private static void decodeBigInteger(final BaseFStructList<BigInteger> baseFStructList, final Decoder dec, final int seqNr)
            throws FStruException {
        for (; !dec.finishedBy(seqNr);) {
            baseFStructList.add(dec.deserializeInteger());
        }
    }

    private static void decodeFStruct(final BaseFStructList<FStruct> baseFStructList, final Decoder dec, final int seqNr)
            throws FStruException {
        // The element class is resolved once, and each element then gets a fresh instance that
        // reads itself from the decoder.
        Class<FStruct> elementType = getElementType(baseFStructList.getClass());
        for (; !dec.finishedBy(seqNr);) {
            FStruct tmp = NCUtil.createObject(elementType);
            tmp.deserialize(dec);
            baseFStructList.add(tmp);
        }
    }

    private static void encodeString(final BaseFStructList<String> baseFStructList, final Encoder enc) throws FStruException {
        for (String element : baseFStructList) {
            enc.serializeGeneralString(element);
        }
    }

    private static void encodeBitString(final BaseFStructList<BinaryString> baseFStructList, final Encoder enc)
            throws FStruException {
        for (BinaryString element : baseFStructList) {
            enc.serializeBinaryString(element);
        }
    }

    private static void encodeObjectDouble(final BaseFStructList<Double> baseFStructList, final Encoder enc)
            throws FStruException {
        for (Double element : baseFStructList) {
            enc.serializeDouble(element);
        }
    }

    private static void encodeObjectFloat(final BaseFStructList<Float> baseFStructList, final Encoder enc)
            throws FStruException {
        for (Float element : baseFStructList) {
            // Widened to double to match the double-based decodeObjectFloat.
            enc.serializeDouble(element);
        }
    }

    private static void encodeObjectShort(final BaseFStructList<Short> baseFStructList, final Encoder enc)
            throws FStruException {
        for (Short element : baseFStructList) {
            // Short, Byte, Character, Integer and Long elements all go out through
            // serializeInteger, and the matching decode loops read them back as int or long.
            enc.serializeInteger(element);
        }
    }

    private static void encodeObjectLong(final BaseFStructList<Long> baseFStructList, final Encoder enc)
            throws FStruException {
        for (Long element : baseFStructList) {
            enc.serializeInteger(element);
        }
    }

    private static void encodeObjectByte(final BaseFStructList<Byte> baseFStructList, final Encoder enc)
            throws FStruException {
        for (Byte element : baseFStructList) {
            enc.serializeInteger(element);
        }
    }

    private static void encodeObjectChar(final BaseFStructList<Character> baseFStructList, final Encoder enc)
            throws FStruException {
        for (Character element : baseFStructList) {
            enc.serializeInteger(element);
        }
    }

    private static void encodeObjectInt(final BaseFStructList<Integer> baseFStructList, final Encoder enc)
            throws FStruException {
        for (Integer element : baseFStructList) {
            enc.serializeInteger(element);
        }
    }

    private static void encodeObjectBoolean(final BaseFStructList<Boolean> baseFStructList, final Encoder enc) throws FStruException {
        for (Boolean element : baseFStructList) {
            enc.serializeBoolean(element);
        }
    }

    private static void encodeOctetString(final BaseFStructList<byte[]> baseFStructList, final Encoder enc) throws FStruException {
        for (byte[] element : baseFStructList) {
            enc.serializeOctetString(element);
        }
    }

    private static void encodeBigInteger(final BaseFStructList<BigInteger> baseFStructList, final Encoder enc) throws FStruException {
        for (BigInteger element : baseFStructList) {
            enc.serializeInteger(element);
        }
    }

    private static void encodeFStruct(final BaseFStructList<FStruct> baseFStructList, final Encoder enc) throws FStruException {
        for (FStruct element : baseFStructList) {
            // Each element writes itself, so nested structures carry their own framing.
            element.serialize(enc);
        }
    }

    /**
     * Walks up the superclass chain to the type argument given to BaseFStructList: for Foo extends
     * BaseFStructList<Integer> it returns Integer, and for Bar extends Foo the plain superclass
     * Foo is followed, giving Integer again.
     */
    private static <T> Class<T> getElementType(final Class<?> clazz) {
        Type supperClazz = clazz.getGenericSuperclass();
        if (supperClazz instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) supperClazz;
            if (parameterizedType.getRawType() == BaseFStructList.class) {
                return (Class<T>) parameterizedType.getActualTypeArguments()[0];
            } else {
                // A parameterized superclass that is not BaseFStructList is replaced by its raw
                // class, and the search continues from there.
                return getElementType((Class<?>) parameterizedType.getRawType());
            }
        } else if (supperClazz instanceof Class) {
            return getElementType((Class<?>) supperClazz);
        } else {
            // Reached when getGenericSuperclass gives neither a Class nor a ParameterizedType, for
            // example null once the walk has gone past Object.
            throw new NCException(clazz.getName() + " is not a Generic type.");
        }
    }

    protected void copy(final BaseFStructList<T> dst) {
        // Appends every element of the argument to this list without clearing it first; the
        // elements are shared, not duplicated.
        addAll(dst);
    }

    @Override
    public void serialize(final Encoder enc) throws FStruException {
        try {
            // The returned sequence number must be passed to finishedBy after the elements, or the
            // sequence is never closed.
            int seqNr = enc.serializeSequenceOf();
            Class<T> elementType = getElementType(this.getClass());
            // The table is raw, so this assignment is unchecked; it relies on the slot holding the
            // loop written for the element class.
            EncodeFunction<T> encodeFunction = ENCODE_FUNCTIONS[NCUtil.getTypeIndex(elementType)];
            if (encodeFunction == null) {
                // this means, there is a ni doesn't support
                throw new FStruException("not supported type yet:" + elementType.getName());
            }
            encodeFunction.encode(this, enc);
            // Closes the sequence opened above; the decode loops rely on this marker, through
            // dec.finishedBy, to know where the elements end.
            enc.finishedBy(seqNr);
        } catch (FStruException | NCException e) {
            // Reflection (NCException) and codec failures are rethrown as ExtFStruException named
            // after the concrete class, with the original as cause.
            throw new ExtFStruException(this.getClass().getName()).initCause(e);
        }
    }

    @Override
    public void deserialize(final Decoder dec) throws FStruException {
        try {
            int seqNr = dec.deserializeSequenceOf();
            Class<T> elementType = getElementType(this.getClass());
            DecodeFunction<T> decodeFunction = DECODE_FUNCTIONS[NCUtil.getTypeIndex(elementType)];
            if (decodeFunction == null) {
                // this means, there is a ni doesn't support
                throw new FStruException("not supported type yet:" + elementType.getName());
            }
            // The sequence number from deserializeSequenceOf lets the loop stop at this sequence's
            // end rather than at the end of the whole input.
            decodeFunction.decode(this, dec, seqNr);
        } catch (FStruException | NCException e) {
            throw new ExtFStruException(this.getClass().getName()).initCause(e);
        }
    }

    @Override
    public void print(final PrintStream os, final int indent) {
        boolean nonePrinted = true;
        os.print("{ -- SEQUENCE OF --");
        NCUtil.printClassName(os, this);

        // The element class is inspected once and the three format flags are reused for every
        // element.
        Class<T> elementType = getElementType(this.getClass());
        boolean isOctetString = NCUtil.isOctetString(elementType);
        boolean isPrintable = NCUtil.isPrintable(elementType);
        boolean isFStruct = NCUtil.isFStruct(elementType);

        for (T element : this) {
            // Each element after the first is preceded by a comma and newline, so no comma trails
            // the last one.
            if (!nonePrinted) {
                os.println(',');
            }
            nonePrinted = false;
            for (int ii = 0; ii < indent + 2; ii++) {
                os.print(' ');
            }

            // Printable is tested first, so an element type that is both Printable and an FStruct
            // uses its own print method.
            if (isPrintable) {
                ((Printable) element).print(os, indent + 2);
            } else if (isOctetString) {
                os.print(FStruFormat.convertToString((byte[]) element));
            } else if (isFStruct) {
                // An FStruct that is not Printable is printed through NCUtil.callPrintMethod at
                // the deeper indent.
                NCUtil.callPrintMethod(element, os, indent + 2);
            } else {
                // any other element type is printed with toString
                os.print(element.toString());
            }
        }
        // An empty list prints as the header and class name followed by "}" on the same line;
        // otherwise the last element ends with a newline before the brace.
        if (this.size() > 0) {
            os.println();
        }
        for (int ii = 0; ii < indent; ii++) {
            os.print(' ');
        }
        os.print('}');
    }

    @Override
    public void print(final PrintStream os) {
        print(os, 0);
    }

    @Override
    public String toString() {
        return NCUtil.print(this);
    }

    @FunctionalInterface
    protected interface DecodeFunction<D> {

        /**
         * The sequence number lets the implementation stop reading at the end of this SEQUENCE OF.
         */
        void decode(final BaseFStructList<D> list, final Decoder dec, final int seqNr) throws FStruException;
    }

    @FunctionalInterface
    protected interface EncodeFunction<E> {

        void encode(final BaseFStructList<E> list, final Encoder enc) throws FStruException;
    }
}
