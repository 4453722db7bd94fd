/*
 * Declares the health check as a GET; a void method leaves the body empty, so the status alone
 * answers the caller.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the health check: answers 200 while the service runs.
 */
@RequestMapping("/rest/unicollectopsmaintservice/v1/healthcheck")
@ResponseBody
public interface UniCollectOpsMaintServiceHealthDelegate {
    @GetMapping
    void healthCheck(HttpContext context) throws ServiceException;
}
