/*
 * Declares only StatusEnum; the class has no fields, so an instance carries no data.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: StatusResponse.
 */
@Data
public class StatusResponse {

    /**
     * Status.
     */
    public enum StatusEnum {
        WAITING, STARTING, RUNNING, STOPPING, STOPPED, FINISHED, FAILED, FAULT
    }
}
