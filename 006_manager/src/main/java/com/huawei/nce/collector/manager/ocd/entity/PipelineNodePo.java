/*
 * Describes one node of a pipeline: id, name, type and subtype strings, SDK and code types, the
 * users of the pipeline, input and output ports, device models, subscriptions and configurable
 * parameters. The nested lists go deeper: each device model holds a version list, and each
 * subscription holds OPM objects with their metric groups. Every list is stored and returned as
 * the same reference, so a change made through one holder is seen by all.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import java.util.List;

public class PipelineNodePo {
    /**
     * A plain String; this class does not make it unique within a pipeline.
     */
    private String id;
    private String name;
    /**
     * type and subType are free Strings, checked against no enum, so any value or null is
     * accepted.
     */
    private String type;
    private String subType;
    private String sdkType;
    private String codeType;
    private List<String> pipelineUsers;
    /**
     * inputs and outputs share the PipelinePortPo type, so a port's side is known only from the
     * list that holds it.
     */
    private List<PipelinePortPo> inputs;
    private List<PipelinePortPo> outputs;
    private List<PipelineNeModelPo> neModels;
    /**
     * Each subscription holds PipelineOpmObjectPo items, each of which holds metric groups, so the
     * data nests three levels below the node.
     */
    private List<PipelineSubscriptionPo> subscriptions;
    private List<ConfigurableParamPo> configurableParams;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setPipelineUsers(List<String> pipelineUsers) {
        this.pipelineUsers = pipelineUsers;
    }

    public void setInputs(List<PipelinePortPo> inputs) {
        this.inputs = inputs;
    }

    public void setOutputs(List<PipelinePortPo> outputs) {
        this.outputs = outputs;
    }

    public void setNeModels(List<PipelineNeModelPo> neModels) {
        this.neModels = neModels;
    }

    public void setSubscriptions(List<PipelineSubscriptionPo> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setConfigurableParams(List<ConfigurableParamPo> configurableParams) {
        this.configurableParams = configurableParams;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getCodeType() {
        return codeType;
    }

    public List<String> getPipelineUsers() {
        return pipelineUsers;
    }

    public List<PipelinePortPo> getInputs() {
        return inputs;
    }

    public List<PipelinePortPo> getOutputs() {
        return outputs;
    }

    public List<PipelineNeModelPo> getNeModels() {
        return neModels;
    }

    public List<PipelineSubscriptionPo> getSubscriptions() {
        return subscriptions;
    }

    public List<ConfigurableParamPo> getConfigurableParams() {
        return configurableParams;
    }
}
