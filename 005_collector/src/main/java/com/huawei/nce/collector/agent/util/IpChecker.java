/*
 * Checks whether a task's listen IP is an IPv4 address on one of this host's network interfaces,
 * using a cached list of addresses. The single instance is built on the first getInstance call,
 * and its constructor fills the cache. checkAgentIp reads the cache first. On a miss it clears and
 * refills the cache once before answering, so an address added to the host after startup is found
 * on the next miss.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * IP校验，此工具类用于校验任务IP是否为agent部署服务器上真实存在的IP地址
 * 单例获取实例
 *
 */
public final class IpChecker {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(IpChecker.class);
    /**
     * Holds the text form of the IPv4 addresses of the local interfaces; refreshIpList fills it,
     * and only checkAgentIp empties it, just before a refill.
     */
    private List<String> listenIpCache;

    /**
     * The nested holder class is initialized on first access, so the instance, and the interface
     * scan in its constructor, are created only when getInstance is first called.
     */
    private static class Singleton {
        private static final IpChecker INSTANCE = new IpChecker();
    }

    private IpChecker() {
        refreshIpList();
    }

    /**
     * 获取单例实例
     *
     * @return 返回IpChecker单例实例
     */
    public static IpChecker getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * 校验入参的TasksInfo4Lvs实例的任务IP（taskListenIp）是否合法（属于agent本地维护的IP地址表中的IP）
     * 缓存未命中时会重新获取IP地址列表
     *
     * @param tasksInfo4Lvs 需要校验的TasksInfo4Lvs实例
     * @return true-IP有效，false-IP非法
     */
    public boolean checkAgentIp(TasksInfo4Lvs tasksInfo4Lvs) {
        // useLvsIP为true，则使用lvs映射的真实ip，不需要判断任务中的ip是否合法
        if (tasksInfo4Lvs.isUseLvsIp()) {
            return true;
        }
        if (checkIp(tasksInfo4Lvs.getTaskListenIp())) {
            return true;
        }

        // 缓存中没有对应的IP，清空当前缓存的IP列表，然后重新获取IP地址列表缓存
        listenIpCache.clear();
        // refreshIpList only appends, so the clear on the line above keeps the list from
        // collecting duplicates on each miss.
        refreshIpList();
        return checkIp(tasksInfo4Lvs.getTaskListenIp());
    }

    /**
     * 校验ip是否存在，如果ip存在则返回true，否则返回false
     *
     * @param ip 待校验的ip
     * @return true-ip存在，false-ip不存在
     */
    private boolean checkIp(String ip) {
        return listenIpCache.contains(ip);
    }

    /**
     * 遍历系统中所有的网络接口的ip地址，并且将获取到的地址添加到缓存listenIpCache中
     * 注意，只加入ipv4类型的地址
     */
    private void refreshIpList() {
        if (listenIpCache == null) {
            listenIpCache = new ArrayList<String>();
        }
        try {
            // A SocketException here leaves the cache holding whatever was added before the
            // failure, and the method returns normally.
            Enumeration<?> netInterfaces = NetworkInterface.getNetworkInterfaces();
            while (netInterfaces.hasMoreElements()) {
                Object networkInterfaceObject = netInterfaces.nextElement();
                NetworkInterface networkInterface = null;
                if (networkInterfaceObject instanceof NetworkInterface) {
                    networkInterface = (NetworkInterface)networkInterfaceObject;
                }
                if (networkInterface == null) {
                    LOGGER.error("networkInterfaceObject is not NetworkInterface");
                    continue;
                }
                handleAddress(networkInterface);
            }
        } catch (SocketException e) {
            LOGGER.error("get ipList error:", e);
        }
    }

    private void handleAddress(NetworkInterface networkInterface) {
        Enumeration<?> addresses = networkInterface.getInetAddresses();
        while (addresses.hasMoreElements()) {
            Object ipObject = addresses.nextElement();
            InetAddress ip = null;
            if (ipObject instanceof InetAddress) {
                ip = (InetAddress)ipObject;
            }
            if (ip == null) {
                LOGGER.error("ipObject is not InetAddress");
                continue;
            }
            // 只添加IPV4
            if (!ip.getHostAddress().contains(":")) {
                listenIpCache.add(ip.getHostAddress());
            }
        }
    }
}
