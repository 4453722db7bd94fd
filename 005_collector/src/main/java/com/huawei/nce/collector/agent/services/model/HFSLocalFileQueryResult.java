package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: HFSLocalFileQueryResult.
 */
@Data
public class HFSLocalFileQueryResult {
    /** Whether the local file exists. */
    public enum LocalFileStatusEnum {
        EXIST, NOT_EXIST
    }

    /**
     * Boxed, so it can be absent; it is kept apart from localFileStatus.
     */
    private Boolean status;

    private LocalFileStatusEnum localFileStatus;

    private String errorMsg;
}
