package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.CollectMetricParam;
import com.huawei.nce.collector.manager.service.model.MatchedNeInfo;
import com.huawei.nce.collector.manager.service.model.MetricResDetail;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Matched network element interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/matched-ne-infos")
@ResponseBody
public interface MatchedNeInfosServiceDelegate {
    /** Queries all metric resource details. */
    @GetMapping("/details")
    List<MetricResDetail> getAllDetails(HttpContext context) throws ServiceException;

    /** Queries the network elements matching metrics. */
    @PostMapping
    MatchedNeInfo getMatchedNeInfos(HttpContext context, @RequestBody CollectMetricParam matchNeParam)
        throws ServiceException;
}
