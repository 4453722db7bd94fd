package com.huawei.nce.collector.pipeline.model;

/**
 * Role of a plug-in in a pipeline.
 */
public enum PipelinePluginType {
    INPUT, RECEIVER, PARSER, FILTER, OUTPUT
}
