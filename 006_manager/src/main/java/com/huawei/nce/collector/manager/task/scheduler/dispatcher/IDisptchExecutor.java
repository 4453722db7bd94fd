/*
 * Defines the contract of the dispatch executors: execute runs the strategy for one NE group and
 * collect param, and the send and batch methods push requests to agent tasks for the executors in
 * this package to call.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;

import java.util.List;

/**
 * 下发请求策略执行器接口
 *
 */
public interface IDisptchExecutor {

    /**
     * 下发请求策略执行
     *
     * @param neGroupId 设备组ID
     * @param param 采集参数
     * @return 接口调用成功与否标志
     *
     */
    boolean execute(String neGroupId, CollectParamPO param);

    void sendRequests4FailedTasks(CollectRequestGroupPO requestGroup, CollectParamPO param,
        List<CollectRequestGroup2AgentPO> tasks, List<CollectRequestPO> requests, List<String> failedTaskList);

    /**
     * DispatchExecutor4Push calls this once its request group has been got or created.
     */
    void dispatchWaitingRequestsBatch(CollectRequestGroupPO requestGroup, CollectParamPO collectParam);

    /**
     * DispatchExecutor4Pull calls this once per request group per batch, with that group's valid
     * tasks.
     */
    void sendRequests(CollectRequestGroupPO requestGroup, CollectParamPO param,
        List<CollectRequestGroup2AgentPO> tasks, List<CollectRequestPO> requests);

    /**
     * Same sending as the four-argument form, with a list of failed tasks added.
     */
    void sendRequests(CollectRequestGroupPO requestGroup, CollectParamPO param,
        List<CollectRequestGroup2AgentPO> tasks, List<CollectRequestPO> requests, List<String> failedTaskList);

}
