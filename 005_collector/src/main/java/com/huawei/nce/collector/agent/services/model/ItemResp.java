/*
 * Result of one SNMP item: rows of name-value data, the next OID per name, and error index, code
 * and text when it failed.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: ItemResp.
 */
@Data
public class ItemResp {
    /**
     * Starts as an empty mutable list, so a new response never has null rows.
     */
    private List<Map<String, String>> respData = new ArrayList<>();

    private Map<String, String> name2nextoid = new HashMap<>();

    private String itemName;

    private String errorIndex;

    private String originalCode;

    private String errorInfo;
}
