package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.PingRequest;
import com.huawei.nce.collector.manager.service.model.PingResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SNMP ping interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/snmp")
@ResponseBody
public interface SnmpPingServiceDelegate {
    /** Submits an SNMP ping. */
    @PostMapping("/pingjob")
    PingResponse submitPingTask(HttpContext context, @RequestBody PingRequest pingParams) throws ServiceException;
}
