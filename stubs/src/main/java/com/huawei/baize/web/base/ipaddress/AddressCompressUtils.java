/*
 * Stand-in for the maker's web library: writes IPv6 addresses in full or compressed form; the address
 * must be a valid IPv6 literal (see AddressCheckUtils).
 */
package com.huawei.baize.web.base.ipaddress;

import com.google.common.net.InetAddresses;

public final class AddressCompressUtils {
    private AddressCompressUtils() {
    }

    /**
     * All eight groups of four hex digits, for example ::1 gives 0000:0000:0000:0000:0000:0000:0000:0001.
     */
    public static String completeIpv6(String ip) {
        byte[] bytes = InetAddresses.forString(ip).getAddress();
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < bytes.length; i += 2) {
            full.append(i == 0 ? "" : ":").append(String.format("%02x%02x", bytes[i], bytes[i + 1]));
        }
        return full.toString();
    }

    /**
     * The shortest form (RFC 5952), for example 0:0:0:0:0:0:0:1 gives ::1.
     */
    public static String compressIpv6(String ip) {
        return InetAddresses.toAddrString(InetAddresses.forString(ip));
    }
}
