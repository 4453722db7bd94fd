/*
 * One NE resource: its UUID, its name and a string property map.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: NeRes.
 */
@Data
public class NeRes {
    private Map<String, String> properties;

    private String uuid;

    private String name;
}
