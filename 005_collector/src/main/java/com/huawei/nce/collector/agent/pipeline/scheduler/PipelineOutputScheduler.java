package com.huawei.nce.collector.agent.pipeline.scheduler;

import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.pipeline.model.DataEvent;

/**
 * 各种outputRunner调度器
 *
 */
public interface PipelineOutputScheduler extends PipelinePluginScheduler {
    /**
     * 新增并启动一个output任务调度器，一般为启动一个插件实例
     *
     * @param pipelineInstance pipeline任务描述对象
     */
    void startOutputRunner(PipelineInstance pipelineInstance);

    /**
     * 新增并启动多个output任务调度器
     *
     * @param pipelineTask input任务描述对象
     */
    void startOutputRunner(PushPipelineTask pipelineTask);

    /**
     * 放入output执行结果
     *
     * @param pipelineInstance pipeline任务描述对象
     * @param dataEvent        待输出的数据
     */
    void dispatch(PipelineInstance pipelineInstance, DataEvent dataEvent);
}
