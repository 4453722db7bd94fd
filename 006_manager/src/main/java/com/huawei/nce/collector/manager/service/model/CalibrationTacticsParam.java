/*
 * Lombok data holder with a single integer service type.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: CalibrationTacticsParam.
 */
@Data
public class CalibrationTacticsParam {
    private int serviceType;
}
