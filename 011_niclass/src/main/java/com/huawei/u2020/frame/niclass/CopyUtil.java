/*
 * Copies each non-static field declared directly on the source object's class into a destination
 * object, by reflection. copy gets the fields from NCUtil and maps each field's declared type to a
 * type index. It then runs the per-type copy routine stored in a table that the static block fills
 * once, at class load. Primitives go through typed accessors, byte arrays are cloned, FStruct
 * values are rebuilt through a copy constructor, and the other supported types share the
 * reference.
 */
package com.huawei.u2020.frame.niclass;

import java.lang.reflect.Field;
import java.util.Arrays;

public final class CopyUtil {
    /**
     * Indexed by NCUtil type index; slots the static block never sets stay null.
     */
    private static final CopyFunction[] COPY_FUNCTIONS = new CopyFunction[NCUtil.MAX_TYPES_SIZE];

    private CopyUtil() {
        // do nothing
    }

    /**
     * <p>copy</p>.
     */
    public static void copy(Object src, Object dst) {
        // dst must be an instance of the class that declares these fields. If a field's type is
        // one NCUtil cannot classify, getTypeIndex throws NCException partway through the loop,
        // and dst keeps only the fields copied before it.
        Field[] fields = NCUtil.getFields(src);
        for (Field field : fields) {
            getCopyFunction(field.getType()).copy(src, dst, field);
        }
    }

    /**
     * <p>getCopyFunction</p>.
     */
    public static CopyFunction getCopyFunction(Class<?> fieldType) {
        // Looks up by Class, not by Field, so a @Null annotation is not consulted and an FStruct
        // field always lands on the FStruct slot.
        CopyFunction copyFunction = COPY_FUNCTIONS[NCUtil.getTypeIndex(fieldType)];
        if (copyFunction == null) {
            return CopyUtil::copyNormalObject;
        }
        return copyFunction;
    }

    static {
        COPY_FUNCTIONS[NCUtil.FSTRUCT_TYPE] = CopyUtil::copyFStruct;

        COPY_FUNCTIONS[NCUtil.PRIMITIVE_BOOLEAN_TYPE] = CopyUtil::copyPrimitiveBoolean;
        COPY_FUNCTIONS[NCUtil.PRIMITIVE_INT_TYPE] = CopyUtil::copyPrimitiveInt;
        COPY_FUNCTIONS[NCUtil.PRIMITIVE_LONG_TYPE] = CopyUtil::copyPrimitiveLong;
        COPY_FUNCTIONS[NCUtil.PRIMITIVE_BYTE_TYPE] = CopyUtil::copyPrimitiveByte;
        COPY_FUNCTIONS[NCUtil.PRIMITIVE_CHAR_TYPE] = CopyUtil::copyPrimitiveChar;
        COPY_FUNCTIONS[NCUtil.PRIMITIVE_SHORT_TYPE] = CopyUtil::copyPrimitiveShort;
        COPY_FUNCTIONS[NCUtil.PRIMITIVE_FLOAT_TYPE] = CopyUtil::copyPrimitiveFloat;
        COPY_FUNCTIONS[NCUtil.PRIMITIVE_DOUBLE_TYPE] = CopyUtil::copyPrimitiveDouble;

        // Byte arrays are mutable, so each destination gets its own array instead of a shared one.
        COPY_FUNCTIONS[NCUtil.OCTET_STRING_TYPE] = CopyUtil::copyByteArray;
        // BigInteger is immutable, so just use copy reference
        COPY_FUNCTIONS[NCUtil.BIT_STRING_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.BIGINTGER_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.OBJECT_BOOLEAN_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.OBJECT_INT_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.OBJECT_CHAR_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.OBJECT_BYTE_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.OBJECT_LONG_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.OBJECT_SHORT_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.OBJECT_FLOAT_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.OBJECT_DOUBLE_TYPE] = CopyUtil::copyNormalObject;
        // Strings and boxed values are immutable, but a Calendar is shared by reference too, so
        // later changes to that Calendar show in both objects.
        COPY_FUNCTIONS[NCUtil.STRING_TYPE] = CopyUtil::copyNormalObject;
        COPY_FUNCTIONS[NCUtil.CALENDAR_TYPE] = CopyUtil::copyNormalObject;
    }

    private static void copyByteArray(Object src, Object dst, Field field) {
        byte[] srcVal = (byte[]) NCUtil.getFieldVal(src, field);

        if (srcVal == null) {
            NCUtil.setFieldVal(dst, field, null);
        } else {
            // A full-length copyOf gives an independent array with the same content, for example
            // {1,2} becomes a new {1,2}, so writes to one object's array leave the other's
            // unchanged.
            byte[] dstVal = Arrays.copyOf(srcVal, srcVal.length);
            NCUtil.setFieldVal(dst, field, dstVal);
        }
    }

    private static void copyNormalObject(Object src, Object dst, Field field) {
        Object val = NCUtil.getFieldVal(src, field);
        NCUtil.setFieldVal(dst, field, val);
    }

    /**
     * Each primitive routine uses the Field accessor for its own kind, so the value is never
     * boxed.
     */
    private static void copyPrimitiveDouble(Object src, Object dst, Field field) {
        double val = NCUtil.getPrimitiveDouble(src, field);
        NCUtil.setPrimitiveDouble(dst, field, val);
    }

    private static void copyPrimitiveFloat(Object src, Object dst, Field field) {
        float val = NCUtil.getPrimitiveFloat(src, field);
        NCUtil.setPrimitiveFloat(dst, field, val);
    }

    private static void copyPrimitiveShort(Object src, Object dst, Field field) {
        short val = NCUtil.getPrimitiveShort(src, field);
        NCUtil.setPrimitiveShort(dst, field, val);
    }

    private static void copyPrimitiveChar(Object src, Object dst, Field field) {
        char val = NCUtil.getPrimitiveChar(src, field);
        NCUtil.setPrimitiveChar(dst, field, val);
    }

    private static void copyPrimitiveByte(Object src, Object dst, Field field) {
        byte val = NCUtil.getPrimitiveByte(src, field);
        NCUtil.setPrimitiveByte(dst, field, val);
    }

    private static void copyPrimitiveLong(Object src, Object dst, Field field) {
        long val = NCUtil.getPrimitiveLong(src, field);
        NCUtil.setPrimitiveLong(dst, field, val);
    }

    private static void copyPrimitiveBoolean(Object src, Object dst, Field field) {
        boolean val = NCUtil.getPrimitiveBoolean(src, field);
        NCUtil.setPrimitiveBoolean(dst, field, val);
    }

    /**
     * <p>copyPrimitiveInt.</p>
     *
     * @param src a {@link java.lang.Object} object.
     * @param dst a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     */
    public static void copyPrimitiveInt(Object src, Object dst, Field field) {
        int val = NCUtil.getPrimitiveInt(src, field);
        NCUtil.setPrimitiveInt(dst, field, val);
    }

    private static void copyFStruct(Object src, Object dst, Field field) {
        Object srcVal = NCUtil.getFieldVal(src, field);

        if (srcVal == null) {
            NCUtil.setFieldVal(dst, field, null);
        } else {
            // The copy is built from the field's declared type, not the value's runtime class,
            // using that type's public constructor that takes the same type. A subclass value
            // therefore comes back as the declared type. A missing constructor, or one that
            // throws, surfaces as NCException.
            Object dstVal = NCUtil.copyCreateObject(field.getType(), srcVal);
            NCUtil.setFieldVal(dst, field, dstVal);
        }
    }

    /**
     * CopyFunction.
     */
    @FunctionalInterface
    protected interface CopyFunction {
        void copy(Object src, Object dst, Field field);
    }
}
