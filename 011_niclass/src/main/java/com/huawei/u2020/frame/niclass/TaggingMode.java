/*
 * Enumerates the two tagging modes, implicit and explicit, for selection elsewhere.
 */
package com.huawei.u2020.frame.niclass;

public enum TaggingMode {
    /**
     * 隐式标签
     */
    IMPLICIT,
    /**
     * 显式标签
     */
    EXPLICIT;
}
