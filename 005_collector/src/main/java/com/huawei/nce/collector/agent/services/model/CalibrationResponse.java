package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: CalibrationResponse.
 */
@Data
public class CalibrationResponse {
}
