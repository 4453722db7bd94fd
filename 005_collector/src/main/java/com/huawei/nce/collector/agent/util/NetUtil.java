/*
 * Static helpers for IP text and port strings. completeIp expands IPv6 text to its full form,
 * removeIpv6NetCardNum drops a zone suffix, and parsePortFromPortStr picks the first valid port
 * from a separated list. MacUtils combines the first two to compare IPv6 addresses.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.baize.web.base.ipaddress.AddressCheckUtils;
import com.huawei.baize.web.base.ipaddress.AddressCompressUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * 网络操作工具类，包括ip、port相关的操作方法
 *
 */
public final class NetUtil {
    private static final int MAX_PORT = 65535;
    private static final int MIN_PORT = 0;



    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetUtil.class);

    private NetUtil() {}

    /**
     * IP补全
     *
     * @param ip ip
     * @return 补全后IP或原始IP（IPV6未校验不补，IPV4不补）
     */
    public static String completeIp(String ip) {
        // Only text that AddressCheckUtils accepts as IPv6 is expanded; IPv4 and any other text
        // come back unchanged.
        return AddressCheckUtils.checkIpv6(ip) ? AddressCompressUtils.completeIpv6(ip) : ip;
    }

    /**
     * 去除IPv6网卡标识
     *
     * @param ipv6Address ipv6Address
     * @return 去除IPv6网卡标识后的IP
     */
    public static String removeIpv6NetCardNum(String ipv6Address) {
        // For "fe80::1%eth0" the part before the first "%" is kept, giving "fe80::1"; text without
        // "%", or null, is returned as it is.
        if (StringUtils.contains(ipv6Address, "%")) {
            String[] splitIp = ipv6Address.split("%");
            return splitIp[0];
        }
        return ipv6Address;
    }

    /**
     * 从以->隔开的端口或端口段字符串中解析出一个有效端口
     *
     * @param portStr 端口或端口段字符串（例：80，80->90或80->80或80>80）
     * @param separatorChar 字符串中端口间的分隔符
     * @return 从以->隔开的端口或端口段字符串中解析出的有效端口
     */
    public static String parsePortFromPortStr(String portStr, char separatorChar) {
        String[] portArr = new String[0];
        if (StringUtils.isNotEmpty(portStr)) {
            // StringUtils.split drops empty tokens, so "80->90" with separator '>' gives "80-" and
            // "90"; "80-" fails to parse and is logged, and "90" is returned.
            portArr = StringUtils.split(portStr, separatorChar);
        }
        String resultPort = "";
        for (String tmpPort : portArr) {
            tmpPort = tmpPort.trim();
            try {
                int port = Integer.parseInt(tmpPort);
                // The first token in the range 0 to 65535 wins; if none qualifies, or the input is
                // null or empty, the result is "".
                if (port >= MIN_PORT && port <= MAX_PORT) {
                    resultPort = tmpPort;
                    break;
                }
            } catch (NumberFormatException e) {
                LOGGER.error("port:{} transform to number fail", tmpPort);
            }

        }
        return resultPort;
    }
}
