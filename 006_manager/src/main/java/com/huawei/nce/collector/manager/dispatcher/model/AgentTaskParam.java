/*
 * Holds everything one agent needs to run a collection task: target network elements, the metric
 * map, agent and task identity, collection mode, receiver and parser, protocol, interval, plugins
 * and extra key-value data. Fields are filled either one by one through setters, or in bulk by
 * setAdaptInfo, which copies adapter-derived settings, and by setInstanceParam, which copies
 * collector instance settings. The two bulk setters write disjoint fields, so they can run in
 * either order, but any later setter call overwrites an earlier value. toString gives a log
 * summary that leaves out the collections and plugins.
 */
package com.huawei.nce.collector.manager.dispatcher.model;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.manager.collectitem.model.NeAdaptInfo;
import com.huawei.nce.collector.manager.service.model.CollectorInstanceParam;
import com.huawei.nce.collector.manager.service.model.NeResInstance;
import com.huawei.nce.collector.manager.service.model.PluginV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类为Agent所有的任务内容
 */
public class AgentTaskParam {
    private List<NeResInstance> neInfos;

    /**
     * Keyed by String with a list of strings per key, taken as-is from the adapter info in
     * setAdaptInfo.
     */
    private Map<String, List<String>> metricMap;

    private String neResType;

    private String agentId;

    private EnumAgentType agentType;

    private String taskId;

    private String groupId;

    /**
     * Primitive int, so it reads 0 until setTaskPort is called.
     */
    private int taskPort;

    private EnumCollectMode collectMode;

    private String receiver;

    private String parser;

    private EnumProtocol protocol;

    /**
     * Stored as a long, although setInstanceParam fills it from an int conversion.
     */
    private long interval;

    private List<PluginV2> filterPlugins;

    private PluginV2 sinkPlugin;

    /**
     * Starts as an empty map, so callers see a non-null map until setInstanceParam or
     * setExtendData replaces it with whatever reference they are given, which may be null.
     */
    private Map<String, String> extendData = new HashMap<>();

    private String authenType;

    /**
     * set adapter info
     *
     * @param neAdaptInfo neAdaptInfo
     */
    public void setAdaptInfo(NeAdaptInfo neAdaptInfo) {
        // Copies six adapter-derived fields; neAdaptInfo must not be null, or the first getter
        // call throws NullPointerException.
        this.agentType = neAdaptInfo.getAgentType();
        this.metricMap = neAdaptInfo.getMetricMap();
        this.collectMode = neAdaptInfo.getCollectMode();
        this.receiver = neAdaptInfo.getReceiver();
        this.parser = neAdaptInfo.getParser();
        this.protocol = neAdaptInfo.getProtocol();
    }

    /**
     * set instance param
     *
     * @param param param
     */
    public void setInstanceParam(CollectorInstanceParam param) {
        this.neResType = param.getNeResType();
        this.sinkPlugin = param.getSinkPlugin();
        // The collect interval is read through intValue(), so a null interval throws
        // NullPointerException here. By then neResType and sinkPlugin have already been
        // overwritten, which leaves the object partly updated.
        this.interval = param.getCollectInterval().intValue();
        this.filterPlugins = param.getChannelPlugins();
        this.extendData = param.getExtendData();
    }

    @Override
    public String toString() {
        // Lists only scalar fields and omits neInfos, metricMap, plugins and extendData. For
        // example, an object with only taskId set to t1 prints as {neResType=null, agentId=null,
        // agentType=null, taskId=t1, groupId=null, taskPort=0, and so on.
        final StringBuilder sb = new StringBuilder();
        sb.append("{neResType=").append(this.neResType);
        sb.append(", agentId=").append(this.agentId);
        sb.append(", agentType=").append(this.agentType);
        sb.append(", taskId=").append(this.taskId);
        sb.append(", groupId=").append(this.groupId);
        sb.append(", taskPort=").append(this.taskPort);
        sb.append(", collectMode=").append(this.collectMode);
        sb.append(", receiver=").append(this.receiver);
        sb.append(", parser=").append(this.parser);
        sb.append(", protocol=").append(this.protocol);
        sb.append(", interval=").append(this.interval);
        sb.append(", authenType=").append(this.authenType);
        sb.append('}');
        return sb.toString();
    }

    public List<NeResInstance> getNeInfos() {
        return neInfos;
    }

    public Map<String, List<String>> getMetricMap() {
        return metricMap;
    }

    public String getNeResType() {
        return neResType;
    }

    public String getAgentId() {
        return agentId;
    }

    public EnumAgentType getAgentType() {
        return agentType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getTaskPort() {
        return taskPort;
    }

    public EnumCollectMode getCollectMode() {
        return collectMode;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getParser() {
        return parser;
    }

    public EnumProtocol getProtocol() {
        return protocol;
    }

    public long getInterval() {
        return interval;
    }

    public List<PluginV2> getFilterPlugins() {
        return filterPlugins;
    }

    public PluginV2 getSinkPlugin() {
        return sinkPlugin;
    }

    public Map<String, String> getExtendData() {
        return extendData;
    }

    public String getAuthenType() {
        return authenType;
    }

    public void setNeInfos(List<NeResInstance> neInfos) {
        this.neInfos = neInfos;
    }

    public void setMetricMap(Map<String, List<String>> metricMap) {
        this.metricMap = metricMap;
    }

    public void setNeResType(String neResType) {
        this.neResType = neResType;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentType(EnumAgentType agentType) {
        this.agentType = agentType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTaskPort(int taskPort) {
        this.taskPort = taskPort;
    }

    public void setCollectMode(EnumCollectMode collectMode) {
        this.collectMode = collectMode;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setParser(String parser) {
        this.parser = parser;
    }

    public void setProtocol(EnumProtocol protocol) {
        this.protocol = protocol;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setFilterPlugins(List<PluginV2> filterPlugins) {
        this.filterPlugins = filterPlugins;
    }

    public void setSinkPlugin(PluginV2 sinkPlugin) {
        this.sinkPlugin = sinkPlugin;
    }

    public void setExtendData(Map<String, String> extendData) {
        this.extendData = extendData;
    }

    public void setAuthenType(String authenType) {
        this.authenType = authenType;
    }
}
