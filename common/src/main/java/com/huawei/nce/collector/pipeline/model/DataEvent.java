package com.huawei.nce.collector.pipeline.model;

import java.util.Map;

/**
 * One unit of collected data passed between the input, parser and output plug-ins of a pipeline.
 */
public interface DataEvent {
    /**
     * Describes the event, e.g. "neId", "metricGroupId", "taskId", "subscriptionId".
     *
     * @return header map
     */
    Map<String, String> getHeaders();

    /**
     * The collected data itself.
     *
     * @return body
     */
    Object getBody();
}
