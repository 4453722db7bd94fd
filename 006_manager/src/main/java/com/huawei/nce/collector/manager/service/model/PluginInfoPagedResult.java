/*
 * A page of PluginDTO rows; a boxed offsetBegin may be null while offsetEnd and total read 0 when
 * unset.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: PluginInfoPagedResult.
 */
@Data
public class PluginInfoPagedResult {
    private Integer offsetBegin;
    private int offsetEnd;
    private int total;
    private List<PluginDTO> list;
}
