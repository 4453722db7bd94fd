package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: SnmpOperParam.
 */
@Data
public class SnmpOperParam {
    /**
     * SNMP operation request for one NE: feature, item parameters, callback URLs and operation id.
     */
    private String feature;

    private NEParam neParams;

    private List<ItemParam> itemParams;

    private String callbackUrl;

    private String driverCallbackUrl;

    private String operationId;
}
