package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.DefaultOperResult;
import com.huawei.nce.collector.manager.service.model.NeMetricInfo;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Operations and maintenance interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/opsmaint")
@ResponseBody
public interface ManagerOpsMaintServiceDelegate {
    /** Queries the metric groups of network elements. */
    @GetMapping("/metric")
    List<NeMetricInfo> getNeMetricInfo(HttpContext context) throws ServiceException;

    /** Lists the network elements. */
    @GetMapping("/ne-list")
    String getNeList(HttpContext context,
        @RequestParam(value = "metricGroupId", required = false) String metricGroupId,
        @RequestParam(value = "ip", required = false) String ip,
        @RequestParam(value = "isShowProperties", required = false) Boolean isShowProperties) throws ServiceException;

    /** Lists the tasks. */
    @GetMapping("/task-list")
    String getTaskList(HttpContext context) throws ServiceException;

    /** Queries the collection of a network element. */
    @GetMapping("/ne-info")
    String getCollectNeInfoByNeIp(HttpContext context, @RequestParam(value = "neIp", required = false) String neIp)
        throws ServiceException;

    /** Lists the agents. */
    @GetMapping("/agent-list")
    String getAgentList(HttpContext context) throws ServiceException;

    /** Lists the collect instances. */
    @GetMapping("/collect-instance-list")
    String getCollectInstanceList(HttpContext context,
        @RequestParam(value = "resourceType", required = false) String resourceType) throws ServiceException;

    /** Sets the maintenance switch. */
    @PostMapping("/maint-switch")
    Boolean setMaintSwitch(HttpContext context, @RequestBody Boolean opsMaintSwitch) throws ServiceException;

    /** Queries a configuration. */
    @GetMapping("/system-config/{key}")
    DefaultOperResult getSystemConfig(HttpContext context, @PathVariable("key") String key) throws ServiceException;

    /** Updates a configuration. */
    @PutMapping("/system-config/{key}")
    DefaultOperResult updateSystemConfig(HttpContext context, @PathVariable("key") String key,
        @RequestParam(value = "value", required = false) String value) throws ServiceException;
}
