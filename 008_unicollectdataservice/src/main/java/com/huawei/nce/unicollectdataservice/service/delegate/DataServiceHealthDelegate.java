/*
 * Declares the health check as a GET with no response body; a caller only sees the HTTP status,
 * which the test expects to be 200.
 */
package com.huawei.nce.unicollectdataservice.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the health check.
 */
@RequestMapping("/rest/unicollectdataservice/v1/healthcheck")
@ResponseBody
public interface DataServiceHealthDelegate {
    @GetMapping
    void healthCheck(HttpContext httpContext) throws ServiceException;
}
