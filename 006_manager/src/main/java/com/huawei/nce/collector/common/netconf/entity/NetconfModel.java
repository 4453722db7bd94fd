/*
 * Pairs a NETCONF request with its request parameters.
 */
package com.huawei.nce.collector.common.netconf.entity;

import lombok.Data;

/**
 * NetconfModel.
 */
@Data
public class NetconfModel {
    private NetconfReqParam reqParam;
    private NetconfRequest request;
}
