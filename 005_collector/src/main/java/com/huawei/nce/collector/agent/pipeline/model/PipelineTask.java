package com.huawei.nce.collector.agent.pipeline.model;

/**
 * pipeline work task such as dispatch task, rest request task  and result push task
 */
public abstract class PipelineTask {

}
