/*
 * Toggles a maintenance switch across the online collector agents and, when the switch is turned
 * on, sends a snapshot of the running collection tasks to an operations REST service.
 * setMaintSwitch compares the requested state with the one stored in system config and sends the
 * new state to each agent in turn. If an agent refuses, it rolls back the agents already switched;
 * it saves the new state only after every agent accepts. The snapshot is built on a shared
 * single-thread executor: initOpsData walks the task-group monitor rows, composeParam folds each
 * running request into shared maps and a cycle list, and the getX helpers turn these into
 * CollecterInfo entries posted as one JSON list. getTaskList returns the same monitor rows as
 * JSON.
 */
package com.huawei.nce.collector.manager.dispatcher.ops;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.CollecterInfo;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.CollectRequestAndNeRes;
import com.huawei.nce.collector.manager.entity.CollectRequestGroup2AgentMonitor;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.restclient.MaintSwitchRequest;
import com.huawei.nce.collector.manager.restclient.ServiceRestful;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 任务事件接口实现
 */
@Component
public class OpsMaintEventHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OpsMaintEventHandler.class);
    /**
     * Starting capacity of each per-metric-group map from agent IP to device IPs, created in
     * composeDeviceParam.
     */
    private static final Integer INITIAL_MAP_SIZE = 16;
    /**
     * One worker thread shared by all instances, so snapshot tasks queued by successive switch-ons
     * run one at a time, in the order they were submitted, and never concurrently.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    @Autowired
    private ServiceMapper serviceMapper;
    @Autowired
    private AgentPOMapper agentPOMapper;
    @Autowired
    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;
    @Autowired
    private CollectRequestPOMapper collectRequestPOMapper;

    /**
     * 设置运维开关
     *
     * @param opsMaintSwitch 目标开关状态
     * @return true表示设置成功，false表示设置失败
     * @throws ServiceException
     */
    public Boolean setMaintSwitch(Boolean opsMaintSwitch) throws ServiceException {
        LOGGER.mEnter("set maint switch start!");
        boolean currOpsMaintSwitch = isSwitchOn();
        // The comparison unboxes the Boolean argument, so a null argument throws
        // NullPointerException. When the requested state already holds, no agent is contacted and
        // true is returned.
        if (opsMaintSwitch == currOpsMaintSwitch) {
            LOGGER.error("Switch is already {}", opsMaintSwitch ? "on" : "off");
            LOGGER.mExit("set maint switch failed!");
            return true;
        }
        // The query already filters by collector type and ONLINE status, so offline agents are
        // neither contacted nor switched.
        List<AgentPO> agentPoList = agentPOMapper.selectAgentsByTypeAndStatus(
                EnumAgentType.UNI_COLLECTOR.getName(), "ONLINE");
        // Agents are added here only after they accept the new state, so on failure exactly these
        // are reverted; the refusing agent itself is never in the list.
        List<AgentPO> rollBackAgentPoList = new ArrayList<>();
        for (AgentPO agentPo : agentPoList) {
            // 分布式采集模块不能进行设置
            if (!Objects.equals(EnumAgentType.UNI_COLLECTOR.getName(), agentPo.getType())) {
                continue;
            }
            MaintSwitchRequest maintSwitchRequest = new MaintSwitchRequest(agentPo.getUuid(), opsMaintSwitch);
            Boolean agentResult = HttpClientUtil.getInstance().sendHttpRequest(maintSwitchRequest, Boolean.class);
            // Only an explicit false counts as a refusal; a null response is treated as success.
            // Example: with agents A, B, C where B refuses, A is reverted, C is never contacted,
            // config is not updated and false is returned.
            if (agentResult != null && !agentResult) {
                printResult(opsMaintSwitch, rollBackAgentPoList, agentPo);
                return false;
            }
            rollBackAgentPoList.add(agentPo);
        }

        // The snapshot is only queued here and runs later on the executor, so the config update
        // and the return do not wait for it, and a failure inside it does not change the result.
        if (opsMaintSwitch) {
            sendData2OpsAsyn();
        }
        // Saved last, so the stored state changes only after every online agent has accepted; the
        // value is the enum constant name that isSwitchOn compares against.
        serviceMapper.updateSysConfig("OPS_MAINT_SWITCH", opsMaintSwitch ? OpsMaintSwitchEnum.TRUE.name() : OpsMaintSwitchEnum.FALSE.name());
        LOGGER.info("The switch of all agents is successfully {}", opsMaintSwitch ? "opened" : "closed");
        LOGGER.mExit("set maint switch end!");
        return true;
    }

    /**
     * Reverts the agents that already accepted by sending them the opposite of the requested
     * state, then logs whether that rollback finished.
     */
    private void printResult(Boolean opsMaintSwitch, List<AgentPO> rollBackAgentPoList,
                             AgentPO agentPo) {
        if (rollBack(rollBackAgentPoList, !opsMaintSwitch)) {
            LOGGER.error("Failed to {} the maint switch of agent:{}", opsMaintSwitch ? "open" : "close",
                    agentPo.getUuid());
        } else {
            LOGGER.error("Failed to {} the maint switch of agent:{}," + "and failed to rollback",
                    opsMaintSwitch ? "open" : "close", agentPo.getUuid());
        }
        LOGGER.mExit("set maint switch error!");
    }

    /**
     * Only the exact text TRUE means on; a null, FALSE or any other stored value reads as off.
     */
    private boolean isSwitchOn() {
        String currOpsMaintSwitchStr = serviceMapper.getSysConfigByKey("OPS_MAINT_SWITCH");
        return currOpsMaintSwitchStr != null && currOpsMaintSwitchStr.equals(OpsMaintSwitchEnum.TRUE.name());
    }

    /**
     * 获取任务列表
     *
     * @param context 接口调用的上下文
     * @return 任务列表字符串
     * @throws ServiceException
     */
    public String getTaskList(HttpContext context) throws ServiceException {
        // Returns every group-to-agent monitor row, whatever its status, serialized as JSON.
        List<CollectRequestGroup2AgentMonitor> collectRequestGroup2AgentMonitorList = collectRequestGroup2AgentPOMapper
                .selectTaskMonitorList();
        return JsonFormatParser.parse(collectRequestGroup2AgentMonitorList);
    }

    /**
     * 把安装来执行的的任务相关信息发送给collector-ops模块
     */
    public void sendData2OpsAsyn() {
        try {
            // All collection, grouping and the REST post run on the executor thread, so exceptions
            // thrown there never reach the caller.
            EXECUTOR.execute(() -> {
                List<String> resTypeIdList = new ArrayList<>();
                Map<String, Set<String>> agentIpsMap = new HashMap<>();
                Map<String, Map<String, Set<String>>> deviceIpsMap = new HashMap<>();
                Map<String, Set<String>> resMap = new HashMap<>();
                List<CollecterInfo> updateCycle = new ArrayList<>();
                initOpsData(resTypeIdList, agentIpsMap, deviceIpsMap, resMap, updateCycle);
                List<CollecterInfo> list = new ArrayList<>();
                // The posted list has a fixed order: one addResTypeId entry, then the addAgent,
                // addDevice and addRes entries, then every updateCycle entry. Within each group
                // the order follows HashMap iteration and is not specified.
                list.add(getDataSet(resTypeIdList));
                list.addAll(getAgents(agentIpsMap));
                list.addAll(getDevices(deviceIpsMap));
                list.addAll(getRes(resMap));
                list.addAll(updateCycle);
                ServiceRestful serviceRestful = new ServiceRestful();
                serviceRestful.sendRestRequest("/rest/unicollectopsmaintservice/v1/configuration/mgr/sample-data",
                        "post", JsonFormatParser.parse(list));
            });
        } catch (RejectedExecutionException e) {
            LOGGER.error("The Task Can't Be Scheduled For Excution {}", e.getMessage());
        }
    }

    /**
     * Sends the given state to each listed agent in list order and stops at the first explicit
     * false, returning false and leaving the later agents unreverted. An empty list returns true,
     * and a null response counts as success.
     */
    private boolean rollBack(List<AgentPO> rollBackAgentPoList, boolean opsMaintSwitch) {
        for (AgentPO agentPo : rollBackAgentPoList) {
            MaintSwitchRequest maintSwitchRequest = new MaintSwitchRequest(agentPo.getUuid(), opsMaintSwitch);
            Boolean agentResult = HttpClientUtil.getInstance().sendHttpRequest(maintSwitchRequest, Boolean.class);
            if (agentResult != null && !agentResult) {
                LOGGER.error("Failed to rollback the maint switch of agent:{}", agentPo.getUuid());
                return false;
            }
        }
        return true;
    }


    /**
     * Fills the caller's empty accumulators in place from every task-group-to-agent monitor row. A
     * row contributes only when its status is RUNNING and its group has at least one request; each
     * such request is folded in by composeParam along with the row's agent IP.
     */
    private void initOpsData(List<String> resTypeIdList, Map<String, Set<String>> agentIpsMap,
                             Map<String, Map<String, Set<String>>> deviceIpsMap, Map<String, Set<String>> resMap,
                             List<CollecterInfo> updateCycle) {
        List<CollectRequestGroup2AgentMonitor> collectRequestGroup2AgentMonitorList
                = collectRequestGroup2AgentPOMapper.selectTaskMonitorList();
        for (CollectRequestGroup2AgentMonitor collectRequestGroup2AgentMonitor
                : collectRequestGroup2AgentMonitorList) {
            CollectStatusEnum collectStatus = collectRequestGroup2AgentMonitor.getStatus();
            String requestGroupUuid = collectRequestGroup2AgentMonitor.getRequestGroupUuid();
            AgentPO currAgentPo = agentPOMapper.selectByUuid(collectRequestGroup2AgentMonitor.getAgentUuid());
            // When no agent row is found the IP stays empty, so that group's requests are still
            // recorded, under an empty agent IP.
            String currAgentIp = "";
            if (currAgentPo != null) {
                currAgentIp = currAgentPo.getIp();
            }
            //根据uuid查询采集任务组下所有采集任务
            List<CollectRequestAndNeRes> collectRequestAndNeResList
                    = collectRequestPOMapper.selectListByRequestGroupId(requestGroupUuid);
            if (CollectionUtils.isNotEmpty(collectRequestAndNeResList) && collectStatus == CollectStatusEnum.RUNNING) {
                for (CollectRequestAndNeRes collectRequestAndNeRes : collectRequestAndNeResList) {
                    // Each request gets a fresh holder, but it carries references to the same
                    // shared accumulators, so every composeParam call adds to the same maps and
                    // list.
                    ComposeParam composeParam = new ComposeParam();
                    //指标组和代理进行映射
                    composeParam.setAgentIpsMap(agentIpsMap);
                    //指标组、代理和设备进行映射
                    composeParam.setDeviceIpsMap(deviceIpsMap);
                    //指标组、代理、设备和资源进行映射
                    composeParam.setResMap(resMap);
                    //指标组、代理、设备, 创建一个数据采集周期、上报周期, 给collector-ops模块
                    composeParam.setUpdateCycle(updateCycle);
                    composeParam.setCurrAgentIp(currAgentIp);
                    composeParam.setCollectRequestAndNeRes(collectRequestAndNeRes);
                    composeParam(composeParam);
                }
            }
        }
        // Taken after all rows are processed, so the data-set id list holds each lower-cased
        // metric group id exactly once.
        resTypeIdList.addAll(agentIpsMap.keySet());
    }


    /**
     * Bundles the shared accumulators with the current agent IP and request so composeParam takes
     * a single argument. It holds references, not copies, so writes through its getters change the
     * caller's maps.
     */
    private static class ComposeParam {
        private Map<String, Set<String>> agentIpsMap;
        private Map<String, Map<String, Set<String>>> deviceIpsMap;
        private Map<String, Set<String>> resMap;
        private List<CollecterInfo> updateCycle;
        private String currAgentIp;
        private CollectRequestAndNeRes collectRequestAndNeRes;

        public Map<String, Set<String>> getAgentIpsMap() {
            return agentIpsMap;
        }

        public Map<String, Map<String, Set<String>>> getDeviceIpsMap() {
            return deviceIpsMap;
        }

        public Map<String, Set<String>> getResMap() {
            return resMap;
        }

        public List<CollecterInfo> getUpdateCycle() {
            return updateCycle;
        }

        public String getCurrAgentIp() {
            return currAgentIp;
        }

        public CollectRequestAndNeRes getCollectRequestAndNeRes() {
            return collectRequestAndNeRes;
        }

        public void setAgentIpsMap(Map<String, Set<String>> agentIpsMap) {
            this.agentIpsMap = agentIpsMap;
        }

        public void setDeviceIpsMap(Map<String, Map<String, Set<String>>> deviceIpsMap) {
            this.deviceIpsMap = deviceIpsMap;
        }

        public void setResMap(Map<String, Set<String>> resMap) {
            this.resMap = resMap;
        }

        public void setUpdateCycle(List<CollecterInfo> updateCycle) {
            this.updateCycle = updateCycle;
        }

        public void setCurrAgentIp(String currAgentIp) {
            this.currAgentIp = currAgentIp;
        }

        public void setCollectRequestAndNeRes(CollectRequestAndNeRes collectRequestAndNeRes) {
            this.collectRequestAndNeRes = collectRequestAndNeRes;
        }
    }

    /**
     * Folds one request into all four accumulators: resource types under a group-agent-device key,
     * one cycle entry, the agent under its metric group, and the device under its group and agent.
     */
    private void composeParam(ComposeParam composeParam) {
        // 处理资源
        Set<String> resSet = new LinkedHashSet<>();
        // A null resource type still creates the key with an empty set, so an addRes entry can
        // carry an empty list.
        if (null != composeParam.getCollectRequestAndNeRes().getResType()) {
            // 处理指标组、代理、设备、资源
            resSet.add(composeParam.getCollectRequestAndNeRes().getResType());
        }
        // Lower-casing with a fixed locale gives the same id whatever the default locale, so ids
        // that differ only in case merge; a null metric group id throws here.
        String currMetricGroupId = composeParam.getCollectRequestAndNeRes().getMetricGroupId()
                .toLowerCase(Locale.ENGLISH);
        String currDeviceIp = composeParam.getCollectRequestAndNeRes().getIp();
        String resMapKey = currMetricGroupId + "," + composeParam.getCurrAgentIp() + "," + currDeviceIp;
        if (composeParam.getResMap().containsKey(resMapKey)) {
            Set<String> resMapValue = composeParam.getResMap().get(resMapKey);
            resMapValue.addAll(resSet);
        } else {
            composeParam.getResMap().put(resMapKey, resSet);
        }
        //处理数据上报周期和采集周期
        CollecterInfo cycleCollecterInfo
                = createCollecterInfo(composeParam.getCurrAgentIp(), composeParam.getCollectRequestAndNeRes(), currMetricGroupId, currDeviceIp);
        // Unlike the maps, this list is not deduplicated: each running request adds one entry,
        // even when its group, agent and device repeat an earlier one.
        composeParam.getUpdateCycle().add(cycleCollecterInfo);

        //处理指标组和代理Ip
        composeAgentParam(composeParam.getAgentIpsMap(), composeParam.getCurrAgentIp(), currMetricGroupId);

        //处理指标组、代理和设备
        composeDeviceParam(composeParam.getDeviceIpsMap(), composeParam.getCurrAgentIp(), currMetricGroupId, currDeviceIp);
    }
    /**
     * Keeps the distinct agent IPs for each metric group in the order first seen; the set ignores
     * a repeated IP.
     */
    private void composeAgentParam(Map<String, Set<String>> agentIpsMap, String currAgentIp, String currMetricGroupId) {
        if (!agentIpsMap.containsKey(currMetricGroupId)) {
            Set<String> agentIpSet = new LinkedHashSet<>();
            agentIpSet.add(currAgentIp);
            agentIpsMap.put(currMetricGroupId, agentIpSet);
        } else {
            Set<String> agentIpSetTemp = agentIpsMap.get(currMetricGroupId);
            agentIpSetTemp.add(currAgentIp);
        }
    }


    /**
     * Builds a map from metric group to agent IP to distinct device IPs, creating the inner map or
     * set the first time a group, or an agent within it, appears.
     */
    private void composeDeviceParam(Map<String, Map<String, Set<String>>> deviceIpsMap, String currAgentIp, String currMetricGroupId, String currDeviceIp) {
        if (!deviceIpsMap.containsKey(currMetricGroupId)) {
            Map<String, Set<String>> deviceIpsMapTemp = new HashMap<>(INITIAL_MAP_SIZE);
            Set<String> deviceIps = new LinkedHashSet<>();
            deviceIps.add(currDeviceIp);
            deviceIpsMapTemp.put(currAgentIp, deviceIps);
            deviceIpsMap.put(currMetricGroupId, deviceIpsMapTemp);
        } else {
            Map<String, Set<String>> deviceIpsTemp = deviceIpsMap.get(currMetricGroupId);
            Set<String> deviceIps = deviceIpsTemp.get(currAgentIp);
            if (deviceIps == null) {
                deviceIps = new LinkedHashSet<>();
                deviceIps.add(currDeviceIp);
                deviceIpsTemp.put(currAgentIp, deviceIps);
                deviceIpsMap.put(currMetricGroupId, deviceIpsTemp);
            } else {
                deviceIps.add(currDeviceIp);
            }
        }
    }

    /**
     * Both cycles take the request's collect interval, so an interval of 300 gives a collect cycle
     * and an upload cycle of 300; a null interval is passed through unchanged.
     */
    private CollecterInfo createCollecterInfo(String currAgentIp, CollectRequestAndNeRes collectRequestAndNeRes, String currMetricGroupId, String currDeviceIp) {
        Integer collectInterval = collectRequestAndNeRes.getCollectInterval();
        CollecterInfo cycleCollecterInfo = new CollecterInfo();
        cycleCollecterInfo.setOpsType("updateCycle");
        cycleCollecterInfo.setDateSetId(currMetricGroupId);
        cycleCollecterInfo.setAgentIp(currAgentIp);
        cycleCollecterInfo.setDeviceIp(currDeviceIp);
        cycleCollecterInfo.setCollectCycle(collectInterval);
        cycleCollecterInfo.setUploadCycle(collectInterval);
        return cycleCollecterInfo;
    }

    /**
     * A single entry carrying every metric group id, placed before the per-group entries.
     */
    private CollecterInfo getDataSet(List<String> resTypeIdList) {
        CollecterInfo collecterInfo = new CollecterInfo();
        collecterInfo.setOpsType("addResTypeId");
        collecterInfo.setSampleDataList(resTypeIdList);
        return collecterInfo;
    }

    /**
     * One addAgent entry per metric group, with its agent IP set copied into a list in insertion
     * order.
     */
    private List<CollecterInfo> getAgents(Map<String, Set<String>> agentIpsMap) {
        List<CollecterInfo> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> resTypeId : agentIpsMap.entrySet()) {
            CollecterInfo collecterInfo = new CollecterInfo();
            collecterInfo.setOpsType("addAgent");
            collecterInfo.setDateSetId(resTypeId.getKey());
            List<String> agentIps = new ArrayList<>();
            agentIps.addAll(resTypeId.getValue());
            collecterInfo.setSampleDataList(agentIps);
            list.add(collecterInfo);
        }
        return list;
    }

    /**
     * One addDevice entry per metric group. Device IPs from all agents of that group are appended
     * into one list, agent by agent, so an IP seen under two agents appears twice.
     */
    private List<CollecterInfo> getDevices(Map<String, Map<String, Set<String>>> deviceIpsMap) {
        List<CollecterInfo> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Set<String>>> resTypeId : deviceIpsMap.entrySet()) {
            CollecterInfo collecterInfo = new CollecterInfo();
            collecterInfo.setOpsType("addDevice");
            collecterInfo.setDateSetId(resTypeId.getKey());
            Map<String, Set<String>> tempMap = resTypeId.getValue();
            List<String> deviceIps = new ArrayList<>();
            for (Map.Entry<String, Set<String>> agentIp : tempMap.entrySet()) {
                collecterInfo.setAgentIp(agentIp.getKey());
                deviceIps.addAll(agentIp.getValue());
            }
            collecterInfo.setSampleDataList(deviceIps);
            list.add(collecterInfo);
        }
        return list;
    }

    private List<CollecterInfo> getRes(Map<String, Set<String>> resMap) {
        // The key parts come back in the order composeParam joined them: index 0 is the metric
        // group, 1 the agent IP and 2 the device IP.
        int idx2 = 2;
        List<CollecterInfo> list = new ArrayList<>();
        Set<Map.Entry<String, Set<String>>> entrySet = resMap.entrySet();
        for (Map.Entry<String, Set<String>> entry : entrySet) {
            String key = entry.getKey();
            String[] strings = key.split(",");
            CollecterInfo resCollecterInfo = new CollecterInfo();
            resCollecterInfo.setOpsType("addRes");
            resCollecterInfo.setDateSetId(strings[0]);
            resCollecterInfo.setAgentIp(strings[1]);
            resCollecterInfo.setDeviceIp(strings[idx2]);
            List<String> resList = new ArrayList<>();
            resList.addAll(entry.getValue());
            resCollecterInfo.setSampleDataList(resList);
            list.add(resCollecterInfo);
        }
        return list;
    }

    /**
     * The constant names are the exact strings written to and read from the OPS_MAINT_SWITCH
     * system config entry.
     */
    private enum OpsMaintSwitchEnum {
        TRUE, FALSE
    }
}
