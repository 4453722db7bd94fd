/*
 * A list of NeBaseInfoVo rows with a total count that reads 0 when unset.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeBaseInfosResult.
 */
@Data
public class NeBaseInfosResult {
    private List<NeBaseInfoVo> list;
    private int total;
}
