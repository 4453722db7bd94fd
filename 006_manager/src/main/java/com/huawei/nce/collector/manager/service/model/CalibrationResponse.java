/*
 * Reply to a WLAN calibration tactics request, with error details and a status code.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: CalibrationResponse.
 */
@Data
public class CalibrationResponse {
    private String errorCode;
    private String errorMsg;
    private int statusCode;
}
