/*
 * Converts agent-service request models into the pipeline module's own models.
 * pipelineRequestModelTrans copies the scalar fields and hands the NE info to
 * pipelineNeInfoModelTrans. It hands each plugin entry to pluginModelModelTrans and stores the
 * results as the following plugins. The extendData and connectors maps are copied into new
 * HashMaps, and other values go to the setters as returned by the getters. The request's plugin
 * collection, its NE info, the NE base info and the vendor are dereferenced without checks, so
 * callers must supply them non-null. Only the two maps and the SDK type are checked for null.
 */
package com.huawei.nce.collector.agent.task.pipeline;

import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.services.model.NeBaseInfo;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.agent.services.model.PipelineRequest;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.PluginModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * object转换类
 */
public final class ObjectTranser {
    /**
     * Static helper only; no instances.
     */
    private ObjectTranser() {
    }

    /**
     * pipelineRequestModel转化
     *
     * @param pipelineRequest 需要转化的PipelineRequest
     * @return 返回转化完毕的PipelineRequestItem
     */
    public static PipelineRequestItem pipelineRequestModelTrans(final PipelineRequest pipelineRequest) {
        final PipelineRequestItem pipelineRequestItem = new PipelineRequestItem();
        pipelineRequestItem.setRequestId(pipelineRequest.getRequestId());
        pipelineRequestItem.setReceiverPort(pipelineRequest.getReceiverPort());
        pipelineRequestItem.setMetricResType(pipelineRequest.getMetricResType());
        if (pipelineRequest.getExtendData() != null) {
            // A null extendData leaves the item's value untouched instead of wrapping null. A
            // non-null map is copied, so later edits to the request's map do not reach the item.
            pipelineRequestItem.setExtendData(new HashMap<>(pipelineRequest.getExtendData()));
        }
        pipelineRequestItem.setCollectInterval(pipelineRequest.getCollectInterval());
        pipelineRequestItem.setPipelineId(pipelineRequest.getPipelineId());
        pipelineRequestItem.setMetricGroupId(pipelineRequest.getMetricGroupId());
        pipelineRequestItem.setNeInfo(ObjectTranser.pipelineNeInfoModelTrans(pipelineRequest.getNeInfo()));
        // Plugin entries are converted one by one into a fresh list, following the source
        // collection's iteration order.
        final List<PluginModel> pluginModels = new ArrayList<>();
        pipelineRequest
                .getPluginModels()
                .forEach(
                        pluginModel -> pluginModels.add(ObjectTranser.pluginModelModelTrans(pluginModel)));
        pipelineRequestItem.setPluginsFollowing(pluginModels);
        pipelineRequestItem.setPriority(pipelineRequest.getPriority());
        return pipelineRequestItem;
    }

    /**
     * pluginModel转化
     *
     * @param model 需要转化的pluginModel
     * @return 返回转化完毕的pluginModel
     */
    public static PluginModel pluginModelModelTrans(
            final com.huawei.nce.collector.agent.services.model.PluginModel model) {
        final PluginModel pluginModel = new PluginModel();
        pluginModel.setPluginName(model.getPluginName());
        pluginModel.setPluginType(model.getPluginType());
        if (model.getSdkType() != null) {
            // The SDK type is mapped by constant name. For example, a source constant named X
            // becomes the target's X. A name absent from the target enum makes valueOf throw
            // IllegalArgumentException, while a null SDK type simply leaves the field unset.
            pluginModel.setPluginSDKType(
                    PluginModel.PluginSDKTypeEnum.valueOf(model.getSdkType().name()));
        }
        return pluginModel;
    }

    /**
     * pipelineNeInfo转化
     *
     * @param neInfo 需要转化的pipelineNeInfo
     * @return 返回转化完毕的ne信息
     */
    public static PipelineNeInfo pipelineNeInfoModelTrans(final NeInfoExt neInfo) {
        final PipelineNeInfo pipelineNeInfo = new PipelineNeInfo();
        if (neInfo.getConnectors() != null) {
            // Copied so the pipeline NE info does not share the source's connectors map.
            pipelineNeInfo.setConnectors(new HashMap<>(neInfo.getConnectors()));
        }
        final NeBaseInfo baseInfo = neInfo.getBaseInfo();
        pipelineNeInfo.setGateWayFlag(baseInfo.getGateWayFlag());
        pipelineNeInfo.setGroupId(baseInfo.getGroupId());
        pipelineNeInfo.setIp(baseInfo.getIp());
        pipelineNeInfo.setLocalSrcIps(baseInfo.getLocalSrcIps());
        // The vendor is stored as its enum constant name rather than as the enum value.
        pipelineNeInfo.setVendor(baseInfo.getVendor().name());
        pipelineNeInfo.setUuid(baseInfo.getUuid());
        pipelineNeInfo.setSysname(baseInfo.getSysname());
        pipelineNeInfo.setSnmpSysName(baseInfo.getSnmpSysName());
        pipelineNeInfo.setProductVersion(baseInfo.getProductVersion());
        pipelineNeInfo.setProductType(baseInfo.getProductType());
        pipelineNeInfo.setPhyNeId(baseInfo.getPhyNeId());
        pipelineNeInfo.setGatewayIps(baseInfo.getGatewayIps());
        return pipelineNeInfo;
    }
}
