/*
 * Gives a generated ENUMERATED type its copy, encode, decode and print behaviour by reading and
 * writing a single int field named value in the concrete subclass through reflection. Encoding,
 * decoding and printing all work on that one integer.
 */
package com.huawei.u2020.frame.niclass;

import java.io.PrintStream;
import java.lang.reflect.Field;

import net.commustru.fstru.Decoder;
import net.commustru.fstru.Encoder;
import net.commustru.fstru.FStruException;
import net.commustru.fstru.FStruct;

public abstract class BaseFStructEnum implements FStruct, Printable {

    private static final String ENUM_VALUE_NAME = "value";

    /**
     * 浅层的copy，只复制枚举值。
     *
     * @param src the source from which the object is copied
     */
    protected void copy(final BaseFStructEnum src) {
        // Only the int is copied; any other fields of the subclass are left unchanged.
        Field field = NCUtil.getField(this.getClass(), ENUM_VALUE_NAME);
        CopyUtil.copyPrimitiveInt(src, this, field);
    }

    private int getEnumValue() {
        Field field = NCUtil.getField(this.getClass(), ENUM_VALUE_NAME);
        return NCUtil.getPrimitiveInt(this, field);
    }

    @Override
    public void deserialize(final Decoder dec) throws FStruException {
        try {
            Field field = NCUtil.getField(this.getClass(), ENUM_VALUE_NAME);
            // The decoded enumeration replaces the current value; on a decoder or reflection
            // failure the exception is wrapped with the class name as its message.
            NCUtil.setPrimitiveInt(this, field, dec.deserializeEnumeration());
        } catch (FStruException | NCException e) {
            throw new ExtFStruException(this.getClass().getName()).initCause(e);
        }
    }

    @Override
    public void serialize(final Encoder enc) throws FStruException {
        try {
            enc.serializeEnumeration(getEnumValue());
        } catch (FStruException | NCException e) {
            throw new ExtFStruException(this.getClass().getName()).initCause(e);
        }
    }

    @Override
    public void print(final PrintStream os, final int indent) {
        // Prints the bare integer, ignoring indent, so it can be embedded in a parent's line.
        os.print(getEnumValue());
    }

    @Override
    public void print(final PrintStream os) {
        print(os, 0);
    }

    @Override
    public String toString() {
        return NCUtil.print(this);
    }
}
