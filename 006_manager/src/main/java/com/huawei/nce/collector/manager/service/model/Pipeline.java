/*
 * Pipeline record holding its definition as a JSON string, with name, id, field, vendor, user id
 * and the entity package's SdkTypeEnum.
 */
package com.huawei.nce.collector.manager.service.model;

import com.huawei.nce.collector.manager.entity.SdkTypeEnum;

import lombok.Data;

/**
 * REST model: Pipeline.
 */
@Data
public class Pipeline {
    private String field;
    private String pipelineId;
    private String pipelineJson;
    private String pipelineName;
    private SdkTypeEnum type;
    private String userId;
    private String vendor;
}
