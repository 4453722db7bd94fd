/*
 * Holds one message constant for a failed connection to the connector service; the class cannot be
 * instantiated.
 */
package com.huawei.nce.collector.agent.constants;

/**
 * 错误码
 *
 */
public final class ErrorCodeConstants {
    /**
     * connector service connected error.
     */
    public static final String CONNECTOR_SERVICE_ERROR = "connector service connected error";

    private ErrorCodeConstants(){}
}
