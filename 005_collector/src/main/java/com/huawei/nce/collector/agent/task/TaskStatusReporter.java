/*
 * Collects the status of every task in the agent's task status map, sends it to the manager as one
 * JSON post, and acts on the reply. run() drives the sequence: it builds the parameter (the agent
 * id plus one entity per task), stops if there are no tasks or no agent id, posts, and then
 * handles the response. While the entities are built, tasks that are FAULT, or RUNNING without a
 * live process, are reported as FAULT and removed from the map. After a SUCCESS reply, tasks the
 * manager lists as illegal that are still RUNNING are stopped and removed.
 */
package com.huawei.nce.collector.agent.task;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.agent.service.taskrequest.RequestMgrInstance;
import com.huawei.nce.collector.agent.services.model.TaskInfo;
import com.huawei.nce.collector.agent.task.model.AgentTaskStatusParam;
import com.huawei.nce.collector.agent.task.model.TaskStatusEntity;
import com.huawei.nce.collector.agent.task.model.TaskStatusResponse;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.TaskStatusCnt;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 *
 * task status report
 */
public class  TaskStatusReporter implements Runnable
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskStatusReporter.class);

    /**
     * Timeout handed to RestfulOptions.setRestTimeout for the status post.
     */
    private static final int TIME_OUT = 30000;

    @Override
    public void run()
    {
        // Throwable is caught so that no failure, not even an Error, escapes run(); the next run
        // starts from whatever the map then holds.
        try
        {
            AgentTaskStatusParam agentTaskStatusParam = getAgentTaskStatus();
            // The entities are built, and fault tasks already removed from the map, before this
            // check, so with an empty agent id those FAULT statuses are dropped without ever being
            // sent.
            if (!isNeedReport(agentTaskStatusParam))
            {
                return;
            }
            TaskStatusResponse taskStatusResponse = reportAgentTaskStatus(agentTaskStatusParam);
            // A null response from any failed step is accepted here and only logged.
            handleReportReponse(taskStatusResponse);
        }
        catch (Throwable throwable)
        {
            LOGGER.error("TaskStatusReporter throwable: ", throwable);
        }
    }

    private boolean isNeedReport(AgentTaskStatusParam agentTaskStatusParam)
    {
        // Checked first, so an agent with no tasks logs at debug level even when its agent id is
        // also empty.
        if (CollectionUtils.isEmpty(agentTaskStatusParam.getTaskStatusEntitys()))
        {
            LOGGER.debug("no task in agent, not report taskStatus");
            return false;
        }
        else if (StringUtils.isEmpty(agentTaskStatusParam.getAgentId()))
        {
            LOGGER.info("agentId is empty, not report taskStatus!");
            return false;
        }
        return true;
    }

    private AgentTaskStatusParam getAgentTaskStatus()
    {
        AgentTaskStatusParam agentTaskStatusParam = new AgentTaskStatusParam();
        agentTaskStatusParam.setAgentId(AgentConfig.getInstance().getAgentId());
        agentTaskStatusParam.setTaskStatusEntitys(getTaskStatusEntities());
        return agentTaskStatusParam;
    }

    /*
    *  1，根据agent内存管理的task，同时检查task的process是否存在,返回taskStatusEntities
    *  2，task状态为fault或者task的status为running，但是task process不存在：
    *     a),该task需要从内存剔除
    *     b),status为running但process不存在的task上报为fault
    * */
    private List<TaskStatusEntity> getTaskStatusEntities()
    {
        List<TaskStatusEntity> taskStatusEntities = new ArrayList<>();
        // Fault keys are gathered here and removed only after the loop, so the map is never
        // changed while its entry set is being iterated.
        List<String> faultTasks = new ArrayList<>();
        Map<String, TaskStatusCnt> taskStatusMap = RequestMgrInstance.getInstance().getTaskStatusMap();
        for (Map.Entry<String, TaskStatusCnt> each : taskStatusMap.entrySet())
        {
            TaskStatusEntity taskStatusEntity = new TaskStatusEntity();
            taskStatusEntity.setTaskId(each.getKey());
            //根据此方法的函数定义，将task的状态通知给manager
            TaskInfo.TaskStatusEnum taskStatusEnum = each.getValue().getStatus();
            // An entity for an already-FAULT task is reported as FAULT before the task is removed.
            if (taskStatusEnum == TaskInfo.TaskStatusEnum.FAULT)
            {
                taskStatusEntity.setTaskStatus(TaskInfo.TaskStatusEnum.FAULT.toString());
                faultTasks.add(each.getKey());
            }
            else if (taskStatusEnum == TaskInfo.TaskStatusEnum.RUNNING && !isTaskProcessExist(each.getKey()))
            {
                taskStatusEntity.setTaskStatus(TaskInfo.TaskStatusEnum.FAULT.toString());
                faultTasks.add(each.getKey());
                LOGGER.error("task {} status is running, but process not exist!", each.getKey());
            }
            else
            {
                // Any other status, such as RUNNING with a live process, is sent unchanged and the
                // task stays in the map.
                taskStatusEntity.setTaskStatus(taskStatusEnum.toString());
            }
            taskStatusEntities.add(taskStatusEntity);
        }
        removeFaultTasks(taskStatusMap, faultTasks);
        return taskStatusEntities;
    }

    private void removeFaultTasks(Map<String, TaskStatusCnt> taskStatusMap, List<String> faultTasks)
    {
        for (String faultTask : faultTasks)
        {
            taskStatusMap.remove(faultTask);
        }
    }

    private Boolean isTaskProcessExist(String taskId)
    {
        // The task counts as alive when TaskNumQueryUtil reports one or more processes for its id;
        // zero or a negative count means no process.
        return TaskNumQueryUtil.getTaskNum(taskId) > 0;
    }

    /**
     * Returns null when marshalling fails, when the reply body is null or empty, or when the body
     * cannot be parsed into TaskStatusResponse; otherwise returns the parsed response.
     */
    private TaskStatusResponse reportAgentTaskStatus(AgentTaskStatusParam agentTaskStatusParam)
    {
        String content;
        try
        {
            content = JsonUtil.marshal(agentTaskStatusParam);
        }
        catch (IOException e)
        {
            LOGGER.error("AgentTaskStatusParamp marshal failed!");
            return null;
        }
        String rspBody = reportTaskStatusNormal(content);
        if (StringUtils.isEmpty(rspBody))
        {
            LOGGER.error("Response body for taskStatus report is null.");
            return null;
        }
        TaskStatusResponse taskStatusResponse = null;
        try
        {
            taskStatusResponse = JsonUtil.unMarshal(rspBody, TaskStatusResponse.class);
        }
        catch (IOException e)
        {
            LOGGER.error("response body unMarshal to TaskStatusResponse failed!");
        }
        return taskStatusResponse;
    }

    private String reportTaskStatusNormal(String content)
    {
        RestfulParametes request = new RestfulParametes();
        request.setRawData(content);
        RestfulOptions options = new RestfulOptions();
        options.setRestTimeout(TIME_OUT);
        // Posts the JSON body to the manager's taskstatus endpoint and returns the raw response
        // body, which the caller treats as missing when it is empty.
        return RestfulUtil.getResponseContent("/rest/unicollectmanagerservice/v3/taskmonitor/taskstatus",
                request, options, "post");
    }

    private void handleReportReponse(TaskStatusResponse taskStatusResponse)
    {
        if (taskStatusResponse == null)
        {
            LOGGER.error("taskStatusResponse is null!");
            return;
        }
        // Only an errorCode of exactly "SUCCESS" (case-sensitive) leads to illegal-task handling;
        // any other code, including null, is just logged.
        if (StringUtils.equals(taskStatusResponse.getErrorCode(), "SUCCESS"))
        {
            List<String> illegalTaskList = taskStatusResponse.getIllegalTaskList();
            for (String illegalTask : illegalTaskList)
            {
                Map<String, TaskStatusCnt> taskStatusCntMap = RequestMgrInstance.getInstance().getTaskStatusMap();
                // A listed task is acted on only while it is still in the map and RUNNING, so ids
                // unknown to the agent or in another state are ignored. Its process is stopped
                // before the task is removed.
                if (taskStatusCntMap.containsKey(illegalTask) &&
                        TaskInfo.TaskStatusEnum.RUNNING.equals(taskStatusCntMap.get(illegalTask).getStatus()))
                {
                    LOGGER.info("task {} is illegal, will be stopped!", illegalTask);
                    TaskKillerExecutor.stopTask(illegalTask);
                    RequestMgrInstance.getInstance().removeTask(illegalTask);
                }
            }
        }
        else
        {
            LOGGER.error("taskStatusResponse from manager is {}!", taskStatusResponse.getErrorCode());
        }
    }
}
