/*
 * Gives a generated CHOICE type its copy, encode, decode and print behaviour, using reflection on
 * two fields of the concrete subclass: the selected tag and the array of allowed tags. Each
 * operation reads the tag, finds its position in the tag array, and takes the value field at that
 * same position from NCUtil.getValFields4Choice. The type-indexed tables in BaseFStruct then
 * encode or decode that one field. A tag that is not in the array leaves only the tag itself to
 * copy, write or print.
 */
package com.huawei.u2020.frame.niclass;

import java.io.PrintStream;
import java.lang.reflect.Field;

import net.commustru.fstru.Decoder;
import net.commustru.fstru.Encoder;
import net.commustru.fstru.FStruException;
import net.commustru.fstru.FStruct;
import net.commustru.util.FStruFormat;

public abstract class BaseFStructChoice implements FStruct, Printable {

    /**
     * Name of the int field in the concrete subclass that holds the selected tag; it is looked up
     * reflectively on every call rather than cached.
     */
    private static final String CHOICE_ID_NAME = "choiceId";

    /**
     * Name of the int[] field listing the allowed tags; position i in it pairs with position i of
     * the value fields returned by NCUtil.getValFields4Choice.
     */
    private static final String TAG_LST_NAME = "tag_list";

    /**
     * 浅层的copy：复制choiceId，再用对应类型的copy函数复制当前选中的值。
     *
     * @param src the source to be copied from
     */
    protected void copy(final BaseFStructChoice src) {
        Field idField = NCUtil.getField(this.getClass(), CHOICE_ID_NAME);
        // The tag is copied first, so the following getChoiceId reads the source's tag from this
        // object and the same alternative is chosen for the value copy.
        CopyUtil.copyPrimitiveInt(src, this, idField);
        int choiceId = getChoiceId();
        int[] tagList = getTagList();
        // The tag list comes from this object, so the source's tag is resolved against this
        // class's own alternatives.
        Field choiceValueField = getChoiceValueField(choiceId, tagList);
        if (choiceValueField == null) {
            return;
        }
        CopyUtil.getCopyFunction(choiceValueField.getType()).copy(src, this, choiceValueField);
    }

    /**
     * read the int field which name is choiceId.
     *
     * @return int
     */
    private int getChoiceId() {
        Field field = NCUtil.getField(this.getClass(), CHOICE_ID_NAME);
        return NCUtil.getPrimitiveInt(this, field);
    }

    /**
     * read the field which name is tag_list.
     *
     * @return choice element array
     */
    private int[] getTagList() {
        Field field = NCUtil.getField(this.getClass(), TAG_LST_NAME);
        return (int[]) NCUtil.getFieldVal(this, field);
    }

    @Override
    public void deserialize(final Decoder dec) throws FStruException {
        try {
            Field choiceIdField = NCUtil.getField(this.getClass(), CHOICE_ID_NAME);
            int[] tagList = getTagList();
            // The decoder chooses the tag from the allowed list; it is stored before the value
            // field is looked up, so a tag outside the list still leaves choiceId set.
            int choiceId = dec.deserializeChoice(tagList);
            NCUtil.setPrimitiveInt(this, choiceIdField, choiceId);
            Field choiceValueField = getChoiceValueField(choiceId, tagList);
            if (choiceValueField == null) {
                return;
            }
            // The value is decoded with the function in BaseFStruct's table at the field type's
            // index, passing whether this class is marked explicit.
            BaseFStruct.DECODE_FUNCTIONS[NCUtil.getTypeIndex(choiceValueField.getType())]
                    .decode(this, dec, choiceValueField, NCUtil.isExplicit(this));
        } catch (FStruException | NCException e) {
            throw new ExtFStruException(this.getClass().getName()).initCause(e);
        }
    }

    @Override
    public void serialize(final Encoder enc) throws FStruException {
        try {
            int choiceId = getChoiceId();
            int[] tagList = getTagList();
            // The tag goes out before the value, in the same order deserialize reads them back.
            enc.serializeChoice(choiceId, tagList);
            Field choiceValueField = getChoiceValueField(choiceId, tagList);
            if (choiceValueField == null) {
                return;
            }
            BaseFStruct.ENCODE_FUNCTIONS[NCUtil.getTypeIndex(choiceValueField.getType())]
                    .encode(this, enc, choiceValueField, NCUtil.isExplicit(this));
        } catch (FStruException | NCException e) {
            throw new ExtFStruException(this.getClass().getName()).initCause(e);
        }
    }

    private Field getChoiceValueField(final int choiceId, final int[] tagList) {
        // Linear search: with tag_list {3, 7, 9} and choiceId 7 the index is 1, so the second
        // value field is used.
        int choiceIdIndex = findChoiceIdIndexInTagList(choiceId, tagList);
        if (choiceIdIndex < 0) {
            // choiceId not in the tag list: there is no value field, only the choiceId is stored.
            return null;
        }
        // Only the field at the matched index matters; the other alternatives' fields are not
        // touched.
        Field[] fieldsList = NCUtil.getValFields4Choice(this);
        return fieldsList[choiceIdIndex];
    }

    private int findChoiceIdIndexInTagList(final int choiceId, final int[] tagList) {
        for (int i = 0; i < tagList.length; i++) {
            if (choiceId == tagList[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void print(final PrintStream os, final int indent) {
        os.print("{ -- CHOICE --");
        NCUtil.printClassName(os, this);
        int choiceId = getChoiceId();
        int[] tagList = getTagList();
        Field choiceValueField = getChoiceValueField(choiceId, tagList);
        if (choiceValueField == null) {
            os.print("}");
            return;
        }
        Object value = NCUtil.getFieldVal(this, choiceValueField);
        int ii;
        // The value line is indented two spaces deeper than the caller's level, and nested
        // printables get indent + 2 as well.
        for (ii = 0; ii < indent + 2; ii++) {
            os.print(' ');
        }
        os.print(choiceValueField.getName() + " = ");
        if (NCUtil.isOctetString(choiceValueField.getType())) {
            os.print(FStruFormat.convertToString((byte[]) value));
        } else if (NCUtil.isPrintable(choiceValueField.getType())) {
            ((Printable) value).print(os, indent + 2);
        } else {
            // NOTE:: FStruct not Printable, so just print it.
            os.print(value);
        }
        // The closing brace goes back to the caller's indent.
        for (ii = 0; ii < indent; ii++) {
            os.print(' ');
        }
        os.print("}");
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
