/*
 * Pairs one collect request with the message type it is sent as. The constructor reads the metric
 * group ids, NE infos and subscription map out of the CollectRequests. RequestMgrInstance queues
 * these items per task, routes them, and serializes whole items as task message content.
 */
package com.huawei.nce.collector.agent.service.taskrequest;

import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestItem {
    /**
     * These empty lists survive only with the no-argument constructor; the other constructor
     * replaces them with whatever the request returns.
     */
    private List<String> metricGroupIds = new ArrayList<>();

    private List<NeInfoExt> neInfos = new ArrayList<>();

    private TaskMessageType messageType;

    private Map<String, String> subscriptionIdNeUuidMap;

    private CollectRequests collectRequests;

    /**
     * 有参的构造方法
     *
     * @param collectRequests
     *            请求
     * @param messageType
     *            消息类型
     */
    public RequestItem(CollectRequests collectRequests, TaskMessageType messageType) {
        // The request must be non-null, since its getters are called right away. The derived
        // fields are read once here, so a later setCollectRequests does not refresh them.
        this.collectRequests = collectRequests;
        this.metricGroupIds = this.collectRequests.getMetricGroupIds();
        this.neInfos = this.collectRequests.getNeInfos();
        this.messageType = messageType;
        this.subscriptionIdNeUuidMap = collectRequests.getSubscriptionIdNeUuidMap();
    }

    public List<String> getMetricGroupIds() {
        return metricGroupIds;
    }

    public List<NeInfoExt> getNeInfos() {
        return neInfos;
    }

    public TaskMessageType getMessageType() {
        return messageType;
    }

    public Map<String, String> getSubscriptionIdNeUuidMap() {
        return subscriptionIdNeUuidMap;
    }

    public CollectRequests getCollectRequests() {
        return collectRequests;
    }

    public void setMetricGroupIds(List<String> metricGroupIds) {
        this.metricGroupIds = metricGroupIds;
    }

    public void setNeInfos(List<NeInfoExt> neInfos) {
        this.neInfos = neInfos;
    }

    public void setMessageType(TaskMessageType messageType) {
        this.messageType = messageType;
    }

    public void setSubscriptionIdNeUuidMap(Map<String, String> subscriptionIdNeUuidMap) {
        this.subscriptionIdNeUuidMap = subscriptionIdNeUuidMap;
    }

    public void setCollectRequests(CollectRequests collectRequests) {
        this.collectRequests = collectRequests;
    }

    /**
     * Leaves the message type, map and request null and both lists empty.
     */
    public RequestItem() {

    }
}
