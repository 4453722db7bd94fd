package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: ItemParam.
 */
@Data
public class ItemParam {
    private String itemName;
    private OperTypeEnum operType;
    private String cmdId;

    /**
     * Oper type.
     */
    public enum OperTypeEnum {
        GET, SET
    }
}
