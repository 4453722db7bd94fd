/*
 * Holds the SNMP access settings of one network element as a plain mutable bean. These are the
 * version and port, the read and write community strings, and the v3 user with its encryption and
 * authentication protocols and passwords. Every field is an object type, so any of them can be
 * null until set. No method checks, converts or relates values; each getter and setter only reads
 * or writes its own field.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.common.encrypt.EncryptAlgEnum;
import com.huawei.nce.collector.common.encrypt.EncryptTypeEnum;
import com.huawei.nce.collector.common.model.protocol.SnmpVersionEnum;

/**
 * Nothing ties the fields to the version: community strings and v3 credentials can all be set at
 * once, and readers must pick the ones that fit the version.
 */
public class NeProtocolSnmpParamPO {
    /** 网元UUID */
    private String neUuid;

    /** 版本 */
    private SnmpVersionEnum version;

    /** 端口 */
    private Integer port;

    /** 只读团体名 */
    private String readCommunity;

    /** 读写团体名 */
    private String writeCommunity;

    /** SNMP V3 认证用户名 */
    private String username;

    /** 加密协议 */
    private EncryptTypeEnum encryptType;

    /** 加密密码 */
    private String encryptPwd;

    /** 认证协议 */
    private EncryptAlgEnum authType;

    /** 认证密码 */
    private String authPwd;


    public String getNeUuid() {
        return neUuid;
    }

    public SnmpVersionEnum getVersion() {
        return version;
    }

    public Integer getPort() {
        return port;
    }

    public String getReadCommunity() {
        return readCommunity;
    }

    public String getWriteCommunity() {
        return writeCommunity;
    }

    public String getUsername() {
        return username;
    }

    public EncryptTypeEnum getEncryptType() {
        return encryptType;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    public EncryptAlgEnum getAuthType() {
        return authType;
    }

    public String getAuthPwd() {
        return authPwd;
    }

    public void setNeUuid(String neUuid) {
        this.neUuid = neUuid;
    }

    public void setVersion(SnmpVersionEnum version) {
        this.version = version;
    }

    /**
     * Port is a boxed Integer, so null is stored as-is and no range check is made here.
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    public void setReadCommunity(String readCommunity) {
        this.readCommunity = readCommunity;
    }

    public void setWriteCommunity(String writeCommunity) {
        this.writeCommunity = writeCommunity;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEncryptType(EncryptTypeEnum encryptType) {
        this.encryptType = encryptType;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    public void setAuthType(EncryptAlgEnum authType) {
        this.authType = authType;
    }

    public void setAuthPwd(String authPwd) {
        this.authPwd = authPwd;
    }

}
