package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Health check interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/health")
@ResponseBody
public interface ManagerServiceHealthDelegate {
    /** Checks the service's health. */
    @GetMapping
    void healthCheck(HttpContext context) throws ServiceException;
}
