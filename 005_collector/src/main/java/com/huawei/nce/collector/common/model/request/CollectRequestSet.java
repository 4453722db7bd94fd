/*
 * Wraps a list of collect request items.
 */
package com.huawei.nce.collector.common.model.request;

import java.util.List;

import lombok.Data;

/**
 * Model: CollectRequestSet.
 */
@Data
public class CollectRequestSet {
    private List<CollectRequestItem> collectRequestItemList;
}
