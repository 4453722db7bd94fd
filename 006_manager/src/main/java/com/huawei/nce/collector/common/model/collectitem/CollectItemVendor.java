package com.huawei.nce.collector.common.model.collectitem;

import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.List;

import lombok.Data;

/**
 * CollectItemVendor.
 */
@Data
public class CollectItemVendor {
    private EnumVendor name;
    private List<String> versions;
}
