package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.CalibrationResponse;
import com.huawei.nce.collector.manager.service.model.NeCalibrationTactic;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * WLAN calibration interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/wlan")
@ResponseBody
public interface WlanCalibrationServiceDelegate {
    /** Configures calibration tactics. */
    @PostMapping("/calibration-tactics")
    CalibrationResponse configCalibrationTactics(HttpContext context,
        @RequestBody NeCalibrationTactic neCalibrationTactic) throws ServiceException;
}
