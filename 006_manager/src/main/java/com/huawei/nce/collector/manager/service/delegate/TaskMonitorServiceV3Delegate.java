package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.AgentTaskStatusParam;
import com.huawei.nce.collector.manager.service.model.TaskStatusResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Task monitor interface (v3).
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/taskmonitor")
@ResponseBody
public interface TaskMonitorServiceV3Delegate {
    /** Receives the task status of an agent. */
    @PostMapping("/taskstatus")
    TaskStatusResponse reportTaskStatus(HttpContext context, @RequestBody AgentTaskStatusParam agentTaskStatusParam)
        throws ServiceException;
}
