/*
 * Answers a service-info query with a small JSON object that names the service and echoes the NFW
 * system property.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.delegate.CollectorAgentDelegate;
import com.huawei.nce.collector.common.util.JacksonUtils;

import org.springframework.stereotype.Component;

/**
 * 类CollectorAgentDelegateImpl的描述:
 * 提供采集代理的服务信息
 */
@Component
public class CollectorAgentDelegateImpl implements CollectorAgentDelegate {
    public CollectorAgentDelegateImpl() {
    }

    public String getServiceInfo(HttpContext httpContext) throws ServiceException {
        // Set on the request's HTTP context before the body is built, so the reply is declared as
        // UTF-8 JSON.
        httpContext.setResponseHeader("Content-Type", "application/json;charset=UTF-8");
        // When the property is unset this is null, and Jackson writes the NFW field as JSON null.
        String nfw = System.getProperty("NFW");
        ObjectNode resultJson = JacksonUtils.getMapper().createObjectNode();
        resultJson.put("ServiceName", "CollectorAgent");
        resultJson.put("NFW", nfw);
        return resultJson.toString();
    }
}
