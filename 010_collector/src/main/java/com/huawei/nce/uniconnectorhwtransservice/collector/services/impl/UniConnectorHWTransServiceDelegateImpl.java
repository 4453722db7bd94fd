/*
 * Answers a service-info request with a fixed service name string, ignoring the request context.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate.UniConnectorHWTransServiceDelegate;

import org.springframework.stereotype.Component;

@Component
public class UniConnectorHWTransServiceDelegateImpl implements UniConnectorHWTransServiceDelegate {
    @Override
    public String getServiceInfo(HttpContext httpStr) throws ServiceException {
        return "UniConnectorHWTransService!";
    }
}
