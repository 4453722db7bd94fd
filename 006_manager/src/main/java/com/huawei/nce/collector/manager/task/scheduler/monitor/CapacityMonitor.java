/*
 * Each run of this scheduler step first syncs pipeline instance and collect request statuses, then
 * reads active-request statistics per (param UUID, NE group) and checks that enough request groups
 * and agent tasks exist for each. Pull-mode statistics keep one request group per online agent of
 * the NE group. Stale groups are deleted and their requests are stopped and then set back to
 * waiting, and agents without a task get a new group and task. Push-mode statistics add tasks to
 * the first existing request group up to a load-balanced count, and hand pages of requests to the
 * push dispatcher. The mapper fields are null until init fills them from the Spring context, so
 * init has to run before execute or getTaskParamListByRequests.
 */
package com.huawei.nce.collector.manager.task.scheduler.monitor;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.request.CollectRequestTypeEnum;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.CollectRequestGroupExt;
import com.huawei.nce.collector.manager.entity.CollectRequestStatistic;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.persistence.dao.BatchOperationMapperHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.task.CollectTaskParam;
import com.huawei.nce.collector.manager.task.scheduler.BaseScheduleStepExecutor;
import com.huawei.nce.collector.manager.task.scheduler.CollectServicePortMgr;
import com.huawei.nce.collector.manager.task.scheduler.IExecutePreChecker;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.DispatchExecutor4Push;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.DispatchExecutorFactory;
import com.huawei.nce.collector.manager.util.CollectRegionMgrUtil;
import com.huawei.nce.collector.manager.util.ModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * 任务分派程序
 */
public class CapacityMonitor extends BaseScheduleStepExecutor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CapacityMonitor.class);
    /**
     * The mappers, the port manager and the batch helper are not set by the constructor; init
     * looks each one up from the Spring context.
     */
    private AgentPOMapper agentPOMapper;

    private CollectParamPOMapper collectParamPOMapper;

    private CollectRequestPOMapper collectRequestPOMapper;

    private BatchOperationMapperHelper batchOperationMapperHelper;

    private CollectRequestGroupPOMapper collectRequestGroupPOMapper;

    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    private CollectServicePortMgr servicePortMgr;

    /**
     * Set only when the dispatch factory returns a DispatchExecutor4Push for PUSH_PIPELINE;
     * otherwise it keeps its null default.
     */
    private DispatchExecutor4Push dispatchExecutor4Push;

    /**
     * Passes the pre-checkers to the base executor and gives the step a fixed name.
     */
    public CapacityMonitor(List<IExecutePreChecker> preCheckers) {
        super(preCheckers);
        super.setName("CollectScheduler-CapacityMonitor");
    }

    @Override
    protected boolean init() {
        this.agentPOMapper = SpringBeanUtil.getInstance().getBean(AgentPOMapper.class);
        this.collectParamPOMapper = SpringBeanUtil.getInstance().getBean(CollectParamPOMapper.class);
        this.collectRequestPOMapper = SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);
        this.servicePortMgr = SpringBeanUtil.getInstance().getBean(CollectServicePortMgr.class);
        this.batchOperationMapperHelper = SpringBeanUtil.getInstance().getBean(BatchOperationMapperHelper.class);
        this.collectRequestGroupPOMapper = SpringBeanUtil.getInstance().getBean(CollectRequestGroupPOMapper.class);
        this.collectRequestGroup2AgentPOMapper = SpringBeanUtil.getInstance().getBean(
                CollectRequestGroup2AgentPOMapper.class);
        // The factory is called once for the type check and again for the cast; the field is
        // assigned only when the result has the push executor type.
        if (DispatchExecutorFactory.create(CollectRequestTypeEnum.PUSH_PIPELINE) instanceof DispatchExecutor4Push) {
            this.dispatchExecutor4Push = (DispatchExecutor4Push) DispatchExecutorFactory.create(
                    CollectRequestTypeEnum.PUSH_PIPELINE);
        }
        return true;
    }

    @Override
    protected boolean execute() {
        LOGGER.debug("start monitor");
        // 1.流水线任务实例状态同步
        InstanceStatusHandler.getInstance().monitorCollectInstance();

        // 2.采集请求同步监控
        RequestMonitorUtils.monitorCollectRequest();

        // Only agents with status "ONLINE" are loaded, once per run, and grouped by their group ID
        // below. An empty result ends the run with false, which is the only false return.
        List<AgentPO> agents = agentPOMapper.selectByStatus(Sets.newHashSet("ONLINE"));
        if (CollectionUtils.isEmpty(agents)) {
            LOGGER.error("no online agent");
            return false;
        }

        // Each statistic names one param UUID and NE group with active requests. Its total count
        // sizes the task number in push mode.
        List<CollectRequestStatistic> statisticResults = collectRequestPOMapper.countActiveRequest();
        if (CollectionUtils.isEmpty(statisticResults)) {
            LOGGER.debug("no collect request to dispatch.");
            return true;
        }

        Map<String, List<AgentPO>> agentMap = groupAgentByGroup(agents);
        // Per-run cache of params keyed by UUID, sized to the number of statistics.
        Map<String, CollectParamPO> collectParamMap = new HashMap<>(statisticResults.size());
        statisticResults.forEach(result -> {
            String paramUuid = result.getParamUuid();
            CollectParamPO collectParam = getCollectParamPO(collectParamMap, paramUuid);
            if (collectParam == null) {
                LOGGER.error("invalid paramUuid: {}, not exist in database", paramUuid);
                // This return leaves the lambda only, so just this statistic is skipped and the
                // loop goes on.
                return;
            }
            List<AgentPO> agentInGroup = agentMap.get(result.getNeGroupId());
            if (CollectionUtils.isEmpty(agentInGroup)) {
                LOGGER.error("no existed agent for group {}", result.getNeGroupId());
                return;
            }
            CollectRequestTypeEnum requestType = ModelAdapter.getRequestType(collectParam);
            // Pull requests are matched to the online agents of the NE group. Both push types use
            // the same path, which looks only at existing request groups.
            switch (requestType) {
                case PULL_COMMON:
                    monitor4Pull(result, agentInGroup, collectParam);
                    break;
                case PUSH_COMMON:
                case PUSH_PIPELINE:
                    monitor4Push(result, collectParam);
                    break;
                default:
                    LOGGER.error("invalid collect mode: {}", collectParam.getCollectMode());
            }

        });
        return true;
    }

    /**
     * Reads the cache first and queries the database on a miss. A missing param is cached as null,
     * and Optional treats that as a miss, so a UUID absent from the database is queried again for
     * every statistic that names it.
     */
    private CollectParamPO getCollectParamPO(Map<String, CollectParamPO> collectParamMap, String paramUuid) {
        return Optional.ofNullable(collectParamMap.get(paramUuid)).orElseGet(() -> {
            CollectParamPO param = collectParamPOMapper.selectByUuid(paramUuid);
            collectParamMap.put(paramUuid, param);
            return param;
        });
    }

    /**
     * Groups the requests by request group UUID and skips groups that no longer exist in the
     * database. For each remaining group it loads the param and every task row for that group,
     * param and NE group, then lets CollectRegionMgrUtil.forEachTask append to the shared result
     * list. An empty input gives an empty list.
     */
    public List<CollectTaskParam> getTaskParamListByRequests(List<CollectRequestPO> requestList) {
        List<CollectTaskParam> taskParams = new ArrayList<>();
        Map<String, List<CollectRequestPO>> requestGroupId2RequestList = groupRequestsByRequestGroupId(requestList);
        if (MapUtils.isEmpty(requestGroupId2RequestList)) {
            return taskParams;
        }
        for (Map.Entry<String, List<CollectRequestPO>> entry : requestGroupId2RequestList.entrySet()) {
            String requestGroupId = entry.getKey();
            List<CollectRequestPO> requests = entry.getValue();
            CollectRequestGroupPO collectRequestGroupPO = collectRequestGroupPOMapper.selectByUuid(requestGroupId);
            if (collectRequestGroupPO == null) {
                continue;
            }
            String paramUuid = collectRequestGroupPO.getParamUuid();
            String neGroupId = collectRequestGroupPO.getNeGroupId();
            CollectParamPO collectParamPO = collectParamPOMapper.selectByUuid(paramUuid);
            List<CollectRequestGroup2AgentPO> collectRequestGroup2AgentPOS = collectRequestGroup2AgentPOMapper.selectTasks(
                    requestGroupId, paramUuid, neGroupId);
            CollectRegionMgrUtil.forEachTask(taskParams, requests, collectRequestGroupPO, collectParamPO, collectRequestGroup2AgentPOS);

        }
        return taskParams;
    }

    /**
     * Builds a map from request group UUID to its requests, keeping input order inside each list;
     * computeIfAbsent creates the list on the first request of a group.
     */
    private Map<String, List<CollectRequestPO>> groupRequestsByRequestGroupId(List<CollectRequestPO> invalidRequests) {
        Map<String, List<CollectRequestPO>> requestGroupId2RequestList = new HashMap<>();
        invalidRequests.forEach(request -> {
            String requestGroupUuid = request.getRequestGroupUuid();
            List<CollectRequestPO> collectRequestPOS = requestGroupId2RequestList.computeIfAbsent(requestGroupUuid,
                    key -> new ArrayList<>());
            collectRequestPOS.add(request);
        });
        return requestGroupId2RequestList;
    }

    private Map<String, List<AgentPO>> groupAgentByGroup(List<AgentPO> agents) {
        Map<String, List<AgentPO>> agentsMap = new HashMap<>(agents.size());
        agents.forEach(agent -> {
            String groupId = agent.getGroupId();
            // When the group already has a list, map adds the agent; add returns true, so
            // orElseGet is not run. Only the first agent of a group creates the list. For agents
            // A(g1), B(g1) and C(g2) the result is {g1:[A,B], g2:[C]}.
            Optional.ofNullable(agentsMap.get(groupId)).map(agentsInGroup -> agentsInGroup.add(agent)).orElseGet(() -> {
                List<AgentPO> specificGroupAgents = new ArrayList<>();
                specificGroupAgents.add(agent);
                agentsMap.put(groupId, specificGroupAgents);
                return true;
            });
        });
        return agentsMap;
    }

    /**
     * Matches existing request groups and tasks for one NE group and param against the group's
     * online agents. Groups with no task on an online agent are deleted and their requests are
     * stopped, then restarted. Online agents with no task get a new group and task.
     */
    private void monitor4Pull(CollectRequestStatistic statistic, List<AgentPO> agentInGroup,
            CollectParamPO collectParam) {
        Set<String> agentUuids = new HashSet<>(agentInGroup.size());
        agentInGroup.forEach(agent -> agentUuids.add(agent.getUuid()));

        // Starts as every online agent of the group; forTask removes each agent that has a task in
        // a current request group.
        Set<String> undispatchedAgentUuids = new HashSet<>(agentUuids);

        // 存在采集请求组不是所有agent对应的表，有可能有多余
        String groupId = statistic.getNeGroupId();
        String paramUuid = statistic.getParamUuid();
        List<CollectRequestGroupExt> requestGroups = collectRequestGroupPOMapper.select(groupId, paramUuid);
        // Starts as every request group for this NE group and param; forTask removes each group
        // that has a task on an online agent.
        Set<String> invalidRequestGroupUuids = new HashSet<>(requestGroups.size());
        // Stays empty unless invalid groups are found, so the restart step at the end is then
        // skipped.
        List<String> restartRequestUuidList = new ArrayList<>(0);
        if (CollectionUtils.isNotEmpty(requestGroups)) {

            Set<String> requestGroupUuids = new HashSet<>(requestGroups.size());
            requestGroups.forEach(requestGroup -> requestGroupUuids.add(requestGroup.getUuid()));

            invalidRequestGroupUuids.addAll(requestGroupUuids);

            // A null request group UUID asks for all tasks of this param and NE group, whatever
            // their request group.
            List<CollectRequestGroup2AgentPO> tasks = collectRequestGroup2AgentPOMapper.selectTasks(null, paramUuid,
                    groupId);
            if (!CollectionUtils.isEmpty(tasks)) {
                //执行for循环
                forTask(agentUuids, undispatchedAgentUuids, invalidRequestGroupUuids, requestGroupUuids, tasks);
            }
            // 剩余的都为无效采集请求组
            if (!invalidRequestGroupUuids.isEmpty()) {
                LOGGER.error("invalid request group {}, no task or no valid agent", invalidRequestGroupUuids);
                // 无效LshareGroup移除
                collectRequestGroupPOMapper.deleteByUuids(invalidRequestGroupUuids);
                LOGGER.info("delete invalid request group {} and set relations requests to stopped",
                        invalidRequestGroupUuids);
                // 状态更新
                restartRequestUuidList = getRestartRequestUuidList(invalidRequestGroupUuids);
                // 停止待重启的采集请求
                checkString(restartRequestUuidList);
            }
        }

        // 剩余的都未有采集任务的，而且有采集请求->创建采集请求组和采集任务
        if (!undispatchedAgentUuids.isEmpty()) {
            // Runs even when no request groups existed, so on the first run every online agent of
            // the group gets a task.
            createPullTask4Agent(undispatchedAgentUuids, collectParam, groupId, paramUuid);
        }

        // Runs after any new groups and tasks are created. Together with the stop above, it moves
        // requests of deleted groups from stopped to waiting.
        if (!CollectionUtils.isEmpty(restartRequestUuidList)) {
            collectRequestPOMapper.startRequestByUUid(restartRequestUuidList);
            LOGGER.info("update request status to waiting, request list is {}", restartRequestUuidList);
        }
    }

    /**
     * Removes the marks on both sides only for tasks whose request group and agent are both
     * current. For agents {a1,a2}, groups {g1,g2} and tasks (g1,a1) and (g2,a3), a1 and g1 are
     * cleared. Then g2 stays invalid because a3 is not online, and a2 stays undispatched.
     */
    private void forTask(Set<String> agentUuids, Set<String> undispatchedAgentUuids,
            Set<String> invalidRequestGroupUuids, Set<String> requestGroupUuids, List<CollectRequestGroup2AgentPO> tasks) {
        tasks.forEach(task -> {
            String requestGroupUuid = task.getRequestGroupUuid();
            String agentUuid = task.getAgentUuid();
            // 请求组和agent都有效的任务，其请求组和agent不再视为无效或未分派
            if (requestGroupUuids.contains(requestGroupUuid) && agentUuids.contains(agentUuid)) {
                undispatchedAgentUuids.remove(agentUuid);
                invalidRequestGroupUuids.remove(requestGroupUuid);
            }
        });
    }

    /**
     * Stops requests in batches of at most 1000 UUIDs per mapper call; 2500 UUIDs give calls of
     * 1000, 1000 and 500.
     */
    private void checkString(List<String> restartRequestUuidList) {
        if (!CollectionUtils.isEmpty(restartRequestUuidList)) {
            List<List<String>> partition = Lists.partition(restartRequestUuidList, 1000);
            for (List<String> partRequestUuidList : partition) {
                collectRequestPOMapper.stopRequestByUUid(partRequestUuidList);
            }
            LOGGER.info("update request status to stopped, request list size is {}", restartRequestUuidList.size());
        }
    }

    /**
     * Applies for one service port, shared by every group created in this call. A port of zero or
     * less ends the call before anything is inserted. Each agent gets its own request group with a
     * fresh UUID and one WAITING task. Groups are inserted one at a time, and the tasks are
     * inserted together at the end.
     */
    private void createPullTask4Agent(Set<String> agentUuids, CollectParamPO collectParam, String groupId,
            String paramUuid) {
        CollectServiceTypeEnum serviceType = ModelAdapter.getServiceType(collectParam);
        int servicePort = servicePortMgr.applyNewPort(serviceType, collectParam.getAuthenType());
        if (servicePort <= 0) {
            LOGGER.error("no avaliable service port for service type: {} in group {}", serviceType, groupId);
            return;
        }
        List<CollectRequestGroup2AgentPO> tasks = new ArrayList<>(agentUuids.size());

        agentUuids.forEach(agentUuid -> {
            String groupUuid = UuidUtil.generate();
            CollectRequestGroupPO newRequestGroup = new CollectRequestGroupPO(groupUuid, groupId, paramUuid, servicePort);
            collectRequestGroupPOMapper.insertSelective(newRequestGroup);

            CollectRequestGroup2AgentPO task = new CollectRequestGroup2AgentPO(UuidUtil.generate(), groupUuid, agentUuid);
            task.setStatus(CollectStatusEnum.WAITING);
            tasks.add(task);

            LOGGER.info("new request group and task created: {}, agent: {}", newRequestGroup, agentUuid);
        });
        insertRelations(tasks);
    }

    /**
     * Uses only the first request group returned and never creates one. Tasks are only added,
     * never removed, when more exist than needed.
     */
    private void monitor4Push(CollectRequestStatistic statistic, CollectParamPO collectParam) {
        String groupId = statistic.getNeGroupId();
        String paramUuid = statistic.getParamUuid();
        List<CollectRequestGroupExt> requestGroups = collectRequestGroupPOMapper.select(groupId, paramUuid);
        if (CollectionUtils.isEmpty(requestGroups)) {
            // 采集请求组为空时此处不再新建
            return;
        }

        CollectRequestGroupExt requestGroup = requestGroups.get(0);
        String requestGroupUuid = requestGroup.getUuid();
        List<CollectRequestGroup2AgentPO> existTasks = collectRequestGroup2AgentPOMapper.selectTasks(requestGroupUuid,
                null, null);
        // The needed count comes from the statistic's total active requests through
        // calculateTaskNumWithLB; a null task list counts as zero tasks.
        int neededTaskNum = CollectRegionMgrUtil.calculateTaskNumWithLB(statistic.getTotalNum());
        int applyedTaskNum = Optional.ofNullable(existTasks).map(List::size).orElse(0);
        LOGGER.info("neededTaskNum: {},applyedTaskNum: {}", neededTaskNum, applyedTaskNum);
        if (neededTaskNum > applyedTaskNum) {
            List<CollectRequestGroup2AgentPO> newTasks = applyNewTask(groupId, requestGroupUuid,
                    neededTaskNum - applyedTaskNum);
            // 保存新建任务
            saveNewTasks(collectParam, groupId, paramUuid, requestGroup, newTasks);
            // New tasks are added to the count after they are saved, so a shortfall means fewer
            // agents were available than the difference asked for.
            applyedTaskNum += newTasks.size();
            if (applyedTaskNum < neededTaskNum) {
                LOGGER.debug("available agent is not enought to execute collect requests. need {} but is {}",
                        neededTaskNum, applyedTaskNum);
            }
        }
    }

    /**
     * Inserts the new tasks first, then sends the requests of this NE group and param to them page
     * by page through the push dispatcher. The same failed-task list is passed to every page call.
     */
    private void saveNewTasks(CollectParamPO collectParam, String groupId, String paramUuid,
            CollectRequestGroupExt requestGroup, List<CollectRequestGroup2AgentPO> newTasks) {
        if (!newTasks.isEmpty()) {
            insertRelations(newTasks);

            // 给新任务指派采集请求
            List<String> failedTaskList = new ArrayList<>();
            // Pages of 100 start at page 1; the loop stops on an empty page or on one with fewer
            // than 100 rows. With 250 requests, pages of 100, 100 and 50 give three dispatch
            // calls. With exactly 200, the third page is empty and the method returns.
            int page = 1;
            List<CollectRequestPO> requests;
            do {
                requests = batchOperationMapperHelper.selectWithPage(groupId, paramUuid, page++,
                        100, null);
                if (CollectionUtils.isEmpty(requests)) {
                    return;
                }
                dispatchExecutor4Push.sendRequests4FailedTasks(requestGroup, collectParam, newTasks, requests,
                        failedTaskList);
            } while (requests.size() >= 100);
        }
    }

    /**
     * Gives every row in the batch the same create time and returns the mapper's insert result, or
     * 0 for an empty list without touching the database.
     */
    private int insertRelations(List<CollectRequestGroup2AgentPO> pos) {
        if (CommonUtils.isEmptyList(pos)) {
            return 0;
        }

        long currentTime = System.currentTimeMillis();
        for (CollectRequestGroup2AgentPO po : pos) {
            po.setCreateTime(currentTime);
        }

        return collectRequestGroup2AgentPOMapper.insertList(pos);
    }

    /**
     * Builds up to num STARTING tasks from the agents select4RequestGroup returns for the agent
     * group and request group, in returned order, and does not insert them. The size check runs
     * after each add, which stops the list at exactly num. monitor4Push only calls it with a
     * positive num.
     */
    private List<CollectRequestGroup2AgentPO> applyNewTask(String agentGroupId, String requestGroupUuid, int num) {
        // 创建新任务，最多num个
        List<CollectRequestGroup2AgentPO> tasks = new ArrayList<>(num);
        List<AgentPO> agents = agentPOMapper.select4RequestGroup(agentGroupId, requestGroupUuid);
        if (CollectionUtils.isNotEmpty(agents)) {
            for (AgentPO agent : agents) {
                CollectRequestGroup2AgentPO task = new CollectRequestGroup2AgentPO();
                task.setUuid(UuidUtil.generate());
                task.setRequestGroupUuid(requestGroupUuid);
                task.setAgentUuid(agent.getUuid());
                task.setStatus(CollectStatusEnum.STARTING);
                tasks.add(task);
                LOGGER.info("Apply new task {} in agent {}", task.getUuid(), task.getAgentUuid());
                if (tasks.size() == num) {
                    break;
                }
            }
        }
        return tasks;
    }

    /**
     * Looks up the requests of the given request groups that need restarting, using the mapper's
     * own selection rule.
     */
    private List<String> getRestartRequestUuidList(Set<String> invalidRequestGroupUuids) {
        return collectRequestPOMapper.listRequestsNeedRestart(invalidRequestGroupUuids);
    }
}
