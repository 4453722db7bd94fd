/*
 * Turns a request group's requests into task parameters for each agent. forEachTask fills the
 * caller's taskParams list. For each agent assignment it composes task parameters from the group,
 * its parameters and the requests, stamps them with that assignment and appends them.
 * calculateTaskNumWithLB only forwards to CapacityCalculator.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.task.CollectTaskParam;
import com.huawei.nce.collector.manager.task.scheduler.CapacityCalculator;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.TaskParamComposer;

import java.util.List;

/**
 * dispatch request task to agent task
 */
public final class CollectRegionMgrUtil {
    private CollectRegionMgrUtil() {
    }

    /**
     * calculate Task Num
     *
     * @param statistic: request size
     * @return int
     */
    public static int calculateTaskNumWithLB(int statistic) {
        return CapacityCalculator.calculateTaskNumWithLB(statistic);
    }

    /**
     * @param collectRequestGroup2AgentPOS: task list
     * @param taskParams:                   collectTaskParams
     * @Description: forEach requests
     */
    public static void forEachTask(List<CollectTaskParam> taskParams,
                                   List<CollectRequestPO> requests,
                                   CollectRequestGroupPO collectRequestGroupPO,
                                   CollectParamPO collectParamPO,
                                   List<CollectRequestGroup2AgentPO> collectRequestGroup2AgentPOS) {

        // groupRequests runs once per assignment, so with 2 assignments and 3 composed params per
        // call, 6 entries are appended. Each assignment stamps the list returned by its own call.
        collectRequestGroup2AgentPOS.forEach(task -> {
            List<CollectTaskParam> taskParamTempList = TaskParamComposer
                    .groupRequests(collectRequestGroupPO, collectParamPO, requests);
            taskParamTempList.forEach(taskParam -> {
                String uuid = task.getAgentUuid();
                // agentRequestId takes the assignment's own uuid, while agentId takes the agent
                // uuid it points to.
                taskParam.setAgentRequestId(task.getUuid());
                taskParam.setAgentId(uuid);
            });
            // taskParams is an output parameter and must be mutable; entries already in it are
            // kept, and new ones are appended after them.
            taskParams.addAll(taskParamTempList);
        });
    }
}
