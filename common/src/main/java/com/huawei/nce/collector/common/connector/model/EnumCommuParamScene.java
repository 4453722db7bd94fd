package com.huawei.nce.collector.common.connector.model;

/**
 * Where a connector takes an NE's communication parameters from: the common service, the
 * collector manager, or the common service with the manager as fallback.
 */
public enum EnumCommuParamScene {
    /**
     * Sent to the connector as commuParamScene inside ConnectorNeInfo.
     */
    COMMON, MANAGER, COMMON_MANAGER
}
