/*
 * Carries the settings for one collection pipeline as a mutable bean that Jackson reads and writes
 * through its getters and setters, with plugin entries held in the nested PluginModel. paramId and
 * agentId are kept out of JSON and can only be filled in by code calling their setters. Both
 * toString methods print a short summary rather than the full state, so logs show only identifying
 * fields.
 */
package com.huawei.nce.collector.manager.task;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * pipe line task param
 */
public class PipelineTaskParam
{
    private String pipelineId;

    private Integer receiverPort;

    /**
     * Jackson skips this field in both directions, so a JSON payload never sets it and serialized
     * output never contains it.
     */
    @JsonIgnore
    private String paramId;

    @JsonIgnore
    private String agentId;

    private String requestId;

    private String metricResType;

    private String metricGroupId;

    /**
     * Boxed, so it stays null when the JSON omits it, and callers unboxing it must handle that
     * case.
     */
    private Long collectInterval;

    private NeInfo neInfo;

    private Map<String, String> extendData;

    private List<PluginModel> pluginModels;

    /**
     * A primitive, so it reads as 0 when never set, unlike the boxed fields above, which read as
     * null.
     */
    private int priority;

    @Override
    public String toString() {
        // Only pipelineId and metricGroupId are printed, so neInfo, extendData and the plugin list
        // never reach the logs through this method; Locale.ENGLISH keeps the output the same
        // whatever the default locale is.
        return String.format(Locale.ENGLISH, "PipelineTaskParam {pipelineId=%s,metricGroupId=%s }",
                pipelineId, metricGroupId);
    }

    public String getPipelineId()
    {
        return pipelineId;
    }

    public Integer getReceiverPort()
    {
        return receiverPort;
    }

    public String getParamId()
    {
        return paramId;
    }

    public String getAgentId()
    {
        return agentId;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public String getMetricResType()
    {
        return metricResType;
    }

    public String getMetricGroupId()
    {
        return metricGroupId;
    }

    public Long getCollectInterval()
    {
        return collectInterval;
    }

    public NeInfo getNeInfo()
    {
        return neInfo;
    }

    public Map<String, String> getExtendData()
    {
        // Returns the stored map itself, so a caller that changes it changes this parameter object
        // too.
        return extendData;
    }

    public List<PluginModel> getPluginModels()
    {
        // Returns the stored list itself, not a copy, so additions by a caller are visible to
        // every holder of this object.
        return pluginModels;
    }

    public int getPriority() {
        return priority;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public void setReceiverPort(Integer receiverPort) {
        this.receiverPort = receiverPort;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setMetricResType(String metricResType) {
        this.metricResType = metricResType;
    }

    public void setMetricGroupId(String metricGroupId) {
        this.metricGroupId = metricGroupId;
    }

    public void setCollectInterval(Long collectInterval) {
        this.collectInterval = collectInterval;
    }

    public void setNeInfo(NeInfo neInfo) {
        this.neInfo = neInfo;
    }

    public void setExtendData(Map<String, String> extendData) {
        this.extendData = extendData;
    }

    public void setPluginModels(List<PluginModel> pluginModels) {
        this.pluginModels = pluginModels;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Plugin model
     */
    public static class PluginModel
    {
        /**
         * Name and type of one plugin; the plugin push and config code elsewhere pairs these with
         * the SDK type below.
         */
        private String pluginName;

        private String pluginType;

        /**
         * Tells built-in from external SDK plugins; left null if the JSON has no value for it.
         */
        private SdkTypeEnum sdkType;

        @Override
        public String toString() {
            // Prints name and type only, so sdkType never shows in this summary; the label text
            // reads "PluginMode".
            return String.format(Locale.ENGLISH, "PluginMode { pluginName= %s,pluginType=%s}",
                    pluginName,
                    pluginType);
        }

        public void setPluginName(String pluginName) {
            this.pluginName = pluginName;
        }

        public void setPluginType(String pluginType) {
            this.pluginType = pluginType;
        }

        public void setSdkType(SdkTypeEnum sdkType) {
            this.sdkType = sdkType;
        }

        public String getPluginName()
        {
            return pluginName;
        }

        public String getPluginType()
        {
            return pluginType;
        }

        public SdkTypeEnum getSdkType()
        {
            return sdkType;
        }
    }
}
