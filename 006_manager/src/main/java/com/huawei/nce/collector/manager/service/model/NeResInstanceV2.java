/*
 * Bundles an element model with its CLI and SNMP settings and its resources;
 * CollectorInstanceParam.neResInstances is a list of these.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeResInstanceV2.
 */
@Data
public class NeResInstanceV2 {
    private CliProtocolParam cliParam;
    private NeModelV2 neModel;
    private NeResource neResource;
    private SnmpProtocolParamV2 snmpParam;

    /**
     * JSON wrapper NeResource.
     */
    @Data
    public static class NeResource {
        /**
         * Static nested wrapper, so it is built without an outer instance.
         */
        private List<NeResourceItem> neResourceValues;
    }
}
