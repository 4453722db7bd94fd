/*
 * Pairs a task id with a whitelist hash code string, as whitelistCheck receives it.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: WhitelistHash.
 */
@Data
public class WhitelistHash {
    private String hashCode;
    private String taskId;
}
