/*
 * A resource of a network element: name, uuid and text properties.
 */
package com.huawei.nce.collector.common.model.ne;

import java.util.Map;

import lombok.Data;

/**
 * NeResource.
 */
@Data
public class NeResource {
    private String name;
    private Map<String, String> properties;
    private String uuid;
}
