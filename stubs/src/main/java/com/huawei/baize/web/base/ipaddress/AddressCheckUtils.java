/*
 * Stand-in for the maker's web library: checks IP address literals (no name lookups), handed on to
 * Guava.
 */
package com.huawei.baize.web.base.ipaddress;

import com.google.common.net.InetAddresses;

public final class AddressCheckUtils {
    private AddressCheckUtils() {
    }

    public static boolean checkIpv4(String ip) {
        return ip != null && !ip.contains(":") && InetAddresses.isInetAddress(ip);
    }

    public static boolean checkIpv6(String ip) {
        return ip != null && ip.contains(":") && InetAddresses.isInetAddress(ip);
    }
}
