package com.huawei.nce.collector.common.model.whitelist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A whitelist sent from the manager to the agents of a group: the gzip-compressed JSON list of
 * entries, how it is applied, its version (a timestamp) and the task type it belongs to.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WhitelistRedisEntity {
    /**
     * Compressed bytes; unzip before parsing the JSON list.
     */
    private byte[] gzWhitelist;

    private UpdateMethod method;

    /**
     * Primitive, so a missing version reads as 0.
     */
    private long whitelistVersion;

    private String agentGroupId;

    private String taskType;
}
