/*
 * Declares two JSON GET endpoints under ne-monitor. One lists NEs through optional filters and is
 * bound to NeInfoMonitor objects. The other returns the sampled devices of a data set as a JSON
 * string it has already built.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.model.NeInfoMonitor;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the NE monitor: the NEs (from the manager) and the devices sampled per data set.
 */
@RequestMapping(value = "/rest/unicollectopsmaintservice/v1/ne-monitor", produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
public interface NeMonitorDelegate {
    /**
     * All filters are optional: metricGroupId and ip arrive as null when absent, while
     * isShowProperties defaults to false. So the test sees the manager asked with
     * isShowProperties=false and the given ip.
     */
    @GetMapping("/nes")
    List<NeInfoMonitor> getNes(HttpContext context, @RequestParam(required = false) String metricGroupId,
        @RequestParam(required = false) String ip,
        @RequestParam(required = false, defaultValue = "false") Boolean isShowProperties)
        throws ServiceException;

    /**
     * With dataSet=g1 the test expects the device IP it posted through addDevice sampling as the
     * first array entry.
     */
    @GetMapping("/devices")
    String getDevices(HttpContext context, @RequestParam(required = false) String dataSet) throws ServiceException;
}
