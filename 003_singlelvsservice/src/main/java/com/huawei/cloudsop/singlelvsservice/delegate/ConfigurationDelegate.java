/*
 * Declares the REST endpoints that add and delete the LVS configuration, both at one path. POST
 * reads an LvsInfo from the JSON body. DELETE names the entry by regionId and typeId query
 * parameters, both required because @RequestParam defaults to required. The returned string is
 * written as the response body. The integration test parses that body as JSON carrying a retCode.
 */
package com.huawei.cloudsop.singlelvsservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.singlelvsservice.model.LvsInfo;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the LVS configuration (float address and port) of a region and type.
 */
@RequestMapping("/rest/ies/unirclvsservice/v1/configuration/lvsinfo")
@ResponseBody
public interface ConfigurationDelegate {
    @PostMapping
    String addLvsInfo(HttpContext context, @RequestBody LvsInfo lvsInfo) throws ServiceException;

    /**
     * Only region and type are given. The integration test shows that deleting region 2 / typeB
     * removes that type's port row.
     */
    @DeleteMapping
    String deleteLvsInfo(HttpContext context, @RequestParam String regionId, @RequestParam String typeId)
        throws ServiceException;
}
