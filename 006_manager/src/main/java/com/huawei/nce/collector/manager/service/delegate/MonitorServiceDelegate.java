package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.PacketStatistic;
import com.huawei.nce.collector.manager.service.model.RequestInfo;
import com.huawei.nce.collector.manager.service.model.RestResponse;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Monitor interface: packet counts and request status.
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/monitor")
@ResponseBody
public interface MonitorServiceDelegate {
    /** Queries the packet counts. */
    @GetMapping("/packet-count")
    List<PacketStatistic> queryPacketCount(HttpContext context,
        @RequestParam(value = "statisticStartTime", required = false) Long statisticStartTime,
        @RequestParam(value = "statisticEndTime", required = false) Long statisticEndTime,
        @RequestParam(value = "groupId", required = false) String pipelineId,
        @RequestParam(value = "ip", required = false) String ip) throws ServiceException;

    /** Updates the status of requests. */
    @PostMapping("/request-status")
    RestResponse updateRequestStatus(HttpContext context, @RequestBody List<RequestInfo> requestInfoList)
        throws ServiceException;
}
