/*
 * Data holder, with Lombok-generated accessors, for one SNMP item of an operation. It carries the
 * item name, an operation type from OperTypeEnum, a priority from SnmpRequestPriorityEnum, string
 * options, and string lists and string-to-string maps of names and indexes.
 */
package com.huawei.nce.collector.snmp.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Model: SnmpCommonItemParam.
 */
@Data
public class SnmpCommonItemParam {
    /** SNMP operation type. */
    public enum OperTypeEnum {
        GET, GETNEXT, GETBULK, WALK, SET
    }

    /** Priority of an SNMP request. */
    public enum SnmpRequestPriorityEnum {
        HIGH, NORMAL, LOW
    }

    private String itemName;

    private OperTypeEnum operType;

    private SnmpRequestPriorityEnum snmpRequestPriority;

    private Map<String, String> options;

    private List<String> nameList;

    private Map<String, String> name2oid;

    private Map<String, String> name2type;

    private List<String> indexList;

    private Map<String, String> index2value;
}
