/*
 * Declares one GET endpoint for per-group packet counts. All four filters are optional query
 * parameters that reach the method as null when absent.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.model.PacketStatistic;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the statistics monitor: packet counts from the manager.
 */
@RequestMapping("/rest/unicollectopsmaintservice/v1/statistic-monitor")
@ResponseBody
public interface StatisticMonitorServiceDelegate {
    /**
     * With interval 1000 and beforeTime 0, the test expects statisticEndTime minus
     * statisticStartTime to be exactly 1000.
     */
    @GetMapping("/packet-count")
    List<PacketStatistic> queryPacketCount(HttpContext context, @RequestParam(required = false) String groupId,
        @RequestParam(required = false) Long interval, @RequestParam(required = false) Long beforeTime,
        @RequestParam(required = false) String ip) throws ServiceException;
}
