package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.RestResponse;
import com.huawei.nce.collector.manager.service.model.TaskNotify;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Task monitor interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/taskmonitor")
@ResponseBody
public interface TaskMonitorServiceDelegate {
    /** Receives a task notification. */
    @PostMapping("/notify")
    RestResponse notifyTaskStatus(HttpContext context, @RequestBody TaskNotify taskNotify) throws ServiceException;

    /** Cleans task metrics (cron callback). */
    @PostMapping("/timeclean")
    RestResponse timeCleanTaskMetric(HttpContext context) throws ServiceException;
}
