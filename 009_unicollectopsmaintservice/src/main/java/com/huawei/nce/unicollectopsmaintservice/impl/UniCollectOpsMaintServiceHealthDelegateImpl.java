/*
 * Answers the service health probe; healthCheck does no work, so returning normally without a
 * ServiceException is the entire healthy response.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.delegate.UniCollectOpsMaintServiceHealthDelegate;

import org.springframework.stereotype.Component;

/**
 * check whether the UniCollectOpsMaintService is health.
 */
@Component
public class UniCollectOpsMaintServiceHealthDelegateImpl implements UniCollectOpsMaintServiceHealthDelegate {
    @Override
    public void healthCheck(HttpContext context) throws ServiceException {
        // no need to do anything
    }
}
