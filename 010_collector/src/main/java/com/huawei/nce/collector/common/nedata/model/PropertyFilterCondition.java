package com.huawei.nce.collector.common.nedata.model;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Inventory query filter on one property: name, value and whether case matters.
 */
@Data
@Accessors(chain = true)
public class PropertyFilterCondition {
    private String name;

    private String value;

    /**
     * A primitive field, so it defaults to false until set.
     */
    private boolean caseSensitive;
}
