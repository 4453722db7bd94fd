/*
 * SNMP settings of a network element; NeInfo reads a protocol entry into this class when its type
 * is SNMP.
 */
package com.huawei.nce.collector.common.model.protocol;

import com.huawei.nce.collector.common.encrypt.EncryptAlgEnum;
import com.huawei.nce.collector.common.encrypt.EncryptTypeEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * NeSnmpProtocolConfig.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NeSnmpProtocolConfig extends BaseNeProtocolConfig {
    /**
     * Secrets are kept as char arrays, whose length ValidateUtils.checkCharArray can check,
     * counting null as zero.
     */
    private char[] authPwd;
    private EncryptAlgEnum authType;
    private char[] encryptPwd;
    private EncryptTypeEnum encryptType;
    /**
     * A boxed Integer, so a port that is not given stays null.
     */
    private Integer port;
    private char[] readCommunity;
    private String username;
    private SnmpVersionEnum version;
    private char[] writeCommunity;
}
