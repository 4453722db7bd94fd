/*
 * Handles ICMP ping and SNMP operation requests. A ping is copied into the SNMP library's request
 * type, validated, and run by IcmpPingBusiness. An operation request is converted per parameter
 * with SnmpAssembler, gated by the SNMP collection switch and a parameter check, and refused when
 * any item is a set; otherwise SnmpAgentBusiness runs it with async off and the reply is converted
 * back. Invalid parameters raise an alarm, and any alarm reply other than "success" is logged.
 * Bulk tasks from elsewhere run on a static pool of eight named threads.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.assembler.SnmpAssembler;
import com.huawei.nce.collector.agent.services.delegate.SNMPAgentDelegate;
import com.huawei.nce.collector.agent.services.model.ItemParam;
import com.huawei.nce.collector.agent.services.model.PingRequest;
import com.huawei.nce.collector.agent.services.model.PingResponse;
import com.huawei.nce.collector.agent.services.model.SnmpOperParam;
import com.huawei.nce.collector.agent.services.model.SnmpOperRestResponse;
import com.huawei.nce.collector.agent.util.TaskUtil;
import com.huawei.nce.collector.common.alarm.UnicollectAlarmEnum;
import com.huawei.nce.collector.common.util.UniCollectAlarmUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmp.business.IcmpPingBusiness;
import com.huawei.nce.collector.snmp.business.SnmpAgentBusiness;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperRestResponse;
import com.huawei.nce.collector.snmp.model.SnmpCommonPingRequest;
import com.huawei.nce.collector.snmp.model.SnmpCommonTaskOperParam;
import com.huawei.nce.collector.snmp.util.CheckSnmpParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 类SNMPAgentDelegateImpl的描述:
 * 处理SNMP操作和ping请求
 */
@Component
public class SNMPAgentDelegateImpl implements SNMPAgentDelegate {
    /**
     * Size of the fixed pool behind submitBulkRequest; its threads are named snmp-request-0,
     * snmp-request-1 and so on.
     */
    private static final int RECEIVE_THREAD_NUM = 8;
    /**
     * Passed as both of the last two arguments of the ping alarm call; the next constant plays the
     * same role for the SNMP alarm.
     */
    private static final String ALARM_MODULE_PING = "SubmitPingTask";
    private static final String ALARM_MODULE_SNMP = "SubmitSnmpOperTask";
    private static final String SUBMIT_PING_TASK = "submit ping task";
    private static final String SUBMIT_SNMP_OPER_TASK = "submit snmp oper task";
    private static final String SNMP_DISABLED = "snmp disabled";
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SNMPAgentDelegateImpl.class);

    /**
     * Static instance returned by getInstance; it is created with new, apart from the
     * Spring-managed bean.
     */
    private static SNMPAgentDelegateImpl instance = new SNMPAgentDelegateImpl();

    /**
     * Shared by all instances; with a fixed size, tasks beyond eight running at once wait in the
     * pool's unbounded queue.
     */
    private static ExecutorService receiveExecutor = Executors.newFixedThreadPool(RECEIVE_THREAD_NUM,
        new ThreadFactoryBuilder().setNameFormat("snmp-request-%d").build());

    @Autowired
    private SnmpAssembler snmpAssembler;

    public SNMPAgentDelegateImpl() {

    }

    /**
     * Does not wait for the task: the FutureTask itself holds the response once a pool thread has
     * run it.
     */
    public static void submitBulkRequest(FutureTask<SnmpOperRestResponse> task) {
        Future<?> future = receiveExecutor.submit(task);
        if (future.isDone()) {
            LOGGER.info("Submit bulk request successfully.");
        }
    }

    public static SNMPAgentDelegateImpl getInstance() {
        return instance;
    }

    public PingResponse submitPingTask(HttpContext context, PingRequest pingRequest)
        throws ServiceException {
        LOGGER.mEnter(SUBMIT_PING_TASK);
        // The session id is copied first, so every response returned, including the
        // invalid-parameter one, carries it back.
        PingResponse pingResponse = new PingResponse();
        pingResponse.setSessionID(pingRequest.getSessionID());
        SnmpCommonPingRequest snmpCommonPingRequest = new SnmpCommonPingRequest();
        snmpCommonPingRequest.setSessionID(pingRequest.getSessionID());
        snmpCommonPingRequest.setPingParams(pingRequest.getPingParams());
        // Validation runs on the converted request, which holds the same session id and ping
        // parameters as the incoming one.
        if (!CheckSnmpParams.getInstance().checkPingRequest(snmpCommonPingRequest)) {
            LOGGER.error("pingParams error.");
            pingResponse.setErrorCode("unicollectagent.snmpPing.paramsWrong");
            pingResponse.setErrorMsg("pingParams error.");
            String alarmMessage = "AlarmMessage=Invalid ping param";
            String errorMessage = UniCollectAlarmUtil.getInstance()
                .alarm(UnicollectAlarmEnum.INVALID_PING_PARAM_ALARM, alarmMessage, ALARM_MODULE_PING, ALARM_MODULE_PING);
            checkErrorMessage(errorMessage);
            LOGGER.mExit(SUBMIT_PING_TASK);
            return pingResponse;
        }
        // A failed ping is logged and the response carries an error message instead of the ok
        // error code.
        long startTime = System.currentTimeMillis();
        try {
            // The ping runs on the request thread; an ExecutionException from it is caught below.
            Map<String, String> pingResultMap = IcmpPingBusiness.getInstance()
                .ping(pingRequest.getPingParams());
            pingResponse.setPingResps(pingResultMap);
            pingResponse.setErrorCode("unicollectagent.snmpPing.ok");
        } catch (ExecutionException e) {
            LOGGER.error("Failed to do ping process.", e);
            pingResponse.setErrorMsg("Failed to do ping process.");
        }
        // Cost is measured whether or not the ping succeeded.
        long cost = System.currentTimeMillis() - startTime;
        LOGGER.info("submitPingTask end. cost:{}", cost);
        LOGGER.mExit(SUBMIT_PING_TASK);
        return pingResponse;
    }

    public SnmpOperRestResponse submitSnmpOperTask(HttpContext context, List<SnmpOperParam> operParams)
        throws ServiceException {
        LOGGER.mEnter(SUBMIT_SNMP_OPER_TASK);
        long startTime = System.currentTimeMillis();
        // Conversion happens before the switch and validation checks, so every parameter is
        // assembled even when the request is then refused.
        List<SnmpCommonOperParam> commonOperParams = new ArrayList<>();
        for (SnmpOperParam snmpOperParam : operParams) {
            commonOperParams.add(snmpAssembler.assembleSnmpCommonOperParam(snmpOperParam));
        }
        LOGGER.info("submitSnmpOperTask start. startTime={}", startTime);
        // 如果snmp采集任务的开关处于关闭状态，则返回操作结果是不支持的
        if (!TaskUtil.isEnableSnmpCollect()) {
            // Exit is logged under the disabled label rather than the method label.
            LOGGER.mExit(SNMP_DISABLED);
            return getNotSupportedResponse();
        }
        // The check runs on the assembled common parameters, not on the incoming ones.
        if (!CheckSnmpParams.getInstance().checkCollectParam(commonOperParams)) {
            LOGGER.error("operParams check error");
            SnmpOperRestResponse result = new SnmpOperRestResponse();
            result.setErrorCode("unicollectagent.snmpOperation.paramsWrong");
            result.setErrorMsg("operParams check error");
            String alarmMessage = "AlarmMessage=Invalid operation param";
            String errorMessage = UniCollectAlarmUtil.getInstance()
                .alarm(UnicollectAlarmEnum.INVALID_SNMP_PARAM_ALARM, alarmMessage, ALARM_MODULE_SNMP,
                    ALARM_MODULE_SNMP);
            checkErrorMessage(errorMessage);
            LOGGER.mExit(SUBMIT_SNMP_OPER_TASK);
            return result;
        }
        LOGGER.info("Agent has received the following parameters");
        for (SnmpOperParam operParam : operParams) {
            // Each incoming parameter is logged with the start time, so these lines can be matched
            // with the cost line written at the end.
            LOGGER.info("submitSnmpOperTask(startTime={}) params=[feature={},neParams=[dn={},ip={},retries={},timeout={}]",
                startTime, operParam.getFeature(), operParam.getNeParams().getDn(), operParam.getNeParams().getIp(),
                operParam.getNeParams().getSnmpParams().getRetries(), operParam.getNeParams().getSnmpParams().getTimeout());
        }
        // 目前只允许查询操作，如果检测到是设置操作则返回无效操作的结果
        if (!isSnmpSetOperation(operParams)) {
            // A new business object is used per call; assebleParam sets async to false on the task
            // parameter passed to it.
            SnmpAgentBusiness delegate = new SnmpAgentBusiness();
            SnmpCommonOperRestResponse result = delegate.submitSnmpOperTask(
                assebleParam(commonOperParams));
            // The ok code is set on the library response before it is converted to the REST
            // response type.
            result.setErrorCode("unicollectagent.snmpOperation.ok");
            long endTime = System.currentTimeMillis();
            long submitSnmpOperTaskPeriod = endTime - startTime;
            LOGGER.info("submitSnmpOperTask(startTime={}) cost:{} ms", startTime, submitSnmpOperTaskPeriod);
            LOGGER.mExit(SUBMIT_SNMP_OPER_TASK);
            return snmpAssembler.assembleSnmpOperRestResponse(result);
        } else {
            // A set request gets only an error message: no error code is set and no alarm is
            // raised.
            SnmpOperRestResponse resp = new SnmpOperRestResponse();
            resp.setErrorMsg("invalid operate");
            return resp;
        }
    }

    /**
     * Wraps all converted parameters in one task parameter with async set to false.
     */
    private SnmpCommonTaskOperParam assebleParam(List<SnmpCommonOperParam> commonOperParams) {
        SnmpCommonTaskOperParam params = new SnmpCommonTaskOperParam();
        params.setAsync(false);
        params.setOperParam(commonOperParams);
        return params;
    }

    /**
     * The alarm utility's reply counts as success only when it equals "success"; any other text,
     * null included, is logged as an error.
     */
    private void checkErrorMessage(String errorMessage) {
        if (!StringUtils.equals("success", errorMessage)) {
            LOGGER.error(errorMessage);
        }
    }

    /**
     * Returns at the first SET item found; an empty parameter list, or parameters without items,
     * yield false.
     */
    private boolean isSnmpSetOperation(List<SnmpOperParam> operParams) {
        // Every item of every parameter is inspected; any set item marks the request as a set.
        for (SnmpOperParam operParam : operParams) {
            for (Object item : operParam.getItemParams()) {
                // Each item is cast to ItemParam and its type compared by enum name.
                String operationType = ((ItemParam) item).getOperType().name();
                if (operationType.equals(ItemParam.OperTypeEnum.SET.name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取SNMP采集已关闭的返回值对象
     * @return SnmpOperRestResponse
     */
    private SnmpOperRestResponse getNotSupportedResponse() {
        // The disable code is distinct from the paramsWrong and ok codes used by
        // submitSnmpOperTask.
        LOGGER.error(SNMP_DISABLED);
        SnmpOperRestResponse result = new SnmpOperRestResponse();
        result.setErrorCode("unicollectagent.snmpOperation.disable");
        result.setErrorMsg(SNMP_DISABLED);
        return result;
    }


}
