/*
 * Wraps a NeModifyBaseInfo as baseInfo, matching NeInfo's field name.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeModifyInfo.
 */
@Data
public class NeModifyInfo {
    private NeModifyBaseInfo baseInfo;
}
