package com.huawei.nce.collector.agent.pipeline.engine;

import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRedisCache;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRuntimeContext;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.service.ICacheService;

import java.util.Map;

/**
 * utility class to build pipeline context, this class will
 * inject all information in one collect request item to
 * pipeline context
 */
public final class PipelineContextBuilder {
    /**
     * Every context shares this cache service.
     */
    private static final ICacheService CACHE_SERVICE = PipelineRedisCache.INSTANCE;

    private PipelineContextBuilder() {
        throw new UnsupportedOperationException("no instance");
    }

    /**
     * Builds a fresh context per call; the keys listed here are written first and extend data may
     * overwrite any of them.
     */
    public static PipelinePluginContext createPipelineContext(PipelineRequestItem requestItem) {
        PipelinePluginContext pipelinePluginContext = new PipelineRuntimeContext(requestItem, CACHE_SERVICE);
        Map<String, String> runtimeParams = pipelinePluginContext.getRuntimeParams();
        PipelineNeInfo neInfo = requestItem.getNeInfo();
        // put all connectors info in
        for (EnumProtocol protocol : EnumProtocol.values()) {
            // A protocol without a connector puts a null value under its key.
            String connectorIp = neInfo.getConnectors().get(protocol.name());
            runtimeParams.put(protocol.name() + "_connectorIp", connectorIp);
        }
        // put collect interval info in
        runtimeParams.put("interval", String.valueOf(requestItem.getCollectInterval()));
        // put round info in
        runtimeParams.put("roundTimestamp", String.valueOf(requestItem.getRoundTimestamp()));
        // The round number is exposed under the key roundTicks.
        runtimeParams.put("roundTicks", String.valueOf(requestItem.getRoundNum()));
        // put ne info in
        runtimeParams.put("neIp", neInfo.getIp());
        runtimeParams.put("neUuid", neInfo.getUuid());
        runtimeParams.put("sysName", neInfo.getSysname());
        // put extend data to runtime
        Map<String, String> extendData = requestItem.getExtendData();
        // Extend data is added last, so its entries win over same-named built-in keys.
        runtimeParams.putAll(extendData);
        return pipelinePluginContext;
    }

}
