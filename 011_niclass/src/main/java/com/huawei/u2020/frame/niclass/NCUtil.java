package com.huawei.u2020.frame.niclass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import net.commustru.fstru.FStruct;
import net.commustru.util.BinaryString;

/**
 * <p>NCUtil class.</p>
 *
 */
public final class NCUtil {

    /**
     * Length of CopyUtil's copy-function table. Every *_TYPE constant below must be unique and
     * smaller than this.
     */
    public static final int MAX_TYPES_SIZE = 30;

    public static final int BIGINTGER_TYPE = 0;

    public static final int OCTET_STRING_TYPE = 1;

    public static final int FSTRUCT_TYPE = 2;

    public static final int PRIMITIVE_BOOLEAN_TYPE = 3;

    public static final int PRIMITIVE_INT_TYPE = 4;

    public static final int PRIMITIVE_LONG_TYPE = 5;

    public static final int PRIMITIVE_BYTE_TYPE = 6;

    public static final int PRIMITIVE_CHAR_TYPE = 7;

    public static final int PRIMITIVE_SHORT_TYPE = 8;

    public static final int PRIMITIVE_FLOAT_TYPE = 9;

    public static final int PRIMITIVE_DOUBLE_TYPE = 10;

    public static final int OBJECT_BOOLEAN_TYPE = 11;

    public static final int OBJECT_INT_TYPE = 12;

    public static final int OBJECT_CHAR_TYPE = 13;

    public static final int OBJECT_BYTE_TYPE = 14;

    public static final int OBJECT_LONG_TYPE = 15;

    public static final int OBJECT_SHORT_TYPE = 16;

    public static final int OBJECT_FLOAT_TYPE = 17;

    public static final int OBJECT_DOUBLE_TYPE = 18;

    public static final int STRING_TYPE = 19;

    public static final int CALENDAR_TYPE = 20;

    public static final int BIT_STRING_TYPE = 21;

    public static final int NULL_TYPE = 22;

    /**
     * Compared by reference in shouldPrintClassName. That works because string literals are
     * interned and the runtime name is interned there too.
     */
    private static final String INM_LOG_PRINT_STREAM = "com.huawei.imap12.utility.log.InmLogPrintStream";
    private static final String INM_LOG_PRINT_STREAM_ASN = "com.huawei.imap12.utility.log.InmLogPrintStreamForAsn";

    private NCUtil() {
        // do nothing
    }

    /**
     * <p>getFields.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @return an array of {@link java.lang.reflect.Field} objects.
     */
    public static Field[] getFields(Object obj) {
        // getDeclaredFields returns a new array on every call, so nulling entries below touches
        // only this local copy. Inherited fields are not included.
        Field[] fields = obj.getClass().getDeclaredFields();
        int count = 0;

        for (int i = 0; i < fields.length; i++) {
            if (Modifier.isStatic(fields[i].getModifiers())) {
                // ignore static
                fields[i] = null;
            } else {
                count++;
            }
        }

        // With no static fields, the array is returned as is, without a second allocation.
        if (count == fields.length) {
            return fields;
        } else {
            // Compacts the non-null entries, keeping their original order.
            Field[] rst = new Field[count];
            int i = 0;

            for (Field field : fields) {
                if (field != null) {
                    rst[i++] = field;
                }
            }

            return rst;
        }
    }

    /**
     * <p>getValFields4Choice.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @return an array of {@link java.lang.reflect.Field} objects.
     */
    public static Field[] getValFields4Choice(Object obj) {
        Field[] fields = obj.getClass().getDeclaredFields();
        int count = 0;

        for (int i = 0; i < fields.length; i++) {
            if (Modifier.isStatic(fields[i].getModifiers())) {
                // ignore static
                fields[i] = null;
            } else {
                String fieldName = fields[i].getName();

                // Besides statics, the fields choiceId and tag_list are left out, so only value
                // members remain.
                if ("choiceId".equals(fieldName) || "tag_list".equals(fieldName)) {
                    fields[i] = null;
                } else {
                    count++;
                }
            }
        }

        if (count == fields.length) {
            return fields;
        } else {
            Field[] rst = new Field[count];
            int i = 0;

            for (Field field : fields) {
                if (field != null) {
                    rst[i++] = field;
                }
            }

            return rst;
        }
    }

    /**
     * <p>getField.</p>
     *
     * @param clazz a {@link java.lang.Class} object.
     * @param name a {@link java.lang.String} object.
     * @return a {@link java.lang.reflect.Field} object.
     */
    public static Field getField(Class<?> clazz, String name) {
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            // The method declares no checked exception, so the missing-field case leaves as the
            // unchecked NCException.
            throw new NCException(e);
        }
    }

    /**
     * <p>getFieldOrNull.</p>
     *
     * @param clazz a {@link java.lang.Class} object.
     * @param name a {@link java.lang.String} object.
     * @return a {@link java.lang.reflect.Field} object.
     */
    public static Field getFieldOrNull(Class<?> clazz, String name) {
        // Unlike getField, a missing name returns null instead of throwing. Only fields declared
        // directly on clazz are searched.
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            if (name.equals(field.getName())) {
                return field;
            }
        }

        return null;
    }

    public static boolean isNullType(Field field) {
        return field.getAnnotation(Null.class) != null;
    }

    /**
     * <p>isFieldExist.</p>
     *
     * @param clazz a {@link java.lang.Class} object.
     * @param name a {@link java.lang.String} object.
     * @return a boolean.
     */
    public static boolean isFieldExist(Class<?> clazz, String name) {
        Field field = getFieldOrNull(clazz, name);
        return field != null;
    }

    /**
     * <p>isOptional.</p>
     *
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a boolean.
     */
    public static boolean isOptional(Field field) {
        return field.getAnnotation(Optional.class) != null;
    }

    /**
     * <p>getOptionalTag.</p>
     *
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a int.
     */
    public static int getOptionalTag(Field field) {
        // Precondition: the field carries @Optional (check with isOptional). Otherwise optional is
        // null and this throws NullPointerException. Same for getOptionalValue.
        Optional optional = field.getAnnotation(Optional.class);
        return optional.tagClass();
    }

    /**
     * <p>getOptionalValue.</p>
     *
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a int.
     */
    public static int getOptionalValue(Field field) {
        Optional optional = field.getAnnotation(Optional.class);
        return optional.value();
    }

    /**
     * <p>getTimeTypeValue.</p>
     *
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a {@link com.huawei.u2020.frame.niclass.TimeType} object.
     */
    public static TimeType getTimeTypeValue(Field field) {
        TimeTarget type = field.getAnnotation(TimeTarget.class);
        // Null when the field has no @TimeTarget.
        return type == null ? null : type.value();
    }

    /**
     * whether clazz is Printable interface.
     *
     * @param type just a class
     * @return boolean result
     */
    public static boolean isPrintable(Class<?> type) {
        // True for Printable itself and for any class or interface that implements or extends it.
        return Printable.class.isAssignableFrom(type);
    }

    /**
     * whether clazz is FStruct interface.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isFStruct(Class<?> type) {
        // Matches subtypes, unlike the exact-class checks that follow.
        return FStruct.class.isAssignableFrom(type);
    }

    /**
     * is primitive boolean.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isPrimitiveBoolean(Class<?> type) {
        return type == boolean.class;
    }

    /**
     * is Boolean.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isObjectBoolean(Class<?> type) {
        return type == Boolean.class;
    }

    /**
     * is primitive char.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isPrimitiveChar(Class<?> type) {
        return type == char.class;
    }

    /**
     * is Character.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isObjectChar(Class<?> type) {
        return type == Character.class;
    }

    /**
     * is primitive byte.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isPrimitiveByte(Class<?> type) {
        return type == byte.class;
    }

    /**
     * is Byte.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isObjectByte(Class<?> type) {
        return type == Byte.class;
    }

    /**
     * is primitive short.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isPrimitiveShort(Class<?> type) {
        return type == short.class;
    }

    /**
     * is Short.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isObjectShort(Class<?> type) {
        return type == Short.class;
    }

    /**
     * is primitive int.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isPrimitiveInt(Class<?> type) {
        return type == int.class;
    }

    /**
     * is Integer.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isObjectInteger(Class<?> type) {
        return type == Integer.class;
    }

    /**
     * is primitive long.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isPrimitiveLong(Class<?> type) {
        return type == long.class;
    }

    /**
     * is Long.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isObjectLong(Class<?> type) {
        return type == Long.class;
    }

    /**
     * is primitive double.
     *
     * @param type type
     * @return a boolean.
     */
    public static boolean isPrimitiveDouble(Class<?> type) {
        return type == double.class;
    }

    /**
     * is Double
     *
     * @param type a {@link java.lang.Class} object.
     * @return a boolean.
     */
    public static boolean isObjectDouble(Class<?> type) {
        return type == Double.class;
    }

    /**
     * is primitive float.
     *
     * @param type a {@link java.lang.Class} object.
     * @return a boolean.
     */
    public static boolean isPrimitiveFloat(Class<?> type) {
        return type == float.class;
    }

    /**
     * is Float.
     *
     * @param type a {@link java.lang.Class} object.
     * @return a boolean.
     */
    public static boolean isObjectFloat(Class<?> type) {
        return type == Float.class;
    }

    /**
     * is octet string.
     *
     * @param type a {@link java.lang.Class} object.
     * @return a boolean.
     */
    public static boolean isOctetString(Class<?> type) {
        return byte[].class == type;
    }

    /**
     * is String.
     *
     * @param type a {@link java.lang.Class} object.
     * @return a boolean.
     */
    public static boolean isString(Class<?> type) {
        return String.class == type;
    }

    /**
     * is BigInteger.
     *
     * @param type a {@link java.lang.Class} object.
     * @return a boolean.
     */
    public static boolean isBigInteger(Class<?> type) {
        return BigInteger.class == type;
    }

    /**
     * is Calendar.
     *
     * @param type a {@link java.lang.Class} object.
     * @return a boolean.
     */
    public static boolean isCalendar(Class<?> type) {
        return Calendar.class == type;
    }

    /**
     * is bit string.
     *
     * @param type a {@link java.lang.Class} object.
     * @return a boolean.
     */
    public static boolean isBitString(Class<?> type) {
        return BinaryString.class == type;
    }

    /**
     * <p>getFieldVal.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a {@link java.lang.Object} object.
     */
    public static Object getFieldVal(Object obj, Field field) {
        // Access is granted lazily on the Field object, so private members can be read and
        // written. Each accessor below repeats this.
        ensureAccess(field);

        try {
            // Primitive fields come back boxed. An obj that is not an instance of the declaring
            // class raises IllegalArgumentException, which is not wrapped.
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setFieldVal.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a {@link java.lang.Object} object.
     */
    public static void setFieldVal(Object obj, Field field, Object value) {
        ensureAccess(field);

        try {
            // Setting null into a primitive field raises IllegalArgumentException, which is not
            // wrapped.
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>getPrimitiveBoolean.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a boolean.
     */
    public static boolean getPrimitiveBoolean(Object obj, Field field) {
        ensureAccess(field);

        try {
            // The typed getters accept only fields whose type can widen to the return type. For
            // example, getInt reads byte, short, char or int fields. Any other type gives
            // IllegalArgumentException.
            return field.getBoolean(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setPrimitiveBoolean.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a boolean.
     */
    public static void setPrimitiveBoolean(Object obj, Field field, boolean value) {
        ensureAccess(field);

        try {
            field.setBoolean(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>getPrimitiveChar.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a char.
     */
    public static char getPrimitiveChar(Object obj, Field field) {
        ensureAccess(field);

        try {
            return field.getChar(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setPrimitiveChar.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a char.
     */
    public static void setPrimitiveChar(Object obj, Field field, char value) {
        ensureAccess(field);

        try {
            field.setChar(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>getPrimitiveByte.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a byte.
     */
    public static byte getPrimitiveByte(Object obj, Field field) {
        ensureAccess(field);

        try {
            return field.getByte(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setPrimitiveByte.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a byte.
     */
    public static void setPrimitiveByte(Object obj, Field field, byte value) {
        ensureAccess(field);

        try {
            field.setByte(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>getPrimitiveShort.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a short.
     */
    public static short getPrimitiveShort(Object obj, Field field) {
        ensureAccess(field);

        try {
            return field.getShort(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setPrimitiveShort.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a short.
     */
    public static void setPrimitiveShort(Object obj, Field field, short value) {
        ensureAccess(field);

        try {
            field.setShort(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>getPrimitiveInt.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a int.
     */
    public static int getPrimitiveInt(Object obj, Field field) {
        ensureAccess(field);

        try {
            return field.getInt(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setPrimitiveInt.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a int.
     */
    public static void setPrimitiveInt(Object obj, Field field, int value) {
        ensureAccess(field);

        try {
            field.setInt(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>getPrimitiveLong.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a long.
     */
    public static long getPrimitiveLong(Object obj, Field field) {
        ensureAccess(field);

        try {
            return field.getLong(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setPrimitiveLong.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a long.
     */
    public static void setPrimitiveLong(Object obj, Field field, long value) {
        ensureAccess(field);

        try {
            field.setLong(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>getPrimitiveFloat.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a float.
     */
    public static float getPrimitiveFloat(Object obj, Field field) {
        ensureAccess(field);

        try {
            return field.getFloat(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setPrimitiveFloat.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a float.
     */
    public static void setPrimitiveFloat(Object obj, Field field, float value) {
        ensureAccess(field);

        try {
            field.setFloat(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>getPrimitiveDouble.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a double.
     */
    public static double getPrimitiveDouble(Object obj, Field field) {
        ensureAccess(field);

        try {
            return field.getDouble(obj);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>setPrimitiveDouble.</p>
     * @param obj a {@link java.lang.Object} object.
     * @param field a {@link java.lang.reflect.Field} object.
     * @param value a double.
     */
    public static void setPrimitiveDouble(Object obj, Field field, double value) {
        ensureAccess(field);

        try {
            field.setDouble(obj, value);
        } catch (IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    private static void ensureAccess(Field field) {
        // Flips the flag only when it is not already set, so repeated calls on the same Field do
        // no extra work.
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
    }

    /**
     * <p>createObject.</p>
     *
     * @param clazz a {@link java.lang.Class} object.
     * @param <T> a T class.
     * @return a T object.
     */
    public static <T> T createObject(Class<T> clazz) {
        try {
            // Needs a no-arg constructor reachable from here. Class.newInstance passes any
            // exception thrown by that constructor straight through, even checked ones, without
            // wrapping.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>copyCreateObject.</p>
     *
     * @param clazz a {@link java.lang.Class} object.
     * @param obj a {@link java.lang.Object} object.
     * @param <T> a T class.
     * @return a T object.
     */
    public static <T> T copyCreateObject(Class<T> clazz, Object obj) {
        try {
            // Looks up a public copy constructor whose single parameter type is exactly clazz. obj
            // must be an instance of clazz. Exceptions thrown by that constructor arrive as
            // InvocationTargetException and are wrapped in NCException.
            return clazz.getConstructor(clazz).newInstance(obj);
        } catch (InstantiationException |
                IllegalAccessException |
                NoSuchMethodException |
                InvocationTargetException exception) {
            throw new NCException(exception);
        }
    }

    /**
     * <p>getTypeIndex.</p>
     *
     * @param field a {@link java.lang.reflect.Field} object.
     * @return a int.
     */
    public static int getTypeIndex(Field field) {
        // @Null matters only on FStruct-typed fields. On any other type, the annotation is
        // ignored.
        int typeIndex = getTypeIndex(field.getType());

        if ((FSTRUCT_TYPE == typeIndex) && (field.getAnnotation(Null.class) != null)) {
            return NULL_TYPE;
        }

        return typeIndex;
    }

    /**
     * <p>getTypeIndex.</p>
     *
     * @param clazz a {@link java.lang.Class} object.
     * @return a int.
     */
    public static int getTypeIndex(Class<?> clazz) {
        // Only the FStruct check accepts subtypes; every other check needs the exact class. For
        // example, a field declared as GregorianCalendar, or as a BigInteger subclass, reaches the
        // exception below, while a field declared as Calendar is accepted.
        Integer type = getCommonType(clazz);

        if (type != null) {
            return type.intValue();
        }

        type = getUnCommonType(clazz);

        if (type != null) {
            return type.intValue();
        }

        // Examples that land here: Object, List, enums, and arrays other than byte[].
        throw new NCException("not supported type yet:" + clazz.getName());
    }

    /**
     * Each helper returns null when it doesn't recognise the type, so the next helper is tried.
     */
    private static Integer getUnCommonType(Class<?> clazz) {
        if (isCalendar(clazz)) {
            return CALENDAR_TYPE;
        }

        Integer type = getStringOrCharType(clazz);
        if (type != null) {
            return type;
        }

        type = getByteOrShortType(clazz);
        if (type != null) {
            return type;
        }

        type = getFloatOrDoubleType(clazz);
        return type;
    }

    private static Integer getStringOrCharType(Class<?> clazz) {
        if (isBitString(clazz)) {
            return BIT_STRING_TYPE;
        }
        if (isString(clazz)) {
            return STRING_TYPE;
        }
        if (isPrimitiveChar(clazz)) {
            return PRIMITIVE_CHAR_TYPE;
        }
        if (isObjectChar(clazz)) {
            return OBJECT_CHAR_TYPE;
        }
        return null;
    }

    private static Integer getByteOrShortType(Class<?> clazz) {
        if (isPrimitiveByte(clazz)) {
            return PRIMITIVE_BYTE_TYPE;
        }
        if (isObjectByte(clazz)) {
            return OBJECT_BYTE_TYPE;
        }
        if (isPrimitiveShort(clazz)) {
            return PRIMITIVE_SHORT_TYPE;
        }
        if (isObjectShort(clazz)) {
            return OBJECT_SHORT_TYPE;
        }
        return null;
    }

    private static Integer getFloatOrDoubleType(Class<?> clazz) {
        if (isPrimitiveFloat(clazz)) {
            return PRIMITIVE_FLOAT_TYPE;
        }
        if (isObjectFloat(clazz)) {
            return OBJECT_FLOAT_TYPE;
        }
        if (isPrimitiveDouble(clazz)) {
            return PRIMITIVE_DOUBLE_TYPE;
        }
        if (isObjectDouble(clazz)) {
            return OBJECT_DOUBLE_TYPE;
        }
        return null;
    }

    /**
     * byte[], BigInteger and FStruct are tested before the primitive and boxed checks.
     */
    private static Integer getCommonType(Class<?> clazz) {
        if (isOctetString(clazz)) {
            return OCTET_STRING_TYPE;
        }

        if (isBigInteger(clazz)) {
            return BIGINTGER_TYPE;
        }

        if (isFStruct(clazz)) {
            return FSTRUCT_TYPE;
        }

        Integer type = primitiveCheck(clazz);
        if (type != null) {
            return type;
        }

        type = objectCheck(clazz);
        return type;
    }

    private static Integer primitiveCheck(Class<?> clazz) {
        if (isPrimitiveInt(clazz)) {
            return PRIMITIVE_INT_TYPE;
        }
        if (isPrimitiveBoolean(clazz)) {
            return PRIMITIVE_BOOLEAN_TYPE;
        }
        if (isPrimitiveLong(clazz)) {
            return PRIMITIVE_LONG_TYPE;
        }
        return null;
    }

    private static Integer objectCheck(Class<?> clazz) {
        if (isObjectInteger(clazz)) {
            return OBJECT_INT_TYPE;
        }
        if (isObjectBoolean(clazz)) {
            return OBJECT_BOOLEAN_TYPE;
        }
        if (isObjectLong(clazz)) {
            return OBJECT_LONG_TYPE;
        }
        return null;
    }

    /**
     * <p>isExplicit.</p>
     *
     * @param baseFStruct a {@link java.lang.Object} object.
     * @return a boolean.
     */
    public static boolean isExplicit(Object baseFStruct) {
        // NiClass is not marked @Inherited, so a subclass without its own annotation counts as not
        // explicit. A missing annotation means implicit, matching the annotation's default.
        NiClass mode = baseFStruct.getClass().getAnnotation(NiClass.class);
        if (mode == null) {
            return false;
        } else {
            return mode.taggingMode() == TaggingMode.EXPLICIT;
        }
    }

    /**
     * Call the object's 'print(PrintStream, int)' method via reflection.
     *
     * @param os  a {@link java.io.PrintStream} object.
     * @param obj a {@link java.lang.Object} object.
     * @param lvl the indent level.
     */
    public static void callPrintMethod(Object obj, PrintStream os, int lvl) {
        try {
            // print(PrintStream, int) must be declared on obj's runtime class itself; an inherited
            // one is not found. Anything thrown inside print comes back as
            // InvocationTargetException and is rethrown as NCException.
            Method printMethod = obj.getClass().getDeclaredMethod("print", PrintStream.class, int.class);
            printMethod.invoke(obj, os, lvl);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new NCException(e);
        }
    }

    /**
     * <p>print.</p>
     *
     * @param printable a {@link com.huawei.u2020.frame.niclass.Printable} object.
     * @return a {@link java.lang.String} object.
     */
    public static String print(Printable printable) {
        // The same charset is used to encode and to decode, so non-ASCII text survives the round
        // trip. Both streams are closed by try-with-resources.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             PrintStream ps = new PrintStream(baos, false, StandardCharsets.UTF_8.name())) {
            printable.print(ps);
            return baos.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new NCException(e);
        }
    }

    /**
     * Print the class name in target.
     * Only InmLogPrintStream and InmLogPrintStreamForAsn get " ClassName";
     * other streams just get a line break.
     *
     * @param os PrintStream during print
     * @param target current object
     */
    static void printClassName(PrintStream os, Object target) {
        if (shouldPrintClassName(os)) {
            os.print(" ");
            os.println(target.getClass().getSimpleName());
        } else {
            os.println();
        }
    }

    private static boolean shouldPrintClassName(PrintStream os) {
        // Needs an exact class-name match, so a subclass of either stream gets only a line break.
        String clzName = os.getClass().getName().intern();
        return INM_LOG_PRINT_STREAM == clzName || INM_LOG_PRINT_STREAM_ASN == clzName;
    }
}
