package com.huawei.nce.collector.model.wlancalibration;

import java.util.List;

import lombok.Data;

/**
 * Calibration tactics of a WLAN NE, as sent to the calibration task.
 */
@Data
public class WlanNeCalibrationTactic {
    /**
     * One NE, by its parameters, with the list of tactics to apply.
     */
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
         * A primitive int, so an unset serviceType reads as 0.
         */
        private int serviceType;
    }
}
