/*
 * Reacts to task status changes reported by a task. The message content is parsed into a
 * TaskObject, and a TaskNotify is built with the message's task id and this agent's id. The status
 * string picks one of four branches, each of which sets the notify status and acts on the agent
 * side. RUNNING starts the SNMP, NETCONF and NE resource work for the task and flushes its cached
 * requests. FAULT, STARTING and RESTARTING stop the task and remove it from AgentFields, and after
 * the branch the notify is sent through TaskStatusReport.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.agent.register.model.TaskNotify;
import com.huawei.nce.collector.agent.service.neresource.NeResIdMapMgr;
import com.huawei.nce.collector.agent.service.netconf.NetConfTaskInstanceMgr;
import com.huawei.nce.collector.agent.service.snmp.SnmpTaskInstanceMgr;
import com.huawei.nce.collector.agent.service.taskrequest.RequestMgrInstance;
import com.huawei.nce.collector.agent.services.model.TaskInfo;
import com.huawei.nce.collector.agent.task.TaskKillerExecutor;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.AgentFields;
import com.huawei.nce.collector.agent.util.TaskStatusCnt;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.heartbeat.TaskObject;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;

import java.io.IOException;

/**
 * task任务状态变更handler类
 *
 */
public class TaskDescriptionMessageHandler implements TaskMessageHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskDescriptionMessageHandler.class);
    private final ObjectMapper messageMapper;

    public TaskDescriptionMessageHandler() {
        messageMapper = JacksonUtils.getMapper();
    }

    @Override
    public synchronized void handleTaskMessage(TaskMessage message) {
        TaskObject taskObject;
        try {
            // A parse failure returns before any notify is sent.
            taskObject = messageMapper.readValue(message.getContent(), TaskObject.class);
        } catch (IOException e) {
            LOGGER.error("Cannot resolve the task object from the task message");
            return;
        }
        TaskNotify taskNotify = new TaskNotify();
        taskNotify.setTaskId(message.getTaskId());
        taskNotify.setAgentId(AgentConfig.getInstance().getAgentId());
        String taskState = taskObject.getTaskStatus();
        // A null status also returns without sending a notify, unlike an unknown one.
        if (taskState == null) {
            LOGGER.warn("Receive task description message, but the task state is null");
            return;
        }
        switch (taskState) {
            case "RUNNING":
                handleRunningTask(message, taskNotify);
                break;
            case "FAULT":
                handleFaultTask(message, taskNotify, taskObject);
                break;
            case "STARTING":
                handleStartingTask(message, taskNotify);
                break;
            case "RESTARTING":
                handleReStartingTask(message, taskNotify);
                break;
            // An unknown status still falls through to the report below, with no task status set
            // on the notify.
            default:
                LOGGER.warn("Unknown task state {}", taskState);
                break;
        }
        // Sent after the branch has finished, so for the stopping states the task has already been
        // stopped and removed when the report goes out.
        TaskStatusReport.getInstance().sendRequest(taskNotify);
    }

    private void handleRunningTask(TaskMessage message, TaskNotify taskNotify) {
        taskNotify.setTaskStatus(TaskInfo.TaskStatusEnum.RUNNING);
        LOGGER.info("Update task state in agent, task {} state changes to Running", message.getTaskId());
        TaskStatusCnt taskStatusCnt = new TaskStatusCnt(TaskInfo.TaskStatusEnum.RUNNING, 0);
        // The status map entry is replaced only when RequestMgrInstance has no status for the task
        // and the map already holds the task id. A task id not yet in the map is not added here.
        if (RequestMgrInstance.getInstance().getTaskStatus(message.getTaskId()) == null
            && AgentFields.getInstance().getTaskStatusMap().containsKey(message.getTaskId())) {
            AgentFields.getInstance().getTaskStatusMap().put(message.getTaskId(), taskStatusCnt);
        }
        // Collection starts only after the task reports RUNNING, and cached requests are sent
        // last, once the collectors for the task have been started.
        SnmpTaskInstanceMgr.getInstance().startSNMPCollectByTaskID(message.getTaskId());
        NetConfTaskInstanceMgr.getInstance().startNetconfCollectByTaskID(message.getTaskId());
        NeResIdMapMgr.getInstance().startNotifyNeResInstanceByTaskID(message.getTaskId());
        RequestMgrInstance.getInstance().sendCacheRequest2Task(message.getTaskId());
    }

    private void handleFaultTask(TaskMessage message, TaskNotify taskNotify, TaskObject taskObject) {
        taskNotify.setTaskStatus(TaskInfo.TaskStatusEnum.FAULT);
        LOGGER.info("Receive task fault message from task {}, error message {}, agent will stop it",
                message.getTaskId(), taskObject.getErrMsg());
        // A faulty task is stopped and dropped from AgentFields; the error message from the task
        // is only logged.
        TaskKillerExecutor.stopTask(message.getTaskId());
        AgentFields.getInstance().removeTask(message.getTaskId());
    }

    private void handleStartingTask(TaskMessage message, TaskNotify taskNotify) {
        taskNotify.setTaskStatus(TaskInfo.TaskStatusEnum.STARTING);
        LOGGER.info("Receive task starting message from task {}, agent will restart it", message.getTaskId());
        // STARTING is handled the same way as RESTARTING: the agent stops the current task and
        // removes its record.
        TaskKillerExecutor.stopTask(message.getTaskId());
        AgentFields.getInstance().removeTask(message.getTaskId());
    }

    private void handleReStartingTask(TaskMessage message, TaskNotify taskNotify) {
        taskNotify.setTaskStatus(TaskInfo.TaskStatusEnum.RESTARTING);
        LOGGER.info("Receive task reStarting message from task {}, agent will restart it", message.getTaskId());
        TaskKillerExecutor.stopTask(message.getTaskId());
        AgentFields.getInstance().removeTask(message.getTaskId());
    }
}
