/*
 * Answers the health check with an empty body, so the call completes without checking anything or
 * throwing.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.delegate.ManagerServiceHealthDelegate;

import org.springframework.stereotype.Component;

@Component
public class ManagerServiceHealthDelegateImpl implements ManagerServiceHealthDelegate {
    @Override
    public void healthCheck(HttpContext context) throws ServiceException {

    }
}
