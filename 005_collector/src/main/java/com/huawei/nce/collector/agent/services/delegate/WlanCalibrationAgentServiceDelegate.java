package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.CalibrationResponse;
import com.huawei.nce.collector.agent.services.model.NeCalibrationTactic;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the WLAN calibration.
 */
@RequestMapping("/rest/unicollectagentservice/v3/wlan-dev/calibration")
@ResponseBody
public interface WlanCalibrationAgentServiceDelegate {
    /** Sends calibration tactics to a task. */
    @PostMapping
    CalibrationResponse configCalibrationTactics(HttpContext context,
        @RequestParam(value = "taskId", required = false) String taskId,
        @RequestBody NeCalibrationTactic neOptimizationTactic) throws ServiceException;
}
