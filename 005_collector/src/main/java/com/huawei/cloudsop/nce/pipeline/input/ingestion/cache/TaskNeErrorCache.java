package com.huawei.cloudsop.nce.pipeline.input.ingestion.cache;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Last collection error of each NE and protocol.
 */
public final class TaskNeErrorCache {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskNeErrorCache.class);

    private static final TaskNeErrorCache INSTANCE = new TaskNeErrorCache();

    private final Map<String, PipelineTaskRunException> errors = new ConcurrentHashMap<>();

    private TaskNeErrorCache() {
    }

    public static TaskNeErrorCache getInstance() {
        return INSTANCE;
    }

    /**
     * Records an error of the NE of a context.
     *
     * @param context plug-in context, may be null
     * @param protocol protocol
     * @param error error
     */
    public void add(PipelinePluginContext context, EnumProtocol protocol, PipelineTaskRunException error) {
        // With no context or NE info, the error is only logged and not stored.
        String ne = context == null || context.getNeInfo() == null ? null : context.getNeInfo().getUuid();
        LOGGER.warn("ne {} {} error {}: {}", ne, protocol, error.getErrorCode(), error.getMessage());
        if (ne != null) {
            // The key is uuid + "_" + protocol, e.g. "ne1_MML"; a later error replaces an earlier
            // one, and this class never removes entries.
            errors.put(ne + "_" + protocol, error);
        }
    }
}
