/*
 * Carries the parameters of one collection task: identifiers for the request group, agent, agent
 * group and task, the request type and collection protocol, plugin config, receiver port, metric
 * resource type and groups, interval, authentication type, NE list, extra data and a
 * subscription-to-NE map. Every accessor reads or writes its field directly, storing and returning
 * collection references as given, so changes made through one holder are seen by every other.
 * paramId carries @JsonIgnore, so Jackson leaves it out of JSON in both directions.
 */
package com.huawei.nce.collector.manager.task;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.plugin.CollectPluginConfig;
import com.huawei.nce.collector.common.model.request.CollectRequestTypeEnum;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 采集任务参数
 */
public class CollectTaskParam {

    /**
     * 采集任务组id
     */
    private String requestGroupId;

    /**
     * 采集请求Id
     */
    private String agentRequestId;

    /**
     * 采集器id
     */
    private String agentId;

    /**
     * 采集器组id
     */
    private String agentGroupId;

    /**
     * 请求类型
     */
    private CollectRequestTypeEnum requestType;

    /**
     * 采集协议
     */
    private EnumProtocol collectProtocol;

    /**
     * 任务参数Id
     */
    @JsonIgnore
    private String paramId;

    /**
     * 采集请求id
     */
    private Set<String> requestIds;

    /**
     * 插件配置
     */
    private CollectPluginConfig pluginConfig;

    /**
     * 上报数据端口
     */
    private Integer receiverPort;

    /**
     * 指标资源类型
     */
    private String metricResType;

    /**
     * 指标组id
     */
    private List<String> metricGroupIds;

    /**
     * 采集任务采集周期
     */
    private Long collectInterval;

    /**
     * 数据认证类型
     */
    private String authenType;

    /**
     * 采集的网元集合
     */
    private List<NeInfo> neInfos;

    /**
     * extend data
     */
    private Map<String, String> extendData;

    /**
     * collect optimization key:订阅id,value:网元UUID
     */
    private Map<String, String> subscriptionIdNeUuidMap;

    /**
     * Prints only paramId, requestIds and metricGroupIds; the other fields never appear, and a
     * null field prints as the text null.
     */
    @Override
    public String toString() {
        return String.format("CollectTaskParam{paramId=%s, requestIds=%s, metricGroupIds=%s}",
            paramId, requestIds, metricGroupIds);
    }

    public String getRequestGroupId() {
        return requestGroupId;
    }

    public String getAgentRequestId() {
        return agentRequestId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentGroupId() {
        return agentGroupId;
    }

    public CollectRequestTypeEnum getRequestType() {
        return requestType;
    }

    public EnumProtocol getCollectProtocol() {
        return collectProtocol;
    }

    public String getParamId() {
        return paramId;
    }

    /**
     * Returns the stored set itself, so adding to it changes this parameter's request ids.
     */
    public Set<String> getRequestIds() {
        return requestIds;
    }

    public CollectPluginConfig getPluginConfig() {
        return pluginConfig;
    }

    /**
     * Boxed type: null means no port was set, and unboxing it to int throws NullPointerException.
     */
    public Integer getReceiverPort() {
        return receiverPort;
    }

    public String getMetricResType() {
        return metricResType;
    }

    /**
     * Returns the live list used by toString, so changes to it show up in later log output.
     */
    public List<String> getMetricGroupIds() {
        return metricGroupIds;
    }

    /**
     * Boxed like the receiver port; null means no interval was set, and unboxing it throws
     * NullPointerException.
     */
    public Long getCollectInterval() {
        return collectInterval;
    }

    public String getAuthenType() {
        return authenType;
    }

    /**
     * Returns the stored list itself; no copy is made, so callers sharing it see each other's
     * edits.
     */
    public List<NeInfo> getNeInfos() {
        return neInfos;
    }

    public Map<String, String> getExtendData() {
        return extendData;
    }

    /**
     * The live map is returned; entries added later are visible to every holder of this parameter.
     */
    public Map<String, String> getSubscriptionIdNeUuidMap() {
        return subscriptionIdNeUuidMap;
    }

    public void setRequestGroupId(String requestGroupId) {
        this.requestGroupId = requestGroupId;
    }

    public void setAgentRequestId(String agentRequestId) {
        this.agentRequestId = agentRequestId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentGroupId(String agentGroupId) {
        this.agentGroupId = agentGroupId;
    }

    public void setRequestType(
        CollectRequestTypeEnum requestType) {
        this.requestType = requestType;
    }

    public void setCollectProtocol(EnumProtocol collectProtocol) {
        this.collectProtocol = collectProtocol;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    /**
     * Stores the given set by reference, with no copy and no null check.
     */
    public void setRequestIds(Set<String> requestIds) {
        this.requestIds = requestIds;
    }

    public void setPluginConfig(
        CollectPluginConfig pluginConfig) {
        this.pluginConfig = pluginConfig;
    }

    public void setReceiverPort(Integer receiverPort) {
        this.receiverPort = receiverPort;
    }

    public void setMetricResType(String metricResType) {
        this.metricResType = metricResType;
    }

    /**
     * Stores the list by reference; passing null makes toString print metricGroupIds=null.
     */
    public void setMetricGroupIds(List<String> metricGroupIds) {
        this.metricGroupIds = metricGroupIds;
    }

    public void setCollectInterval(Long collectInterval) {
        this.collectInterval = collectInterval;
    }

    public void setAuthenType(String authenType) {
        this.authenType = authenType;
    }

    /**
     * Stores the given list without copying; callers keep ownership and may still change it.
     */
    public void setNeInfos(List<NeInfo> neInfos) {
        this.neInfos = neInfos;
    }

    public void setExtendData(Map<String, String> extendData) {
        this.extendData = extendData;
    }

    /**
     * Stores the map by reference; null is accepted and later map lookups by callers must allow
     * for it.
     */
    public void setSubscriptionIdNeUuidMap(
        Map<String, String> subscriptionIdNeUuidMap) {
        this.subscriptionIdNeUuidMap = subscriptionIdNeUuidMap;
    }

}
