/*
 * Controls the sample (maintenance) switch and runs sampling while the switch is on. sampleData
 * and getSwitch read the flag held by CommonUtil. setSwitch changes the flag only after the remote
 * manager service accepts the new value in a POST, then either clears all Redis data or starts
 * SwitchMonitor. Each setSwitch call ends with an operation-log entry written by recordLog,
 * including when the state does not change.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.delegate.SampleMgrDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.CollecterInfo;
import com.huawei.nce.unicollectopsmaintservice.model.RestResponse;
import com.huawei.nce.unicollectopsmaintservice.util.CommonUtil;
import com.huawei.nce.unicollectopsmaintservice.util.NeMetricInfoMgr;
import com.huawei.nce.unicollectopsmaintservice.util.OperationRecorder;
import com.huawei.nce.unicollectopsmaintservice.util.RedisUtil;
import com.huawei.nce.unicollectopsmaintservice.util.SampleOpsUtil;
import com.huawei.nce.unicollectopsmaintservice.util.SwitchMonitor;
import com.huawei.nce.unicollectopsmaintservice.util.i18n.ResourceUtil;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class SampleMgrDelegateImpl implements SampleMgrDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SampleMgrDelegateImpl.class);

    /**
     * Resource key used both as the operation-log source and, through ResourceUtil, to get the
     * localised target name.
     */
    private static final String OPERATIONLOG_SOURCE_MONITORSWITCH = "operationlog.source.monitorSwitch";

    @Override
    public RestResponse sampleData(HttpContext context, List<CollecterInfo> collecterInfos) throws ServiceException {
        RestResponse response = new RestResponse();
        // When the switch is off, the collector list is ignored and an error response is returned.
        if (CommonUtil.isSampleSwitch()) {
            SampleOpsUtil.smapleOps(collecterInfos);
            response.setErrorCode("ok");
        } else {
            LOGGER.info("sampleData:switch is close!!!");
            response.setErrorCode("error");
            response.setErrorMsg("switch is close!!!");
        }
        return response;
    }

    @Override
    public RestResponse setSwitch(HttpContext context, Boolean maintSwitch) throws ServiceException {
        LOGGER.info("setSwitch: {}", maintSwitch);
        RestResponse response = new RestResponse();
        // Kept so that an early switch-on can be rolled back if the remote call fails.
        boolean oldSwitchStatus = CommonUtil.isSampleSwitch();
        try {
            // Requested state equals current state: nothing is sent, the response code is "true"
            // and the log records success.
            if (CommonUtil.isSampleSwitch() == maintSwitch) {
                response.setErrorCode(String.valueOf(true));
                response.setErrorMsg("switch nochange");
                recordLog(context, maintSwitch, true);
                return response;
            }
            // Turning on sets the local flag and reloads NE metric info before the remote call.
            // Turning off changes nothing locally until the remote side agrees.
            if (maintSwitch) {
                CommonUtil.setSampleSwitch(maintSwitch);
                NeMetricInfoMgr.getInstance().initNeMetricInfos();
            }
            String path = "/rest/unicollectmanagerservice/v1/opsmaint/maint-switch";
            RestfulParametes parametes = new RestfulParametes();
            parametes.setRawData(JacksonUtils.marshal(maintSwitch));
            String responseContent = RestfulUtil.getResponseContent(path, parametes, null, "post");
            if (StringUtils.isEmpty(responseContent)) {
                LOGGER.error("response is null");
            }
            // An empty response is only logged. Parsing still runs, and a null result counts as
            // a refusal.
            Boolean ret = JsonFormatParser.parse(responseContent, Boolean.class);
            // Only a parsed true counts as acceptance. The flag is then set, which matters for the
            // off case, and Redis is cleared when switching off or the monitor is started when
            // switching on.
            if (Boolean.TRUE.equals(ret)) {
                response.setErrorCode(String.valueOf(ret));
                response.setErrorMsg("switch change ok");
                CommonUtil.setSampleSwitch(maintSwitch);
                if (!maintSwitch) {
                    LOGGER.info("stop timer, clear data now");
                    RedisUtil.clearAll();
                } else {
                    SwitchMonitor.start();
                }
            } else {
                // Rollback applies only to switch-on, the one case where the flag was changed
                // before the call.
                if (maintSwitch) {
                    CommonUtil.setSampleSwitch(oldSwitchStatus);
                }
                response.setErrorCode(String.valueOf(false));
                response.setErrorMsg("switch change failed");
            }
            recordLog(context, maintSwitch, Boolean.TRUE.equals(ret));
        } catch (IOException e) {
            LOGGER.error("maintSwitch marshal to string failed");
            response.setErrorCode(String.valueOf(false));
            response.setErrorMsg("switch change error : catch ServiceException : " + e.getMessage());
            LOGGER.error("maintSwitch change failed", e);
            if (maintSwitch) {
                CommonUtil.setSampleSwitch(oldSwitchStatus);
            }
            recordLog(context, maintSwitch, false);
        }
        return response;
    }

    @Override
    public Long getSystemTime(HttpContext context) throws ServiceException {
        // Server clock in epoch milliseconds.
        return System.currentTimeMillis();
    }

    @Override
    public Boolean getSwitch(HttpContext context) throws ServiceException {
        Boolean curSwitch = CommonUtil.isSampleSwitch();
        LOGGER.debug("getSwitch: {}", curSwitch);
        return curSwitch;
    }

    /**
     * Writes an operation-log entry whose operation and detail keys are chosen by the requested
     * state and the outcome.
     */
    private void recordLog(HttpContext context, boolean maintSwitch, boolean isSuccess) {
        OperationRecorder recorder = new OperationRecorder(context.getHttpServletRequest(),
                OPERATIONLOG_SOURCE_MONITORSWITCH);
        String targetObj = ResourceUtil.getMessage(OPERATIONLOG_SOURCE_MONITORSWITCH);
        String detail;
        String result;
        // The four outcomes map to open/close operation keys and success/failure details. For
        // example, maintSwitch false with isSuccess true logs closeMonitorSwitch as SUCCESSFUL.
        if (isSuccess) {
            if (maintSwitch) {
                detail = "operationlog.detail.openMonitorSwitch.success";
                result = "SUCCESSFUL";
                recorder.record("operationlog.operation.openMonitorSwitch", targetObj, detail, result);
            } else {
                detail = "operationlog.detail.closeMonitorSwitch.success";
                result = "SUCCESSFUL";
                recorder.record("operationlog.operation.closeMonitorSwitch", targetObj, detail, result);
            }
        } else {
            if (maintSwitch) {
                detail = "operationlog.detail.openMonitorSwitch.failure";
                result = "FAILURE";
                recorder.record("operationlog.operation.openMonitorSwitch", targetObj, detail, result);
            } else {
                detail = "operationlog.detail.closeMonitorSwitch.failure";
                result = "FAILURE";
                recorder.record("operationlog.operation.closeMonitorSwitch", targetObj, detail, result);
            }
        }
    }
}
