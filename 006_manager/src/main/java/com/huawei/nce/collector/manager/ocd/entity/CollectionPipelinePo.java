/*
 * Mutable bean for a pipeline made of a name, a type, and three lists: configuration items, nodes,
 * and connections between nodes. Each setter stores its argument as given and each getter returns
 * that same reference, so later changes to a list passed in show through the getter. Every field
 * is null until it is set.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import java.util.List;

public class CollectionPipelinePo {
    private String name;
    private String type;
    private List<PipelineConfigPo> configs;
    /**
     * Each node is a PipelineNodePo, which carries its own ports, device models and subscriptions.
     */
    private List<PipelineNodePo> nodes;
    private List<PipelineConnectionPo> connections;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setConfigs(List<PipelineConfigPo> configs) {
        this.configs = configs;
    }

    public void setNodes(List<PipelineNodePo> nodes) {
        this.nodes = nodes;
    }

    public void setConnections(List<PipelineConnectionPo> connections) {
        this.connections = connections;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<PipelineConfigPo> getConfigs() {
        return configs;
    }

    public List<PipelineNodePo> getNodes() {
        return nodes;
    }

    public List<PipelineConnectionPo> getConnections() {
        return connections;
    }
}
