/*
 * Holds a string map of resource keys for one SNMP unit.
 */
package com.huawei.nce.collector.snmp.agenttask;

import java.util.Map;

import lombok.Data;

/**
 * Model: NeFilterResource.
 */
@Data
public class NeFilterResource {
    private Map<String, String> resKeyMap;
}
