/*
 * Names the extend-data keys for a request's pipeline id, request group id and plugin group; the
 * pipeline scheduler reads the pipeline id and plugin group keys.
 */
package com.huawei.nce.collector.agent.pipeline.constants;

/**
 * 推送采集任务使用到的字符串常量
 */
public final class StringConstants4Pipeline {

    /**
     * pipeline id
     */
    public static final String PIPELINE_ID_KEY = "pipelineId";

    /**
     * request group id
     */
    public static final String REQUEST_GROUP_ID_KEY = "requestGroupId";

    /**
     * 插件组id
     */
    public static final String PLUGIN_GROUP_KEY = "pluginGroup";

    private StringConstants4Pipeline() {
    }
}
