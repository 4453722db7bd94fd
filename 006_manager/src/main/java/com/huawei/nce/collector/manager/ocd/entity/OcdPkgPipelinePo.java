/*
 * Pairs a name with a path; Lombok generates the accessors and equality methods.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import lombok.Data;

/**
 * OcdPkgPipelinePo.
 */
@Data
public class OcdPkgPipelinePo {
    private String name;
    private String path;
}
