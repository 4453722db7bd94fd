package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.AgentHeartbeat;
import com.huawei.nce.collector.manager.service.model.AgentObject;
import com.huawei.nce.collector.manager.service.model.AgentHeartbeatResponse;
import com.huawei.nce.collector.manager.service.model.AgentRegisterParams;
import com.huawei.nce.collector.manager.service.model.AgentsList;
import com.huawei.nce.collector.manager.service.model.MgrAgentListResponse;
import com.huawei.nce.collector.manager.service.model.MgrAgentResponse;
import com.huawei.nce.collector.manager.service.model.Pager;
import com.huawei.nce.collector.manager.service.model.RestResponse;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Agent manager interface: registration, heartbeat and listing of collector agents.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/agents")
@ResponseBody
public interface AgentManagerServiceDelegate {
    /** Registers an agent. */
    @PostMapping("/register")
    MgrAgentResponse registerAgent(HttpContext context, @RequestBody AgentRegisterParams agentRegisterParam)
        throws ServiceException;

    /** Lists the agents page by page. */
    @GetMapping
    MgrAgentListResponse listAgents(HttpContext context, Pager pager) throws ServiceException;

    /** Checks the agents' heartbeats (cron callback). */
    @PostMapping("/monitor")
    RestResponse checkAgentStatus(HttpContext context) throws ServiceException;

    /** Lists the online agents of a type. */
    @GetMapping("/type/{agentType}")
    AgentsList listAgentsByType(HttpContext context, @PathVariable("agentType") String agentType)
        throws ServiceException;

    /** Receives an agent's heartbeat. */
    @PostMapping("/heartbeat")
    AgentHeartbeatResponse refreshAgent(HttpContext context, @RequestBody AgentHeartbeat agentHeartbeat)
        throws ServiceException;

    /** Lists the agents in one status, e.g. ONLINE, for the data service's dispatch. */
    @GetMapping("/status/{status}")
    List<AgentObject> listAgentsByStatus(HttpContext context, @PathVariable("status") String status)
        throws ServiceException;
}
