package com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Health check interface: the manager's connector health check calls it.
 */
@RequestMapping("/rest/uniconnectorhwtransservice/v1")
@ResponseBody
public interface HwtransServiceHealthDelegate {
    /**
     * Answers 200 while the service runs.
     *
     * @param httpStr http context
     * @throws ServiceException service exception
     */
    @GetMapping("/healthcheck")
    void healthCheck(HttpContext httpStr) throws ServiceException;
}
