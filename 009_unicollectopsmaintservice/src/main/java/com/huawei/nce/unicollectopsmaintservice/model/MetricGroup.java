package com.huawei.nce.unicollectopsmaintservice.model;

import java.util.List;

import lombok.Data;

/**
 * A metric group of a resource type and the xpaths it is collected from.
 */
@Data
public class MetricGroup {
    private String metricGroupId;

    private String metricGroupName;

    /**
     * Jackson names this xpathList in JSON, after the getter getXPathList.
     */
    private List<String> xPathList;

    private List<Object> rawMetrics;
}
