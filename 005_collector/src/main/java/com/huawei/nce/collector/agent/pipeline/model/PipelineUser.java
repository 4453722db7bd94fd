package com.huawei.nce.collector.agent.pipeline.model;

import lombok.Data;

/**
 * A user of a pipeline.
 */
@Data
public class PipelineUser {
    /**
     * The name is the only thing stored for a user.
     */
    private String name;
}
