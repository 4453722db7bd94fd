package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: WhitelistHash.
 */
@Data
public class WhitelistHash {
    /**
     * Hash code of a task's whitelist.
     */
    private String taskId;

    private String hashCode;
}
