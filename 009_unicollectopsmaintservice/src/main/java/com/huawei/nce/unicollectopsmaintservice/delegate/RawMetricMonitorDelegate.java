/*
 * Declares two JSON GET endpoints, each returning a string it has already built. The first returns
 * the whole metric list and the second the xpaths of one data set.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the raw metric monitor: the metric info loaded from the manager, as JSON.
 */
@RequestMapping(value = "/rest/unicollectopsmaintservice/v1/raw-metric-monitor",
    produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
public interface RawMetricMonitorDelegate {
    /**
     * Answers an array of resource types, each with its resTypeId and metric groups.
     */
    @GetMapping("/metric-info")
    String getNeMetricInfo(HttpContext context) throws ServiceException;

    /**
     * With dataSetId=g1 the test expects the group's xpaths in the manager's order, so /a/c sits
     * at index 1.
     */
    @GetMapping("/xpaths")
    String getXpaths(HttpContext context, @RequestParam(required = false) String dataSetId) throws ServiceException;
}
