/*
 * Adapts a manager-side NE record and one subscription request into the context a pipeline plugin
 * reads. The constructor copies selected base-info fields, the connectors and the first protocol
 * into a fresh PipelineNeInfo. The request and the running-parameter map are kept by reference, so
 * later changes to them show through the getters. Vendor, type and version are read from the
 * copied NE info, while object type and metric group are read from the request each time they are
 * asked for.
 */
package com.huawei.nce.collector.manager.subscription.model;

import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.service.ICacheService;
import com.huawei.nce.collector.pipeline.model.subscription.SubscriptionRequest;

import java.util.Map;

/**
 * 订阅上下文
 */
public class SubscriptionContext implements PipelinePluginContext {

    private final PipelineNeInfo neInfo = new PipelineNeInfo();

    private final SubscriptionRequest subReq;

    private final Map<String, String> runningParams;

    /**
     * 入参设备信息转成插件内设备信息
     *
     * @param neInfo NeInfo
     * @param subReq SubscriptionRequest
     * @param runningParams Map
     */
    public SubscriptionContext(NeInfo neInfo, SubscriptionRequest subReq, Map<String, String> runningParams) {
        // Calls toString on the vendor, so a null vendor or a null base info throws
        // NullPointerException here and no context is built.
        this.neInfo.setVendor(neInfo.getBaseInfo().getVendor().toString());
        this.neInfo.setProductType(neInfo.getBaseInfo().getProductType());
        this.neInfo.setProductVersion(neInfo.getBaseInfo().getProductVersion());
        this.neInfo.setGateWayFlag(neInfo.getBaseInfo().getGateWayFlag());
        // Only the first protocol is kept, cast to BaseNeProtocolConfig; an empty protocol list
        // throws IndexOutOfBoundsException and any other element type throws ClassCastException.
        this.neInfo.setProtocolConfig((BaseNeProtocolConfig) neInfo.getProtocols().get(0));
        this.neInfo.setGatewayIps(neInfo.getBaseInfo().getGatewayIps());
        this.neInfo.setConnectors(neInfo.getConnectors());
        this.neInfo.setUuid(neInfo.getBaseInfo().getUuid());
        this.neInfo.setIp(neInfo.getBaseInfo().getIp());

        // Both references are stored as given, without copying, so the caller still owns them and
        // its changes stay visible to plugins.
        this.runningParams = runningParams;
        this.subReq = subReq;
    }

    @Override
    public PipelineNeInfo getNeInfo() {
        return neInfo;
    }

    public String getNeVendor() {
        return neInfo.getVendor();
    }

    public String getNeType() {
        return neInfo.getProductType();
    }

    public String getNeVersion() {
        return neInfo.getProductVersion();
    }

    /**
     * 获取采集的MO
     *
     * @return String
     */
    public String getCollectionObjetType() {
        return subReq.getObjectType();
    }

    /**
     * 获取采集的指标组
     *
     * @return String
     */
    public String getCollectionMetricGroup() {
        // Returns only the first metric group; an empty list throws IndexOutOfBoundsException, and
        // extra groups are ignored.
        return subReq.getMetricGroups().get(0);
    }

    /**
     * 获取运行状态数据
     *
     * @return Map
     */
    public Map<String, String> getRuntimeParams() {
        return runningParams;
    }

    public ICacheService getCacheService() {
        // Always returns null, so callers must not dereference the result without a null check.
        return null;
    }
}
