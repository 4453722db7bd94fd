/*
 * Declares a PUT that changes one system config entry and a GET that lists the entries of a type.
 * Both hand the request to the manager and return its answer.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.model.OperResult;
import com.huawei.nce.unicollectopsmaintservice.model.SystemConfigByTypeResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the system config, handed on to the manager.
 */
@RequestMapping("/rest/unicollectopsmaintservice/v1/system/config")
@ResponseBody
public interface SystemServiceDelegate {
    /**
     * The key is a path segment, while value and type are optional query parameters. The test
     * expects them forwarded URL-encoded, so the value "v 1" reaches the manager as v%201.
     */
    @PutMapping("/{key}")
    OperResult updateSystemConfig(HttpContext context, @PathVariable("key") String key,
        @RequestParam(required = false) String value, @RequestParam(required = false) String type)
        throws ServiceException;

    /**
     * The type is a path segment under bytype; the result carries the manager's list of config
     * maps.
     */
    @GetMapping("/bytype/{type}")
    SystemConfigByTypeResult getSystemConfigByType(HttpContext context, @PathVariable("type") String type)
        throws ServiceException;
}
