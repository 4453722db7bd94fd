/*
 * Data holder, with Lombok accessors, for one SNMP item's result: rows of string maps plus string
 * error fields.
 */
package com.huawei.nce.collector.snmp.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Model: SnmpCommonItemResp.
 */
@Data
public class SnmpCommonItemResp {
    private String itemName;

    private List<Map<String, String>> respData;

    private Map<String, String> name2nextoid;

    private String errorIndex;

    private String originalCode;

    private String errorInfo;
}
