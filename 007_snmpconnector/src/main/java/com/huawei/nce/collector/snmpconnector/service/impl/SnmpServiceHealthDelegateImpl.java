/*
 * Spring component behind the service-health interface. Its check returns normally and touches
 * neither the context nor any state.
 */
package com.huawei.nce.collector.snmpconnector.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.snmpconnector.service.delegate.SnmpServiceHealthDelegate;

import org.springframework.stereotype.Component;

/**********************************************************************
snmp-service-health接口实现类
 **********************************************************************/
@Component
public class SnmpServiceHealthDelegateImpl implements SnmpServiceHealthDelegate
{
    /**
     * Declares ServiceException to match the interface, though nothing in the body can raise it.
     */
    @Override
    public void healthCheck(HttpContext context) throws ServiceException
    {
        // intentionally empty: answering the request is the health signal
    }
}
