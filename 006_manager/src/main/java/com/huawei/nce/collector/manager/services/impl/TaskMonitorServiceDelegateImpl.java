/*
 * Receives task status notifications and purges old SNMP set records on a schedule.
 * notifyTaskStatus writes the reported status onto the task-to-agent relation row with the task's
 * id, deleting that row by id first when the status is FAULT. It returns success unless the
 * notification itself is null. timeCleanTaskMetric deletes SNMP set rows older than a retention
 * period, in days, read from system configuration with a default of 90.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.SnmpSetMapper;
import com.huawei.nce.collector.manager.service.delegate.TaskMonitorServiceDelegate;
import com.huawei.nce.collector.manager.service.model.RestResponse;
import com.huawei.nce.collector.manager.service.model.TaskNotify;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 任务监测服务类
 */
@Component
public class TaskMonitorServiceDelegateImpl implements TaskMonitorServiceDelegate {
    /**
     * 任务执行日志
     */
    private static final Logger LOGGER = UniCollectLogFactory
            .getLogger(TaskMonitorServiceDelegateImpl.class);

    /**
     * SNMP_SET_CLEAN_PERIOD的KEY值
     */
    private static final String SNMP_SET_CLEAN_PERIOD_KEY = "SNMP_SET_CLEAN_PERIOD";

    /**
     * 操作成功提示信息
     */
    private static final String ERROR_MSG_SUCCESSFUL = "Successful.";

    /**
     * SNMP设置记录默认保留天数
     */
    private static final int METRIC = 90;

    /**
     * 集合请求组DAO操作
     */
    @Autowired
    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    /**
     * 服务DAO操作
     */
    @Autowired
    private ServiceMapper serviceMapper;

    /**
     * SNMP设置DAO操作
     */
    @Autowired
    private SnmpSetMapper snmpSetMapper;

    /**
     * 设置客户端通知任务状态
     *
     * @param context    上下文对象
     * @param taskNotify 任务通知
     * @return restResponse
     * @throws ServiceException 非受检异常
     */
    @SuppressWarnings("squid:S3776")
    @Override
    public RestResponse notifyTaskStatus(HttpContext context, TaskNotify taskNotify) throws ServiceException {
        LOGGER.mEnter("notify task status start!");
        RestResponse resp = new RestResponse();

        // Only a null notification is rejected; every other path ends with a success response.
        if (null == taskNotify) {
            LOGGER.warn("invalid notification");
            resp.setErrorCode("unicollectmgr.notifyTask.fail");
            resp.setErrorMsg("invalid notification");
            LOGGER.mExit("notify task status failed : taskNotify is empty!");
            return resp;
        }

        String taskId = taskNotify.getTaskId();

        // The status's name is used for logging and, through CollectStatusEnum.valueOf, to build
        // the update.
        String taskStatus = taskNotify.getTaskStatus().name();
        LOGGER.info("Recv task: {} with status: {}", taskId, taskStatus);

        try {
            // For FAULT the relation row is deleted by id first, and then the selective update
            // below still runs for the same id.
            if (taskStatus.equals(CollectStatusEnum.FAULT.toString())) {
                LOGGER.info("faultTasks will be deleted from tbl_collect_request_group2agent_relation : {}", taskId);
                collectRequestGroup2AgentPOMapper.deleteByUuids(Lists.newArrayList(taskId));
            }

            //更新 tbl_collect_request_group2agent_relation 的状态值
            int updateResult = collectRequestGroup2AgentPOMapper.updateByUuidSelective(CollectRequestGroup2AgentPO
                    .newUpdateCollectRequestGroup2Agent(taskId, new CollectStatusInfo(CollectStatusEnum
                            .valueOf(taskStatus))));
            LOGGER.info("update status for task id {} updateResult: {}", taskId, updateResult);
        } catch (IllegalArgumentException e) {
            LOGGER.error("invalid task status type: {}", taskStatus);
        }

        resp.setErrorCode("unicollectmgr.notifyTask.success");
        resp.setErrorMsg(ERROR_MSG_SUCCESSFUL);
        LOGGER.mExit("notify task status end!");
        return resp;
    }

    /**
     * 定时清理过期的SNMP设置记录
     *
     * @param context 上下文对象
     */
    @Override
    public RestResponse timeCleanTaskMetric(HttpContext context) throws ServiceException {
        LOGGER.mEnter("time clean task metric");
        RestResponse response = new RestResponse();
        // cleanTaskHistoryMetric returns true whenever it completes; errors from the configuration
        // lookup or the delete come out as exceptions, not as a false result.
        boolean rtn = cleanTaskHistoryMetric();
        if (rtn) {
            response.setErrorCode("unicollectmgr.metrics.cleanOk");
            response.setErrorMsg(ERROR_MSG_SUCCESSFUL);
        } else {
            response.setErrorCode("unicollectmgr.metrics.cleanPOK");
            response.setErrorMsg("Clean fail");
        }
        LOGGER.mExit("time clean task metric");
        return response;
    }

    /**
     * 清除指标记录
     *
     * @return 是否清除成功
     */
    private boolean cleanTaskHistoryMetric() {
        String snmpSetPeriod = serviceMapper.getSysConfigByKey(SNMP_SET_CLEAN_PERIOD_KEY);
        // A missing or empty configuration value falls back to 90 days, while a non-numeric one
        // makes Integer.parseInt throw NumberFormatException.
        int snmpSetCleanPeriod = StringUtils.isEmpty(snmpSetPeriod) ? METRIC : Integer.parseInt(snmpSetPeriod);
        // Converts days into a cutoff in epoch milliseconds, with 1000L keeping the product in
        // long arithmetic; for example, 90 days gives now minus 7776000000.
        long snmpSetTimeClean = System.currentTimeMillis() - 24 * 3600 * 1000L * snmpSetCleanPeriod;
        // Passes the cutoff to the mapper, which deletes SNMP set records by time.
        snmpSetMapper.deleteSnmpSetByTime(snmpSetTimeClean);
        return true;
    }
}
