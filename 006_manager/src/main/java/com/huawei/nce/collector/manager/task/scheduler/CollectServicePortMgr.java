/*
 * Chooses a listening port for a collect service from system configuration. The key is built from
 * the service type and authentication type, with a fallback to the plain key; a single value is
 * returned as is, while a start,end range is searched for the lowest port not used by a request
 * group and not listed as ignored.
 */
package com.huawei.nce.collector.manager.task.scheduler;

import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 采集服务端口管理类
 */
@Component
public class CollectServicePortMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectServicePortMgr.class);
    private static final String SERVICE_PORT_KEY_PREFIX = "SERVICE_PORT_";
    private static final String SERVICE_PORT_KEY_ONE_WAY_SSL_SUFFIX = "_ONE_WAY_SSL";
    private static final String SERVICE_PORT_KEY_TWO_WAY_SSL_SUFFIX = "_TWO_WAY_SSL";
    private static final String SERVICE_PORTS_IGNORED_KEY = "TASK_SERVICE_PORTS_IGNORED";
    private static final int MAX_SERVICE_PORT = 65535;

    @Autowired
    private CollectRequestGroupPOMapper collectRequestGroupPOMapper;
    @Autowired
    private ServiceMapper serviceMapper;

    /**
     * 申请新端口
     * <p>
     * 在DB中，服务的端口以start,end的方式保存，本函数主要搜索已存在的task，确认并获取未被占用的端口
     *
     * @param serviceType 服务类型
     * @param authenType 认证类型
     * @return 申请到的可用服务端口
     */
    public int applyNewPort(CollectServiceTypeEnum serviceType, String authenType) {
        // For example, TWO_WAY_SSL reads SERVICE_PORT_<type>_TWO_WAY_SSL, while any other
        // authentication type reads SERVICE_PORT_<type>.
        String key = SERVICE_PORT_KEY_PREFIX + serviceType.name();
        if ("ONE_WAY_SSL".equals(authenType)) {
            key += SERVICE_PORT_KEY_ONE_WAY_SSL_SUFFIX;
        } else if ("TWO_WAY_SSL".equals(authenType)) {
            key += SERVICE_PORT_KEY_TWO_WAY_SSL_SUFFIX;
        }
        String servicePortConfig = serviceMapper.getSysConfigByKey(key);
        // 如果单向双向ssl的端口未配置，则默认取-none端口
        if (StringUtils.isBlank(servicePortConfig)) {
            servicePortConfig = serviceMapper.getSysConfigByKey(SERVICE_PORT_KEY_PREFIX + serviceType.name());
        }

        try {
            // A value of 8000 is returned without checking use; 8000,8100 searches that range;
            // 8000, splits into one element because trailing empty strings are dropped, so the
            // range ends at 65535.
            if (servicePortConfig.contains(",")) {
                String[] portRange = servicePortConfig.split(",");
                int portStart = Integer.parseInt(portRange[0]);
                int portEnd = portRange.length < 2 || StringUtils.isBlank(portRange[1])
                    ? MAX_SERVICE_PORT : Integer.parseInt(portRange[1]);
                return getPortInRange(serviceType, portStart, portEnd);
            } else {
                return Integer.parseInt(servicePortConfig);
            }
        } catch (NumberFormatException e) {
            LOGGER.error("invalid global config for service port type: {}", serviceType, e);
            return -1;
        }
    }

    /**
     * 在范围[portStart, portEnd]内查找未被占用的端口，返回最小可用端口
     * <p>
     * 如果未找到可用端口，返回-1
     *
     * @param serviceType 服务类型
     * @param portStart 起始端口
     * @param portEnd 截止端口
     * @return 申请到的可用端口，如果未申请到可用端口，则返回-1
     */
    private int getPortInRange(CollectServiceTypeEnum serviceType, int portStart, int portEnd) {
        // With no used ports in the range, the start port is returned without consulting the
        // ignored list.
        List<Integer> usedPorts = collectRequestGroupPOMapper.selectUsedPorts(portStart, portEnd);
        if (usedPorts.isEmpty()) {
            return portStart;
        }

        // port ignored from db，DB中端口以逗号分隔
        Set<String> ignoredPorts = Sets.newHashSet();
        String ignoredPortsStr = serviceMapper.getSysConfigByKey(SERVICE_PORTS_IGNORED_KEY);
        if (StringUtils.isNotBlank(ignoredPortsStr)) {
            ignoredPorts = Sets.newHashSet(ignoredPortsStr.split(","));
        }

        // Walks ports upward, consuming used ports from the front of the list, which relies on
        // ascending order. E.g. range 5..10 with used [5, 6]: 5 and 6 are consumed, the list
        // empties, port steps to 7 and is returned unless ignored.
        for (int port = portStart; port <= portEnd; port++) {
            if (!usedPorts.isEmpty() && port >= usedPorts.get(0)) {
                // 由于usedPorts是从小到大排序，遍历的时候不需要每次都判断usedPorts.get(0)时报错
                usedPorts.remove(0);
                if (usedPorts.isEmpty()) {
                    port++;
                    if (port > portEnd) {
                        break;
                    }
                } else {
                    continue;
                }
            }

            // Ignored entries are compared as strings, so they must match exactly, e.g. without
            // surrounding spaces.
            if (ignoredPorts.contains(String.valueOf(port))) {
                continue;
            }

            return port;
        }

        LOGGER.error("no global config for service port type: {}", serviceType);
        return -1;
    }
}
