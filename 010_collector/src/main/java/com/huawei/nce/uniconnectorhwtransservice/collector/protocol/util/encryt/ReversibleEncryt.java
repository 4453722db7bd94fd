/*
 * Wraps CipherManagerProxy encryption and decryption of char arrays. encrypt wipes its plaintext
 * argument, and decryptForInspector decrypts only values that start with '#'. isCharSame decrypts
 * two ciphertexts, compares them character by character and wipes both plaintexts.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt;

import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;

/**
 * 可逆加解密
 */
public final class ReversibleEncryt {
    private ReversibleEncryt() {
    }

    /**
     * 加密
     *
     * @param defInfo 明文
     * @return 密文
     */
    public static char[] encrypt(char[] defInfo) {
        char[] encryptPswd = CipherManagerProxy.encrypt(defInfo);
        // The plaintext is zero-filled after encryption, so callers must not reuse defInfo.
        ReversibleEncryt.clearCharArr(defInfo);
        return encryptPswd;
    }

    /**
     * 解密
     *
     * @param secInfo 密文
     * @return 明文
     */
    public static char[] decrypt(char[] secInfo) {
        return CipherManagerProxy.decrypt(secInfo);
    }

    /**
     * 解密,密文带#返回解密结果，没有带#返回secInfo自身，如果为null,返回""的char[]对象
     *
     * @param secInfo 密文
     * @return 明文
     */
    public static char[] decryptForInspector(char[] secInfo) {
        if (null == secInfo || secInfo.length == 0) {
            return "".toCharArray();
        }
        if ('#' == secInfo[0]) {
            return ReversibleEncryt.decrypt(secInfo);
        }
        // Without a leading '#', the same array instance is returned rather than a copy, so
        // clearing the result clears the caller's array.
        return secInfo;
    }

    /**
     * 擦除密码信息
     *
     * @param chararr 密码数组
     */
    public static void clearCharArr(char[] chararr) {
        StrCharArrayUtil.clearCharArray(chararr);
    }

    /**
     * 元素是否相同
     *
     * @param charArr1 数组1
     * @param charArr2 数组2
     * @return true or false
     */
    public static boolean isCharSame(char[] charArr1, char[] charArr2) {
        char[] tmp1 = decrypt(charArr1);
        char[] tmp2 = decrypt(charArr2);
        // A length mismatch returns false before any characters are compared, and every return
        // path zero-fills both decrypted arrays.
        if (tmp1.length != tmp2.length) {
            clearCharArr(tmp1);
            clearCharArr(tmp2);
            return false;
        }
        for (int i = 0; i < tmp1.length; i++) {
            if (tmp1[i] != tmp2[i]) {
                clearCharArr(tmp1);
                clearCharArr(tmp2);
                return false;
            }
        }
        clearCharArr(tmp1);
        clearCharArr(tmp2);
        return true;
    }
}
