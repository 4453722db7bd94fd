/*
 * Answer to a local file query: whether the file exists, a success flag and an error message.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: HFSLocalFileQueryResult.
 */
@Data
public class HFSLocalFileQueryResult {
    private String errorMsg;
    /**
     * Null when never set, which is neither EXIST nor NOT_EXIST.
     */
    private LocalFileStatusEnum localFileStatus;
    private boolean status;

    /**
     * Local file status.
     */
    public enum LocalFileStatusEnum {
        EXIST, NOT_EXIST
    }
}
