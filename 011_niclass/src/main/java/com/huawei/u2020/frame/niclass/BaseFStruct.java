/*
 * Reflection drives the encoding and decoding of a structure's fields as one sequence through the
 * fstru Encoder and Decoder, and prints them as text. serialize and deserialize walk the same
 * NCUtil.getFields array in order. For each field they call the handler that NCUtil.getTypeIndex
 * selects from one of two static tables, so both directions must agree on field order and type
 * index. A field may be marked optional with tag class 2, which is written explicitly or
 * implicitly, or with tag class 0, which is untagged. An optional field counts as absent when its
 * value is null, when a primitive int or long holds -1, or when a primitive boolean x has a
 * companion "_x" flag set to false. print uses the same absence rules, so absent fields are left
 * out of the text.
 */
package com.huawei.u2020.frame.niclass;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import net.commustru.fstru.Decoder;
import net.commustru.fstru.Encoder;
import net.commustru.fstru.FStruException;
import net.commustru.fstru.FStruct;
import net.commustru.fstru.Tags;
import net.commustru.util.BinaryString;
import net.commustru.util.FStruFormat;

public abstract class BaseFStruct implements FStruct, Printable {
    /**
     * Both tables have 30 slots, but the static block fills only indexes 0 to 22; the other slots
     * stay null.
     */
    protected static final BaseFStruct.EncodeFunction[] ENCODE_FUNCTIONS = new BaseFStruct.EncodeFunction[30];
    protected static final BaseFStruct.DecodeFunction[] DECODE_FUNCTIONS = new BaseFStruct.DecodeFunction[30];
    private static final int OPT_DEF_INT = -1;

    // Dispatch tables indexed by NCUtil.getTypeIndex(field)
    static {
        // Boolean, int and long at indexes 3 to 5 keep the explicit flag because their handlers go
        // through the optional-tag logic.
        ENCODE_FUNCTIONS[3] = BaseFStruct::encodePrimitiveBoolean;
        ENCODE_FUNCTIONS[4] = BaseFStruct::encodePrimitiveInt;
        ENCODE_FUNCTIONS[5] = BaseFStruct::encodePrimitiveLong;
        // The other primitives (byte, char, short, float, double) are wrapped so the explicit flag
        // is dropped. Their handlers ignore optional markers and always write a value.
        ENCODE_FUNCTIONS[6] = (baseFStruct, enc, field, explicit) -> encodePrimitiveByte(baseFStruct, enc, field);
        ENCODE_FUNCTIONS[7] = (baseFStruct, enc, field, explicit) -> encodePrimitiveChar(baseFStruct, enc, field);
        ENCODE_FUNCTIONS[8] = (baseFStruct, enc, field, explicit) -> encodePrimitiveShort(baseFStruct, enc, field);
        ENCODE_FUNCTIONS[9] = (baseFStruct, enc, field, explicit) -> encodePrimitiveFloat(baseFStruct, enc, field);
        ENCODE_FUNCTIONS[10] = (baseFStruct, enc, field, explicit) -> encodePrimitiveDouble(baseFStruct, enc, field);
        ENCODE_FUNCTIONS[0] = BaseFStruct::encodeBigInteger;
        ENCODE_FUNCTIONS[1] = BaseFStruct::encodeOctetString;
        ENCODE_FUNCTIONS[2] = BaseFStruct::encodeFStruct;
        ENCODE_FUNCTIONS[11] = BaseFStruct::encodeObjectBoolean;
        ENCODE_FUNCTIONS[12] = BaseFStruct::encodeObjectInt;
        ENCODE_FUNCTIONS[13] = BaseFStruct::encodeObjectChar;
        ENCODE_FUNCTIONS[14] = BaseFStruct::encodeObjectByte;
        ENCODE_FUNCTIONS[15] = BaseFStruct::encodeObjectLong;
        ENCODE_FUNCTIONS[16] = BaseFStruct::encodeObjectShort;
        ENCODE_FUNCTIONS[17] = BaseFStruct::encodeObjectFloat;
        ENCODE_FUNCTIONS[18] = BaseFStruct::encodeObjectDouble;
        ENCODE_FUNCTIONS[19] = BaseFStruct::encodeString;
        ENCODE_FUNCTIONS[20] = BaseFStruct::encodeCalendar;
        ENCODE_FUNCTIONS[21] = BaseFStruct::encodeBitString;
        // Index 22 writes a null element whatever the field holds, and its decode counterpart only
        // consumes one.
        ENCODE_FUNCTIONS[22] = (baseFStruct, enc, field, explicit) -> encodeNull(enc);
        DECODE_FUNCTIONS[3] = BaseFStruct::decodePrimitiveBoolean;
        DECODE_FUNCTIONS[4] = BaseFStruct::decodePrimitiveInt;
        DECODE_FUNCTIONS[5] = BaseFStruct::decodePrimitiveLong;
        DECODE_FUNCTIONS[6] = (baseFStruct, dec, field, explicit) -> decodePrimitiveByte(baseFStruct, dec, field);
        DECODE_FUNCTIONS[7] = (baseFStruct, dec, field, explicit) -> decodePrimitiveChar(baseFStruct, dec, field);
        DECODE_FUNCTIONS[8] = (baseFStruct, dec, field, explicit) -> decodePrimitiveShort(baseFStruct, dec, field);
        DECODE_FUNCTIONS[9] = (baseFStruct, dec, field, explicit) -> decodePrimitiveFloat(baseFStruct, dec, field);
        DECODE_FUNCTIONS[10] = (baseFStruct, dec, field, explicit) -> decodePrimitiveDouble(baseFStruct, dec, field);
        DECODE_FUNCTIONS[0] = BaseFStruct::decodeBigInteger;
        DECODE_FUNCTIONS[1] = BaseFStruct::decodeOctetString;
        DECODE_FUNCTIONS[2] = BaseFStruct::decodeFStruct;
        DECODE_FUNCTIONS[11] = BaseFStruct::decodeObjectBoolean;
        DECODE_FUNCTIONS[12] = BaseFStruct::decodeObjectInt;
        DECODE_FUNCTIONS[13] = BaseFStruct::decodeObjectChar;
        DECODE_FUNCTIONS[14] = BaseFStruct::decodeObjectByte;
        DECODE_FUNCTIONS[15] = BaseFStruct::decodeObjectLong;
        DECODE_FUNCTIONS[16] = BaseFStruct::decodeObjectShort;
        DECODE_FUNCTIONS[17] = BaseFStruct::decodeObjectFloat;
        DECODE_FUNCTIONS[18] = BaseFStruct::decodeObjectDouble;
        DECODE_FUNCTIONS[19] = BaseFStruct::decodeString;
        DECODE_FUNCTIONS[20] = BaseFStruct::decodeCalendar;
        DECODE_FUNCTIONS[21] = BaseFStruct::decodeBitString;
        DECODE_FUNCTIONS[22] = (baseFStruct, dec, field, explicit) -> decodeNull(dec);
    }

    protected void copy(Object data) {
        CopyUtil.copy(data, this);
    }

    /**
     * A field is decoded in the same order that serialize wrote it, because both iterate the same
     * NCUtil.getFields array. The explicit flag is read once per class and applies to every
     * optional tag-class-2 field of this structure.
     */
    public void deserialize(Decoder dec) throws FStruException {
        try {
            // The sequence id returned here must be passed to finishedBy after the last field, so
            // the decoder can close the sequence it opened.
            int seqNr = dec.deserializeSequence();
            Field[] fields = NCUtil.getFields(this);
            boolean explicit = NCUtil.isExplicit(this);

            for(int index = 0; index < fields.length; ++index) {
                Field field = fields[index];
                // The handler reads one value, or nothing if the field is optional and absent, and
                // stores it into the field by reflection.
                DECODE_FUNCTIONS[NCUtil.getTypeIndex(field)].decode(this, dec, field, explicit);
            }

            dec.finishedBy(seqNr);
        } catch (FStruException | NCException e) {
            // NCException is thrown from methods that declare only FStruException, so it is
            // unchecked. Both kinds of exception are wrapped so that the message names the
            // concrete class whose field failed, and the original exception is kept as the cause.
            throw (ExtFStruException)(new ExtFStruException(((Object)this).getClass().getName())).initCause(e);
        }
    }

    public void serialize(Encoder enc) throws FStruException {
        try {
            // This mirrors deserialize step for step. Changing the order or the type index of a
            // field in only one direction breaks round trips.
            int seQnr = enc.serializeSequence();
            Field[] fields = NCUtil.getFields(this);
            boolean explicit = NCUtil.isExplicit(this);

            for(int index = 0; index < fields.length; ++index) {
                Field field = fields[index];
                ENCODE_FUNCTIONS[NCUtil.getTypeIndex(field)].encode(this, enc, field, explicit);
            }

            enc.finishedBy(seQnr);
        } catch (FStruException | NCException e) {
            // Same wrapping as in deserialize: the concrete class name becomes the message, and
            // the original exception becomes the cause.
            throw (ExtFStruException)(new ExtFStruException(((Object)this).getClass().getName())).initCause(e);
        }
    }

    /**
     * Shared presence and tag logic for every handler that supports optional fields; decodeAction
     * does the actual read. A non-optional field is always read. For an optional field, the read
     * runs only when isNextOptional returns false for the tag built from the field's tag class and
     * optional value. When the read is skipped, the field keeps whatever it held before, such as
     * null or a -1 default. Tag classes other than 0 and 2 throw NCException.
     */
    private static void decodeObject(Decoder dec, Field field, boolean explicit, InnerAction decodeAction) throws FStruException {
        if (NCUtil.isOptional(field)) {
            int optionVal = NCUtil.getOptionalValue(field);
            int tagClass = NCUtil.getOptionalTag(field);
            if (tagClass == 2) {
                if (!dec.isNextOptional(Tags.buildTag(2, optionVal))) {
                    if (explicit) {
                        // Explicit mode wraps the value in its own tagged element. The returned id
                        // closes that wrapper after the inner value is read.
                        int explicitId = dec.deserializeExplicit(Tags.buildTag(2, optionVal));
                        decodeAction.action();
                        dec.finishedBy(explicitId);
                    } else {
                        // Implicit mode has no wrapper: the tag is handed to the decoder before
                        // the read, so the next value is read under this tag.
                        dec.setNextImplicit(Tags.buildTag(2, optionVal));
                        decodeAction.action();
                    }
                }
            } else {
                if (tagClass != 0) {
                    throw new NCException("unsupported tag class type yet: " + tagClass);
                }

                // A tag-class-0 field gets only the presence check; the value is then read with no
                // explicit or implicit tag set.
                if (!dec.isNextOptional(Tags.buildTag(0, optionVal))) {
                    decodeAction.action();
                }
            }
        } else {
            decodeAction.action();
        }

    }

    /**
     * Nested structures cannot use decodeObject, because an instance must exist before it can
     * deserialize itself. An optional field that is present always gets a freshly created
     * instance, which replaces any existing one. A mandatory field reuses a non-null existing
     * instance and creates one only when the field is null. The instance is stored in the field
     * before deserialize runs, so if decoding fails, the field is left holding a partly filled
     * object.
     */
    private static void decodeFStruct(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        FStruct fData;
        if (NCUtil.isOptional(field)) {
            int optionVal = NCUtil.getOptionalValue(field);
            int tagClass = NCUtil.getOptionalTag(field);
            if (tagClass == 2) {
                if (!dec.isNextOptional(Tags.buildTag(2, optionVal))) {
                    fData = (FStruct)NCUtil.createObject(field.getType());
                    NCUtil.setFieldVal(baseFStruct, field, fData);
                    if (explicit) {
                        int explicitId = dec.deserializeExplicit(Tags.buildTag(2, optionVal));
                        fData.deserialize(dec);
                        dec.finishedBy(explicitId);
                    } else {
                        dec.setNextImplicit(Tags.buildTag(2, optionVal));
                        fData.deserialize(dec);
                    }
                }
            } else {
                if (tagClass != 0) {
                    throw new NCException("unsupported tag class type yet: " + tagClass);
                }

                if (!dec.isNextOptional(Tags.buildTag(0, optionVal))) {
                    fData = (FStruct)NCUtil.createObject(field.getType());
                    NCUtil.setFieldVal(baseFStruct, field, fData);
                    fData.deserialize(dec);
                }
            }
        } else {
            fData = (FStruct)NCUtil.getFieldVal(baseFStruct, field);
            if (fData == null) {
                fData = (FStruct)NCUtil.createObject(field.getType());
                NCUtil.setFieldVal(baseFStruct, field, fData);
            }

            fData.deserialize(dec);
        }

    }

    private static void decodeString(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setFieldVal(baseFStruct, field, dec.deserializeGeneralString());
        });
    }

    private static void decodeBitString(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setFieldVal(baseFStruct, field, dec.deserializeBinaryString());
        });
    }

    /**
     * Only TimeType.GMT reads a generalized time; any other value returned by getTimeTypeValue
     * reads a UTC time. encodeCalendar makes the same choice, so both sides agree.
     */
    private static void decodeCalendar(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            TimeType type = NCUtil.getTimeTypeValue(field);
            if (type == TimeType.GMT) {
                NCUtil.setFieldVal(baseFStruct, field, dec.deserializeGeneralizedTime());
            } else {
                NCUtil.setFieldVal(baseFStruct, field, dec.deserializeUTCTime());
            }

        });
    }

    private static void decodeOctetString(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setFieldVal(baseFStruct, field, dec.deserializeOctetString());
        });
    }

    private static void decodeBigInteger(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setFieldVal(baseFStruct, field, dec.deserializeInteger());
        });
    }

    private static void decodeObjectDouble(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setFieldVal(baseFStruct, field, dec.deserializeDouble());
        });
    }

    /**
     * The wire carries a double, and narrowing it to float rounds it. Because encodeObjectFloat
     * widened an exact float, a value written by this class comes back unchanged.
     */
    private static void decodeObjectFloat(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            float value = (float)dec.deserializeDouble();
            NCUtil.setFieldVal(baseFStruct, field, value);
        });
    }

    private static void decodeObjectLong(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setFieldVal(baseFStruct, field, dec.deserializeIntegerAsLong());
        });
    }

    /**
     * The cast keeps only the low 16 bits. For example, 70000 read as an int becomes 70000 − 65536
     * = 4464.
     */
    private static void decodeObjectShort(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            short value = (short)dec.deserializeIntegerAsInt();
            NCUtil.setFieldVal(baseFStruct, field, value);
        });
    }

    /**
     * The cast keeps only the low 8 bits. For example, 300 (0x12C) becomes 0x2C, which is 44.
     */
    private static void decodeObjectByte(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            byte value = (byte)dec.deserializeIntegerAsInt();
            NCUtil.setFieldVal(baseFStruct, field, value);
        });
    }

    private static void decodeObjectChar(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            char value = (char)dec.deserializeIntegerAsInt();
            NCUtil.setFieldVal(baseFStruct, field, value);
        });
    }

    private static void decodeObjectInt(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setFieldVal(baseFStruct, field, dec.deserializeIntegerAsInt());
        });
    }

    private static void decodeObjectBoolean(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setFieldVal(baseFStruct, field, dec.deserializeBoolean());
        });
    }

    /**
     * Unlike the boxed double handler, this one never checks optional markers, so a primitive
     * double is always expected on the wire.
     */
    private static void decodePrimitiveDouble(Object baseFStruct, Decoder dec, Field field) throws FStruException {
        NCUtil.setPrimitiveDouble(baseFStruct, field, dec.deserializeDouble());
    }

    private static void decodePrimitiveFloat(Object baseFStruct, Decoder dec, Field field) throws FStruException {
        NCUtil.setPrimitiveFloat(baseFStruct, field, (float)dec.deserializeDouble());
    }

    /**
     * A primitive long goes through decodeObject, so it can be optional. When it is absent, the
     * field keeps its current value, and encodePrimitiveLong treats -1 as absent.
     */
    private static void decodePrimitiveLong(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setPrimitiveLong(baseFStruct, field, dec.deserializeIntegerAsLong());
        });
    }

    /**
     * As with the boxed variant, the int is truncated to its low 16 bits. This handler has no
     * optional handling, so a value is always read.
     */
    private static void decodePrimitiveShort(Object baseFStruct, Decoder dec, Field field) throws FStruException {
        NCUtil.setPrimitiveShort(baseFStruct, field, (short)dec.deserializeIntegerAsInt());
    }

    private static void decodePrimitiveByte(Object baseFStruct, Decoder dec, Field field) throws FStruException {
        NCUtil.setPrimitiveByte(baseFStruct, field, (byte)dec.deserializeIntegerAsInt());
    }

    private static void decodePrimitiveChar(Object baseFStruct, Decoder dec, Field field) throws FStruException {
        NCUtil.setPrimitiveChar(baseFStruct, field, (char)dec.deserializeIntegerAsInt());
    }

    /**
     * The same optional rules as for long apply: when the field is absent it is left untouched,
     * and -1 is the encoder's absent marker.
     */
    private static void decodePrimitiveInt(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        decodeObject(dec, field, explicit, () -> {
            NCUtil.setPrimitiveInt(baseFStruct, field, dec.deserializeIntegerAsInt());
        });
    }

    /**
     * The decode path must skip the same control flags as the encode path, since they are never on
     * the wire. Once "x" is read, its "_x" presence flag, where there is one, is set.
     */
    private static void decodePrimitiveBoolean(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException {
        if (!isCtrlBooleanField(baseFStruct.getClass(), field)) {
            decodeObject(dec, field, explicit, () -> {
                NCUtil.setPrimitiveBoolean(baseFStruct, field, dec.deserializeBoolean());
                // The "_x" flag is set only after a value has actually been read. When x is
                // optional and absent, the lambda never runs and the flag keeps its previous
                // value.
                Field ctlField = NCUtil.getFieldOrNull(baseFStruct.getClass(), "_" + field.getName());
                if (ctlField != null) {
                    NCUtil.setPrimitiveBoolean(baseFStruct, ctlField, true);
                }
            });
        }
    }

    private static void decodeNull(Decoder dec) throws FStruException {
        dec.deserializeNull();
    }

    /**
     * Encode-side mirror of decodeObject. isOptNull is asked only for optional fields; when it
     * reports absent, nothing is written, which is what the decoder's presence check relies on.
     * For a mandatory field the action always runs, so a null value reaches Objects.requireNonNull
     * and throws NullPointerException, with the field's generic string as the message. Tag classes
     * other than 0 and 2 throw NCException.
     */
    private static void encodeObject(BooleanSupplier isOptNull, Encoder enc, Field field, boolean explicit, InnerAction encodeAction) throws FStruException {
        if (NCUtil.isOptional(field)) {
            if (isOptNull.getAsBoolean()) {
                return;
            }

            int tagClass = NCUtil.getOptionalTag(field);
            if (tagClass == 2) {
                if (explicit) {
                    // serializeExplicit opens a tagged wrapper, and finishedBy with the returned
                    // id closes it after the value is written.
                    int explicitId = enc.serializeExplicit(Tags.buildTag(2, NCUtil.getOptionalValue(field)));
                    encodeAction.action();
                    enc.finishedBy(explicitId);
                } else {
                    // The implicit tag is set before the write, so the following value is written
                    // under this tag instead of being wrapped.
                    enc.setNextImplicit(Tags.buildTag(2, NCUtil.getOptionalValue(field)));
                    encodeAction.action();
                }
            } else {
                if (tagClass != 0) {
                    throw new NCException("unsupported tag class type yet: " + tagClass);
                }

                encodeAction.action();
            }
        } else {
            encodeAction.action();
        }

    }

    /**
     * The value is read once before the call, and both lambdas capture that snapshot, so the
     * absence test and the write see the same object.
     */
    private static void encodeFStruct(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        FStruct fData = (FStruct)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return fData == null;
        }, enc, field, explicit, () -> {
            ((FStruct)Objects.requireNonNull(fData, field::toGenericString)).serialize(enc);
        });
    }

    private static void encodeOctetString(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        byte[] octetString = (byte[])(byte[])NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return octetString == null;
        }, enc, field, explicit, () -> {
            enc.serializeOctetString((byte[])Objects.requireNonNull(octetString, field::toGenericString));
        });
    }

    private static void encodeString(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        String strVal = (String)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return strVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeGeneralString((String)Objects.requireNonNull(strVal, field::toGenericString));
        });
    }

    private static void encodeCalendar(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Calendar calendar = (Calendar)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return calendar == null;
        }, enc, field, explicit, () -> {
            TimeType type = NCUtil.getTimeTypeValue(field);
            if (type == TimeType.GMT) {
                enc.serializeGeneralizedTime((Calendar)Objects.requireNonNull(calendar, field::toGenericString));
            } else {
                enc.serializeUTCTime((Calendar)Objects.requireNonNull(calendar, field::toGenericString));
            }

        });
    }

    private static void encodeBitString(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final BinaryString value = (BinaryString)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return value == null;
        }, enc, field, explicit, () -> {
            enc.serializeBinaryString((BinaryString)Objects.requireNonNull(value, field::toGenericString));
        });
    }

    /**
     * Boxed numeric handlers share one pattern: null means absent for optional fields, and it is a
     * NullPointerException for mandatory ones.
     */
    private static void encodeObjectDouble(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Double dVal = (Double)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return dVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeDouble(((Double)Objects.requireNonNull(dVal, field::toGenericString)).doubleValue());
        });
    }

    /**
     * A primitive double is written unconditionally; optional markers are ignored, to match
     * decodePrimitiveDouble.
     */
    private static void encodePrimitiveDouble(Object baseFStruct, Encoder enc, Field field) throws FStruException {
        double dVal = NCUtil.getPrimitiveDouble(baseFStruct, field);
        enc.serializeDouble(dVal);
    }

    /**
     * The float is widened to double, which is exact, because the encoder only offers
     * serializeDouble for floating-point values.
     */
    private static void encodeObjectFloat(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Float fVal = (Float)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return fVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeDouble(((Float)Objects.requireNonNull(fVal, field::toGenericString)).floatValue());
        });
    }

    private static void encodePrimitiveFloat(Object baseFStruct, Encoder enc, Field field) throws FStruException {
        float fVal = NCUtil.getPrimitiveFloat(baseFStruct, field);
        enc.serializeDouble((double)fVal);
    }

    private static void encodeObjectShort(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Short iVal = (Short)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return iVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeInteger(((Short)Objects.requireNonNull(iVal, field::toGenericString)).shortValue());
        });
    }

    /**
     * Primitive short, byte and char are written unconditionally as integers, with no optional
     * handling, to match their decoders.
     */
    private static void encodePrimitiveShort(Object baseFStruct, Encoder enc, Field field) throws FStruException {
        short iVal = NCUtil.getPrimitiveShort(baseFStruct, field);
        enc.serializeInteger(iVal);
    }

    private static void encodeBigInteger(Object fStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final BigInteger iVal = (BigInteger)NCUtil.getFieldVal(fStruct, field);
        encodeObject(() -> {
            return iVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeInteger((BigInteger)Objects.requireNonNull(iVal, field::toGenericString));
        });
    }

    private static void encodeObjectLong(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Long iVal = (Long)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return iVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeInteger(((Long)Objects.requireNonNull(iVal, field::toGenericString)).longValue());
        });
    }

    /**
     * -1 is the absent marker for an optional primitive long, so an optional long holding -1 is
     * omitted. For a mandatory long the supplier is ignored and -1 is written normally.
     */
    private static void encodePrimitiveLong(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final long iVal = NCUtil.getPrimitiveLong(baseFStruct, field);
        encodeObject(() -> {
            return iVal == -1L;
        }, enc, field, explicit, () -> {
            enc.serializeInteger(iVal);
        });
    }

    private static void encodeObjectByte(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Byte iVal = (Byte)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return iVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeInteger(((Byte)Objects.requireNonNull(iVal, field::toGenericString)).byteValue());
        });
    }

    private static void encodePrimitiveByte(Object baseFStruct, Encoder enc, Field field) throws FStruException {
        byte iVal = NCUtil.getPrimitiveByte(baseFStruct, field);
        enc.serializeInteger(iVal);
    }

    private static void encodeObjectChar(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Character iVal = (Character)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return iVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeInteger(((Character)Objects.requireNonNull(iVal, field::toGenericString)).charValue());
        });
    }

    /**
     * The char is written as its numeric code. For example, 'A' goes out as the integer 65.
     */
    private static void encodePrimitiveChar(Object baseFStruct, Encoder enc, Field field) throws FStruException {
        char iVal = NCUtil.getPrimitiveChar(baseFStruct, field);
        enc.serializeInteger(iVal);
    }

    private static void encodeObjectInt(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Integer iVal = (Integer)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return iVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeInteger(((Integer)Objects.requireNonNull(iVal, field::toGenericString)).intValue());
        });
    }

    /**
     * -1 is the absent marker for an optional primitive int, just as for long.
     */
    private static void encodePrimitiveInt(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final int iVal = NCUtil.getPrimitiveInt(baseFStruct, field);
        encodeObject(() -> {
            return iVal == -1;
        }, enc, field, explicit, () -> {
            enc.serializeInteger(iVal);
        });
    }

    private static void encodeObjectBoolean(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        final Boolean bVal = (Boolean)NCUtil.getFieldVal(baseFStruct, field);
        encodeObject(() -> {
            return bVal == null;
        }, enc, field, explicit, () -> {
            enc.serializeBoolean(((Boolean)Objects.requireNonNull(bVal, field::toGenericString)).booleanValue());
        });
    }

    /**
     * Control flags named "_x" are never written; they only decide whether the boolean x is
     * present. The value is absent when its control flag is false. A field with no control flag
     * counts as present, so an optional boolean without "_x" is always written.
     */
    private static void encodePrimitiveBoolean(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException {
        if (!isCtrlBooleanField(baseFStruct.getClass(), field)) {
            final boolean bVal = NCUtil.getPrimitiveBoolean(baseFStruct, field);
            encodeObject(() -> {
                return !getOptionalPrimitiveBooleanCtrlVal(baseFStruct, field);
            }, enc, field, explicit, () -> {
                enc.serializeBoolean(bVal);
            });
        }
    }

    /**
     * Returns the value of the "_x" companion flag for field x, or true when no such flag exists.
     */
    private static boolean getOptionalPrimitiveBooleanCtrlVal(Object baseFStruct, Field field) {
        boolean ctlVal = true;
        String ctlFieldName = "_" + field.getName();
        Field ctlField = NCUtil.getFieldOrNull(baseFStruct.getClass(), ctlFieldName);
        if (ctlField != null) {
            ctlVal = NCUtil.getPrimitiveBoolean(baseFStruct, ctlField);
        }

        return ctlVal;
    }

    private static void encodeNull(Encoder enc) throws FStruException {
        enc.serializeNull();
    }

    /**
     * A field counts as a control flag only when it is a primitive boolean, its name starts with
     * '_', and a field with the rest of the name exists. For example, "_flag" next to "flag" is a
     * control flag, but "_flag" on its own is encoded as ordinary data.
     */
    private static boolean isCtrlBooleanField(Class<?> clazz, Field field) {
        return NCUtil.isPrimitiveBoolean(field.getType()) && field.getName().charAt(0) == '_' && NCUtil.isFieldExist(clazz, field.getName().substring(1));
    }

    /**
     * The output starts with a SEQUENCE header and the class name, then prints each field at
     * indent + 2, and ends with the closing brace at the caller's indent. No newline follows the
     * brace, so the caller decides what comes next.
     */
    public void print(PrintStream os, int indent) {
        os.print("{ -- SEQUENCE --");
        NCUtil.printClassName(os, this);
        Field[] fields = NCUtil.getFields(this);

        for(int i = 0; i < fields.length; ++i) {
            this.printSettings(os, indent, fields, i);
        }

        for(int ii = 0; ii < indent; ++ii) {
            os.print(' ');
        }

        os.print('}');
    }

    public void print(PrintStream os) {
        this.print(os, 0);
    }

    /**
     * Control flags and absent optional fields produce no output at all, not even a separator. The
     * comma is chosen by the field's position in the full array, not among the fields actually
     * printed.
     */
    private void printSettings(PrintStream os, int indent, Field[] fields, int i) {
        Field field = fields[i];
        if (!isCtrlBooleanField(this.getClass(), field)) {
            Object value = NCUtil.getFieldVal(this, field);
            if (this.printSettings(os, indent, field, value)) {
                return;
            }

            if (value == null) {
                os.print("NULL");
            } else {
                this.checkFiledType(os, indent, field, value);
            }

            if (i < fields.length - 1) {
                os.println(',');
            } else {
                os.println();
            }

        }
    }

    /**
     * Returns true when the field is optional and absent, in which case the caller prints nothing.
     * The absence checks use the same markers as encoding: null, a false control flag, or -1 for
     * primitive int and long. The casts rely on getFieldVal returning primitives as boxed values.
     * Otherwise it prints the indent and "name = " and returns false, so the caller prints the
     * value.
     */
    private boolean printSettings(PrintStream os, int indent, Field field, Object value) {
        if (NCUtil.isOptional(field)) {
            if (value == null) {
                return true;
            }

            if (NCUtil.isPrimitiveBoolean(field.getType()) && !getOptionalPrimitiveBooleanCtrlVal(this, field)) {
                return true;
            }

            if (NCUtil.isPrimitiveInt(field.getType()) && -1 == (Integer)value) {
                return true;
            }

            if (NCUtil.isPrimitiveLong(field.getType()) && -1L == (Long)value) {
                return true;
            }
        }

        int fixNum = 2;

        for(int ii = 0; ii < indent + 2; ++ii) {
            os.print(' ');
        }

        os.print(field.getName() + " = ");
        return false;
    }

    /**
     * Chooses how a non-null value is rendered. Byte arrays go through FStruFormat, and Printable
     * and FStruct values print themselves nested at indent + 2. Anything else uses os.print, which
     * calls toString. A type that passes both the Printable and FStruct checks takes the Printable
     * branch.
     */
    private void checkFiledType(PrintStream os, int indent, Field field, Object value) {
        int fixNum = 2;
        if (NCUtil.isOctetString(field.getType())) {
            os.print(FStruFormat.convertToString((byte[])((byte[])value)));
        } else if (NCUtil.isPrintable(field.getType())) {
            ((Printable)value).print(os, indent + 2);
        } else if (NCUtil.isFStruct(field.getType())) {
            NCUtil.callPrintMethod(value, os, indent + 2);
        } else {
            os.print(value);
        }

    }

    /**
     * Shape of each DECODE_FUNCTIONS entry. The target structure is typed as Object because the
     * handlers reach its fields through reflection.
     */
    @FunctionalInterface
    protected interface DecodeFunction {
        void decode(Object baseFStruct, Decoder dec, Field field, boolean explicit) throws FStruException;
    }

    /**
     * Shape of each ENCODE_FUNCTIONS entry. The explicit flag is the value NCUtil.isExplicit
     * returns for the structure that owns the field.
     */
    @FunctionalInterface
    protected interface EncodeFunction {
        void encode(Object baseFStruct, Encoder enc, Field field, boolean explicit) throws FStruException;
    }
}
