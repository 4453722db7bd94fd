package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * Collect figures of one running metric group (data set).
 */
@Data
public class MetricCollectInfo {
    private String metricGroupId;

    private boolean collectStatus;

    private int deviceNum;

    private int collectInstanceNum;

    /**
     * Primitive, so a group with no packets reads 0.
     */
    private int receivedPackageNum;

    private int reportedPackageNum;
}
