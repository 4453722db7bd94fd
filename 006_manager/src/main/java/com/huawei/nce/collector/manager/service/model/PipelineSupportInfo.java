/*
 * Names a pipeline and its uploader and holds support data as a JSON string.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: PipelineSupportInfo.
 */
@Data
public class PipelineSupportInfo {
    private String pipelineId;
    private String pipelineName;
    private String supportJson;
    private String uploadUser;
}
