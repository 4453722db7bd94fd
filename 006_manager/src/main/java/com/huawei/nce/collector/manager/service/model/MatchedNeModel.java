/*
 * One matched element kind: type, vendor and version as plain strings.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: MatchedNeModel.
 */
@Data
public class MatchedNeModel {
    private String neType;
    private String neVendor;
    private String neVersion;
}
