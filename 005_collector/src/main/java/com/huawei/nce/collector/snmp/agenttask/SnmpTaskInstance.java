/*
 * One delivered SNMP task: instance ID, NE units, metric groups mapped to metric names, and the
 * interval in seconds.
 */
package com.huawei.nce.collector.snmp.agenttask;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Model: SnmpTaskInstance.
 */
@Data
public class SnmpTaskInstance {
    private String intanceID;

    private List<NeResUnit> neResUnitList;

    private String neResType;

    private Map<String, List<String>> metricMap;

    private String taskId;

    private Long interval;

    private Map<String, String> snmpExtendData;
}
