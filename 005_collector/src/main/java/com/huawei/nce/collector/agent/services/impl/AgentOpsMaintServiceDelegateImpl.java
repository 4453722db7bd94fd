/*
 * REST delegate that passes the operations-maintenance switch value to SampleSwitchMgr's singleton
 * and returns its Boolean result unchanged, with no checks of its own here.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.register.SampleSwitchMgr;
import com.huawei.nce.collector.agent.services.delegate.AgentOpsMaintServiceDelegate;

import org.springframework.stereotype.Component;

@Component
public class AgentOpsMaintServiceDelegateImpl implements AgentOpsMaintServiceDelegate {

    @Override
    public Boolean setMaintSwitch(HttpContext context, Boolean opsMaintSwitch) throws ServiceException {
        return SampleSwitchMgr.getInstance().settingMaintSwitch(opsMaintSwitch);
    }
}
