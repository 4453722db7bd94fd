package com.huawei.u2020.frame.niclass;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 目的: 对于变量，使用UTC时间或者是GMT时间
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TimeTarget {
    /**
     * 可以设置为UTC时间或者GMT时间
     */
    TimeType value();
}
