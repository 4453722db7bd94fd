/*
 * Answers health checks without inspecting anything. healthCheck has an empty body and ignores its
 * context, so every call returns normally and never throws ServiceException.
 */
package com.huawei.nce.unicollectdataservice.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectdataservice.service.delegate.DataServiceHealthDelegate;

import org.springframework.stereotype.Component;

/**
 * DataServiceHealthDelegateImpl
 */
@Component
public class DataServiceHealthDelegateImpl implements DataServiceHealthDelegate {

    @Override
    public void healthCheck(HttpContext httpContext) throws ServiceException {
        // nothing to check
    }
}
