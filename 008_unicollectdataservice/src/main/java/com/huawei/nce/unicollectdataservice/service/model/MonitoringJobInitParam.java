package com.huawei.nce.unicollectdataservice.service.model;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Body of an alarm monitoring job start: the alarm query (filter) handed on to the fault service.
 */
@Getter
@Setter
public class MonitoringJobInitParam {
    /**
     * Sent to the fault service as the query field of its request.
     */
    private Map<String, Object> query;
}
