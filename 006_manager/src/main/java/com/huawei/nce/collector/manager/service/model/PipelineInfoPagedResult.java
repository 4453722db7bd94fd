/*
 * A page of PipelineDTO rows; offsetBegin is boxed and may be null, while offsetEnd and total read
 * 0 when unset.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: PipelineInfoPagedResult.
 */
@Data
public class PipelineInfoPagedResult {
    private List<PipelineDTO> list;
    private Integer offsetBegin;
    private int offsetEnd;
    private int total;
}
