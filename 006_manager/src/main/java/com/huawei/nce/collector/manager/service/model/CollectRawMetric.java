/*
 * Lombok data holder for one raw metric, known only by its id.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: CollectRawMetric.
 */
@Data
public class CollectRawMetric {
    private String id;
}
