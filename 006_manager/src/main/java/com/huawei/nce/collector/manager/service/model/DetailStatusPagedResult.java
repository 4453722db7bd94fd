/*
 * One page of DetailStatus entries plus a total count, a primitive int that reads 0 when unset.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: DetailStatusPagedResult.
 */
@Data
public class DetailStatusPagedResult {
    private List<DetailStatus> list;
    private int total;
}
