/*
 * Holds shared boxed Integer constants, including a 10000 iteration count, in a class that cannot
 * be instantiated.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt;

/**
 * constant value
 */
public final class IntegerConstant {

    /**
     * Integer 256
     */
    public static final Integer INTEGER_TWO_FIVE_SIX = 256;

    /**
     * Integer 2
     */
    public static final Integer INTEGER_TWO = 2;

    // 迭代次数
    public static final Integer ITERATIONS = 10000;

    private IntegerConstant() {
    }
}
