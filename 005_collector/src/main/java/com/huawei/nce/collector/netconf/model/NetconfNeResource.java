/*
 * Lombok holder of a resource type and its items, each a NetconfNeResourceItem.
 */
package com.huawei.nce.collector.netconf.model;

import java.util.List;

import lombok.Data;

/**
 * Model: NetconfNeResource.
 */
@Data
public class NetconfNeResource {
    private String neResourceType;

    private List<NetconfNeResourceItem> neResourceValues;
}
