/*
 * Pairs an element uuid with one NeProtocolStatus: its protocol type, state and error fields.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeConnectionStatusParam.
 */
@Data
public class NeConnectionStatusParam {
    private String neUuid;
    private NeProtocolStatus status;
}
