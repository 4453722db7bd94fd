/*
 * Reports a task's status change from the agent. On a cloud agent (AgentConfig.isCloudAgentFlag)
 * sendRequest serializes the TaskNotify to JSON and posts it to the manager's task-monitor notify
 * endpoint. On a remote agent it only logs that JSON, and for a FAULT status it stops the task
 * locally through TaskKillerExecutor. The single instance is created eagerly and keeps no state
 * between calls.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.agent.register.model.TaskNotify;
import com.huawei.nce.collector.agent.services.model.TaskInfo;
import com.huawei.nce.collector.agent.task.TaskKillerExecutor;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;

/**
 * 任务状态上报类
 */
public final class TaskStatusReport {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskStatusReport.class);
    /**
     * Request timeout in milliseconds, passed through RestfulOptions to the notify call.
     */
    private static final int TIME_OUT = 5000;

    private static volatile TaskStatusReport instance = new TaskStatusReport();

    private TaskStatusReport() {
    }

    public static TaskStatusReport getInstance() {
        return instance;
    }

    public void sendRequest(TaskNotify taskNotify) {
        ObjectMapper mapper = JacksonUtils.getMapper();
        String content = "";
        try {
            content = mapper.writeValueAsString(taskNotify);
        } catch (IOException e) {
            LOGGER.error("taskNotify convert to String failed!");
        }

        RestfulParametes req = new RestfulParametes();
        req.setRawData(content);
        RestfulOptions opts = new RestfulOptions();
        opts.setRestTimeout(TIME_OUT);

        if (AgentConfig.getInstance().isCloudAgentFlag()) {
            String rsp = RestfulUtil.getResponseContent("/rest/unicollectmanagerservice/v1/taskmonitor/notify", req,
                opts, "post");
            LOGGER.info("agent notify mgr that task:{},status:{} and recv resp:{}", taskNotify.getTaskId(),
                    taskNotify.getTaskStatus(), CommonUtils.escapeLineFeed(rsp));
        } else {
            LOGGER.info("taskNotify: {}", content);
            // Only FAULT leads to an action here; every other status on a remote agent is just
            // logged.
            if (taskNotify.getTaskStatus().equals(TaskInfo.TaskStatusEnum.FAULT)) {
                LOGGER.error("task {} fault, restart it.", taskNotify.getTaskId());
                TaskKillerExecutor.stopTask(taskNotify.getTaskId());
            }
        }
    }

}
