/*
 * Lombok holder of one NE; NetconfReceiver uses id as session DN and res_id, and ip as address.
 */
package com.huawei.nce.collector.netconf.model;

import java.util.Map;

import lombok.Data;

/**
 * Model: NetconfNeModel.
 */
@Data
public class NetconfNeModel {
    private Map<String, String> extendData;

    private String id;

    private String groupID;

    private String ip;

    private String neName;

    private String neType;

    private String neVersion;

    private String neVendor;
}
