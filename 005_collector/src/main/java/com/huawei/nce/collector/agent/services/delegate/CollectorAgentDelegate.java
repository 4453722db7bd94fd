package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface telling that the agent is alive.
 */
@RequestMapping("/rest/collectoragent/v1/alive")
@ResponseBody
public interface CollectorAgentDelegate {
    /** Returns the service information. */
    @GetMapping
    String getServiceInfo(HttpContext httpContext) throws ServiceException;
}
