package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: SecurityConfigItemUpdateParam.
 */
@Data
public class SecurityConfigItemUpdateParam {
    /**
     * One security configuration item to update: its key and new content values.
     */
    private String key;

    private List<String> content;
}
