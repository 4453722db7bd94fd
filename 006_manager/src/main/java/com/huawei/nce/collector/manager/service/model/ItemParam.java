package com.huawei.nce.collector.manager.service.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: ItemParam.
 */
@Data
public class ItemParam {
    private String itemName;
    /**
     * Only GET and SET are defined; null when unset.
     */
    private OperTypeEnum operType;
    private String cmdId;
    // what the agent reads to run the item (SnmpAssembler.assembleSnmpCommonItemParam)
    private Map<String, String> options;
    private List<String> nameList;
    private Map<String, String> name2oid;
    private Map<String, String> name2type;
    private List<String> indexList;
    private Map<String, String> index2value;
    /**
     * A plain String, so any priority value passes through unchecked.
     */
    private String snmpRequestPriority;

    /**
     * Oper type.
     */
    public enum OperTypeEnum {
        GET, SET
    }
}
