/*
 * Health-check endpoint for the service: healthCheck does no work and returns normally, so
 * reaching it is itself the success signal.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.singlelvsservice.delegate.SingleLVSServiceHealthDelegate;

import org.springframework.stereotype.Component;

/**
 *
 * 服务健康API
 * 
 */
@Component
public class SingleLVSServiceHealthDelegateImpl implements SingleLVSServiceHealthDelegate {

    @Override
    public void healthCheck(HttpContext context) throws ServiceException {
    }
}
