package com.huawei.nce.collector.pipeline.model;

import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;

import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network element a pipeline collects from, as plug-ins see it.
 */
@Getter
@Setter
public class PipelineNeInfo {
    /**
     * Lombok makes a getter and a setter for every field.
     */
    private String uuid;

    private String ip;

    private String vendor;

    private String productType;

    private String productVersion;

    private String sysname;

    private String snmpSysName;

    private String phyNeId;

    private String groupId;

    /**
     * As a wrapper this may be null when unset, and unboxing it then throws. Lombok names its
     * getter getGateWayFlag.
     */
    private Boolean gateWayFlag;

    /**
     * This list and localSrcIps start null, unlike connectors.
     */
    private List<String> gatewayIps;

    /**
     * Further source addresses the element sends from.
     */
    private List<String> localSrcIps;

    /**
     * Connector address by protocol name, e.g. "SNMP" to "127.0.0.1".
     */
    private Map<String, String> connectors = new HashMap<>();

    private BaseNeProtocolConfig protocolConfig;
}
