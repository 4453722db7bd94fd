/*
 * Names an app, one collect metric and a list of element UUIDs, the inputs for deleting elements
 * by app.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: DeleteNeByAppParam.
 */
@Data
public class DeleteNeByAppParam {
    private String appName;
    private CollectMetric collectMetric;
    private List<String> neUuids;
}
