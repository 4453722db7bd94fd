package com.huawei.nce.collector.agent.pipeline.scheduler;

import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;

/**
 * 插件执行器的调度器接口
 *
 */
public interface PipelinePluginScheduler {
    /**
     * 更新插件上下文（最新配置文件信息）
     *
     * @param pipelineInstance 插件实例名称
     * @param context          插件上下文
     */
    void updateRunnerContext(PipelineInstance pipelineInstance, String context);

    /**
     * 停止插件对应的执行器
     *
     * @param pipelineInstance 插件实例名称
     */
    void stopRunner(PipelineInstance pipelineInstance);
}
