/*
 * NeBaseInfo plus a gateway uuid string; equality covers it and every inherited NeBase field.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: NeBaseInfoWithExt.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NeBaseInfoWithExt extends NeBaseInfo {
    private String gateWayUuid;
}
