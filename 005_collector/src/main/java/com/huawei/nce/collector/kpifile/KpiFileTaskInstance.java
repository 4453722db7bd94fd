/*
 * Lombok @Data holder of one task instance; interval is a boxed Long and may be null, and its
 * accessors are getInstanceID and setInstanceID.
 */
package com.huawei.nce.collector.kpifile;

import com.huawei.nce.collector.request.NeInfo;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Model: KpiFileTaskInstance.
 */
@Data
public class KpiFileTaskInstance {
    private Map<String, List<String>> metricMap;

    private List<NeInfo> neInfos;

    private String taskId;

    private String neResType;

    private Long interval;

    private String instanceID;

    private String inputPluginParam;

    private String parserPluginParam;
}
