/*
 * Privacy algorithms for NeSnmpProtocolConfig.encryptType; NO_PRIV means no encryption.
 */
package com.huawei.nce.collector.common.encrypt;

/**
 * SNMPv3 privacy protocol.
 */
public enum EncryptTypeEnum {
    DES56, AES128, TRI_DES, AES192, AES256, NO_PRIV
}
