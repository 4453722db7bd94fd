/*
 * Plain bean of the SSH login settings NetconfSessionUtil uses to open a session to an element.
 */
package com.huawei.nce.collector.common.netconf.model;

/**
 * 网元NETCONF连接参数
 */
public class NetconfParamCbb {
    /**
     * Unboxed to int when passed to SshSessionUtil.connect, so it must be set before a session is
     * opened.
     */
    private Integer protoPort;

    private String userName;

    private char[] psKey;

    /**
     * 超时时间，单位秒
     */
    private int timeout = 60;

    private int secretKey;

    private int auth;

    private String neDn;

    public Integer getProtoPort() {
        return protoPort;
    }

    public void setProtoPort(Integer protoPort) {
        this.protoPort = protoPort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public char[] getPsKey() {
        return psKey;
    }

    public void setPsKey(char[] psKey) {
        this.psKey = psKey;
    }

    /**
     * Converted to milliseconds for both the connect wait and the login wait, so the default 60
     * gives 60000 ms.
     */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSecretKey(int secretKey) {
        this.secretKey = secretKey;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setNeDn(String neDn) {
        this.neDn = neDn;
    }
}
