package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.CollectorInstanceParam;
import com.huawei.nce.collector.manager.service.model.CollectorInstanceUnsubscribeParam;
import com.huawei.nce.collector.manager.service.model.TaskOperResultV2;
import com.huawei.nce.collector.manager.service.model.TaskStatus;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Collector instance interface (v2 and v3).
 */
@RequestMapping("/rest/unicollectmanagerservice")
@ResponseBody
public interface CollectorInstanceServiceDelegate {
    /** Creates a collector instance. */
    @PostMapping("/v2/collector-instance")
    TaskOperResultV2 createCollectorInstance(HttpContext context, @RequestBody CollectorInstanceParam instanceParam)
        throws ServiceException;

    /** Creates a collector instance (v3). */
    @PostMapping("/v3/collector-instance")
    TaskOperResultV2 createCollectorInstanceV3(HttpContext context, @RequestBody CollectorInstanceParam instanceParam)
        throws ServiceException;

    /** Deletes a collector instance. */
    @DeleteMapping("/v2/collector-instance/{instanceId}")
    TaskOperResultV2 deleteCollectorInstance(HttpContext context, @PathVariable("instanceId") String instanceId)
        throws ServiceException;

    /** Deletes a collector instance (v3). */
    @DeleteMapping("/v3/collector-instance/{instanceId}")
    TaskOperResultV2 deleteCollectorInstanceV3(HttpContext context, @PathVariable("instanceId") String instanceId)
        throws ServiceException;

    /** Queries the status of a collector instance. */
    @GetMapping("/v2/collector-instance/{instanceId}/status")
    TaskStatus getCollecorInstanceStatus(HttpContext context, @PathVariable("instanceId") String instanceId)
        throws ServiceException;

    /** Queries the status of a collector instance (v3). */
    @GetMapping("/v3/collector-instance/{instanceId}/status")
    TaskStatus getCollectorInstanceStatusV3(HttpContext context, @PathVariable("instanceId") String instanceId)
        throws ServiceException;

    /** Unsubscribes part of a collector instance. */
    @PostMapping("/v2/collector-instance/{instanceId}/unsubscribe")
    TaskOperResultV2 unsubscribe(HttpContext context, @PathVariable("instanceId") String instanceId,
        @RequestBody CollectorInstanceUnsubscribeParam unsubscribeParam) throws ServiceException;

    /** Unsubscribes part of a collector instance (v3). */
    @PostMapping("/v3/collector-instance/{instanceId}/unsubscribe")
    TaskOperResultV2 unsubscribeV3(HttpContext context, @PathVariable("instanceId") String instanceId,
        @RequestBody CollectorInstanceUnsubscribeParam unsubscribeParam) throws ServiceException;
}
