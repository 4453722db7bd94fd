/*
 * Stops every collect request the manager tracks, then wipes the collect state so scheduling can
 * start from empty. execute takes the requests in WAITING, RUNNING, FAILED or FINISHED state and
 * turns them into task parameters. It adds active request-group-to-agent rows that are not yet
 * covered, groups everything by agent and posts one stop-tasks call per agent. It then unregisters
 * each request group's LVS entries on online UNI_COLLECTOR agents, unsubscribes active NE
 * subscriptions, clears the resolver's parameter cache, empties seven tables and sets
 * COLLECT_SCHEDULE_SWITCH to TRUE. The mapper fields stay null until init fills them, so init must
 * run before execute.
 */
package com.huawei.nce.collector.manager.task.scheduler.cleaner;

import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstance2RequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;
import com.huawei.nce.collector.manager.restclient.AgentTaskRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.task.CollectTaskParam;
import com.huawei.nce.collector.manager.task.RequestOperResult;
import com.huawei.nce.collector.manager.task.scheduler.BaseScheduleStepExecutor;
import com.huawei.nce.collector.manager.task.scheduler.IExecutePreChecker;
import com.huawei.nce.collector.manager.task.scheduler.monitor.CapacityMonitor;
import com.huawei.nce.collector.manager.task.scheduler.resolver.InstanceResolver;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionMgr;
import com.huawei.nce.collector.manager.util.AuthenTypeConverter;
import com.huawei.nce.collector.manager.util.UniLvsStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Description: clear all collect instances for every agent.
 */
public class CollectInstanceCleaner extends BaseScheduleStepExecutor {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectInstanceCleaner.class);

    /**
     * The mappers are looked up from the Spring context in init, not in the constructor, so these
     * fields are null until init has run.
     */
    private CollectRequestPOMapper collectRequestPOMapper;

    private CollectParamPOMapper collectParamPOMapper;

    private CollectRequestGroupPOMapper collectRequestGroupPOMapper;

    private ServiceMapper serviceMapper;

    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    private CollectInstance2RequestPOMapper collectInstance2RequestPOMapper;

    private NeSubscriptionMapper neSubscriptionMapper;

    private NePOMapper nePOMapper;

    private AgentPOMapper agentPOMapper;

    /**
     * Holds the collect-parameter cache that execute empties after the stop calls and before the
     * tables are cleared.
     */
    private final InstanceResolver instanceResolver;

    /**
     * Turns the selected request rows into the per-agent task parameters sent in the stop calls.
     */
    private final CapacityMonitor capacityMonitor;

    /**
     * Only the two collaborators and the pre-checkers are injected here; the pre-checkers and a
     * fixed step name go to the base executor.
     */
    public CollectInstanceCleaner(InstanceResolver instanceResolver,
                                  CapacityMonitor capacityMonitor,
                                  List<IExecutePreChecker> preCheckers) {
        super(preCheckers);
        super.setName("CollectScheduler-CollectInstanceCleaner");
        this.instanceResolver = instanceResolver;
        this.capacityMonitor = capacityMonitor;
    }

    /**
     * Resolves every mapper this class uses from the Spring context by type and always returns
     * true, so the return value never reports a lookup problem.
     */
    @Override
    protected boolean init() {
        this.serviceMapper = (ServiceMapper) SpringBeanUtil.getInstance().getBean(ServiceMapper.class);
        this.collectRequestGroup2AgentPOMapper = (CollectRequestGroup2AgentPOMapper) SpringBeanUtil.getInstance()
                .getBean(CollectRequestGroup2AgentPOMapper.class);
        this.neSubscriptionMapper = (NeSubscriptionMapper) SpringBeanUtil.getInstance().getBean(NeSubscriptionMapper.class);
        this.nePOMapper = (NePOMapper) SpringBeanUtil.getInstance().getBean(NePOMapper.class);
        this.agentPOMapper = (AgentPOMapper) SpringBeanUtil.getInstance().getBean(AgentPOMapper.class);
        this.collectParamPOMapper = (CollectParamPOMapper) SpringBeanUtil.getInstance().getBean(CollectParamPOMapper.class);
        this.collectRequestGroupPOMapper = (CollectRequestGroupPOMapper) SpringBeanUtil.getInstance().getBean(CollectRequestGroupPOMapper.class);
        this.collectRequestPOMapper = (CollectRequestPOMapper) SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);
        this.collectInstance2RequestPOMapper = (CollectInstance2RequestPOMapper) SpringBeanUtil.getInstance().getBean(CollectInstance2RequestPOMapper.class);
        return true;
    }

    /**
     * Always returns true: a null stop response is only logged, and the cleanup after the loop
     * runs whatever the agents answered. unregisterLvsV3 and executeUnsubscribe read request-group
     * and subscription rows, so they must run before clearTable deletes those tables.
     */
    @Override
    protected boolean execute() {
        // 获取所有需要停止的采集工作项
        List<CollectRequestPO> stoppedRequestPOList = collectRequestPOMapper.selectByStatusList(
                Sets.newHashSet(CollectStatusEnum.WAITING, CollectStatusEnum.RUNNING, CollectStatusEnum.FAILED, CollectStatusEnum.FINISHED),
                Integer.MAX_VALUE);
        // 获取需要停止的采集工作项对应的采集任务关联主机参数列表
        List<CollectTaskParam> taskParamList = capacityMonitor.getTaskParamListByRequests(stoppedRequestPOList);
        // Each parameter's authentication type is converted in place from the V3 form to the V2
        // form before the parameters are grouped and sent.
        for (CollectTaskParam collectTaskParam : taskParamList) {
            collectTaskParam.setAuthenType(AuthenTypeConverter.transV3AuthenTypeToV2(collectTaskParam.getAuthenType()));
        }
        // 按照主机id聚合采集任务参数列表
        Map<String, List<CollectTaskParam>> agentId2TasksMap = groupByAgentId(taskParamList);
        // 依次对主机下的采集任务关联主机进行停止操作
        agentId2TasksMap.forEach((agentId, collectTaskParamList) -> {
            // One POST per agent id to the agent's v3 stop-tasks path, carrying every parameter
            // grouped under that id, including the minimal entries added by groupByAgentId.
            AgentTaskRequest restRequest = new AgentTaskRequest(
                    agentId, "post", collectTaskParamList, "/rest/unicollectagentservice/v3/stop-tasks");
            RequestOperResult requestOperResult =
                    HttpClientUtil.getInstance().sendHttpRequest(restRequest, RequestOperResult.class);
            // A null result only logs an error; the loop moves on to the next agent without a
            // retry.
            if (requestOperResult != null) {
                LOGGER.info("With respCode:{}, msg:{}", requestOperResult.getErrorCode(), requestOperResult.getErrorMsg());
            } else {
                LOGGER.error("Send http request to stop collect request failed, with resp null.");
            }
        });
        // 调用ULC-UniCollector 注销lvs v3
        unregisterLvsV3();
        // 退订网元
        executeUnsubscribe();
        // 删除缓存的采集对象命令参数
        instanceResolver.clearCollectParamCache();
        // 清空相关表信息
        clearTable();
        // 更新采集开关
        serviceMapper.updateSysConfig("COLLECT_SCHEDULE_SWITCH", "TRUE");
        LOGGER.info("Update system config COLLECT_SCHEDULE_SWITCH to {}", "TRUE");
        return true;
    }

    /**
     * Builds a map from agent id to task list out of the monitor's parameters. It then adds a
     * minimal parameter for each WAITING or RUNNING request-group-to-agent row whose uuid is not
     * already one of their agent request ids, so those agents are also told to stop. Example:
     * parameters p1 and p2 for agent A with ids r1 and r2, plus active rows r1 on A and r3 on B,
     * give A mapped to [p1, p2] and B mapped to an entry holding only r3 and its group uuid.
     */
    private Map<String, List<CollectTaskParam>> groupByAgentId(List<CollectTaskParam> taskParamList) {
        Map<String, List<CollectTaskParam>> map = new HashMap<>();
        List<String> agentRequestIdList = new ArrayList<>();
        taskParamList.forEach(taskParam -> {
            // The list for an agent id is created the first time that id is seen, and parameters
            // keep their input order within each agent.
            List<CollectTaskParam> collectTaskParamList = map.computeIfAbsent(taskParam.getAgentId(), key -> new ArrayList<>());
            collectTaskParamList.add(taskParam);
            agentRequestIdList.add(taskParam.getAgentRequestId());
        });
        List<CollectRequestGroup2AgentPO> activeRequestGroup2AgentPOS = collectRequestGroup2AgentPOMapper.selectTaskByStatusList(
                Sets.newHashSet(CollectStatusEnum.WAITING, CollectStatusEnum.RUNNING));
        activeRequestGroup2AgentPOS.forEach(collectRequestGroup2AgentPO -> {
            String agentRequestId = collectRequestGroup2AgentPO.getUuid();
            String agentUuid = collectRequestGroup2AgentPO.getAgentUuid();
            String requestGroupUuid = collectRequestGroup2AgentPO.getRequestGroupUuid();
            // The row uuid is matched as an agent request id, so a request that already has a full
            // parameter is not added a second time.
            if (!agentRequestIdList.contains(agentRequestId)) {
                // Only the agent request id and the request group id are set on these entries;
                // every other field keeps its CollectTaskParam default.
                CollectTaskParam collectTaskParam = new CollectTaskParam();
                collectTaskParam.setAgentRequestId(agentRequestId);
                collectTaskParam.setRequestGroupId(requestGroupUuid);
                List<CollectTaskParam> collectTaskParamList = map.computeIfAbsent(agentUuid, key -> new ArrayList<>());
                collectTaskParamList.add(collectTaskParam);
            }
        });
        return map;
    }

    /**
     * Deletes all rows of the request, instance-to-request relation, parameter, request group,
     * group-to-agent relation, NE and NE subscription tables, in that order, and logs each
     * returned count.
     */
    private void clearTable() {
        int deleteTblEntityResult = collectRequestPOMapper.deleteAllCollectRequest();
        LOGGER.info("Success to clean table TBL_COLLECT_REQUEST_ENTITY,delete {} rows", deleteTblEntityResult);
        int deleteTblRelationResult = collectInstance2RequestPOMapper.deleteAllRelations();
        LOGGER.info("Success to clean table TBL_COLLECT_INSTANCE2REQUEST_RELATION,delete {} rows", deleteTblRelationResult);
        int deleteTblParamResult = collectParamPOMapper.deleteAll();
        LOGGER.info("Success to clean table TBL_COLLECT_PARAM,delete {} rows", deleteTblParamResult);
        int deleteTblRequestGroupResult = collectRequestGroupPOMapper.deleteAll();
        LOGGER.info("Success to clean table TBL_COLLECT_REQUEST_GROUP_ENTITY,delete {} rows", deleteTblRequestGroupResult);
        int deleteTblRequestGroup2AgentRelationResult = collectRequestGroup2AgentPOMapper.deleteAll();
        LOGGER.info("Success to clean table TBL_COLLECT_REQUEST_GROUP2AGENT_RELATION,delete {} rows", deleteTblRequestGroup2AgentRelationResult);
        int deleteTblNeEntityResult = nePOMapper.deleteAll();
        LOGGER.info("Success to clean table TBL_NE_ENTITY,delete {} rows", deleteTblNeEntityResult);
        int deleteTblNeSubscriptionEntityResult = neSubscriptionMapper.deleteAll();
        LOGGER.info("Success to clean table TBL_NE_SUBSCRIPTION_ENTITY,delete {} rows", deleteTblNeSubscriptionEntityResult);
    }


    /**
     * Selects the subscriptions in STARTING, RUNNING or STOPPING, passing null for the first two
     * select arguments. SubscriptionMgr groups them by NE group, and each group's list is
     * unsubscribed with the flag false. If none are selected, SubscriptionMgr is never called.
     */
    private void executeUnsubscribe() {
        // table state = RUNNING or STOPPING or STARTING
        List<NeSubscriptionPO> waitingUnsubscribe = neSubscriptionMapper.select(null, null,
                Sets.newHashSet(
                        CollectStatusEnum.STARTING,
                        CollectStatusEnum.RUNNING,
                        CollectStatusEnum.STOPPING));
        if (CollectionUtils.isNotEmpty(waitingUnsubscribe)) {
            Map<String, List<NeSubscriptionPO>> neGroupId2Subscriptions =
                    SubscriptionMgr.getInstance().groupNeSubscriptionsWithNeGroupId(waitingUnsubscribe);

            LOGGER.info("execute unsubscribe");

            // unsubscribe the subscriptions of each ne group
            neGroupId2Subscriptions.forEach((neGroupId, waittingSubscriptions) -> SubscriptionMgr.getInstance().executeUnsubscribe(waittingSubscriptions, false));
        }
    }

    /**
     * For each request group, derives one LVS uuid from the group uuid and asks every ONLINE
     * UNI_COLLECTOR agent in the group's NE group to unregister it. A failed unregister is logged
     * and both loops carry on; with no groups or no online agents nothing is sent.
     */
    private void unregisterLvsV3() {
        // 清除lvs
        List<CollectRequestGroupPO> collectRequestGroupPOS = collectRequestGroupPOMapper.selectAll();
        collectRequestGroupPOS.forEach(collectRequestGroupPO -> {
            String uuid = collectRequestGroupPO.getUuid();
            String neGroupId = collectRequestGroupPO.getNeGroupId();
            List<AgentPO> onlineAgents = agentPOMapper.selectAgentsByGroup(EnumAgentType.UNI_COLLECTOR.getName(), "ONLINE", neGroupId);
            // Computed once per group, outside the agent loop, because it depends only on the
            // group uuid.
            String lvsUuid = UniLvsStrategy.convert2uuid(uuid);
            onlineAgents.forEach(onlineAgent -> {
                String ip = onlineAgent.getIp();
                UniLvsStrategy uniLvsStrategy = new UniLvsStrategy(lvsUuid, ip);
                if (!uniLvsStrategy.unregisterLvs()) {
                    LOGGER.error("UnregisterLvs failed agentIp = {}, syslogLvsUUid = {}", ip, lvsUuid);
                } else {
                    LOGGER.info("UnregisterLvs succeed = {}, syslogLvsUUid = {}", ip, lvsUuid);
                }
            });
        });
    }
}
