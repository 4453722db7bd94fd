/*
 * Finds a local network interface whose address lies in the same subnet as a given float IP, and
 * returns that interface's name, or null if none is found. The input is normalised (only strings
 * containing a colon are changed) and turned into an int array of 4 or 8 parts. Each non-loopback
 * interface's addresses are then compared with it using their prefix masks. An address matches
 * when it is in the same subnet, is not the same address, and, for IPv4, the float IP is not that
 * subnet's broadcast address. With conflict checking on, an interface is skipped when the ping
 * succeeds, and checkFloatIpLegality turns the result into a boolean.
 */
package com.huawei.cloudsop.singlelvsservice.api.bussiness;

import com.huawei.clouddragon.testsouthcbbservice.util.IPUtil;
import com.huawei.cloudsop.singlelvsservice.api.FloatAddressService;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 用于验证虚机的ip同局点lvs的ip是否冲突、根据ip获取到网卡。
 * 兼容IPv6
 */
@Component
public class FloatAddressServiceImpl implements FloatAddressService {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FloatAddressServiceImpl.class);
    /**
     * Array lengths used to tell the address family of the float IP: 8 parts means IPv6 and 4
     * parts means IPv4. A mismatch with the local address rejects it at once.
     */
    private static final int FOLATIP_LENGTH_EIGHT = 8;
    private static final int FOLATIP_LENGTH_FOUR = 4;

    public FloatAddressServiceImpl() {
    }

    @Override
    public boolean checkFloatIpLegality(String floatIpStr) {
        // Always checks for a conflict, so it is true only when some interface matches and the
        // ping fails for it.
        return null != checkFloatIpLegalityAndGetNetworkInterfaceName(floatIpStr, true);
    }

    @Override
    public String checkFloatIpLegalityAndGetNetworkInterfaceName(String floatIpStr, boolean checkConflict) {
        LOGGER.info("start checkFloatIpLegality,floatip:{}", floatIpStr);
        // A null input returns null before any interface is read, so the helpers below never see
        // null.
        if (null == floatIpStr) {
            LOGGER.warn("floatIpStr is null!");
            return null;
        }

        // Normalising comes first so the array built next uses the same form that
        // checkSameSagement builds for local IPv6 addresses.
        String floatIp = getNormalizedIp(floatIpStr);

        int[] floatIpArray = getIpArray(floatIp);

        try {
            // The result may be null when the host reports no interfaces; that case is logged and
            // gives null.
            Enumeration<NetworkInterface> netI = NetworkInterface.getNetworkInterfaces();
            if (null == netI) {
                LOGGER.warn("enumeration is null! Can't find  Same Segment network card. floatIp is {}", floatIp);
                return null;
            } else {
                NetworkInterface netIF = null;
                while (netI.hasMoreElements()) {
                    netIF = netI.nextElement();
                    if (null == netIF) {
                        LOGGER.warn("hasMoreElements is null! Can't find  Same Segment network card. floatIp is {}",
                            floatIp);
                        continue;
                    } else {
                        // Loopback interfaces are skipped, so a float IP in the loopback range
                        // never matches.
                        if (netIF.isLoopback()) {
                            LOGGER.info("loopback interface, skip this:{} ", netIF.getName());
                            continue;
                        }
                        if (checkExistSameSegmentIp(netIF, floatIpArray)) {

                            // 如果已经配置在lvs虚服务器上的虚拟地址，说明已经被占用，所以不能满足条件
                            if (checkConflict && ping(floatIp, netIF.getName())) {
                                // When the ping succeeds, the loop goes on to the next interface
                                // instead of stopping, so a later interface can still be returned.
                                continue;
                            }
                            LOGGER.warn("find  Same Segment network card: {}", netIF.getName());
                            // The first interface that passes, in the order the system lists them,
                            // wins; the rest are not checked.
                            return netIF.getName();
                        }
                    }
                }
                LOGGER.warn("Can't find  Same Segment network card. floatIp is {}", floatIp);
                return null;
            }
        } catch (SocketException e) {
            // A failure to list interfaces is treated the same as finding no match.
            LOGGER.warn(
                "Get network interface failed! SocketException! Can't find  Same Segment network card. floatIp is {}",
                floatIp);
            return null;
        }
    }

    /**
     * 获取标准化的IP地址
     * 兼容IPv6地址，IPv6地址转换
     * @param ip ip字符串
     * @return 标准化后的ip
     */
    public String getNormalizedIp(String ip) {
        // A colon is the only test for IPv6; any other string, including malformed text, is
        // returned as it is.
        if (ip.contains(":")) {
            return IPUtil.getNormalizeIPv6Str(ip);
        } else {
            return ip;
        }
    }

    /**
     * 兼容IPv6地址
     * 按照协议类型，获取对应的IP地址4或8 int数组
     * @param normalizedIp 标准化的IP地址
     * @return ip地址数组
     */
    public int[] getIpArray(String normalizedIp) {
        if (normalizedIp.contains(":")) {
            return IPUtil.getIPv6Array(normalizedIp);
        } else {
            return IPUtil.getIPv4Array(normalizedIp);
        }
    }

    /**
     * 执行ping命令，尝试本浮动地址的ping是否能ping通
     * 兼容IPv6
     * 如果已经配置在lvs虚服务器上的虚拟地址，说明已经被占用，所以不能满足条件
     * @param floatIpStr ip字符串
     * @param netIfName netIF.getName()
     * @return ping 返回true 表示已经浮动地址被占用， 需要到其他网络接口试试。
     */
    public boolean ping(String floatIpStr, String netIfName) {
        // Only the IPv6 ping is told which interface to use; the IPv4 ping gets the address alone.
        if (floatIpStr.contains(":")) {
            return IPUtil.ping6(floatIpStr, netIfName);
        } else {
            return IPUtil.ping(floatIpStr);
        }
    }

    /**
     * 在网卡中检查是否存在同网段子网
     *
     * @param netIF 网卡
     * @param floatIpArray 浮动IP地址数组
     * @return 网卡中存在浮动IP同网段，返回true
     */
    public boolean checkExistSameSegmentIp(NetworkInterface netIF, int[] floatIpArray) {
        List<InterfaceAddress> interfaceAddressList = netIF.getInterfaceAddresses();
        for (InterfaceAddress interfaceAddress : interfaceAddressList) {
            int maskLength = interfaceAddress.getNetworkPrefixLength();
            String localIpStr = interfaceAddress.getAddress().getHostAddress();
            if (null == localIpStr) {
                LOGGER.warn("{} localIpStr is null! Can't find  Same Segment network card.", netIF.getName());
                continue;
            }

            // Both tests must pass for the same local address; one passing address is enough to
            // accept the whole interface.
            if (checkSameSagement(floatIpArray, maskLength, localIpStr) && !checkIsBroadcastAddress(floatIpArray,
                maskLength, localIpStr)) {
                LOGGER.info("find Same Segment network card:{},ip:{}", new Object[] {netIF.getName(), localIpStr});
                return true;
            }
        }
        return false;
    }

    /* true表示浮动IP与本地IP同网段且不是同一个IP，兼容IPv6 */
    public boolean checkSameSagement(int[] floatIpArray, int maskLength, String localIp) {
        // A local copy, because an IPv6 value is replaced by its normalised form below.
        String localIpStr = localIp;

        /* 浮动IP与本地网卡IP的协议类型不一致 */
        if ((floatIpArray.length == FOLATIP_LENGTH_EIGHT && !localIpStr.contains(":")) ||
            (floatIpArray.length == FOLATIP_LENGTH_FOUR && localIpStr.contains(":"))) {
            // For example, an 8-part float array checked against a dotted IPv4 local address
            // returns false, without ever building a mask.
            return false;
        }

        int[] localIpArray;
        int[] maskArray;

        if (localIpStr.contains(":"))// IPv6
        {
            // Normalised so that both sides of the array comparisons below use the same form.
            localIpStr = IPUtil.getNormalizeIPv6Str(localIpStr);

            localIpArray = IPUtil.getIPv6Array(localIpStr);
            maskArray = IPUtil.getIPv6MaskArray(maskLength);
        } else {
            localIpArray = IPUtil.getIPv4Array(localIpStr);
            maskArray = IPUtil.getIPv4MaskArray(maskLength);
        }

        // 如果不是同网段，则是false，否则继续
        if (!IPUtil.checkSameSegment(floatIpArray, localIpArray, maskArray)) {
            LOGGER.info("checkSameSegment failed. localIp is {}, maskLength is {}", localIpStr, maskLength);
            return false;
        }

        // 如果是完全相同的IP，则是false，否则继续
        if (Arrays.equals(floatIpArray, localIpArray)) {
            LOGGER.info("checkIPv4Equal failed. localIp is {}, maskLength is {}", localIpStr, maskLength);
            return false;
        }
        return true;
    }

    /**
     * 此方法只检查广播地址,IPv4专用
     *
     * @param floatIpArray 浮动IP地址数组
     * @param maskLength 地址子网掩码长度
     * @param localIpStr 本地地址
     * @return 是广播地址,返回true
     */
    public boolean checkIsBroadcastAddress(int[] floatIpArray, int maskLength, String localIpStr) {
        // IPv6 has no broadcast address, so an IPv6 local address never rejects a float IP here.
        if (localIpStr.contains(":")) {
            return false;
        }

        int[] maskArray = IPUtil.getIPv4MaskArray(maskLength);
        int[] localIpArray = IPUtil.getIPv4Array(localIpStr);
        // The broadcast array is worked out from this local address and its mask, then compared
        // part by part with the float IP.
        int[] broadCastAddress = IPUtil.getIPv4BroadcastArray(localIpArray, maskArray);

        // 浮动IP等于本地网段的广播地址时返回true
        return Arrays.equals(broadCastAddress, floatIpArray);
    }
}
