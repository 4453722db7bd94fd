package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: StatusResponse.
 */
@Data
public class StatusResponse {
    /** Status of a collect request. */
    public enum StatusEnum {
        /**
         * Also used as the status field of RequestInfo.
         */
        RUNNING, FINISHED, FAILED
    }
}
