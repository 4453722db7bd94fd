/*
 * Declares the single GET endpoint of the agent monitor; ResponseBody on the interface makes
 * Spring write the returned AgentInfoVO list to the response as JSON.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.model.AgentInfoVO;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the agent monitor: the agents the manager knows.
 */
@RequestMapping("/rest/unicollectopsmaintservice/v1/agent-monitor")
@ResponseBody
public interface AgentMonitorDelegate {
    /**
     * Takes no query parameters; the test expects the first agent's uuid to match the manager's
     * agent list.
     */
    @GetMapping("/agents")
    List<AgentInfoVO> getAgentList(HttpContext context) throws ServiceException;
}
