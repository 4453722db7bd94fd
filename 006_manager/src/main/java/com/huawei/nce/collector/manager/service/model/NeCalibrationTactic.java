/*
 * Pairs an element, known here only by its mac, with a list of CalibrationTacticsParam entries.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeCalibrationTactic.
 */
@Data
public class NeCalibrationTactic {
    /**
     * Type is the nested NeParam below, holding only a mac, not the top-level NEParam.
     */
    private NeParam neParam;
    private List<CalibrationTacticsParam> tacticsParams;

    /**
     * JSON wrapper NeParam.
     */
    @Data
    public static class NeParam {
        private String mac;
    }
}
