/*
 * Plain bean naming one network element and its NETCONF connection settings, read when a session
 * is opened.
 */
package com.huawei.nce.collector.common.netconf.model;

/**
 * NETCONF请求的目标网元
 */
public class NEParamCbb {
    /**
     * The scheduler uses this as the key that lets only one session key work on an element at a
     * time.
     */
    private String dn;

    private String ip;

    private String type;

    private String version;

    private NetconfParamCbb netconfParams;

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public NetconfParamCbb getNetconfParams() {
        return netconfParams;
    }

    public void setNetconfParams(NetconfParamCbb netconfParams) {
        this.netconfParams = netconfParams;
    }
}
