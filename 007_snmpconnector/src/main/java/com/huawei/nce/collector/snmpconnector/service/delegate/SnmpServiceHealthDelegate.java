package com.huawei.nce.collector.snmpconnector.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * snmp-service-health接口: the manager's connector health check calls it.
 */
@RequestMapping("/rest/uniconnectorsnmpservice/v1")
@ResponseBody
public interface SnmpServiceHealthDelegate {
    /**
     * Answers 200 while the service runs.
     *
     * @param context http context
     * @throws ServiceException service exception
     */
    @GetMapping("/healthcheck")
    void healthCheck(HttpContext context) throws ServiceException;
}
