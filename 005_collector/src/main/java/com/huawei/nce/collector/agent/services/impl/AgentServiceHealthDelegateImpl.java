/*
 * Health-check delegate whose method reads no state and does nothing; returning normally is the
 * whole check.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.delegate.AgentServiceHealthDelegate;

import org.springframework.stereotype.Component;

@Component
public class AgentServiceHealthDelegateImpl implements AgentServiceHealthDelegate {

    @Override
    public void healthCheck(HttpContext context) throws ServiceException {
    }
}
