package com.huawei.nce.collector.agent.pipeline.scheduler;

import com.huawei.nce.collector.agent.pipeline.model.DeviceData;
import com.huawei.nce.collector.agent.pipeline.model.PipelineTask;

/**
 * 各种parserRunner调度器
 *
 */
public interface ParserScheduler extends PipelinePluginScheduler {
    /**
     * 分发数据包，根据input的任务名称分发给对应的parser执行器
     *
     * @param pipelineTask 执行input任务的任务描述对象
     * @param dataEvent    设备推送数据包
     */
    void dispatch(PipelineTask pipelineTask, DeviceData dataEvent);

    /**
     * 增加一个新任务的parser任务描述对象
     *
     * @param pipelineTask input任务执行描述对象
     */
    void addParserRunner(PipelineTask pipelineTask);
}
