package com.huawei.u2020.frame.niclass;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>NiClass class.</p>
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NiClass {

    /**
     * <p>taggingMode.</p>
     *
     * @return a {@link com.huawei.u2020.frame.niclass.TaggingMode} object.
     */
    TaggingMode taggingMode() default TaggingMode.IMPLICIT;

}
