/*
 * Declares the agent's health-check REST endpoint; the implementing class supplies the behavior.
 */
package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the health check.
 */
@RequestMapping("/rest/unicollectagentservice/v1/healthcheck")
@ResponseBody
public interface AgentServiceHealthDelegate {
    /**
     * With no path of its own, it serves GET on the class-level path, and the void return sends no
     * response body.
     */
    @GetMapping
    void healthCheck(HttpContext context) throws ServiceException;
}
