/*
 * Health-check endpoint whose method does nothing, so a call succeeds whenever the request reaches
 * this bean and no exception is thrown.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate.HwtransServiceHealthDelegate;

import org.springframework.stereotype.Component;

@Component
public class HwtransServiceHealthDelegateImpl implements HwtransServiceHealthDelegate {
    @Override
    public void healthCheck(HttpContext httpStr) throws ServiceException {

    }
}
