package com.huawei.u2020.frame.niclass;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Optional class.</p>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Optional {

    /** Constant <code>TAG_CLASS_UNIVERSAL=0</code> */
    int TAG_CLASS_UNIVERSAL = 0; // 00,do not use this

    /** Constant <code>TAG_CLASS_APPLICATION=1</code> */
    int TAG_CLASS_APPLICATION = 1; // 01,do not use this

    /** Constant <code>TAG_CLASS_CONTEXT=2</code> */
    int TAG_CLASS_CONTEXT = 2; // 10,just use this

    /** Constant <code>TAG_CLASS_PRIVATE=3</code> */
    int TAG_CLASS_PRIVATE = 3; // 11,do not use this

    /**
     * <p>value.</p>
     */
    int value();

    /**
     * <p>tagClass.</p>
     *
     */
    int tagClass() default TAG_CLASS_CONTEXT;

}
