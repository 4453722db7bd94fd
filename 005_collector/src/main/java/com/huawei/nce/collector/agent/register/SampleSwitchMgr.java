/*
 * Propagates the operations maintenance switch from the collector manager to the tasks this agent
 * tracks. init, synchronized on the singleton, queries the manager's system-config entry for
 * OPS_MAINT_SWITCH and passes the result to settingMaintSwitch, which is public and can also be
 * called directly with a new value. Each notification is a TaskMessage of type MAINT_SWITCH whose
 * content is the serialized boolean, sent through AgentToTaskMessageReporter to every task ID in
 * the RequestMgrInstance task status map.
 */
package com.huawei.nce.collector.agent.register;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.nce.collector.agent.register.model.OperResult;
import com.huawei.nce.collector.agent.service.taskrequest.RequestMgrInstance;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.agent.util.TaskStatusCnt;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 采集器采样开关管理器
 *
 */
public final class SampleSwitchMgr {
    /**
     * task采样开关key
     */
    public static final String OPS_MAINT_SWITCH = "OPS_MAINT_SWITCH";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SampleSwitchMgr.class);

    private static final String SETTING_MAINT_SWITCH = "setting maint switch";

    private static final SampleSwitchMgr INSTANCE = new SampleSwitchMgr();

    private SampleSwitchMgr() {}

    public static SampleSwitchMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化采样开关
     */
    public synchronized void init() {
        // Any failure while querying yields false, so init then tells every task the switch is
        // closed.
        boolean currOpsMaintSwitch = selectSwitchStatus();
        if (!settingMaintSwitch(currOpsMaintSwitch)) {
            LOGGER.error("set task opsMaintSwitch error");
        }
    }

    /**
     * 查询采样开关状态
     *
     * @return 开关状态
     */
    private Boolean selectSwitchStatus() {
        // The placeholder is replaced by the switch key before the GET request.
        String url = "/rest/unicollectmanagerservice/v1/opsmaint/system-config/{key}".replace("{key}",
            OPS_MAINT_SWITCH);
        String responseContent = RestfulUtil.getResponseContent(url, "get");
        if (StringUtils.isEmpty(responseContent)) {
            LOGGER.error("response is null");
            return false;
        }
        try {
            OperResult operResult = (OperResult) JsonUtil.unMarshal(responseContent, OperResult.class);
            LOGGER.info("The operResult value {}", operResult.getResult());
            // A response whose status is false is treated as switch off.
            if (!operResult.getStatus()) {
                LOGGER.error("operResult status false");
                return false;
            }
            // Only a result exactly equal to "TRUE" turns the switch on; "true", "FALSE" or null
            // all give false.
            return operResult.getResult() != null && operResult.getResult()
                .equals(OpsMaintSwitchEnum.TRUE.name());
        } catch (IOException e) {
            LOGGER.error("response unMarshal failed");
            return false;
        }
    }

    /**
     * 设置维护开关
     *
     * @param opsMaintSwitch 维护开关
     * @return 是否成功
     */
    public Boolean settingMaintSwitch(Boolean opsMaintSwitch) {
        LOGGER.mEnter(SETTING_MAINT_SWITCH);
        // opsMaintSwitch must not be null, since this line unboxes it.
        LOGGER.info("The switch of agent {}", opsMaintSwitch ? "opened" : "closed");

        Map<String, TaskStatusCnt> map = RequestMgrInstance.getInstance().getTaskStatusMap();
        // With no tracked tasks nothing is sent and the method still returns true.
        for (String taskId : map.keySet()) {
            TaskMessage taskMessage = new TaskMessage();
            taskMessage.setTaskId(taskId);
            taskMessage.setMessageType(TaskMessageType.MAINT_SWITCH);
            try {
                // A serialization failure returns false at once; tasks earlier in the iteration
                // have already been notified and later ones are not.
                taskMessage.setContent(TaskMessageHelper.getMessageMapper().writeValueAsBytes(opsMaintSwitch));
            } catch (JsonProcessingException e) {
                LOGGER.error("Transfer task notice error, error message {}", e);
                LOGGER.mExit(SETTING_MAINT_SWITCH);
                return false;
            }
            AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
            LOGGER.info("[TaskNotify] The notice msg has been send to taskId={}", taskId);
        }
        // Closes the trace opened by mEnter; the error path above does the same before its return.
        LOGGER.mExit(SETTING_MAINT_SWITCH);
        return true;
    }

    /**
     * 维护开关取值
     */
    private enum OpsMaintSwitchEnum {
        /**
         * Only the name of TRUE is compared against the manager's result.
         */
        TRUE, FALSE
    }
}
