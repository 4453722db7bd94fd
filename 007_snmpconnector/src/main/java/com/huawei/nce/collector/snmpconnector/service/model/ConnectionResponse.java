/*
 * Answer of each connection call: status marks success, result holds the id or device answer.
 */
package com.huawei.nce.collector.snmpconnector.service.model;

import lombok.Data;

/**
 * Answer of the connection interface.
 */
@Data
public class ConnectionResponse {
    private String errorCode;

    private String errorMsg;

    private boolean status;

    private String result;
}
