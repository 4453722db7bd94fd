package com.huawei.nce.collector.common.model.nemetric;

import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.List;

import lombok.Data;

/**
 * MetricAdaptVendor.
 */
@Data
public class MetricAdaptVendor {
    private EnumVendor name;
    private List<MetricAdaptVersion> versions;
}
