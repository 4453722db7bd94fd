/*
 * Applies a JSON configuration to one pipeline. Only the type PIPELINE_SWITCH, matched ignoring
 * case, is acted on; other types are logged and ignored. For a switch, a Boolean stop flag is
 * derived from the context. If the scheduler's task for the pipeline has an empty task id, the
 * flag is parked in PipelineStopSwitchCache. Otherwise it is applied straight to the scheduler.
 * The lookup and the choice run while holding the scheduler singleton's monitor.
 */
package com.huawei.nce.collector.agent.task.pipeline;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.agent.pipeline.model.PipelineStopSwitchCache;
import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.agent.pipeline.scheduler.PushInputScheduler;
import com.huawei.nce.collector.common.model.PipelineConfigContext;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * pipeline类型的公共方法类
 */
public final class PipelineTypeConfigUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineTypeConfigUtil.class);

    private PipelineTypeConfigUtil() {
    }

    /**
     * pipeline管道配置
     *
     * @param pipelineId 管道id
     * @param config     json信息
     */
    public static void configPipelineAttr(String pipelineId, String config) {
        try {
            PipelineConfigContext pipelineConfigContext =
                    JsonUtil.unMarshal(config, PipelineConfigContext.class);
            // StringUtils.equalsIgnoreCase is null-safe, so a config without a type falls through
            // to the unsupported branch.
            if (StringUtils.equalsIgnoreCase(pipelineConfigContext.getType(), "PIPELINE_SWITCH")) {
                PushInputScheduler pushInputScheduler = PushInputScheduler.getInstance();
                // Holding the scheduler's monitor keeps the task lookup and the cache-or-apply
                // decision together against other code that locks the same instance.
                synchronized (pushInputScheduler) {
                    PushPipelineTask pushPipelineTask =
                            pushInputScheduler.getPipelineTaskByInstanceId(pipelineId);
                    // isEmpty treats both null and "" as no task id, which routes the flag to the
                    // cache instead of the scheduler.
                    if (StringUtils.isEmpty(pushPipelineTask.getTaskId())) {
                        PipelineStopSwitchCache.getInstance()
                                .addStopSwitch(pipelineId, initStopSwitch(pipelineConfigContext));
                    } else {
                        pushInputScheduler.changePipelineSwitch(
                                pipelineId, initStopSwitch(pipelineConfigContext));
                    }
                }
            } else {
                LOGGER.info("config type {} is not support", pipelineConfigContext.getType());
            }
        } catch (IOException e) {
            // A malformed JSON string ends here, and no switch is changed.
            LOGGER.error("config json {} is illegal", config);
        }
    }

    /**
     * Only a real Boolean context is honoured, so any other value means FALSE. For example, the
     * string "true" or a missing context both yield FALSE.
     */
    private static Boolean initStopSwitch(PipelineConfigContext pipelineConfigContext) {
        if (pipelineConfigContext.getContext() instanceof Boolean) {
            return (Boolean) pipelineConfigContext.getContext();
        } else return Boolean.FALSE;
    }
}
