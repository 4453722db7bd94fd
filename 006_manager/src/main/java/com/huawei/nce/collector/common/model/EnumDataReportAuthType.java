package com.huawei.nce.collector.common.model;

/**
 * Authentication of the data a network element reports.
 */
public enum EnumDataReportAuthType {
    /**
     * NONE means reported data is taken without SSL.
     */
    NONE, ONE_WAY_SSL, TWO_WAY_SSL
}
