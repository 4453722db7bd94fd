/*
 * A named group holding the one destination instance that devices report to.
 */
package com.huawei.nce.collector.pipeline.model.subscription;

import lombok.Data;

/**
 * DestinationGroup.
 */
@Data
public class DestinationGroup {
    private DestinationInstance destination;
    private String name;
}
