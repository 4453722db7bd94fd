/*
 * Handles an agent's report of its task statuses by checking it against the tasks the manager has
 * assigned to that agent. A task that the agent reports as FAULT and that belongs to it has its
 * request group marked FAULT and its assignment row removed. Tasks the manager does not assign to
 * the agent are returned as an illegal list. Reported tasks that belong to the agent but are not
 * FAULT cause no change.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.service.delegate.TaskMonitorServiceV3Delegate;
import com.huawei.nce.collector.manager.service.model.AgentTaskStatusParam;
import com.huawei.nce.collector.manager.service.model.TaskStatusEntity;
import com.huawei.nce.collector.manager.service.model.TaskStatusResponse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * agent work status monitor
 */
@Component
public class TaskMonitorServiceV3DelegateImpl implements TaskMonitorServiceV3Delegate {

    private static final Logger LOGGER =
        UniCollectLogFactory.getLogger(TaskMonitorServiceV3DelegateImpl.class);

    @Autowired
    private CollectRequestPOMapper collectRequestPOMapper;
    @Autowired
    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    @Override
    public TaskStatusResponse reportTaskStatus(HttpContext context,
        AgentTaskStatusParam agentTaskStatusParam) throws ServiceException {
        // 获取当前采集器上面的所有瓶子(即agent下的任务)
        List<String> taskIdList =
            collectRequestGroup2AgentPOMapper.selectUuidByAgentUuid(agentTaskStatusParam.getAgentId());
        List<TaskStatusEntity> taskStatusEntityList = agentTaskStatusParam.getTaskStatusEntitys();
        List<String> faultTaskIds = new ArrayList<>();
        List<String> unStoredTaskIds = new ArrayList<>();

        // 处理FAULT状态：agent上报为FAULT且属于该agent的任务，更新到requestPO，并从requestGroup2AgentPO删除
        for (TaskStatusEntity taskStatusEntity : taskStatusEntityList) {
            // A FAULT report for a task not assigned to this agent falls to the else branch, where
            // it is listed as unknown rather than updated.
            if (taskStatusEntity.getTaskStatus().equals(CollectStatusEnum.FAULT.toString())
                && taskIdList.contains(taskStatusEntity.getTaskId())) {
                // A task reported twice as FAULT is added twice and its request group is updated
                // twice.
                faultTaskIds.add(taskStatusEntity.getTaskId());
                // The assignment row is read here while it still exists, to find the request group
                // whose requests are set to FAULT. The rows themselves are removed only after the
                // loop.
                CollectRequestGroup2AgentPO collectRequestGroup2AgentPO =
                    collectRequestGroup2AgentPOMapper.selectByUuid(taskStatusEntity.getTaskId());
                // 更新requestPO
                collectRequestPOMapper.updateRequestStatusByRequestGroupId(
                    Sets.newHashSet(collectRequestGroup2AgentPO.getRequestGroupUuid()),
                    CollectStatusEnum.FAULT.toString());
            } else {
                // 获取agent 管理器没有的瓶子List
                if (!taskIdList.contains(taskStatusEntity.getTaskId())) {
                    unStoredTaskIds.add(taskStatusEntity.getTaskId());
                }
            }
        }
        // 删除FAULT状态任务的关联关系
        if (!faultTaskIds.isEmpty()) {
            LOGGER.info("faultTasks will be deleted from tbl_collect_request_group2agent_relation : {}",
                faultTaskIds);
            // A single delete call removes every fault assignment gathered in the loop.
            collectRequestGroup2AgentPOMapper.deleteByUuids(faultTaskIds);
        }

        if (!unStoredTaskIds.isEmpty()) {
            LOGGER.info("tasks not found in the manager : {}", unStoredTaskIds);
        }

        // The code is always SUCCESS. Callers tell outcomes apart by the illegal task list, which
        // is empty when every reported task is assigned to this agent.
        TaskStatusResponse taskStatusResponse = new TaskStatusResponse();
        taskStatusResponse.setErrorCode("SUCCESS");
        taskStatusResponse.setIllegalTaskList(unStoredTaskIds);
        return taskStatusResponse;
    }
}
