package com.huawei.nce.collector.snmpconnector.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 服务信息接口
 */
@RequestMapping("/rest/uniconnectorsnmpservice/v1")
@ResponseBody
public interface UniConnectorSnmpServiceDelegate {
    /**
     * Gives the name of this service.
     *
     * @param context http context
     * @return service name
     * @throws ServiceException service exception
     */
    @GetMapping("/serviceinfo")
    String getServiceInfo(HttpContext context) throws ServiceException;
}
