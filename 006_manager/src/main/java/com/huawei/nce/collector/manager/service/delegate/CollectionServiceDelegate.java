package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.BuildInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectInstanceInfos;
import com.huawei.nce.collector.manager.service.model.CollectInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectionOperResult;
import com.huawei.nce.collector.manager.service.model.DeleteNeByAppParam;
import com.huawei.nce.collector.manager.service.model.DetailStatus;
import com.huawei.nce.collector.manager.service.model.DetailStatusPagedResult;
import com.huawei.nce.collector.manager.service.model.InstaceStatus;
import com.huawei.nce.collector.manager.service.model.InstanceAndRequestStatus;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.ReceiverInstanceParam;
import com.huawei.nce.collector.manager.service.model.RequestStatisticsResult;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Collection interface: collect instances and their requests.
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/collection")
@ResponseBody
public interface CollectionServiceDelegate {
    /** Queries the collect instances. */
    @GetMapping
    CollectInstanceInfos getCollectInstanceInfos(HttpContext context,
        @RequestParam(value = "applicationId", required = false) String applicationId,
        @RequestParam(value = "resourceType", required = false) String resourceType,
        @RequestParam(value = "collectionStatus", required = false) String collectionStatus) throws ServiceException;

    /** Creates a collect instance. */
    @PostMapping
    CollectionOperResult createCollectInstance(HttpContext context, @RequestBody CollectInstanceParam createinstparam)
        throws ServiceException;

    /** Stops all collect instances. */
    @DeleteMapping
    OperResult stopAllInstance(HttpContext context) throws ServiceException;

    /** Counts the requests of an instance by status. */
    @GetMapping("/{instanceId}/statistics")
    RequestStatisticsResult getRequestStatusStatistics(HttpContext context,
        @PathVariable("instanceId") String instanceId) throws ServiceException;

    /** Builds the parameter of a collect instance. */
    @PostMapping("/instance-param")
    CollectInstanceParam buildInstanceParam(HttpContext context, @RequestBody BuildInstanceParam buildInstanceParam)
        throws ServiceException;

    /** Creates a receiver instance. */
    @PostMapping("/receiver")
    CollectionOperResult createReceiverInstance(HttpContext context, @RequestBody ReceiverInstanceParam receiverParam)
        throws ServiceException;

    /** Stops a collect instance. */
    @DeleteMapping("/{instanceId}")
    CollectionOperResult stopInstance(HttpContext context, @PathVariable("instanceId") String instanceId)
        throws ServiceException;

    /** Queries the status of an instance. */
    @GetMapping("/{instanceId}/status")
    InstaceStatus getInstanceStatus(HttpContext context, @PathVariable("instanceId") String instanceId)
        throws ServiceException;

    /** Queries the status of an instance and its requests. */
    @GetMapping("/{instanceId}/status/all")
    InstanceAndRequestStatus getInstanceAndRequestStatus(HttpContext context,
        @PathVariable("instanceId") String instanceId) throws ServiceException;

    /** Queries the detail status of an instance page by page. */
    @GetMapping("/{instanceId}/status/detail")
    DetailStatusPagedResult getInstanceDetailStatus(HttpContext context,
        @PathVariable("instanceId") String instanceId, @RequestParam(value = "limit", required = false) Integer limit,
        @RequestParam(value = "offset", required = false) Integer offset,
        @RequestParam(value = "filter", required = false) String filter,
        @RequestParam(value = "sort", required = false) String sort) throws ServiceException;

    /** Queries all detail status of an instance. */
    @GetMapping("/{instanceId}/status/details")
    List<DetailStatus> getAllDetailStatus(HttpContext context, @PathVariable("instanceId") String instanceId,
        @RequestParam(value = "isSuppressRedundant", required = false) Boolean isSuppressRedundant)
        throws ServiceException;

    /** Removes a network element from an instance. */
    @DeleteMapping("/{instanceId}/ne/{neUuid}")
    CollectionOperResult removeNeFromInstance(HttpContext context, @PathVariable("instanceId") String instanceId,
        @PathVariable("neUuid") String neUuid) throws ServiceException;

    /** Removes a request from an instance. */
    @DeleteMapping("/{instanceId}/ne/{neUuid}/request")
    CollectionOperResult removeRequestFromInstance(HttpContext context, @PathVariable("instanceId") String instanceId,
        @PathVariable("neUuid") String neUuid, @RequestParam(value = "neResId", required = false) String neResId)
        throws ServiceException;

    /** Deletes the network elements of an application. */
    @PostMapping("/ne/delete-by-app")
    OperResult deleteNeByApp(HttpContext context, @RequestBody DeleteNeByAppParam deleteParam) throws ServiceException;
}
