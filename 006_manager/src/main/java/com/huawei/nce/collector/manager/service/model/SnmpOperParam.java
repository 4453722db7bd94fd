/*
 * One SNMP operation: an id, a feature, the target NEParam and the ItemParam items to run.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: SnmpOperParam.
 */
@Data
public class SnmpOperParam {
    private String feature;
    private List<ItemParam> itemParams;
    private NEParam neParams;
    private String operationId;
}
