/*
 * Base helpers for the LVS consumer. They read the keepalived virtual router ID from a properties
 * file and derive a small non-zero node ID from the process IR address, falling back to the
 * current millisecond when the address is missing, a loopback or unparsable. They also decide
 * whether two listener records describe the same listener by comparing eleven string fields with
 * null-tolerant equality. The subclass relies on that test in both its deletion pass and its
 * addition pass.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.huawei.bsp.deploy.model.IpPortPair;
import com.huawei.bsp.deploy.util.AppVersionUtil;
import com.huawei.clouddragon.testsouthcbbservice.util.IPUtil;
import com.huawei.cloudsop.singlelvsservice.bean.LvsListenerBean;
import com.huawei.cloudsop.singlelvsservice.constant.LvsConstants;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Consumer Executor Process
 */
public class ConsumerTemp {
    private static final Logger LOG = UniCollectLogFactory.getLogger(ConsumerTemp.class);

    /**
     * Index of the last of the eight groups in a normalised IPv6 address.
     */
    private static final int SEVEN = 7;
    /**
     * Radix for reading that group as hexadecimal.
     */
    private static final int SIXTEEN = 16;
    private static final int TWO_FIVE = 255;

    /**
     * Get peer's vrid.
     * @return VRID
     */
    public int getVRID() {
        // A missing file or an I/O error leaves 0, and 0 or 255 both map to 255; other values are
        // reduced modulo 255, so 300 gives 45 and 510 gives 0. Only IOException is caught here, so
        // an absent or non-numeric "vrid" property leaves as a NumberFormatException.
        int tempId = 0;
        File vridConf = new File(LvsConstants.VRID_PROPERTIES_FILE);
        // 无法获得VRID时，取255
        if (vridConf.exists()) {
            Properties vridConfProperties = new Properties();
            try (InputStream inputStream = FileUtils.openInputStream(vridConf)) {
                vridConfProperties.load(inputStream);
                tempId = Integer.parseInt(vridConfProperties.getProperty("vrid"));
            } catch (IOException e) {
                LOG.error("load lvs vrid conf properties failed");
            }
        }
        int vrId = 255;
        if (tempId != 0 && tempId != 255) {
            vrId =  tempId % 255;
        }
        return vrId;
    }

    /**
     * Get peer's ip address.
     *
     * @return  the ip address of the caller.
     */
    public String getProcessIRAddress() {
        // Looks up this process's IR address pair by process name; returns null when the platform
        // has no pair for it.
        String processName = getProcessName();
        IpPortPair bspIpPortPair = AppVersionUtil.getInstance().getProcessIRAddress(processName);
        return null == bspIpPortPair ? null : bspIpPortPair.getIp();
    }

    public String getProcessName() {
        return AppVersionUtil.getProcessName();
    }

    /**
     * Get id by ip address.
     *
     * @return priority
     */
    public int getIdByIp() {
        // ip地址“192.168.1.2” ,这里获取最后一位
        String ip = getProcessIRAddress();
        int tempId = 0;
        LOG.warn("enter getIdByIp, ip is : {}", ip);
        if (null == ip) {
            tempId = Calendar.getInstance().get(Calendar.MILLISECOND);
            LOG.info("ip is null, use system time gain id：{}");
        }
        else if (ip.contains(":")) {
            tempId = getIdByIpv6(ip);
        }
        else {
            tempId = getIdByIpv4(ip);
        }
        tempId = tempId % 255;
        if (tempId == 0) {
            tempId = 1;
        }
        return tempId;
    }

    /**
     * Get id by ipv6 address.
     *
     * @param ip ip address
     * @return id
     */
    public int getIdByIpv6(String ip) {
        // The IPv6 loopback ::1 returns a millisecond-based ID at once. Other addresses are
        // normalised so the eighth group is present, and that group is read as hex: a last group
        // ff01 gives 65281, which getIdByIp reduces to 1.
        int tempId = 0;
        String loopbackAddress = ":" +
                ":" +
                "1";

        if (loopbackAddress.equals(ip)) {
            tempId = Calendar.getInstance().get(Calendar.MILLISECOND);
            LOG.info("input ip is ::1");
            return tempId;
        }

        try {
            String normalizedIPv6Str = IPUtil.getNormalizeIPv6Str(ip);
            //orderID取ip地址的第8段
            String ipv6String = normalizedIPv6Str.split(":")[SEVEN];
            //orderID取16进制
            tempId = Integer.parseInt(ipv6String,SIXTEEN);
        } catch (NumberFormatException e) {
            LOG.error("NumberFormatException", e);
            tempId = Calendar.getInstance().get(Calendar.MILLISECOND);
        }
        return tempId;
    }

    /**
     * Get id by ipv4 address.
     *
     * @param ip ip address
     * @return id
     */
    public int getIdByIpv4(String ip) {
        int tempId = 0;
        //过滤回环地址
        String loopbackIpv4 = "127." +
                "0." +
                "0." +
                '1';
        if (ip.contains(loopbackIpv4)) {
            LOG.info("input ip is ", loopbackIpv4);
            tempId = Calendar.getInstance().get(Calendar.MILLISECOND);
        } else {
            try {
                String lastOctet = ip.substring(ip.lastIndexOf('.') + 1, ip.length());
                tempId = Integer.parseInt(lastOctet);
            } catch (NumberFormatException e) {
                LOG.error("NumberFormatException", e);
                tempId = Calendar.getInstance().get(Calendar.MILLISECOND);
            }
        }

        return tempId;
    }

    /**
     * Check LvsListenerBean whether is exist.
     *
     * @param lvsListenerBeanList lvs listenerbean list
     * @param lvsListenerBean     single bean
     * @return If any same return true
     */
    public boolean isLvsListenerBeanExist(List<LvsListenerBean> lvsListenerBeanList,
                                          LvsListenerBean lvsListenerBean) {
        // Linear search: a match needs all eleven fields compared by the four helpers to be equal,
        // with null matching null, so a change in any single field makes the record a different
        // listener.
        for (LvsListenerBean lvsListenerBeanListElem : lvsListenerBeanList) {
            if (isaBoolean(lvsListenerBean, lvsListenerBeanListElem)
                    && isaBoolean1(lvsListenerBean, lvsListenerBeanListElem)
                    && isaBoolean2(lvsListenerBean, lvsListenerBeanListElem)
                    && isaBoolean4(lvsListenerBean, lvsListenerBeanListElem)) {
                return true;
            }
        }

        return false;
    }

    private boolean isaBoolean4(LvsListenerBean lvsListenerBean, LvsListenerBean lvsListenerBeanListElem) {
        // These fields are not passed to either script, yet they still count, so a change only in
        // the sync URL, IR address or new backend IP also causes a delete and a re-add.
        return StringUtils.equals(lvsListenerBeanListElem.getLvsConfigSyncUrl(), lvsListenerBean.getLvsConfigSyncUrl())
                && StringUtils.equals(lvsListenerBeanListElem.getIrIp(), lvsListenerBean.getIrIp())
                && StringUtils.equals(lvsListenerBeanListElem.getBackendIpNew(), lvsListenerBean.getBackendIpNew());
    }

    private boolean isaBoolean2(LvsListenerBean lvsListenerBean, LvsListenerBean lvsListenerBeanListElem) {
        return StringUtils.equals(lvsListenerBeanListElem.getProtocol(), lvsListenerBean.getProtocol())
                && StringUtils.equals(lvsListenerBeanListElem.getLvsMode(), lvsListenerBean.getLvsMode())
                && StringUtils.equals(lvsListenerBeanListElem.getHeartbeatUrl(), lvsListenerBean.getHeartbeatUrl());
    }

    private boolean isaBoolean1(LvsListenerBean lvsListenerBean, LvsListenerBean lvsListenerBeanListElem) {
        return StringUtils.equals(lvsListenerBeanListElem.getBackendIp(), lvsListenerBean.getBackendIp())
                && StringUtils.equals(lvsListenerBeanListElem.getBackendPort(), lvsListenerBean.getBackendPort())
                && StringUtils.equals(lvsListenerBeanListElem.getScheduleAlgorithm(),
                lvsListenerBean.getScheduleAlgorithm());
    }

    private boolean isaBoolean(LvsListenerBean lvsListenerBean, LvsListenerBean lvsListenerBeanListElem) {
        return StringUtils.equals(lvsListenerBeanListElem.getVipAddress(), lvsListenerBean.getVipAddress())
                && StringUtils.equals(lvsListenerBeanListElem.getLvsPort(), lvsListenerBean.getLvsPort());
    }

}
