/*
 * Serves the operations-maintenance monitoring queries by reading collection state from an
 * in-process metric manager, a Redis sample-cycle store and the manager service's REST endpoints.
 * List queries fetch JSON through RestfulUtil, parse it with JsonFormatParser and cap the result
 * at LIMIT_SIZE entries. getCollectionInfo makes four separate fetches for NEs, collect instances,
 * tasks and agents, then joins them by UUID into one NeCollectionInfo per NE. Within that join,
 * the matched task supplies the agent id that matchAgent looks up. The only shared state is the
 * static Redis list operator used for sample-cycle reads.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.delegate.TaskMonitorDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.AgentInfoVO;
import com.huawei.nce.unicollectopsmaintservice.model.CollectInstancePO;
import com.huawei.nce.unicollectopsmaintservice.model.CollectRequestGroup2AgentMonitor;
import com.huawei.nce.unicollectopsmaintservice.model.MetricCollectInfo;
import com.huawei.nce.unicollectopsmaintservice.model.NeCollectionInfo;
import com.huawei.nce.unicollectopsmaintservice.model.NeInfoMonitor;
import com.huawei.nce.unicollectopsmaintservice.model.SampleCycleInfo;
import com.huawei.nce.unicollectopsmaintservice.util.NeMetricInfoMgr;
import com.huawei.nce.unicollectopsmaintservice.util.RedisKey;
import com.huawei.nce.unicollectopsmaintservice.util.RedisUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * UniCollectOpsMaintService for front end delegate implements
 */
@Component
public class TaskMonitorDelegateImpl implements TaskMonitorDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskMonitorDelegateImpl.class);

    /**
     * Upper bound on entries returned by getTasks, getCollectInstances and getCollectionInfo; the
     * private fetch helpers below do not apply it.
     */
    private static final int LIMIT_SIZE = 10000;

    /**
     * Obtained once at class load and shared by all instances; getSampleCycle reads
     * SampleCycleInfo values through it.
     */
    private static SimpleOper<SampleCycleInfo> listOperCycle = RedisUtil.getListSampleCycleOperInstance();

    @Override
    public String refreshCollectInfo(HttpContext context) throws ServiceException {
        // The manager's current collect info is serialized as JSON; on an IOException the error is
        // logged and null is returned instead of a string.
        List<MetricCollectInfo> currentCollectInfos = NeMetricInfoMgr.getInstance().getCurrentCollectInfo();
        String json = null;
        try {
            json = JsonUtil.marshal(currentCollectInfos);
            LOGGER.debug("refreshCollectInfo: {}", json);
        } catch (IOException e) {
            LOGGER.error("refreshCollectInfo wrong", e);
        }
        return json;
    }

    @Override
    public String getSampleCycle(HttpContext context, String dataSetId, String deviceIp) throws ServiceException {
        // Both ids must be non-empty. If either is null or empty, or if marshalling fails, control
        // reaches the shared error log below and an empty string is returned.
        if (StringUtils.isNoneEmpty(dataSetId, deviceIp)) {
            // The key joins the CYCLE key text, the data set id and the device IP with colons,
            // e.g. ids "ds1" and "ne-a" give "<CYCLE>:ds1:ne-a".
            String key = String.format(Locale.ENGLISH, "%s:%s:%s", RedisKey.CYCLE.toString(), dataSetId, deviceIp);
            SampleCycleInfo cycle = listOperCycle.get(key, SampleCycleInfo.class);
            try {
                return JsonUtil.marshal(cycle);
            } catch (IOException e) {
                LOGGER.error("getSampleCycle failed", e);
            }
        }
        LOGGER.error("the dataSetId or the deviceIp is null,please check the param");
        return "";
    }

    @Override
    public List<CollectRequestGroup2AgentMonitor> getTasks(HttpContext context) throws ServiceException {
        String path = "/rest/unicollectmanagerservice/v1/opsmaint/task-list";
        String responseContext = RestfulUtil.getResponseContent(path, "get");
        // A null or empty body returns an empty list without parsing.
        if (StringUtils.isEmpty(responseContext)) {
            LOGGER.error("responseContext is empty");
            return Collections.emptyList();
        }
        List<CollectRequestGroup2AgentMonitor> taskList = JsonFormatParser.parseList(responseContext,
            CollectRequestGroup2AgentMonitor.class);
        // Keeps at most the first LIMIT_SIZE tasks: 12000 parsed entries yield indices 0 to 9999,
        // and the result is a view over the parsed list.
        taskList = taskList.subList(0, Math.min(taskList.size(), LIMIT_SIZE));
        if (CollectionUtil.isEmpty(taskList)) {
            return Collections.emptyList();
        }
        return taskList;
    }

    @Override
    public List<CollectInstancePO> getCollectInstances(HttpContext context, String resourceType)
        throws ServiceException {
        String path = "/rest/unicollectmanagerservice/v1/opsmaint/collect-instance-list";
        // The resourceType filter is appended as a query parameter only when given, using the
        // value as passed.
        if (StringUtils.isNotEmpty(resourceType)) {
            path = path + "?" + "resourceType=" + resourceType;
        }
        String responseContext = RestfulUtil.getResponseContent(path, "get");
        // Unlike getTasks, an empty body is only logged here, and parsing still proceeds.
        if (StringUtils.isEmpty(responseContext)) {
            LOGGER.error("responseContext is null");
        }
        List<CollectInstancePO> collectInstanceList = JsonFormatParser.parseList(responseContext,
            CollectInstancePO.class);
        collectInstanceList = collectInstanceList.subList(0, Math.min(collectInstanceList.size(), LIMIT_SIZE));
        if (CollectionUtil.isEmpty(collectInstanceList)) {
            return Collections.emptyList();
        }
        return collectInstanceList;
    }

    @Override
    public List<NeCollectionInfo> getCollectionInfo(HttpContext context) throws ServiceException {
        // All four lists are fetched up front, one REST call each, before any check on whether an
        // NE exists.
        List<NeInfoMonitor> neList = getNeList();
        List<CollectInstancePO> instanceList = getCollectInstanceList();
        List<CollectRequestGroup2AgentMonitor> taskList = getTaskList();
        List<AgentInfoVO> agentList = getAgentList();
        List<NeCollectionInfo> monitorInfoList = new ArrayList<>();

        // No NEs means no rows, whatever the other lists hold.
        if (CollectionUtil.isEmpty(neList)) {
            return Collections.emptyList();
        }
        for (NeInfoMonitor neInfoMonitor : neList) {
            NeCollectionInfo monitorInfo = new NeCollectionInfo();
            String instanceId = neInfoMonitor.getCollectInstanceUuid();
            String requestGroupUuid = neInfoMonitor.getRequestGroupUuid();
            // An empty instance list gives each row a blank CollectInstancePO, while a non-empty
            // list with no matching UUID leaves the instance info unset. instanceId must be
            // non-null here because equals is called on it.
            if (!CollectionUtil.isEmpty(instanceList)) {
                for (CollectInstancePO instancePO : instanceList) {
                    if (instanceId.equals(instancePO.getUuid())) {
                        monitorInfo.setCollectInstanceInfo(instancePO);
                        break;
                    }
                }
            } else {
                monitorInfo.setCollectInstanceInfo(new CollectInstancePO());
            }
            // Stays null unless a task for this NE's request group is found, in which case
            // matchAgent assigns a blank AgentInfoVO.
            String agentId = null;
            if (!CollectionUtil.isEmpty(taskList)) {
                for (CollectRequestGroup2AgentMonitor collectRequestGroup2AgentMonitor : taskList) {
                    // The first task with the same request group UUID wins; requestGroupUuid must
                    // be non-null whenever tasks exist.
                    if (requestGroupUuid.equals(collectRequestGroup2AgentMonitor.getRequestGroupUuid())) {
                        agentId = collectRequestGroup2AgentMonitor.getAgentUuid();
                        monitorInfo.setTaskInfo(collectRequestGroup2AgentMonitor);
                        break;
                    }
                }
            } else {
                monitorInfo.setTaskInfo(new CollectRequestGroup2AgentMonitor());
            }
            matchAgent(agentId, agentList, monitorInfo);
            monitorInfo.setNeInfo(neInfoMonitor);
            monitorInfoList.add(monitorInfo);
        }
        // The cap applies only after all rows are built, so every NE is still joined even when
        // more than LIMIT_SIZE exist.
        return monitorInfoList.subList(0, Math.min(monitorInfoList.size(), LIMIT_SIZE));
    }

    /**
     * Sets the first agent whose UUID equals agentId. When the agent list is empty or agentId is
     * null or empty, a blank AgentInfoVO is set; when no agent matches, agent info is left unset.
     */
    private void matchAgent(String agentId, List<AgentInfoVO> agentList, NeCollectionInfo monitorInfo) {
        if (!CollectionUtil.isEmpty(agentList) && StringUtils.isNotEmpty(agentId)) {
            for (AgentInfoVO agentInfoVO : agentList) {
                if (agentId.equals(agentInfoVO.getUuid())) {
                    monitorInfo.setAgentInfo(agentInfoVO);
                    break;
                }
            }
        } else {
            monitorInfo.setAgentInfo(new AgentInfoVO());
        }
    }

    /**
     * get List<CollectInstancePO> from mgt
     *
     * @return list
     */
    private List<CollectInstancePO> getCollectInstanceList() throws ServiceException {
        // Calls the same endpoint as getCollectInstances, but with no filter and no LIMIT_SIZE
        // cap, so the join sees every instance.
        String path = "/rest/unicollectmanagerservice/v1/opsmaint/collect-instance-list";
        String responseContext = RestfulUtil.getResponseContent(path, "get");
        if (StringUtils.isEmpty(responseContext)) {
            LOGGER.error("response is empty");
        }
        List<CollectInstancePO> collectInstanceList = JsonFormatParser.parseList(responseContext,
            CollectInstancePO.class);
        if (CollectionUtil.isEmpty(collectInstanceList)) {
            return Collections.emptyList();
        }
        return collectInstanceList;
    }

    /**
     * get List<CollectRequestGroup2AgentMonitor> from mgt
     *
     * @return list
     */
    private List<CollectRequestGroup2AgentMonitor> getTaskList() throws ServiceException {
        // Calls the same endpoint as getTasks but without the LIMIT_SIZE cap, so every task can be
        // matched.
        String path = "/rest/unicollectmanagerservice/v1/opsmaint/task-list";
        String responseContext = RestfulUtil.getResponseContent(path, "get");
        if (StringUtils.isEmpty(responseContext)) {
            LOGGER.error("response is null");
        }
        List<CollectRequestGroup2AgentMonitor> taskList = JsonFormatParser.parseList(responseContext,
            CollectRequestGroup2AgentMonitor.class);
        if (CollectionUtil.isEmpty(taskList)) {
            return Collections.emptyList();
        }
        return taskList;
    }

    /**
     * get List<NeInfoMonitor> from mgt
     *
     * @return list
     */
    private List<NeInfoMonitor> getNeList() throws ServiceException {
        String path = "/rest/unicollectmanagerservice/v1/opsmaint/ne-list";
        String responseContext = RestfulUtil.getResponseContent(path, "get");
        // Unlike the other helpers, no empty-body check or log precedes parsing here.
        List<NeInfoMonitor> neList = JsonFormatParser.parseList(responseContext, NeInfoMonitor.class);
        if (CollectionUtil.isEmpty(neList)) {
            return Collections.emptyList();
        }
        return neList;
    }

    /**
     * get List<AgentInfoVO> from mgt
     *
     * @return list
     */
    private List<AgentInfoVO> getAgentList() throws ServiceException {
        String path = "/rest/unicollectmanagerservice/v1/opsmaint/agent-list";
        String responseContext = RestfulUtil.getResponseContent(path, "get");
        if (StringUtils.isEmpty(responseContext)) {
            LOGGER.error("response is null");
        }
        List<AgentInfoVO> agentList = JsonFormatParser.parseList(responseContext, AgentInfoVO.class);
        if (CollectionUtil.isEmpty(agentList)) {
            return Collections.emptyList();
        }
        return agentList;
    }
}
