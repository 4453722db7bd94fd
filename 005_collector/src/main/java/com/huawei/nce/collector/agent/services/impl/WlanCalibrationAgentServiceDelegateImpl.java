/*
 * Accepts a WLAN calibration tactic over REST and forwards it to the calibration sender. The REST
 * model is converted to the collector's WlanNeCalibrationTactic by writing it to a JSON string and
 * reading that string back, so the two types only need compatible JSON property names. The
 * converted tactic goes to WlanCalibrationSender.sendOrCache, and an empty CalibrationResponse is
 * returned on success.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.delegate.WlanCalibrationAgentServiceDelegate;
import com.huawei.nce.collector.agent.services.model.CalibrationResponse;
import com.huawei.nce.collector.agent.services.model.NeCalibrationTactic;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.wlancalibration.WlanNeCalibrationTactic;
import com.huawei.nce.collector.wlancalibration.WlanCalibrationSender;

import org.springframework.stereotype.Component;

@Component
public class WlanCalibrationAgentServiceDelegateImpl implements WlanCalibrationAgentServiceDelegate {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WlanCalibrationAgentServiceDelegateImpl.class);

    private static final int ERROR_CODE_400 = 400;

    @Override
    public CalibrationResponse configCalibrationTactics(HttpContext context, String taskId,
            NeCalibrationTactic neOptimizationTactic) throws ServiceException {
        LOGGER.info("start to send neOptimizationTactic to task {}", taskId);
        // getTacticsParams() is dereferenced only for this log line, so a null tactic or a null
        // params list throws NullPointerException before any conversion starts.
        LOGGER.info("receive neOptimizationTactic to task size:{}",neOptimizationTactic.getTacticsParams().size());
        try {
            // Serializing and then deserializing with the same shared mapper acts as a
            // field-by-name copy between the two model classes; any property the mapper cannot map
            // raises JsonProcessingException.
            String wlanOptimizationMsg =JacksonUtils.getMapper().writeValueAsString(neOptimizationTactic);
            WlanNeCalibrationTactic optimizationTactic = JacksonUtils.getMapper()
                    .readValue(wlanOptimizationMsg, WlanNeCalibrationTactic.class);
            WlanCalibrationSender.getInstance().sendOrCache(optimizationTactic);
        } catch (JsonProcessingException e) {
            LOGGER.error("wlanOptimizationMsg: writeValueAsBytes exception!", e);
            // The cause is logged with its stack trace first, because the ServiceException carries
            // only a message and the code 400.
            throw new ServiceException("Internal json format error", ERROR_CODE_400);
        }
        LOGGER.info("end: send neOptimizationTactic to task {}", taskId);
        return new CalibrationResponse();
    }
}
