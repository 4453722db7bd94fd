package com.huawei.nce.collector.common.nedata.model;

import lombok.Data;

/**
 * FilterCondition.
 */
@Data
public class FilterCondition {
}
