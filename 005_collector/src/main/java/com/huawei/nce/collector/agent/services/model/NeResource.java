/*
 * Resources of one type on an NE: the type name and its resource items.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeResource.
 */
@Data
public class NeResource {
    private List<NeResourceItem> neResourceValues;

    private String neResourceType;
}
