/*
 * Holds one collect instance row: its uuid, app name, resource type, metric group ids, intervals,
 * subscription and redundancy flags, network element resource content, input, parser and output
 * plugin ids with their parameter strings, authentication type, a request error message and the
 * pipeline configuration. Status fields come from CollectStatusInfo, which it extends. It is a
 * plain bean; every field declared here starts null and nothing is parsed or checked.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * 采集任务下表
 *
 */
public class CollectInstancePO extends CollectStatusInfo {

    /**
     * 数据库记录的唯一标识
     */
    private String uuid;

    private String appName;

    private String resourceType;

    /**
     * Kept as one string; any splitting into separate ids is left to callers.
     */
    private String metricGroupIds;

    /**
     * Boxed, so null means no interval was set and differs from 0; unboxing a null at the caller
     * throws NullPointerException.
     */
    private Integer collectInterval;

    private Integer heartbeatInterval;

    /**
     * Boolean wrapper: null, false and true are three distinct states, and a null unboxed by a
     * caller throws NullPointerException.
     */
    private Boolean suppressRedundant;

    /**
     * Each plugin id field has a matching parameter string field; the two are set independently,
     * so keeping them in step is up to the caller.
     */
    private String outputPluginId;

    private String inputPluginId;

    private Boolean needSubscribe;

    private String neResContent;

    private String outputPluginParam;

    private String inputPluginParam;

    private String authenType;

    private String parserPluginId;

    private String parserPluginParam;

    /**
     * Free text only; nothing here ties it to the status fields inherited from CollectStatusInfo.
     */
    private String requestErrorMsg;

    /**
     * Same name and type as the field in AppNameAndPipelineConfigPO; here the value is an opaque
     * string.
     */
    private String pipelineConfig;

    public String getUuid() {
        return uuid;
    }

    public String getAppName() {
        return appName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getMetricGroupIds() {
        return metricGroupIds;
    }

    public Integer getCollectInterval() {
        return collectInterval;
    }

    public Integer getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public Boolean getSuppressRedundant() {
        return suppressRedundant;
    }

    public String getOutputPluginId() {
        return outputPluginId;
    }

    public String getInputPluginId() {
        return inputPluginId;
    }

    public Boolean getNeedSubscribe() {
        return needSubscribe;
    }

    public String getNeResContent() {
        return neResContent;
    }

    public String getOutputPluginParam() {
        return outputPluginParam;
    }

    public String getInputPluginParam() {
        return inputPluginParam;
    }

    public String getAuthenType() {
        return authenType;
    }

    public String getParserPluginId() {
        return parserPluginId;
    }

    public String getParserPluginParam() {
        return parserPluginParam;
    }

    public String getRequestErrorMsg() {
        return requestErrorMsg;
    }

    public String getPipelineConfig() {
        return pipelineConfig;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setMetricGroupIds(String metricGroupIds) {
        this.metricGroupIds = metricGroupIds;
    }

    public void setCollectInterval(Integer collectInterval) {
        this.collectInterval = collectInterval;
    }

    public void setHeartbeatInterval(Integer heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setSuppressRedundant(Boolean suppressRedundant) {
        this.suppressRedundant = suppressRedundant;
    }

    public void setOutputPluginId(String outputPluginId) {
        this.outputPluginId = outputPluginId;
    }

    public void setInputPluginId(String inputPluginId) {
        this.inputPluginId = inputPluginId;
    }

    public void setNeedSubscribe(Boolean needSubscribe) {
        this.needSubscribe = needSubscribe;
    }

    public void setNeResContent(String neResContent) {
        this.neResContent = neResContent;
    }

    public void setOutputPluginParam(String outputPluginParam) {
        this.outputPluginParam = outputPluginParam;
    }

    public void setInputPluginParam(String inputPluginParam) {
        this.inputPluginParam = inputPluginParam;
    }

    public void setAuthenType(String authenType) {
        this.authenType = authenType;
    }

    public void setParserPluginId(String parserPluginId) {
        this.parserPluginId = parserPluginId;
    }

    public void setParserPluginParam(String parserPluginParam) {
        this.parserPluginParam = parserPluginParam;
    }

    public void setRequestErrorMsg(String requestErrorMsg) {
        this.requestErrorMsg = requestErrorMsg;
    }

    public void setPipelineConfig(String pipelineConfig) {
        this.pipelineConfig = pipelineConfig;
    }
}
