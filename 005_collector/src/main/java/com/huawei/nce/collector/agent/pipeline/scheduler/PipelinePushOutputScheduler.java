/*
 * Runs one output runner for each pipeline instance on a shared cached thread pool and keeps the
 * runners in a map keyed by instance. Starting a runner also registers that runner's sample object
 * with PipelineSampleCache under the instance's pipeline id. Context updates go to both the sample
 * and the runner, while flow-config updates go only to the samples. dispatch hands an event to the
 * instance's runner, and stopRunner stops the runner and forgets it.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler;

import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.agent.pipeline.sample.PipelineSampleCache;
import com.huawei.nce.collector.agent.pipeline.scheduler.runner.OutputTaskRunner;
import com.huawei.nce.collector.pipeline.model.DataEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * output运行时调度控制器，新增outputRunner，更新outputRunner，停止outputRunner
 * 入库拆分为单独output插件实例运行，但是在此类进行统一的管理
 */
public final class PipelinePushOutputScheduler implements PipelineOutputScheduler {
    /**
     * Single shared scheduler reached through getInstance, so every caller sees the same runner
     * map.
     */
    private static final PipelinePushOutputScheduler INSTANCE = new PipelinePushOutputScheduler();
    /**
     * Keyed by instance. An entry exists from start until stop, and this makes repeated starts for
     * the same instance do nothing.
     */
    private final Map<PipelineInstance, OutputTaskRunner> allOutputTaskCache = new HashMap<>();
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private PipelinePushOutputScheduler() {
    }

    public static PipelinePushOutputScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * 新增并启动一个output任务调度器，一般为启动一个插件实例
     *
     * @param pipelineInstance pipeline任务描述对象
     */
    @Override
    public void startOutputRunner(PipelineInstance pipelineInstance) {
        // Only the first start for an instance creates a runner. A repeated call, for example when
        // the task-level overload meets an instance that was already started, returns without
        // changes.
        if (allOutputTaskCache.get(pipelineInstance) == null) {
            OutputTaskRunner outPutTaskRunner = new OutputTaskRunner(pipelineInstance);
            executorService.execute(outPutTaskRunner);
            allOutputTaskCache.put(pipelineInstance, outPutTaskRunner);
            // Makes the runner's sample object reachable by pipeline id through
            // PipelineSampleCache, apart from this scheduler's map.
            PipelineSampleCache.getInstance().addPipelineSample(pipelineInstance.getPipelineId(),
                outPutTaskRunner.getPipelineSample());
        }
    }

    /**
     * 新增并启动多个output任务调度器，任务下每个实例启动一个
     *
     * @param pipelineTask input任务描述对象
     */
    @Override
    public void startOutputRunner(PushPipelineTask pipelineTask) {
        // Delegates instance by instance, so instances of the task that already have runners are
        // skipped rather than started twice.
        for (PipelineInstance pipelineInstance : pipelineTask.getAllPipelineInstance()) {
            startOutputRunner(pipelineInstance);
        }
    }

    /**
     * 更新output执行器及其采样缓存的上下文
     *
     * @param pipelineInstance 任务描述对象
     * @param context          插件上下文
     */
    @Override
    public void updateRunnerContext(PipelineInstance pipelineInstance, String context) {
        // The sample cache gets the new context before the runner does. Instances with no runner
        // are ignored.
        Optional.ofNullable(allOutputTaskCache.get(pipelineInstance)).ifPresent(outputTaskRunner -> {
            outputTaskRunner.getPipelineSample().updatePipelineSampleCache(context);
            outputTaskRunner.updateContext(context);
        });
    }

    @Override
    public void stopRunner(PipelineInstance pipelineInstance) {
        // The runner is stopped first and then dropped. A later startOutputRunner for the same
        // instance therefore creates a fresh runner.
        Optional.ofNullable(allOutputTaskCache.get(pipelineInstance))
            .ifPresent(outputTaskRunner -> outputTaskRunner.stop());
        allOutputTaskCache.remove(pipelineInstance);
    }

    @Override
    public void dispatch(PipelineInstance pipelineInstance, DataEvent dataEvent) {
        // Precondition: the instance must have a started runner, because the lookup result is used
        // directly without a null check.
        allOutputTaskCache.get(pipelineInstance).offerOutputData(dataEvent);
    }

    /**
     * 更新流配置(同步PipelineSampleCache更新)
     *
     * @param pipelineId    流会话ID
     * @param configContext 流配置
     */
    public void updateFlowConfig(String pipelineId, String configContext) {
        // Matches pipeline ids ignoring case, so every cached instance with that id gets its
        // sample updated. The runners' own context stays as it was, unlike in updateRunnerContext.
        allOutputTaskCache.forEach((pipelineInstance, outputTaskRunner) -> {
            if (pipelineInstance.getPipelineId().equalsIgnoreCase(pipelineId)) {
                outputTaskRunner.getPipelineSample().updatePipelineSampleCache(configContext);
            }
        });
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect later dispatch,
     * start and stop lookups.
     */
    public Map<PipelineInstance, OutputTaskRunner> getAllOutputTaskCache() {
        return allOutputTaskCache;
    }

    /**
     * Exposes the same pool that runs every output runner.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }
}
