package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * Collect and upload cycles of a device in a data set.
 */
@Data
public class SampleCycleInfo {
    /**
     * Gives back the cycles last sampled for the device, such as 60 and 300.
     */
    private Integer collectCycle;

    private Integer uploadCycle;
}
