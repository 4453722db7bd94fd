/*
 * Outcome of a subscription on one device: its IP, the protocol, a status string, an integer error
 * code and a description.
 */
package com.huawei.nce.collector.manager.subscription;

import com.huawei.nce.collector.common.model.EnumProtocol;

import lombok.Data;

/**
 * SubscriptionResult.
 */
@Data
public class SubscriptionResult {
    private String description;
    private String deviceIp;
    private int errorCode;
    private EnumProtocol protocol;
    private String status;
}
