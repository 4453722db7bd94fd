/*
 * A page of elements with protocol status; offsetBegin, offsetEnd and total are primitive ints
 * that read 0 when unset.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeBaseInfoPagedResult.
 */
@Data
public class NeBaseInfoPagedResult {
    private List<NeBaseInfoWithProtocolStatus> list;
    private int offsetBegin;
    private int offsetEnd;
    private int total;
}
