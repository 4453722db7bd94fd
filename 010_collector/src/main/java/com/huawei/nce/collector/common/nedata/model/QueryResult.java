package com.huawei.nce.collector.common.nedata.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * Answer of an inventory query: the matching objects.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryResult {
    /**
     * Unknown JSON fields are ignored, so extra answer fields do not break parsing.
     */
    private List<Object> objList;
}
