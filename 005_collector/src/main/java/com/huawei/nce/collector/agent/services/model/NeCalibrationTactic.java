package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeCalibrationTactic, the calibration tactics of a WLAN NE.
 */
@Data
public class NeCalibrationTactic {
    private NeParam neParam;

    private List<TacticsParam> tacticsParams;

    /**
     * The NE, by MAC address.
     */
    @Data
    public static class NeParam {
        private String mac;
    }

    /**
     * One tactic: the service it calibrates.
     */
    @Data
    public static class TacticsParam {
        /**
         * A primitive int, so an absent value reads as 0, never null.
         */
        private int serviceType;
    }
}
