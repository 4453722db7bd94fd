/*
 * A resource with name, uuid and a free-form string properties map.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: NeResourceInfo.
 */
@Data
public class NeResourceInfo {
    private String name;
    private Map<String,String> properties;
    private String uuid;
}
