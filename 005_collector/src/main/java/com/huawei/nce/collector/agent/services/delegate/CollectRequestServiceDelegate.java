package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.RequestOperResult;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the collect requests.
 */
@RequestMapping("/rest/unicollectagentservice/v3")
@ResponseBody
public interface CollectRequestServiceDelegate {
    /** Adds collect requests. */
    @PostMapping("/add-collect-requests")
    RequestOperResult addCollectRequests(HttpContext httpContext, @RequestBody List<CollectRequests> collectRequestList)
        throws ServiceException;

    /** Deletes collect requests. */
    @PostMapping("/delete-collect-requests")
    RequestOperResult deleteCollectRequests(HttpContext httpContext, @RequestBody CollectRequests collectRequests)
        throws ServiceException;

    /** Stops tasks. */
    @PostMapping("/stop-tasks")
    RequestOperResult stopTasks(HttpContext httpContext, @RequestBody List<CollectRequests> taskList)
        throws ServiceException;
}
