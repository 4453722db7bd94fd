/*
 * Lombok holder of one resource: its name, UUID, key map and extra values, any of which may be
 * null.
 */
package com.huawei.nce.collector.netconf.model;

import java.util.Map;

import lombok.Data;

/**
 * Model: NetconfNeResourceItem.
 */
@Data
public class NetconfNeResourceItem {
    private Map<String, String> extendData;

    private String resName;

    private String resUUID;

    private Map<String, String> resKeyMap;
}
