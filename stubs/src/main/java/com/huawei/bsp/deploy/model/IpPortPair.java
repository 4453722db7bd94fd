/*
 * Stand-in for the maker's deployment library: the address a process is reached at.
 */
package com.huawei.bsp.deploy.model;

public class IpPortPair {
    private final String ip;

    public IpPortPair(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
