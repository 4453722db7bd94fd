/*
 * Spring component that answers the service-info request with a fixed identifier string.
 */
package com.huawei.nce.collector.snmpconnector.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.snmpconnector.service.delegate.UniConnectorSnmpServiceDelegate;

import org.springframework.stereotype.Component;

/*********************************************************
服务信息接口实现类
 **********************************************************/
@Component
public class UniConnectorSnmpServiceDelegateImpl implements UniConnectorSnmpServiceDelegate
{
    @Override
    public String getServiceInfo(HttpContext context) throws ServiceException
    {
        // The same constant is returned on every call, whatever the request context holds.
        return "snmpconnectservice";
    }
}
