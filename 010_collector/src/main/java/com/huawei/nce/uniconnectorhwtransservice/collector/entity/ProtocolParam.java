/*
 * Protocol login settings bound from JSON: type, port, username, psKey and an SSL flag. psKey is
 * copied on both the way in and the way out, so no caller shares the stored array.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Lets Jackson ignore JSON properties that have no matching field instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProtocolParam {

    /**
     * 协议类型
     */
    private TypeEnum type;

    /**
     * 端口号
     */
    private Integer port;

    /**
     * 用户名
     */
    private String username;

    /**
     * 密码
     */
    private char[] psKey;

    /**
     * 是否启用SSL加密传输
     */
    private Boolean sslSwitch;

    public char[] getPsKey() {
        // Hands out a fresh copy, so a caller wiping the returned array leaves the stored value
        // intact. Null stays null.
        return psKey == null ? null : psKey.clone();
    }

    public void setPsKey(char[] psKey) {
        // Keeps a private copy, so the caller may clear its own array afterwards without affecting
        // this object.
        this.psKey = psKey == null ? null : psKey.clone();
    }

    public TypeEnum getType() {
        return type;
    }

    public Integer getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public Boolean getSslSwitch() {
        return sslSwitch;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSslSwitch(Boolean sslSwitch) {
        this.sslSwitch = sslSwitch;
    }

    /**
     * The protocol kinds accepted for the type field. Bound JSON values must match one of these
     * names.
     */
    public enum TypeEnum {
        MML, QX, HFCP, HFTP, SSH, EQX, SFTP, NETCONF, TELNET
    }
}
