/*
 * Describes one dispatch request of a pipeline for one network element: the plugins that follow,
 * metric group and resource type, receiver port, interval, authority type and extra runtime
 * parameters, plus scheduling state made of a round counter and timestamp, a priority and a
 * scheduled flag. Equality and hashing use the request id alone, while compareTo orders by
 * priority then NE IP. The two disagree: items with different ids but equal priority and IP
 * compare as 0, so a sorted set keeps only one of them while a hash set keeps both.
 */
package com.huawei.nce.collector.agent.pipeline.model;

import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.PluginModel;

import java.util.List;
import java.util.Map;

/**
 * pipeline request item
 */
public class PipelineRequestItem implements Comparable<PipelineRequestItem> {
    /**
     * one request's id
     */
    private String requestId;

    /**
     * follow plugins
     */
    private List<PluginModel> pluginsFollowing;

    /**
     * metric group
     */
    private String metricGroupId;

    /**
     * ne info
     */
    private PipelineNeInfo neInfo;

    /**
     * pipeline id
     */
    private String pipelineId;

    /**
     * receiver port
     */
    private int receiverPort;

    /**
     * resource type
     */
    private String metricResType;

    /**
     * collect interval
     */
    private Long collectInterval;

    /**
     * authority type
     */
    private String authorityType;

    /**
     * extend data
     */
    private Map<String, String> extendData;

    /**
     * last build round number
     */
    private long roundNum;

    /**
     * last build round timestamp
     */
    private long roundTimestamp;

    /**
     * Run request priority: A higher priority sorts first
     */
    private int priority = 1;

    /**
     * Flag indicates whether the request is scheduled.
     */
    private boolean scheduled;

    /**
     * increase round number
     */
    public void increaseRound() {
        // Adds one to the round counter only; roundTimestamp is left as is and must be set
        // separately.
        roundNum++;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, in step with equals never matching a null id.
        if (requestId == null) {
            return 0;
        }

        return requestId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PipelineRequestItem)) {
            return false;
        }
        PipelineRequestItem item = (PipelineRequestItem) obj;

        // An item whose id is null is not even equal to itself here, so once stored in a hash set
        // or map it cannot be found again by equals.
        if (item.getRequestId() == null || requestId == null) {
            return false;
        }

        return requestId.equals(item.getRequestId());
    }

    @Override
    public int compareTo(PipelineRequestItem item) {
        return item.getPriority() == priority
                ? item.getNeInfo().getIp().compareTo(getNeInfo().getIp())
                : item.getPriority() - getPriority();
    }

    public String getRequestId() {
        return requestId;
    }

    public List<PluginModel> getPluginsFollowing() {
        return pluginsFollowing;
    }

    public String getMetricGroupId() {
        return metricGroupId;
    }

    public PipelineNeInfo getNeInfo() {
        return neInfo;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public int getReceiverPort() {
        return receiverPort;
    }

    public String getMetricResType() {
        return metricResType;
    }

    public Long getCollectInterval() {
        return collectInterval;
    }

    public String getAuthorityType() {
        return authorityType;
    }

    public Map<String, String> getExtendData() {
        return extendData;
    }

    public long getRoundNum() {
        return roundNum;
    }

    public long getRoundTimestamp() {
        return roundTimestamp;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setPluginsFollowing(List<PluginModel> pluginsFollowing) {
        this.pluginsFollowing = pluginsFollowing;
    }

    public void setMetricGroupId(String metricGroupId) {
        this.metricGroupId = metricGroupId;
    }

    public void setNeInfo(PipelineNeInfo neInfo) {
        this.neInfo = neInfo;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public void setReceiverPort(int receiverPort) {
        this.receiverPort = receiverPort;
    }

    public void setMetricResType(String metricResType) {
        this.metricResType = metricResType;
    }

    public void setCollectInterval(Long collectInterval) {
        this.collectInterval = collectInterval;
    }

    public void setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
    }

    public void setExtendData(Map<String, String> extendData) {
        this.extendData = extendData;
    }

    public void setRoundNum(long roundNum) {
        this.roundNum = roundNum;
    }

    public void setRoundTimestamp(long roundTimestamp) {
        this.roundTimestamp = roundTimestamp;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }
}
