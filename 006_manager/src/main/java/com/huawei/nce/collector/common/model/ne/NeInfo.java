/*
 * A network element as carried in JSON: its base data, connectors, abilities, protocol settings
 * and resources.
 */
package com.huawei.nce.collector.common.model.ne;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeSnmpProtocolConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * NeInfo.
 */
@Data
public class NeInfo {
    private NeBaseInfo baseInfo;
    /**
     * Starts as an empty map, so a body that leaves connectors out still gives a usable map.
     */
    private Map<String, String> connectors = new HashMap<>();
    private NeAbility neAbility;
    // Read back by their type as the readers cast them: SNMP settings, else those of a CLI-like protocol.
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = NeCliProtocolConfig.class)
    @JsonSubTypes(@JsonSubTypes.Type(value = NeSnmpProtocolConfig.class, name = "SNMP"))
    private List<BaseNeProtocolConfig> protocols;
    /**
     * Each resource has a name, a uuid and free-form text properties.
     */
    private List<NeResource> resources;
}
