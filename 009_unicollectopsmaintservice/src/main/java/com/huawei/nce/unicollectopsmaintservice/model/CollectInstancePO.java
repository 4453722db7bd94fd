/*
 * Lombok-generated holder that Jackson fills from the manager's collect instance list. Its boxed
 * fields stay null when the JSON leaves them out, rather than becoming zero or false.
 */
package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * A collect instance as the manager lists it.
 */
@Data
public class CollectInstancePO {
    private String uuid;

    private String appName;

    private String resourceType;

    private String metricGroupIds;

    private Integer collectInterval;

    private Integer heartbeatInterval;

    private Boolean suppressRedundant;

    private String outputPluginId;

    private String inputPluginId;

    private Boolean needSubscribe;

    private String neResContent;

    private String outputPluginParam;

    private String inputPluginParam;

    private String authenType;

    private String parserPluginId;

    private String parserPluginParam;

    private String requestErrorMsg;

    private String pipelineConfig;

    private String status;

    private String errorCode;

    private String errorMsg;

    private Long createTime;

    private Long lastUpdateTime;
}
