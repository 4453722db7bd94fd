/*
 * A resource with name, UUID and a resKeyMap string map, listed inside NeResInstanceV2.NeResource.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: NeResourceItem.
 */
@Data
public class NeResourceItem {
    private Map<String,String> resKeyMap;
    private String resName;
    private String resUUID;
}
