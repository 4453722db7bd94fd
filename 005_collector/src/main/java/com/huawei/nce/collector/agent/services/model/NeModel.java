/*
 * Flat NE description: id, group, IP, name, type, vendor and version as strings, plus free-form
 * extend data.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: NeModel.
 */
@Data
public class NeModel {
    private String id;

    private Map<String, String> extendData;

    private String groupID;

    private String ip;

    private String neName;

    private String neType;

    private String neVendor;

    private String neVersion;
}
