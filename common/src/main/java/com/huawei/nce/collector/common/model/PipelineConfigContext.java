package com.huawei.nce.collector.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A custom configuration of a pipeline: its type (for example PIPELINE_SWITCH) and its value.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PipelineConfigContext {
    private String type;

    /**
     * Its shape depends on the type, so it is read as a plain Object.
     */
    private Object context;
}
