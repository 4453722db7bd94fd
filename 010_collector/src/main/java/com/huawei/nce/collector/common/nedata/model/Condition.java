package com.huawei.nce.collector.common.nedata.model;

import java.util.List;

import lombok.Data;

/**
 * Inventory query condition: property filters that must all hold.
 */
@Data
public class Condition {
    /**
     * Lombok generates accessors, equals and hashCode over the filter list.
     */
    private List<PropertyFilterCondition> simple;
}
