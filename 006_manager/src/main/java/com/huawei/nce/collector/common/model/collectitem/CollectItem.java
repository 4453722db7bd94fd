package com.huawei.nce.collector.common.model.collectitem;

import java.util.List;

import lombok.Data;

/**
 * CollectItem.
 */
@Data
public class CollectItem {
    private List<CollectItemAgent> agents;
    private String id;
}
