/*
 * Status filter entry; its enum repeats NeProtocolStatus.StatusEnum's names but is a separate
 * type, so values convert only by name.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeFilterProtocolStatus.
 */
@Data
public class NeFilterProtocolStatus {
    private StatusEnum status;

    /**
     * Status.
     */
    public enum StatusEnum {
        UNTESTED, CONNECTED, DISCONNECTED
    }
}
