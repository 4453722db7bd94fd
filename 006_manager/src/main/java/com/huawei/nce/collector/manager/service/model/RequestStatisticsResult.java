/*
 * Status statistics as a string-to-string map, so any values arrive as text.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: RequestStatisticsResult.
 */
@Data
public class RequestStatisticsResult {
    private Map<String,String> statusStatistics;
}
