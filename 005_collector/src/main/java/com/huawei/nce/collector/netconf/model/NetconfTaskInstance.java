/*
 * One delivered NETCONF instance; NetconfReceiver keys its schedule by instanceId and uses the
 * first metricMap key as group id.
 */
package com.huawei.nce.collector.netconf.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Model: NetconfTaskInstance.
 */
@Data
public class NetconfTaskInstance {
    private List<NetconfNeResInstance> netconfNeResInstances;

    private Map<String, List<String>> metricMap;

    private String instanceId;

    private String taskId;
}
