/*
 * Declares the REST endpoints of alarm monitoring jobs. A POST starts a job from an optional query
 * body and answers with its job id, and a GET reads one page of a job's result by the job id in
 * the path.
 */
package com.huawei.nce.unicollectdataservice.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectdataservice.service.model.MonitoringJobContext;
import com.huawei.nce.unicollectdataservice.service.model.MonitoringJobInitParam;
import com.huawei.nce.unicollectdataservice.service.model.PageQueryResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the alarm monitoring jobs, handed on to the fault service.
 */
@RequestMapping("/rest/unicollectdataservice/v1/alarm-monitoring-jobs")
@ResponseBody
public interface AlarmMonitoringServiceDelegate {
    /**
     * offset and limit may be left out and then arrive as null; clientId is required, so Spring
     * rejects a request without it before this method runs.
     */
    @GetMapping("/{job-id}/result")
    PageQueryResult queryPageByAlarmMonitoringJob(HttpContext context, @PathVariable("job-id") String jobId,
        @RequestParam(value = "offset", required = false) Integer offset,
        @RequestParam(value = "limit", required = false) Integer limit,
        @RequestParam("clientId") String clientId) throws ServiceException;

    /**
     * The body is optional, so a POST without one calls this with param null.
     */
    @PostMapping
    MonitoringJobContext initJob(HttpContext context, @RequestBody(required = false) MonitoringJobInitParam param)
        throws ServiceException;
}
