/*
 * Declares the REST endpoints for real servers, all at the lvs-config path: list them, register
 * one from a JSON body, and delete one. The register answer is a JSON string. The integration test
 * reads the LVS address and port assigned to the backend from its data object.
 */
package com.huawei.cloudsop.singlelvsservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.singlelvsservice.model.RealServerInfo;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the real servers behind the LVS.
 */
@RequestMapping("/rest/ies/unirclvsservice/v1/lvs-config")
@ResponseBody
public interface RegisterRsInfoDelegate {
    /**
     * The list is returned as the JSON array of RealServerInfo objects.
     */
    @GetMapping
    List<RealServerInfo> queryAllRealServer(HttpContext context) throws ServiceException;

    @PostMapping
    String registerRsInfo(HttpContext context, @RequestBody RealServerInfo realServerInfo) throws ServiceException;

    /**
     * All three query parameters are required. regionId and typeId pick the LVS entry, and
     * backendIp picks the backend to remove from it.
     */
    @DeleteMapping
    String deleteLvsAndRsInfo(HttpContext context, @RequestParam String regionId, @RequestParam String typeId,
        @RequestParam String backendIp) throws ServiceException;
}
