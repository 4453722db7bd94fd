/*
 * SNMP results for one NE and feature, one ItemResp per item.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * REST model: SnmpOperResponseItem.
 */
@Data
public class SnmpOperResponseItem {
    /**
     * Starts as an empty mutable list, so results can be added without a setter.
     */
    private List<ItemResp> itemResps = new ArrayList<>();

    private String feature;

    private NEParam neParams;
}
