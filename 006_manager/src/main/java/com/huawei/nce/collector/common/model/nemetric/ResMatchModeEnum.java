package com.huawei.nce.collector.common.model.nemetric;

/**
 * How a resource is matched.
 */
public enum ResMatchModeEnum {
}
