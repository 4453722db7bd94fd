package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.NEMetricPacketStatistic;
import com.huawei.nce.collector.manager.service.model.RestResponse;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Statistic interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/statistic")
@ResponseBody
public interface StatisticManagerServiceDelegate {
    /** Receives packet counts from agents. */
    @PostMapping("/packet-monitor")
    RestResponse receivePacketCount(HttpContext context,
        @RequestBody List<NEMetricPacketStatistic> neMetricPacketStatistics) throws ServiceException;
}
