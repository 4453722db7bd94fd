/*
 * Holds one running pipeline: its parser, post-filter and output plugins with their ids, the
 * network elements it serves, an IP whitelist and a queue of output events. Producers hand events
 * to offerOutputData and a consumer drains them with getOutputData; offerOutputData calls size on
 * the queue, so setOutputDataQueue must run before the first offer. The whitelist set is created
 * lazily by addIpWhiteList. Equality and hashing use only the parser id, output id and pipeline
 * id, so the other fields can change without moving an instance inside a hash set.
 */
package com.huawei.nce.collector.agent.pipeline.model;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.util.NetUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.api.PipelineCollectionParser;
import com.huawei.nce.collector.pipeline.api.PluginPostExecutor;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * pipeline
 */
public class PipelineInstance {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineInstance.class);

    /**
     * Cap checked by offerOutputData before each offer, on top of any capacity the queue itself
     * enforces.
     */
    private static final int LIMIT_SIZE = 100000;

    /**
     * data parser
     */
    private PipelineCollectionParser parser;

    /**
     * parser id
     */
    private String parserPluginId;

    /**
     * post filters
     */
    private List<PluginPostExecutor> filters;

    /**
     * filters id
     */
    private List<String> filtersId;

    /**
     * data output
     */
    private AbstractCollectionOutput output;

    /**
     * output id
     */
    private String outputPluginId;

    /**
     * nes
     */
    private Map<String, PipelineNeInfo> neInfos;

    /**
     * remote ip to ne map
     */
    private Map<String, PipelineNeInfo> ip2neInfoMap;

    /**
     * allowed ne ips
     */
    private Set<String> whiteList;

    /**
     * output data queue
     */
    private Queue<DataEvent> outputDataQueue;

    /**
     * output runner
     */
    private PushPipelineTask pushPipelineTask;

    /**
     * pipeline id
     */
    private String pipelineId;

    /**
     * pipeline running group
     */
    private String pluginGroup;

    /**
     * One of PipelineRequestItems of the pipeline
     */
    private String pipelineRequestId;

    /**
     * The switch of the pipeline
     */
    private boolean receiverSwitch;

    /**
     * Add ne ip to pipleline white list
     *
     * @param ne   nei info
     */
    public void addIpWhiteList(PipelineNeInfo ne) {
        // The set is created only when absent, so a whitelist given earlier through setWhiteList
        // is kept and extended.
        if (whiteList == null) {
            whiteList = new HashSet<>();
        }

        // The element IP and each local source IP are stored in the form NetUtil.completeIp gives,
        // so lookups against the whitelist must use that same form.
        String neIp = ne.getIp();
        addWhiteList(neIp);
        // When CollectionUtil reports no local source IPs, only the element's own IP is added.
        if (!CollectionUtil.isEmpty(ne.getLocalSrcIps())) {
            ne.getLocalSrcIps().forEach(localIp -> addWhiteList(NetUtil.completeIp(localIp)));
        }

    }

    private void addWhiteList(String neIp) {
        whiteList.add(NetUtil.completeIp(neIp));
    }

    /**
     * offer output data
     *
     * @param outputData data
     * @return if succeed return true,otherwise return false
     */
    public boolean offerOutputData(DataEvent outputData) {
        // Once the queue holds LIMIT_SIZE events, for example 100000, the next offer is logged and
        // returns false without queuing; below that the result is whatever the queue's own offer
        // returns.
        if (outputDataQueue.size() >= LIMIT_SIZE) {
            LOGGER.error("add data failed, output data queue is full");
            return false;
        }

        return outputDataQueue.offer(outputData);
    }

    /**
     * get output data
     *
     * @return data
     */
    public DataEvent getOutputData() {
        // An empty queue yields null, which callers take as no data waiting; otherwise the head is
        // removed and returned.
        if (CollectionUtil.isEmpty(outputDataQueue)) {
            return null;
        }

        return outputDataQueue.poll();
    }

    @Override
    public boolean equals(Object compareObject) {
        if (this == compareObject) {
            return true;
        }

        // Exact class match is required, so an instance of a subclass never equals a
        // PipelineInstance.
        if (compareObject == null || getClass() != compareObject.getClass()) {
            return false;
        }

        if (!(compareObject instanceof PipelineInstance)) {
            return false;
        }

        PipelineInstance pipelineInstance = (PipelineInstance) compareObject;

        // StringUtils.equals counts two nulls as equal, so two instances whose three ids are all
        // null compare equal.
        return StringUtils.equals(parserPluginId, pipelineInstance.parserPluginId)
                && StringUtils.equals(outputPluginId, pipelineInstance.outputPluginId)
                && StringUtils.equals(pipelineId, pipelineInstance.pipelineId);
    }

    @Override
    public int hashCode() {
        // Uses the same three ids as equals so equal instances hash alike; Objects.hash accepts
        // null values.
        return Objects.hash(parserPluginId, outputPluginId, pipelineId);
    }

    public PipelineCollectionParser getParser() {
        return parser;
    }

    public String getParserPluginId() {
        return parserPluginId;
    }

    public List<PluginPostExecutor> getFilters() {
        return filters;
    }

    public List<String> getFiltersId() {
        return filtersId;
    }

    public AbstractCollectionOutput getOutput() {
        return output;
    }

    public String getOutputPluginId() {
        return outputPluginId;
    }

    public Map<String, PipelineNeInfo> getNeInfos() {
        return neInfos;
    }

    public Map<String, PipelineNeInfo> getIp2neInfoMap() {
        return ip2neInfoMap;
    }

    public Set<String> getWhiteList() {
        return whiteList;
    }

    public Queue<DataEvent> getOutputDataQueue() {
        return outputDataQueue;
    }

    public PushPipelineTask getPushPipelineTask() {
        return pushPipelineTask;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public String getPluginGroup() {
        return pluginGroup;
    }

    public String getPipelineRequestId() {
        return pipelineRequestId;
    }

    public boolean isReceiverSwitch() {
        return receiverSwitch;
    }

    public void setParser(PipelineCollectionParser parser) {
        this.parser = parser;
    }

    public void setParserPluginId(String parserPluginId) {
        this.parserPluginId = parserPluginId;
    }

    public void setFilters(List<PluginPostExecutor> filters) {
        this.filters = filters;
    }

    public void setFiltersId(List<String> filtersId) {
        this.filtersId = filtersId;
    }

    public void setOutput(AbstractCollectionOutput output) {
        this.output = output;
    }

    public void setOutputPluginId(String outputPluginId) {
        this.outputPluginId = outputPluginId;
    }

    public void setNeInfos(Map<String, PipelineNeInfo> neInfos) {
        this.neInfos = neInfos;
    }

    public void setIp2neInfoMap(Map<String, PipelineNeInfo> ip2neInfoMap) {
        this.ip2neInfoMap = ip2neInfoMap;
    }

    public void setWhiteList(Set<String> whiteList) {
        this.whiteList = whiteList;
    }

    public void setOutputDataQueue(Queue<DataEvent> outputDataQueue) {
        this.outputDataQueue = outputDataQueue;
    }

    public void setPushPipelineTask(PushPipelineTask pushPipelineTask) {
        this.pushPipelineTask = pushPipelineTask;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public void setPluginGroup(String pluginGroup) {
        this.pluginGroup = pluginGroup;
    }

    public void setPipelineRequestId(String pipelineRequestId) {
        this.pipelineRequestId = pipelineRequestId;
    }

    public void setReceiverSwitch(boolean receiverSwitch) {
        this.receiverSwitch = receiverSwitch;
    }
}
