/*
 * Sends a calibration tactic to one agent, fixed at construction by its IP, by POSTing it as JSON
 * to the wlan-dev calibration path with the task id as a query parameter. Each instance owns its
 * options (the host and a 150000 timeout) and its own Restful client from RestfulFactory.
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.clientsdk.HttpUtil;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.manager.service.model.NeCalibrationTactic;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WlanCalibrationAgentRestful {
    private static final String AGENT_RESTFUL_PATH = "/rest/unicollectagentservice/v3/wlan-dev/calibration";
    private static final int HTTP_TIMEOUT = 150000;
    private static final int ERROR_CODE_400 = 400;
    private final RestfulOptions option = new RestfulOptions();
    /**
     * Starts empty. When it holds entries, it becomes the header map before the per-call headers
     * below are added.
     */
    private final Map<String, String> contextHeader = new HashMap<>(1);
    private final Restful restFull = RestfulFactory.getRestInstance();


    public WlanCalibrationAgentRestful(String agentIp) {
        option.setHost(agentIp);
        option.setRestTimeout(HTTP_TIMEOUT);
    }

    public void syncConfigCalibrationTactics(String taskId, NeCalibrationTactic neCalibrationTactic) throws ServiceException {
        // A null tactic fails fast with a ServiceException carrying 400, before any request is
        // built.
        if (neCalibrationTactic == null) {
            throw new ServiceException("Missing the required parameter 'neCalibrationTactic' when calling configCalibrationTactics", ERROR_CODE_400);
        }
        RestfulParametes parameters = new RestfulParametes();

        if (!contextHeader.isEmpty()) {
            parameters.setHeaderMap(contextHeader);
        }

        try {
            String[] contentTypes = {"application/json"};
            String contentType = HttpUtil.selectHeaderContentType(contentTypes);
            parameters.putHttpContextHeader("Content-Type", contentType);
            parameters.putHttpContextHeader("xx-local-forward", "true");
            parameters.setRawData(JsonUtil.marshal(neCalibrationTactic));
        } catch (IOException e) {
            throw new ServiceException("bad_param", ERROR_CODE_400);
        }
        // For taskId "t1", the request goes to
        // /rest/unicollectagentservice/v3/wlan-dev/calibration?taskId=t1; the value is appended
        // directly.
        String requestUrl = AGENT_RESTFUL_PATH + "?taskId=" + taskId;
        restFull.post(requestUrl, parameters, option);
    }
}
