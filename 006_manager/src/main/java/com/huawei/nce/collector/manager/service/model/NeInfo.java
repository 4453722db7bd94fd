/*
 * An element's NeBaseInfo together with its list of NeResourceInfo resources.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeInfo.
 */
@Data
public class NeInfo {
    private NeBaseInfo baseInfo;
    private List<NeResourceInfo> resInfos;
}
