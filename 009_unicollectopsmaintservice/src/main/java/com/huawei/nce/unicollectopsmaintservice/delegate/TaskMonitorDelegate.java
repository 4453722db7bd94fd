/*
 * Declares five GET endpoints of the task monitor. Two return JSON strings built from sampled
 * data, and three return lists bound from the manager's answers.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.model.CollectInstancePO;
import com.huawei.nce.unicollectopsmaintservice.model.CollectRequestGroup2AgentMonitor;
import com.huawei.nce.unicollectopsmaintservice.model.NeCollectionInfo;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the task monitor.
 */
@RequestMapping("/rest/unicollectopsmaintservice/v1/task-monitor")
@ResponseBody
public interface TaskMonitorDelegate {
    /**
     * Answers one entry per metric group with its device, instance and package counts. After
     * sampling g1 with one device and one resource, the test reads deviceNum and
     * collectInstanceNum as 1.
     */
    @GetMapping(value = "/collect-info", produces = MediaType.APPLICATION_JSON_VALUE)
    String refreshCollectInfo(HttpContext context) throws ServiceException;

    /**
     * Answers the collect and upload cycles last sampled for the device in the data set; after
     * sampling 60 and 300, uploadCycle reads 300.
     */
    @GetMapping(value = "/sample-cycle", produces = MediaType.APPLICATION_JSON_VALUE)
    String getSampleCycle(HttpContext context, @RequestParam(required = false) String dataSetId,
        @RequestParam(required = false) String deviceIp) throws ServiceException;

    @GetMapping("/tasks")
    List<CollectRequestGroup2AgentMonitor> getTasks(HttpContext context) throws ServiceException;

    /**
     * The resourceType filter is passed on to the manager as a query parameter of the same name.
     */
    @GetMapping("/collect-instances")
    List<CollectInstancePO> getCollectInstances(HttpContext context,
        @RequestParam(required = false) String resourceType) throws ServiceException;

    /**
     * The test expects ne1 joined to instance ci1 and, through task rg1, to agent ag1.
     */
    @GetMapping("/collection-info")
    List<NeCollectionInfo> getCollectionInfo(HttpContext context) throws ServiceException;
}
