/*
 * Protocol type and version strings recorded for one element uuid.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeProtocolConfigType.
 */
@Data
public class NeProtocolConfigType {
    private String neUuid;
    private String type;
    private String version;
}
