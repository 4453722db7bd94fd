/*
 * Describes one SNMP operation item of a request: the operation type, the item name, options, the
 * names to read or set with their OIDs and types, index values and a request priority. Lombok's
 * @Data supplies the accessors, equals, hashCode and toString.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: ItemParam.
 */
@Data
public class ItemParam {
    /** SNMP operation type. */
    public enum OperTypeEnum {
        GET, GETNEXT, GETBULK, WALK, SET
    }

    /** Priority of an SNMP request. */
    public enum SnmpRequestPriorityEnum {
        HIGH, NORMAL, LOW
    }

    private OperTypeEnum operType;

    private String itemName;

    private Map<String, String> options;

    private List<String> nameList;

    private Map<String, String> name2oid;

    private Map<String, String> name2type;

    private List<String> indexList;

    private Map<String, String> index2value;

    private SnmpRequestPriorityEnum snmpRequestPriority;
}
