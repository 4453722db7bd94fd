/*
 * Lombok data holder naming metrics and the resource they belong to.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: CollectMetric.
 */
@Data
public class CollectMetric {
    private List<String> names;
    private String resource;
}
