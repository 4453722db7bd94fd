/*
 * Propagates subscription adds and removals to every online collector agent without blocking the
 * caller. A public execute method queues a task on one shared single-thread executor. The task
 * first writes the subscription status to the database, RUNNING or STOPPED, then asks the manager
 * service for the current online agents and sends the same POST or DELETE to each agent host in
 * turn. Because one thread runs every task, tasks run one at a time in submission order across all
 * callers. Per-agent failures are only logged and do not change the status already written.
 */
package com.huawei.nce.unicollectdataservice.dispatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectdataservice.dao.DataSubscriptionDao;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionParam;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Dispatch the subscription to all the online agents.
 */
@Component
public class SubscriptionDispatcher {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SubscriptionDispatcher.class);

    // restful timeout
    private static final int TIME_OUT = 5000;

    /**
     * Inclusive bounds: 200 and 299 count as success, 300 does not.
     */
    private static final int[] SUCCEED_HTTP_STATUS_RANGE = {200, 299};

    /**
     * query the online agents
     */
    private static final String GET_ONLINE_AGENTS_URL = "/rest/unicollectmanagerservice/v1/agents/status/ONLINE";

    private static final String PMS_ADD_SUBSCIPTION_URL = "/pmnbiservice_reportnbi/v1/data-subscription";

    private static final String PMS_DELETE_SUBSCIPTION_URL = "/pmnbiservice_reportnbi/v1/data-subscription/{id}";

    /**
     * One worker thread serves the whole class, so a slow agent delays every queued dispatch
     * behind it.
     */
    private static final ExecutorService DISPATCH_THREAD_POOL = Executors.newSingleThreadExecutor();

    @Autowired
    DataSubscriptionDao dataSubscriptionDao;

    private void addDispatchSubscription(DataSubscriptionParam dataSubscriptionParam, String subscriptionId) {
        //update db status
        dataSubscriptionDao.updateSubscriptionStatus(subscriptionId, CollectStatusEnum.RUNNING.name());

        //send add PMS subscription url to agent
        dataSubscriptionParam.setSubscriptionId(subscriptionId);
        String content = JsonFormatParser.parse(dataSubscriptionParam);
        RestfulParametes req = new RestfulParametes();
        req.setRawData(content);

        sendRequest2OnlineAgents(PMS_ADD_SUBSCIPTION_URL, req, "post");
    }

    private void removeDispatchSubscription(String subscriptionId) {
        // send delete PMS subscription url to agent
        dataSubscriptionDao.updateSubscriptionStatus(subscriptionId, CollectStatusEnum.STOPPED.name());
        // For id abc the path becomes /pmnbiservice_reportnbi/v1/data-subscription/abc.
        String url = PMS_DELETE_SUBSCIPTION_URL.replace("{id}", subscriptionId);
        sendRequest2OnlineAgents(url, null, "delete");
    }

    /**
     * Accept subscription to dispatch to agent.
     *
     * @param dataSubscriptionParam subscription param list.
     * @param subscriptionId dataSubscription id,uuid
     */
    public void executeAddSubscription(DataSubscriptionParam dataSubscriptionParam, String subscriptionId) {
        DISPATCH_THREAD_POOL.execute(() -> addDispatchSubscription(dataSubscriptionParam, subscriptionId));
    }

    /**
     * Accept subscription id to dispatch to agent.
     *
     * @param subscriptionId remove DataSubscription id.
     */
    public void executeDeleteSubscription(String subscriptionId) {
        DISPATCH_THREAD_POOL.execute(() -> removeDispatchSubscription(subscriptionId));
    }

    /**
     * One options object is reused and only its host changes per agent. This works because the
     * calls run one after another on the dispatch thread.
     */
    private void sendRequest2OnlineAgents(String url, RestfulParametes parametes, String requestType) {
        RestfulOptions opts = new RestfulOptions();
        opts.setRestTimeout(TIME_OUT);
        getOnlineAgentIps().forEach(agentIp -> {
            opts.setHost(agentIp);
            RestfulResponse restfulResponse = RestfulUtil.getResponse(url, parametes, opts, requestType);
            if (!isRestResponseSucceed(restfulResponse)) {
                LOGGER.warn("function=getResponseContent Failed, {} - {}", url, requestType);
            }
        });
    }

    private Set<String> getOnlineAgentIps() {
        RestfulOptions opts = new RestfulOptions();
        opts.setRestTimeout(TIME_OUT);
        // The agent list is fetched fresh on each dispatch, not cached.
        RestfulResponse response = RestfulUtil.getResponse(GET_ONLINE_AGENTS_URL, null, opts, "get");
        if (isRestResponseSucceed(response)) {
            String responseContent = response.getResponseContent();
            JSONArray agents = JSON.parseArray(responseContent);
            // A null or empty array falls through to the empty set, so nothing is sent and nothing
            // is logged.
            if (!CollectionUtils.isEmpty(agents)) {
                int agentNum = agents.size();
                Set<String> agentIps = new HashSet<>(agentNum);
                for (int i = 0; i < agentNum; i++) {
                    String ip = agents.getJSONObject(i).getString("ip");
                    // Drops a port suffix, turning host:8080 into host. The set collapses agents
                    // that share one host, so each host is called once.
                    agentIps.add(ip.contains(":") ? ip.split(":")[0] : ip);
                }
                return agentIps;
            }
        } else {
            LOGGER.error("get online agents info Failed, url: {}", GET_ONLINE_AGENTS_URL);
        }
        return Collections.emptySet();
    }

    /**
     * A null response yields false; otherwise the status must lie within the success range above.
     */
    private boolean isRestResponseSucceed(RestfulResponse response) {
        return Optional.ofNullable(response)
                .map(resp -> resp.getStatus())
                .map(respStatus -> SUCCEED_HTTP_STATUS_RANGE[0] <= respStatus &&
                        respStatus <= SUCCEED_HTTP_STATUS_RANGE[1])
                .orElse(false);
    }
}
