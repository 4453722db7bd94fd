/*
 * One resource: UUID, name, the key properties that identify it, and extra data.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: NeResourceItem.
 */
@Data
public class NeResourceItem {
    private String resUUID;

    private String resName;

    private Map<String, String> resKeyMap;

    private Map<String, String> extendData;
}
