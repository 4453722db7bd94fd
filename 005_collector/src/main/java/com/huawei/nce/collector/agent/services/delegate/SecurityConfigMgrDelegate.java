package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.RestResponse;
import com.huawei.nce.collector.agent.services.model.SecurityConfigCheckResponse;
import com.huawei.nce.collector.agent.services.model.SecurityConfigUpdateParam;
import com.huawei.nce.collector.agent.services.model.SslBaseline;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the SSL security configuration.
 */
@RequestMapping("/rest/unicollectagentservice/v1/security-config/ssl")
@ResponseBody
public interface SecurityConfigMgrDelegate {
    /** Checks the SSL configuration against a baseline. */
    @PostMapping("/check")
    SecurityConfigCheckResponse checkSslProtocol(HttpContext httpContext, @RequestBody SslBaseline sslBaseline)
        throws ServiceException;

    /** Updates the SSL configuration. */
    @PutMapping
    RestResponse updateSslProtocol(HttpContext httpContext, @RequestBody SecurityConfigUpdateParam securityConfigUpdateParam)
        throws ServiceException;
}
