package com.huawei.nce.collector.manager.service.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: SnmpOperResponseItem, one element's answer from an agent, handed on as the agent gave it.
 */
@Data
public class SnmpOperResponseItem {
    private String feature;

    /**
     * Values are Object, so Jackson fills them with maps, lists, strings or numbers as the JSON
     * holds.
     */
    private List<Map<String, Object>> itemResps;

    private NEParam neParams;
}
