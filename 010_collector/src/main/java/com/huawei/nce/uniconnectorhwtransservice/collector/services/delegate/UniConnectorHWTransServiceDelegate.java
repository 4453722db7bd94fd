package com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Service information interface.
 */
@RequestMapping("/rest/uniconnectorhwtransservice/v1")
@ResponseBody
public interface UniConnectorHWTransServiceDelegate {
    /**
     * Gives the name of this service.
     *
     * @param httpStr http context
     * @return service name
     * @throws ServiceException service exception
     */
    @GetMapping("/serviceinfo")
    String getServiceInfo(HttpContext httpStr) throws ServiceException;
}
