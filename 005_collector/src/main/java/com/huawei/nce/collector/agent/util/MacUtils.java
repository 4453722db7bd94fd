/*
 * Finds the MAC address of the local network interface that owns a given IP. queryMacByIp walks
 * the interfaces and turns each hardware address into colon-separated hex. It returns that text
 * for the first interface with a matching address. IPv4 addresses must match the text exactly, and
 * IPv6 addresses are compared in expanded form. It returns null when nothing matches or the
 * interface list cannot be read.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 通过ip查询mac的类
 *
 */
public final class MacUtils {

    public static final String SEPARATOR_COLONS = ":";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MacUtils.class);

    /**
     * 代表字节长度的整数0xFF
     */
    private static final int BIT_MASK_0XFF = 0xFF;

    private MacUtils() {
        super();
    }

    /**
     * 查询服务器的IP对应的MAC地址，如果没找到，返回null
     *
     * @param conIp 服务器的ip
     * @return 如果没找到，返回null
     */
    public static String queryMacByIp(final String conIp) {
        // 获取以太网卡接口信息
        try {
            Enumeration<NetworkInterface> itfs = NetworkInterface.getNetworkInterfaces();
            if (null == itfs) {
                LOGGER.error("itfs is null");
                return null;
            }
            while (itfs.hasMoreElements()) {
                NetworkInterface itf = itfs.nextElement();
                // The MAC is formatted before any address is checked; an interface without a
                // hardware address, such as loopback, yields an empty string, so a match there
                // returns "" rather than null.
                byte[] binary = itf.getHardwareAddress();
                String mac = binary2Mac(binary);
                Enumeration<InetAddress> addrs = itf.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress inetAddress = addrs.nextElement();
                    if (inetAddress instanceof Inet4Address && conIp.equals(inetAddress.getHostAddress())) {
                        return mac;
                    } else if (inetAddress instanceof Inet6Address && isContainsHostIp(conIp, inetAddress)) {
                        // IPV6掩码处理
                        return mac;
                    }
                }
            }
        } catch (SocketException e) {
            LOGGER.error("get os networkinterface exception, conIp is {}", conIp, e);
        }
        LOGGER.error("mac is null");
        return null;
    }

    /**
     * Strips the "%zone" suffix from the host's IPv6 address, expands both addresses to full form,
     * and reports a match when the configured address's full form contains the host's.
     */
    private static boolean isContainsHostIp(String conIp, InetAddress inetAddress) {
        String completeConfIp = NetUtil.completeIp(conIp);
        String completeHostIp = NetUtil.completeIp(NetUtil.removeIpv6NetCardNum(inetAddress.getHostAddress()));
        return StringUtils.contains(completeConfIp, completeHostIp);
    }

    /**
     * 将二进制标识的mac地址，转换成带“：”的字符串
     *
     * @param fcAddres 需要转换的MAC地址数组
     * @return 带分隔符"':'"的MAC地址字符串
     */
    private static String binary2Mac(final byte[] fcAddres) {
        // For the bytes {0x00, 0x1A, 0xFF} the loop builds "00:1a:ff:" and the trailing colon is
        // removed, giving "00:1a:ff"; a null or empty array gives "".
        StringBuilder mac = new StringBuilder();
        if (ArrayUtils.isNotEmpty(fcAddres)) {
            for (byte addres : fcAddres) {
                mac.append(binary2Hex(addres)).append(SEPARATOR_COLONS);
            }
            mac.deleteCharAt(mac.lastIndexOf(SEPARATOR_COLONS));
        }
        return mac.toString();
    }

    private static String binary2Hex(final byte fcbinary) {
        // Masking with 0xFF turns a negative byte into 0 to 255; prefixing "00" and keeping the
        // last two characters pads to two digits, so 0x0A gives "00a" then "0a", and -1 gives
        // "00ff" then "ff".
        String mac = "00" + Integer.toHexString(fcbinary & BIT_MASK_0XFF);
        return mac.substring(mac.length() - 2);// 某些mac段可能是00 -> 0。去掉异常情况导致的相关问题
    }
}
