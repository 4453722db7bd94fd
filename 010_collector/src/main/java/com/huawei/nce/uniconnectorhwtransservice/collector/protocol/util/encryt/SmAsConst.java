/*
 * Holds string constants shared by encryption code: a value separator, a random-key name and a
 * PBKDF2 flag with its value.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt;

/**
 * smas const
 */
public final class SmAsConst {
    public static final String HISTORY_VALUE_SPLITOR = "&rcode=";

    public static final String RANDOM_KEY = "rcode";

    /**
     * 是否使用PBKDF2的标识
     */
    public final static String ISPBDKF2 = "isPBDKF2";

    public static final String USER_PBDKF2 = "1";

    private SmAsConst() {
    }
}
