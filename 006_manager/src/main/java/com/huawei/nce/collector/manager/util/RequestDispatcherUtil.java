/*
 * Prepares collect requests for dispatch to agents. groupSameResIsRunDiffInvalid splits requests
 * by whether the database still holds the same request with a different interval.
 * getTaskParamListByRequests groups requests by request group, loads each group's row, its
 * parameter row and its group-to-agent task rows, and composes task parameters once per agent
 * task. Mappers are fetched from Spring on each call, and the input lists are read but not
 * changed.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.Tuple;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.task.CollectTaskParam;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.TaskParamComposer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RequestDispatcherUtil {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RequestDispatcherUtil.class);

    private RequestDispatcherUtil() {
    }

    /**
     * filter delete requests, if same resource exits in running, it will be filtered out
     * and exist in running has different interval
     *
     * @param invalidRequests the requests which will be ignored
     * @return the requests which run diff interval and not run diff interval
     */
    public static Tuple<List<CollectRequestPO>, List<CollectRequestPO>> groupSameResIsRunDiffInvalid(
            List<CollectRequestPO> invalidRequests) {
        // Both lists keep input order; the tuple's first element holds requests that have a
        // running twin with a different interval, and the second holds the rest.
        List<CollectRequestPO> requestsRunDiffInvalid = new ArrayList<>();
        List<CollectRequestPO> requestsNotRunDiffInvalid = new ArrayList<>();
        CollectRequestPOMapper collectRequestPOMapper = (CollectRequestPOMapper) SpringBeanUtil.getInstance()
                .getBean(CollectRequestPOMapper.class);
        Iterator<CollectRequestPO> iterator = invalidRequests.iterator();
        while (iterator.hasNext()) {
            CollectRequestPO request = iterator.next();
            // One count query per request; any count above zero puts the request in the first
            // list.
            if (collectRequestPOMapper.countSameRequestDiffInterval(request) > 0) {
                LOGGER.info("delete request-{} will be filtered for diff interval exists. metric-{}, neId-{}",
                        request.getUuid(), request.getMetricGroupId(), request.getNeUuid());
                requestsRunDiffInvalid.add(request);
            } else {
                requestsNotRunDiffInvalid.add(request);
            }
        }
        return new Tuple<>(requestsRunDiffInvalid, requestsNotRunDiffInvalid);
    }

    /*
     * compute request parameter
     *
     * @param requestList the request which will be computed
     *
     * @return the parameter in request
     */
    public static List<CollectTaskParam> getTaskParamListByRequests(List<CollectRequestPO> requestList) {
        List<CollectTaskParam> taskParams = new ArrayList<>();
        // Groups come from a HashMap, so the order of the returned parameters follows map
        // iteration, not input order.
        Map<String, List<CollectRequestPO>> requestGroupId2RequestList = groupRequestsByRequestGroupId(requestList);
        for (Map.Entry<String, List<CollectRequestPO>> entry : requestGroupId2RequestList.entrySet()) {
            String requestGroupId = entry.getKey();
            List<CollectRequestPO> requests = entry.getValue();
            CollectRequestGroupPO collectRequestGroupPO = ((CollectRequestGroupPOMapper) SpringBeanUtil.getInstance()
                    .getBean(CollectRequestGroupPOMapper.class)).selectByUuid(requestGroupId);
            // A request group missing from the database is skipped, so its requests produce no
            // task parameters.
            if (collectRequestGroupPO == null) {
                continue;
            }
            String paramUuid = collectRequestGroupPO.getParamUuid();
            String neGroupId = collectRequestGroupPO.getNeGroupId();
            CollectParamPO collectParamPO = ((CollectParamPOMapper) SpringBeanUtil.getInstance()
                    .getBean(CollectParamPOMapper.class)).selectByUuid(paramUuid);
            List<CollectRequestGroup2AgentPO> collectRequestGroup2AgentPOS = ((CollectRequestGroup2AgentPOMapper)
                    SpringBeanUtil.getInstance().getBean(CollectRequestGroup2AgentPOMapper.class)).selectTasks(
                    requestGroupId, paramUuid, neGroupId);
            // Example: a group whose requests compose into 2 parameters and that has 3 agent tasks
            // adds 6 parameters, each pair stamped with one task's uuid as agent request id and
            // that task's agent uuid.
            collectRequestGroup2AgentPOS.forEach(task -> {
                List<CollectTaskParam> taskParamTempList = TaskParamComposer.groupRequests(
                        collectRequestGroupPO, collectParamPO, requests);
                taskParamTempList.forEach(taskParam -> {
                    String agentUuid = task.getAgentUuid();
                    taskParam.setAgentRequestId(task.getUuid());
                    taskParam.setAgentId(agentUuid);
                });
                taskParams.addAll(taskParamTempList);
            });
        }
        return taskParams;
    }

    /**
     * Requests sharing a request group uuid end up in one list in input order; a null uuid is a
     * valid HashMap key and collects those requests together.
     */
    private static Map<String, List<CollectRequestPO>> groupRequestsByRequestGroupId(
            List<CollectRequestPO> invalidRequests) {
        Map<String, List<CollectRequestPO>> requestGroupId2RequestList = new HashMap<>();
        invalidRequests.forEach(request -> {
            String requestGroupUuid = request.getRequestGroupUuid();
            List<CollectRequestPO> collectRequestPOS = requestGroupId2RequestList.computeIfAbsent(requestGroupUuid,
                    k -> new ArrayList<>());
            collectRequestPOS.add(request);
        });
        return requestGroupId2RequestList;
    }
}
