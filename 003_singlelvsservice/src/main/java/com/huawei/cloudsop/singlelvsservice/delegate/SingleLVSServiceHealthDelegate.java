/*
 * Declares a single GET health endpoint. The method returns void, so a call that throws nothing
 * answers with an empty body. The integration test expects status 200 from it.
 */
package com.huawei.cloudsop.singlelvsservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the health check.
 */
@RequestMapping("/rest/ies/unirclvsservice/v1/healthcheck")
@ResponseBody
public interface SingleLVSServiceHealthDelegate {
    @GetMapping
    void healthCheck(HttpContext context) throws ServiceException;
}
