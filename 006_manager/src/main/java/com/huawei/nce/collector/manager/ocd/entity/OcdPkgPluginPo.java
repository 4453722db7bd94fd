/*
 * Pairs an id with a path; Lombok @Data generates the accessors, equals and hashCode.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import lombok.Data;

/**
 * OcdPkgPluginPo.
 */
@Data
public class OcdPkgPluginPo {
    private String id;
    private String path;
}
