package com.huawei.nce.collector.common.connector.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Answer of a connector: its status, the result (a connection id or a command's output), and the
 * error code and message of a failure.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectorHttpResponse {
    /**
     * False marks a failure, described by errorCode and errorMsg. Unknown JSON fields are ignored
     * when parsing.
     */
    private boolean status;

    private String result;

    private String errorCode;

    private String errorMsg;
}
