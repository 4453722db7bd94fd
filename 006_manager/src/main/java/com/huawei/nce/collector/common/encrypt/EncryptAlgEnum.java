/*
 * Authentication algorithms for NeSnmpProtocolConfig.authType; NO_AUTH means none.
 */
package com.huawei.nce.collector.common.encrypt;

/**
 * SNMPv3 authentication protocol.
 */
public enum EncryptAlgEnum {
    MD5, SHA, SHA2_HMAC128SHA224, SHA2_HMAC192SHA256, SHA2_HMAC256SHA384, SHA2_HMAC384SHA512, NO_AUTH
}
