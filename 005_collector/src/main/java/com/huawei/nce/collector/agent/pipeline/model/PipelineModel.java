/*
 * Describes a pipeline as configured: its name, unique id, plugins, users and a nested support
 * map. It is a plain mutable bean; each field is null until set, and the getters return the stored
 * references, so changes made through them land in the model itself.
 */
package com.huawei.nce.collector.agent.pipeline.model;

import com.huawei.nce.collector.pipeline.model.PluginModel;

import java.util.List;
import java.util.Map;

/**
 * PipelineModel
 */
public class PipelineModel {
    /**
     * pipeline name
     */
    private String pipelineName;

    /**
     * Uniquely identifies the pipeline
     */
    private String uuid;

    /**
     * information of all plugins associated with the pipeline
     */
    private List<PluginModel> plugins;

    /**
     * information of all users with the pipeline
     */
    private List<PipelineUser> pipelineUsers;

    /**
     * supported ne and resources map information for pipeline
     */
    private Map<String, Map<String, Map<String, List<String>>>> pipelineSupport;

    public String getPipelineName() {
        return pipelineName;
    }

    public String getUuid() {
        return uuid;
    }

    public List<PluginModel> getPlugins() {
        return plugins;
    }

    public List<PipelineUser> getPipelineUsers() {
        return pipelineUsers;
    }

    /**
     * Returned as stored, with three levels of String keys over lists of strings; no copy is made,
     * so a caller editing it edits this model's map.
     */
    public Map<String, Map<String, Map<String, List<String>>>> getPipelineSupport() {
        return pipelineSupport;
    }

    public void setPipelineName(String pipelineName) {
        this.pipelineName = pipelineName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPlugins(List<PluginModel> plugins) {
        this.plugins = plugins;
    }

    public void setPipelineUsers(List<PipelineUser> pipelineUsers) {
        this.pipelineUsers = pipelineUsers;
    }

    public void setPipelineSupport(Map<String, Map<String, Map<String, List<String>>>> pipelineSupport) {
        this.pipelineSupport = pipelineSupport;
    }
}
