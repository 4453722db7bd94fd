/*
 * Extends the base adaptation info with per-element data for the collect task backend: a resource
 * type, a metric map from string keys to string lists, default element instances, and an element
 * info list for the front end. The collections start empty, and setters replace them as a whole.
 * Getters return the held collections themselves, so changes made through them alter this object.
 */
package com.huawei.nce.collector.manager.collectitem.model;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.service.model.NeResInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存数据模型： 用于采集任务后台
 *
 */
public class NeAdaptInfo extends BaseAdaptInfo {
    private static final Logger LOGGER = UniCollectLogFactory.getLog(NeAdaptInfo.class);
    /**
     * 资源类型
     */
    private String resourceType;

    /**
     * 指标配置信息
     */
    private Map<String, List<String>> metricMap = new HashMap<>();

    /**
     * 默认的Ne 信息
     */
    private List<NeResInstance> neInfos = new ArrayList<>();

    /**
     * 给前端使用
     */
    private List<NeInfo> nes = new ArrayList<>();

    /**
     * Leaves every base field null, while the collections still start empty from their
     * initializers.
     */
    public NeAdaptInfo() {
    }

    public NeAdaptInfo(EnumAgentType agentType, EnumCollectMode collectMode, String receiver, String parser,
            EnumProtocol protocol) {
        super(agentType, collectMode, receiver, parser, protocol);
    }

    /**
     * Prints only the five core base fields and omits pipelineId, outputPluginId, resource type
     * and the collections. An object from the no-argument constructor prints {agentType=null,
     * collectMode=null, receiver=null, parser=null, protocol=null}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{agentType=").append(getAgentType());
        sb.append(", collectMode=").append(getCollectMode());
        sb.append(", receiver=").append(getReceiver());
        sb.append(", parser=").append(getParser());
        sb.append(", protocol=").append(getProtocol());
        sb.append('}');
        return sb.toString();
    }

    public String getResourceType() {
        return resourceType;
    }

    public Map<String, List<String>> getMetricMap() {
        return metricMap;
    }

    public List<NeResInstance> getNeInfos() {
        return neInfos;
    }

    public List<NeInfo> getNes() {
        return nes;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setMetricMap(Map<String, List<String>> metricMap) {
        this.metricMap = metricMap;
    }

    public void setNeInfos(List<NeResInstance> neInfos) {
        this.neInfos = neInfos;
    }

    public void setNes(List<NeInfo> nes) {
        this.nes = nes;
    }
}
