/*
 * Stand-in for the maker's IP helper: parses IPv4/IPv6 text into number arrays (4 octets, or 8
 * groups of 16 bits), builds masks and broadcast addresses, compares segments and pings an address
 * (InetAddress.isReachable, one second).
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.regex.Pattern;

public final class IPUtil {
    private static final Pattern IPV4 =
        Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private static final int TIMEOUT = 1000;

    private IPUtil() {
    }

    /**
     * True for IPv4 dotted text or IPv6 text.
     */
    public static boolean checkIP(String ip) {
        return ip != null && (IPV4.matcher(ip).matches() || ip.contains(":") && parse(ip) instanceof Inet6Address);
    }

    /**
     * The full form of an IPv6 address: eight groups of four hex digits; a zone ("%eth0") is dropped.
     */
    public static String getNormalizeIPv6Str(String ip) {
        byte[] bytes = parse(ip).getAddress();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes.length; i += 2) {
            text.append(i == 0 ? "" : ":").append(String.format("%02x%02x", bytes[i], bytes[i + 1]));
        }
        return text.toString();
    }

    public static int[] getIPv4Array(String ip) {
        byte[] bytes = parse(ip).getAddress();
        int[] array = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            array[i] = bytes[i] & 0xff;
        }
        return array;
    }

    public static int[] getIPv6Array(String ip) {
        byte[] bytes = parse(ip).getAddress();
        int[] array = new int[bytes.length / 2];
        for (int i = 0; i < array.length; i++) {
            array[i] = (bytes[2 * i] & 0xff) << 8 | bytes[2 * i + 1] & 0xff;
        }
        return array;
    }

    public static int[] getIPv4MaskArray(int maskLength) {
        return mask(maskLength, 4, 8);
    }

    public static int[] getIPv6MaskArray(int maskLength) {
        return mask(maskLength, 8, 16);
    }

    public static boolean checkSameSegment(int[] ip1, int[] ip2, int[] mask) {
        if (ip1.length != ip2.length || ip1.length != mask.length) {
            return false;
        }
        for (int i = 0; i < mask.length; i++) {
            if ((ip1[i] & mask[i]) != (ip2[i] & mask[i])) {
                return false;
            }
        }
        return true;
    }

    public static int[] getIPv4BroadcastArray(int[] ip, int[] mask) {
        int[] broadcast = new int[ip.length];
        for (int i = 0; i < ip.length; i++) {
            broadcast[i] = ip[i] | ~mask[i] & 0xff;
        }
        return broadcast;
    }

    public static boolean ping(String ip) {
        try {
            return parse(ip).isReachable(TIMEOUT);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean ping6(String ip, String nicName) {
        try {
            return parse(ip).isReachable(NetworkInterface.getByName(nicName), 0, TIMEOUT);
        } catch (IOException e) {
            return false;
        }
    }

    private static int[] mask(int maskLength, int parts, int bits) {
        int[] mask = new int[parts];
        int full = (1 << bits) - 1;
        for (int i = 0; i < parts; i++) {
            int left = Math.max(0, Math.min(bits, maskLength - i * bits));
            mask[i] = full & ~(full >>> left);
        }
        return mask;
    }

    private static InetAddress parse(String ip) {
        String text = ip.contains("%") ? ip.substring(0, ip.indexOf('%')) : ip;
        if (!IPV4.matcher(text).matches() && !text.contains(":")) {
            throw new IllegalArgumentException("not an IP address: " + ip);
        }
        try {
            return InetAddress.getByName(text);
        } catch (IOException e) {
            throw new IllegalArgumentException("not an IP address: " + ip, e);
        }
    }
}
