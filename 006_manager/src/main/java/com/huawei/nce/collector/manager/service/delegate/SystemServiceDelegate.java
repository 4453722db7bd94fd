package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.DefaultOperResult;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.QueryResult;
import com.huawei.nce.collector.manager.service.model.SystemConfigByTypeResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * System configuration interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/system/config")
@ResponseBody
public interface SystemServiceDelegate {
    /** Queries the configurations of a type. */
    @GetMapping("/bytype/{type}")
    SystemConfigByTypeResult getSystemConfigByType(HttpContext context, @PathVariable("type") String type)
        throws ServiceException;

    /** Queries a configuration. */
    @GetMapping("/{key}")
    DefaultOperResult getSystemConfig(HttpContext context, @PathVariable("key") String key) throws ServiceException;

    /** Updates a configuration. */
    @PutMapping("/{key}")
    OperResult updateSystemConfig(HttpContext context, @PathVariable("key") String key,
        @RequestParam(value = "value", required = false) String value,
        @RequestParam(value = "type", required = false) String type) throws ServiceException;

    /** Queries a password configuration. */
    @GetMapping("/passwd/{type}")
    QueryResult getSystemConfig4Passwd(HttpContext context, @PathVariable("type") String type) throws ServiceException;

    /** Updates a password configuration. */
    @PutMapping("/passwd/{type}")
    OperResult updateSystemConfig4Passwd(HttpContext context, @PathVariable("type") String type,
        @RequestBody char[] value) throws ServiceException;
}
