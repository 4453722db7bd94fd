package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Answer of the connection interface: status, error code and message, the device's output (or
 * the HFS path of the file holding it) and when it was collected.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionResponse {
    private Boolean status;

    private String errorCode;

    private String errorMsg;

    private String result;

    /**
     * For large output this holds the HFS path of the file, and result is then empty.
     */
    private String tempFilePath;

    /**
     * Primitive, so it is 0 when never set.
     */
    private long collectTime;
}
