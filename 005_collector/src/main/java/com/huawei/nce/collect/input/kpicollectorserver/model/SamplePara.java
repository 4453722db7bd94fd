package com.huawei.nce.collect.input.kpicollectorserver.model;

import lombok.Data;

/**
 * Sample parameter: the object (record key) sampled and its sample value.
 */
@Data
public class SamplePara {
    private String sampledObject;

    private Integer value;

    /**
     * Checks that the parameter names an object and gives it a positive value.
     *
     * @return true when usable
     */
    public boolean parseSampleObject() {
        // A null value, a null or blank object, or a value of 0 or less gives false, e.g. value 0
        // is rejected.
        return sampledObject != null && !sampledObject.trim().isEmpty() && value != null && value > 0;
    }
}
