/*
 * Wraps pipeline instances in ParserTaskRunner objects, creating one runner per instance, either
 * for all instances of a push task or for a single given instance.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler.factory;

import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.model.PipelineTask;
import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.agent.pipeline.scheduler.runner.ParserTaskRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pipeline解析任务工厂
 */
public final class PipelineParserFactory {
    private PipelineParserFactory() {
    }

    /**
     * create ParserTaskRunner
     *
     * @param pipelineTask pipeline task
     * @return <PipelineInstance, ParserTaskRunner>
     */
    public static Map<PipelineInstance, ParserTaskRunner> createParserByPipelineTask(PipelineTask pipelineTask) {
        // Only push tasks are handled. Each of their instances is mapped to a new runner, and any
        // other task type returns null rather than an empty map.
        if (pipelineTask instanceof PushPipelineTask) {
            Map<PipelineInstance, ParserTaskRunner> allParsersMap = new HashMap<>();
            PushPipelineTask pushPipelineTask = (PushPipelineTask) pipelineTask;

            List<PipelineInstance> pipelineInstances = pushPipelineTask.getAllPipelineInstance();

            // The keys are the instances themselves, so later lookups depend on PipelineInstance's
            // equals and hashCode.
            for (PipelineInstance pipelineInstance: pipelineInstances) {
                ParserTaskRunner parserRunner = new ParserTaskRunner(pipelineInstance);
                allParsersMap.put(pipelineInstance, parserRunner);
            }
            return allParsersMap;
        }
        return null;
    }

    /**
     * create ParserTaskRunner
     *
     * @param pipelineInstance pipeline instance
     * @return ParserTaskRunner
     */
    public static ParserTaskRunner createParserByPipelineTask(PipelineInstance pipelineInstance) {
        // Creates a runner for a single instance without going through a task.
        ParserTaskRunner parserRunner = new ParserTaskRunner(pipelineInstance);
        return parserRunner;
    }
}
