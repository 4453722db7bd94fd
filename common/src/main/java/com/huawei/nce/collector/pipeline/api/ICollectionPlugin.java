package com.huawei.nce.collector.pipeline.api;

import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;

import java.util.Map;

/**
 * Life cycle every pipeline plug-in goes through: initialize once after it is made, then start and
 * stop around each use (a pooled instance is started when borrowed and stopped when returned).
 */
public interface ICollectionPlugin {
    /**
     * Sets the plug-in up; called once, before the first start.
     *
     * @param param initial parameters by name; may be null or empty
     * @throws PipelineTaskRunException when the plug-in cannot be set up
     */
    void initialize(Map<String, Object> param) throws PipelineTaskRunException;

    /**
     * Runs before each use, so a pooled instance is started on every borrow, many times after one
     * initialize.
     */
    void start() throws PipelineTaskRunException;

    /**
     * Runs after each use; a pooled instance may be started again afterwards.
     */
    void stop() throws PipelineTaskRunException;
}
