package com.huawei.nce.collector.agent.pipeline.scheduler;

import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;

/**
 * 各种inputRunner调度器
 *
 */
public interface InputScheduler {
    /**
     * 新增一个input任务调度器，一般为启动一个插件实例
     *
     * @param pipelineRequestItem pipeline任务描述对象
     * @throws PipelineTaskRunException 任务执行异常
     */
    void dispatch(PipelineRequestItem pipelineRequestItem) throws PipelineTaskRunException;
}
