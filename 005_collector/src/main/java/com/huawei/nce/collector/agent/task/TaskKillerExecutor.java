/*
 * Stops a running collect task by id, only on the pipeline route. The PipelineTask is looked up in
 * PipelineTaskRunner's map and stopped, then its map entry and the task info kept in AgentFields
 * are cleared; an unknown id or another route type only logs a warning.
 */
package com.huawei.nce.collector.agent.task;

import com.huawei.nce.collector.agent.register.model.NceCollectRouteType;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.AgentFields;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.core.PipelineTask;

/**
 * 停止任务执行器
 *
 */
public final class TaskKillerExecutor {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskKillerExecutor.class);

    private TaskKillerExecutor() {
    }

    /**
     * 停止任务请求
     *
     * @param taskId 任务id
     */
    public static void stopTask(String taskId) {
        NceCollectRouteType ncePipelineType = AgentConfig.getInstance().getNceCollectRouteType();
        if (ncePipelineType == NceCollectRouteType.PIPELINE) {
            //根据taskId从map中获取PipelineTask实例
            PipelineTask pipelineTask = PipelineTaskRunner.getPipelineTaskMap().get(taskId);
            if (pipelineTask == null) {
                LOGGER.warn("taskId is invalid. taskId={}", taskId);
                return;
            }

            // The task is stopped before its entries are cleared, so a stop that throws leaves the
            // map entry in place.
            pipelineTask.stopTask();
            PipelineTaskRunner.clearPipelineTaskByTaskId(taskId);
            AgentFields.clearTaskInfobyTaskId(taskId);
        } else {
            LOGGER.warn("param NcePipelineType error!");
        }
    }
}
