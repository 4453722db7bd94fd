/*
 * Keeps one parser runner for each pipeline instance and sends device data packets from an input
 * task to the runners of every instance listed under that task. Runners come from
 * PipelineParserFactory, either as a whole map for a task or one at a time for a single instance.
 * They are cached by instance and started on a shared cached thread pool. A second map groups
 * instances by task, so dispatch goes from task to instance list to runner. Context updates and
 * stops are looked up by instance, and stopping removes the instance from both maps.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler;

import com.huawei.nce.collector.agent.pipeline.model.DeviceData;
import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.model.PipelineTask;
import com.huawei.nce.collector.agent.pipeline.scheduler.factory.PipelineParserFactory;
import com.huawei.nce.collector.agent.pipeline.scheduler.runner.ParserTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * parser执行器类
 *
 */
public final class PipelineParserScheduler implements ParserScheduler {
    /**
     * Single shared scheduler reached through getInstance. The private constructor means both
     * caches below are shared by every caller in the process.
     */
    private static final PipelineParserScheduler INSTANCE = new PipelineParserScheduler();
    /**
     * Runner per instance. updateRunnerContext and stopRunner read this map, and dispatch uses it
     * for its lookup step.
     */
    private final Map<PipelineInstance, ParserTaskRunner> allParsersCache = new HashMap<>();
    /**
     * Instances per task, in the order they were added. dispatch walks this list, so an instance
     * missing here gets no data even if it has a runner.
     */
    private final Map<PipelineTask, List<PipelineInstance>> allInstanceCache = new HashMap<>();
    /**
     * A cached pool creates a new thread whenever no idle one exists, so there is no fixed limit
     * on how many parser runners run at once.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private PipelineParserScheduler() {
    }

    public static PipelineParserScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * 分发数据包，根据input的任务名称分发给对应的parser执行器
     *
     * @param pipelineTask 任务描述对象
     * @param dataEvent    设备推送数据包
     */
    @Override
    public void dispatch(PipelineTask pipelineTask, DeviceData dataEvent) {
        // Precondition: the task must already have an entry here through one of the
        // addParserRunner methods, because the list is used without a null check.
        List<PipelineInstance> pipelineInstances = allInstanceCache.get(pipelineTask);
        pipelineInstances.forEach(pipelineInstance -> {
            // An instance whose runner has been removed, for example by stopRunner, is skipped.
            // The same packet object is offered to every runner of the task.
            Optional.ofNullable(allParsersCache.get(pipelineInstance)).ifPresent(runner -> {
                runner.offerDeviceData(dataEvent);
            });
        });
    }

    @Override
    public void addParserRunner(PipelineTask pipelineTask) {
        // The factory returns a map from each instance of the task to a new runner. A null map
        // registers nothing.
        Map<PipelineInstance, ParserTaskRunner> parserTaskRunnerMap = PipelineParserFactory
            .createParserByPipelineTask(pipelineTask);
        if (parserTaskRunnerMap != null) {
            allParsersCache.putAll(parserTaskRunnerMap);
            // For a task with instances A and B, both runners are submitted and A and B are
            // appended to the task's list, after any instances already there.
            parserTaskRunnerMap.forEach((pipelineInstance, parserRunner) -> {
                executorService.execute(parserRunner);
                allInstanceCache.computeIfAbsent(pipelineTask, key -> new ArrayList<>()).add(pipelineInstance);
            });
        }
    }

    /**
     * 增加一个新任务的parser任务描述对象
     *
     * @param pipelineTask     input任务执行描述对象
     * @param pipelineInstance 启动的实例对象
     */
    public void addParserRunner(PipelineTask pipelineTask, PipelineInstance pipelineInstance) {
        // Lists the instance under the task first, then builds, caches and submits its runner.
        // PushInputScheduler calls this when a new pipeline id joins a task that already exists.
        allInstanceCache.computeIfAbsent(pipelineTask, key -> new ArrayList<>()).add(pipelineInstance);
        ParserTaskRunner parserRunner = PipelineParserFactory.createParserByPipelineTask(pipelineInstance);
        allParsersCache.put(pipelineInstance, parserRunner);
        executorService.execute(parserRunner);
    }

    /**
     * 更新context
     *
     * @param pipelineInstance 插件实例名称
     * @param context          插件上下文
     */
    @Override
    public void updateRunnerContext(PipelineInstance pipelineInstance, String context) {
        // Instances with no cached runner are ignored.
        Optional.ofNullable(allParsersCache.get(pipelineInstance)).ifPresent(runner -> {
            runner.updateContext(context);
        });
    }

    @Override
    public void stopRunner(PipelineInstance pipelineInstance) {
        // The runner is stopped before it leaves the cache. The instance is then removed from
        // every task's list, so dispatch no longer reaches it. A task whose list becomes empty
        // stays as a key.
        Optional.ofNullable(allParsersCache.get(pipelineInstance)).ifPresent(runner -> {
            runner.stop();
        });
        allParsersCache.remove(pipelineInstance);
        allInstanceCache.forEach((key, instance) -> instance.remove(pipelineInstance));
    }
}
