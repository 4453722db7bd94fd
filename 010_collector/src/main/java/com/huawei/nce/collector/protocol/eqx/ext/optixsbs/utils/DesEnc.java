package com.huawei.nce.collector.protocol.eqx.ext.optixsbs.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES in CBC mode as the EQX login of OptiX devices uses it (the JDK's DES does the work).
 */
public class DesEnc {
    private byte[] key;

    /**
     * Sets the key.
     *
     * @param keyBytes 8 bytes
     */
    public void init(byte[] keyBytes) {
        // Cloned, so later changes to the caller's array do not change the key.
        this.key = keyBytes.clone();
    }

    /**
     * Encrypts whole 8-byte blocks in CBC mode.
     *
     * @param keyBytes key, 8 bytes; the one given to init when null
     * @param ivec initial vector, 8 bytes
     * @param offset start of the data in input
     * @param input data
     * @param length bytes to encrypt, a multiple of 8
     * @param output encrypted bytes, at least length long
     */
    public void deNCBCEncrypt(byte[] keyBytes, byte[] ivec, int offset, byte[] input, int length, byte[] output) {
        try {
            // A new Cipher per call means no state is shared between calls.
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            // Only the first 8 bytes of the key and IV are used. A null keyBytes before init
            // leaves no key, and SecretKeySpec then throws IllegalArgumentException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes == null ? key : keyBytes, 0, 8, "DES"),
                new IvParameterSpec(ivec, 0, 8));
            // NoPadding rejects a length that is not a multiple of 8, and a short output throws
            // ShortBufferException. Both surface as IllegalStateException.
            cipher.doFinal(input, offset, length, output, 0);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("des encrypt failed", e);
        }
    }
}
