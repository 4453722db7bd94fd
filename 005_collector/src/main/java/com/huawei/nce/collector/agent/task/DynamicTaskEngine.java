/*
 * Static steps used while preparing a collection task for its listener. selectIp writes the
 * listening address and the LVS flag into a TasksInfo4Lvs; checkInputPorts narrows the task's port
 * parameter to one port and stores it both there and in the task's input params. setTaskIp then
 * reads that same object to bind through LVSRegisterMgr, so it must come after the other two: with
 * empty fields the binding is skipped and success is still reported. convert2FlumeTaskConf copies
 * a task's configuration sections into a FlumeTaskConf.
 */
package com.huawei.nce.collector.agent.task;

import com.huawei.nce.collector.agent.lvs.LVSRegisterMgr;
import com.huawei.nce.collector.agent.register.model.CollectLBType;
import com.huawei.nce.collector.agent.services.model.CollectTask;
import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.CollectIpInfo;
import com.huawei.nce.collector.agent.util.NetUtil;
import com.huawei.nce.collector.agent.util.TasksInfo4Lvs;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * helpers preparing a flume task: listening ip selection, port check and LVS ip binding
 */

public final class DynamicTaskEngine {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DynamicTaskEngine.class);

    private DynamicTaskEngine() {
    }

    /**
     * Carries over only the name, task id, version and the input, filter, output and common
     * sections; any other CollectTask data is left behind.
     */
    static FlumeTaskConf convert2FlumeTaskConf(CollectTask collectTask) {
        FlumeTaskConf flumeTaskConf = new FlumeTaskConf();
        flumeTaskConf.setConfName(collectTask.getConfName());
        flumeTaskConf.setTaskid(collectTask.getTaskid());
        flumeTaskConf.setVersion(collectTask.getVersion());
        flumeTaskConf.setInputConf(collectTask.getInputConf());
        flumeTaskConf.setFilterConf(collectTask.getFilterConf());
        flumeTaskConf.setOutputConf(collectTask.getOutputConf());
        flumeTaskConf.setCommonConf(collectTask.getCommonConf());
        return flumeTaskConf;
    }

    static void selectIp(TasksInfo4Lvs tasksInfo4Lvs) {
        // getFloatIp() is dereferenced directly, so AgentConfig must supply a non-null float IP
        // object even when no float address is set; only its IPv4 value is considered.
        String floatIp = AgentConfig.getInstance().getFloatIp().getIpv4Ip();

        CollectLBType collectLBType = AgentConfig.getInstance().getCollectLBType();
        LOGGER.info("collectLBType : {} , lbFloatIp : {}", collectLBType.getName(), floatIp);

        // LVS and DPDK both listen on the float IPv4 address when it is non-empty and not
        // loopback, but only LVS sets useLvsIp. For example, DPDK with a float address listens on
        // it with useLvsIp false, while LVS with only loopback configured falls through to the
        // task host address.
        if (CollectLBType.LVS == collectLBType
                && !StringUtils.isEmpty(floatIp)
                && !"127.0.0.1".equals(floatIp)) {
            tasksInfo4Lvs.setTaskListenIp(floatIp);
            tasksInfo4Lvs.setUseLvsIp(true);
        } else if (CollectLBType.DPDK == collectLBType
                && !StringUtils.isEmpty(floatIp)
                && !"127.0.0.1".equals(floatIp)) {
            tasksInfo4Lvs.setTaskListenIp(floatIp);
            tasksInfo4Lvs.setUseLvsIp(false);
        } else {
            // 使用任务监听地址
            LOGGER.warn("not config lvs ip, use taskHostIp");
            // 优先监听ipv4地址，没有ipv4地址时监听ipv6地址
            CollectIpInfo taskHostIp = AgentConfig.getInstance().getAgentTaskHost();
            // Falls back to IPv6 only when the IPv4 value is null; an empty IPv4 string is still
            // chosen.
            String ip = (taskHostIp.getIpv4Ip() == null) ? taskHostIp.getIpv6Ip() : taskHostIp.getIpv4Ip();
            tasksInfo4Lvs.setTaskListenIp(ip);
            tasksInfo4Lvs.setUseLvsIp(false);
        }

        LOGGER.info("taskListenIp : {}", tasksInfo4Lvs.getTaskListenIp());
    }

    static boolean checkInputPorts(CollectTask collectTask, TasksInfo4Lvs tasksInfo4Lvs) {
        // The "port" param must be a String, or the cast throws; it may list several ports
        // separated by commas, and parsePortFromPortStr reduces that list to a single port or an
        // empty result.
        String portStr = (String) collectTask.getInputConf().getParams().get("port");
        String port = NetUtil.parsePortFromPortStr(portStr, ',');
        if (StringUtils.isEmpty(port)) {
            // 事件源port字段格式不满足要求
            LOGGER.error("no available port for task:{} source to bind! ports are:{}", collectTask.getTaskid(), portStr);
            return false;
        } else {
            tasksInfo4Lvs.setPort(port);
            // Replaces the task's port list with the single chosen port, so later configuration
            // built from the input params sees only that port.
            collectTask.getInputConf().getParams().put("port", port);
            LOGGER.info("find an available port:{} for task:{} source to bind", port, collectTask.getTaskid());
            return true;
        }
    }

    /**
     * taskId is used only for the log line; the outcome depends entirely on bindLvsIp.
     */
    static boolean setTaskIp(String taskId, TasksInfo4Lvs tasksInfo4Lvs) {
        // 绑定LVS的虚IP到网卡
        boolean result = bindLvsIp(tasksInfo4Lvs);
        if (!result) {
            LOGGER.error("bindLvsIp is failed");
            return false;
        }

        String taskUseIp = tasksInfo4Lvs.getTaskListenIp();
        LOGGER.info("start task:{} listening ip:{}", taskId, taskUseIp);
        return true;
    }

    private static boolean bindLvsIp(TasksInfo4Lvs tasksInfo4Lvs) {
        // A null or incomplete TasksInfo4Lvs is logged as an error but returns true, so setTaskIp
        // carries on without any binding attempt.
        if (null == tasksInfo4Lvs || tasksInfo4Lvs.isFieldEmpty()) {
            LOGGER.error("tasksInfo4Lvs has empty fields");
            return true;
        }

        // Only when every field is present does success depend on LVSRegisterMgr.settingLoop.
        return LVSRegisterMgr.getInstance().settingLoop(tasksInfo4Lvs);
    }

}
