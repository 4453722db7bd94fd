/*
 * Holds at most one IPv4 and one IPv6 address string. The one-argument and two-argument
 * constructors keep only values that pass the matching address check, while the setters store any
 * value as given. isEmpty is true when both fields are null or empty.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.baize.web.base.ipaddress.AddressCheckUtils;

import org.apache.commons.lang3.StringUtils;

public class CollectIpInfo {
    private String ipv4Ip;

    private String ipv6Ip;

    /**
     * 判断collect的ip是ipv4还是ipv6
     *
     * @param ipAddress ip地址
     */
    public CollectIpInfo(String ipAddress) {
        // A value that passes neither check leaves both fields null, so isEmpty returns true.
        if (AddressCheckUtils.checkIpv4(ipAddress)) {
            this.ipv4Ip = ipAddress;
        } else if (AddressCheckUtils.checkIpv6(ipAddress)) {
            this.ipv6Ip = ipAddress;
        }
    }

    public CollectIpInfo(String ipv4Ip, String ipv6Ip) {
        if (AddressCheckUtils.checkIpv4(ipv4Ip)) {
            this.ipv4Ip = ipv4Ip;
        }

        if (AddressCheckUtils.checkIpv6(ipv6Ip)) {
            this.ipv6Ip = ipv6Ip;
        }
    }

    public CollectIpInfo() {

    }

    public boolean isEmpty() {
        return StringUtils.isEmpty(this.ipv4Ip) && StringUtils.isEmpty(this.ipv6Ip);
    }

    public String getIpv4Ip() {
        return ipv4Ip;
    }

    public String getIpv6Ip() {
        return ipv6Ip;
    }

    public void setIpv4Ip(String ipv4Ip) {
        this.ipv4Ip = ipv4Ip;
    }

    public void setIpv6Ip(String ipv6Ip) {
        this.ipv6Ip = ipv6Ip;
    }
}
