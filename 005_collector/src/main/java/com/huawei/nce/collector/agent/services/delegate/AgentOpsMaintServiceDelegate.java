package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the operation and maintenance switch.
 */
@RequestMapping("/rest/unicollectagentservice/v1/opsmaint")
@ResponseBody
public interface AgentOpsMaintServiceDelegate {
    /** Turns the maintenance sampling on or off. */
    @PostMapping("/maint-switch")
    Boolean setMaintSwitch(HttpContext context, @RequestBody Boolean opsMaintSwitch) throws ServiceException;
}
