package com.huawei.nce.collector.common.lvs;

import com.huawei.nce.collector.common.util.EnvsUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * LVS IP convergence: whether the collectors are reached through the LVS virtual IPs instead of
 * their own addresses. Read from the settings LVS_IP_CONVERGENCE (true or false) and LVS_VIPS (the
 * virtual IPs, an IPv4 and/or an IPv6 address separated by a comma); read again on reload.
 */
public final class LvsIpConvergenceMgr {
    /**
     * Built at class load, so the settings are first read then.
     */
    private static final LvsIpConvergenceMgr INSTANCE = new LvsIpConvergenceMgr();

    /**
     * Volatile so a reload on one thread is seen by readers on others.
     */
    private volatile boolean ipConvergence;

    private volatile String lvsVips;

    private LvsIpConvergenceMgr() {
        reload();
    }

    public static LvsIpConvergenceMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the settings again.
     */
    public void reload() {
        // Only true, in any case, gives true; unset or any other text gives false.
        ipConvergence = Boolean.parseBoolean(EnvsUtil.getInstance().getEnv("LVS_IP_CONVERGENCE"));
        lvsVips = EnvsUtil.getInstance().getEnv("LVS_VIPS");
    }

    public boolean isIpConvergence() {
        return ipConvergence;
    }

    /**
     * The virtual IPs as set.
     *
     * @return the setting, null when unset
     */
    public String getLvsVips() {
        return lvsVips;
    }

    /**
     * The virtual IP that reaches a network element: the one of the same address family.
     *
     * @param neIp address of the network element
     * @return the virtual IP, the first one set when none is of that family
     */
    public String getLvsVip(String neIp) {
        if (StringUtils.isBlank(lvsVips)) {
            // A blank setting is returned as it is: null, empty or spaces.
            return lvsVips;
        }
        String[] vips = StringUtils.stripAll(lvsVips.split(","));
        // The family is told by a colon; a null address counts as IPv4.
        boolean isIpv6 = StringUtils.contains(neIp, ':');
        for (String vip : vips) {
            if (vip.contains(":") == isIpv6) {
                return vip;
            }
        }
        // With only an IPv4 VIP set, an IPv6 element still gets that one.
        return vips[0];
    }
}
