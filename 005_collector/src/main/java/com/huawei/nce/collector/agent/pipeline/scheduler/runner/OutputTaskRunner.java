/*
 * Pulls one pipeline's output events on a fixed pool of worker threads and hands each one to the
 * output plugin. run submits one polling task per pool thread. Each task takes an event from the
 * pipeline instance, counts it, applies sampling, runs the filters and then calls the output
 * plugin with the pipeline's plugin context. All tasks share the isOpen flag and one sampler. stop
 * clears the flag, shuts the pool down and then stops the output plugin, so each worker leaves its
 * loop once it finishes its current pass.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler.runner;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineContextPool;
import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.sample.PipelineSample;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.api.PluginPostExecutor;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.statistics.StatisticDataEventUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.ThreadContext;

/**
 * output数据调用线程
 */
public class OutputTaskRunner implements Runnable, RunnerLifeCycle {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OutputTaskRunner.class);
    // 不可修改为PipelineInstance output，output会随着更新线程而改变
    private final PipelineInstance pipelineInstance;

    /**
     * Set at construction and cleared only by stop; every worker keeps polling while it is true.
     */
    private boolean isOpen;

    /**
     * Milliseconds a worker waits when the pipeline has no output event, so idle workers do not
     * spin.
     */
    private static final int SLEEP_TIME = 1;

    /**
     * Serves as both the pool's core and maximum size and as the number of tasks run submits, so
     * each task gets its own thread.
     */
    private static final int THREAD_SIZE = 16;

    /**
     * One sampler shared by all workers; its recordSample result decides, per sample key, whether
     * an event goes on to output.
     */
    private final PipelineSample pipelineSample = new PipelineSample();
    private final ExecutorService executorService;

    public OutputTaskRunner(PipelineInstance pipelineInstance) {
        this.pipelineInstance = pipelineInstance;
        this.isOpen = true;
        // The first 16 submissions each start a new core thread, and the queue has room for one
        // more task. The discard policy silently drops anything beyond that, so a second run call
        // while the workers are busy queues one task and drops the rest.
        this.executorService =
            new ThreadPoolExecutor(THREAD_SIZE, THREAD_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1),
                new ThreadFactoryBuilder()
                    .setUncaughtExceptionHandler((t, e) -> LOGGER.error("unexpected exceptions: ", e))
                    .setNameFormat("OutputThreadPool-%d")
                    .build(),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    @Override
    public void run() {
        // Tags log lines written by the calling thread with the pipeline id.
        ThreadContext.put("ROUTINGKEY", this.pipelineInstance.getPipelineId());
        for (int i = 0; i < THREAD_SIZE; i++) {
            OutputTask outputTask = new OutputTask();
            this.executorService.execute(outputTask);
        }
    }

    public void offerOutputData(DataEvent dataEvent) {
        this.pipelineInstance.offerOutputData(dataEvent);
    }

    @Override
    public void updateContext(String context) {
        try {
            // Passes the context string to the output plugin the instance holds at call time; a
            // failure is logged and not rethrown.
            this.pipelineInstance.getOutput().update(context);
        } catch (PipelineTaskRunException e) {
            LOGGER.error("output plugin update failed", e);
        }
    }

    @Override
    public void stop() {
        // The flag is cleared first so the worker loops end. shutdown only blocks new submissions
        // and does not interrupt running tasks.
        this.isOpen = false;
        this.executorService.shutdown();
        try {
            // A failure from the plugin's stop is only logged, so stop always returns normally.
            this.pipelineInstance.getOutput().stop();
        } catch (PipelineTaskRunException e) {
            LOGGER.error("output plugin stop failed", e);
        }
    }

    public PipelineInstance getPipelineInstance() {
        return this.pipelineInstance;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public PipelineSample getPipelineSample() {
        return this.pipelineSample;
    }

    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    private final class OutputTask implements Runnable {
        @Override
        public void run() {
            // Reads the outer runner's flag on every pass, so stop ends each loop after its
            // current event.
            while (isOpen) {
                DataEvent outputData = pipelineInstance.getOutputData();
                // A null event means nothing is waiting, and the worker sleeps briefly instead.
                if (outputData != null) {
                    // Counted before sampling, so events later dropped by the sampler are included
                    // in this count.
                    StatisticDataEventUtil.statisticsParserCount(outputData, pipelineInstance.getPipelineId());
                    try {
                        // The sampleKey header is cast to String. A false result means the event
                        // is over the sampling limit.
                        boolean sampleRes = pipelineSample.recordSample(
                            (String)outputData.getHeaders().get("sampleKey"));
                        if (!sampleRes) {
                            // A sampled-out event is counted as limited and skipped, without
                            // running filters or output.
                            StatisticDataEventUtil.statisticsParserLimitCount(
                                outputData, pipelineInstance.getPipelineId());
                            continue;
                        }
                        // 过滤及输出
                        handleDataEvent(outputData);
                    } catch (PipelineTaskRunException e) {
                        // 过滤或输出失败
                        StatisticDataEventUtil.statisticsOutputLossCount(outputData, pipelineInstance.getPipelineId());
                        // A failure in the filters or the output is counted as lost data, and the
                        // loop moves on to the next event.
                        LOGGER.error("output data failed", e);
                    }
                } else {
                    try {
                        // If interrupted, the error is logged and the loop keeps running while
                        // isOpen is true.
                        TimeUnit.MILLISECONDS.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        LOGGER.error("output plugin start failed", e);
                    }
                }
            }
        }

        private void handleDataEvent(DataEvent parsedData) throws PipelineTaskRunException {
            // Filters act on the same event object before output, so any change they make reaches
            // the output plugin.
            filterDataEvent(parsedData);
            outputDataEvent(parsedData);
        }

        private void outputDataEvent(DataEvent dataEvent) throws PipelineTaskRunException {
            // The plugin context is looked up by the pipeline's request id, not by its pipeline
            // id.
            String pipelineId = pipelineInstance.getPipelineRequestId();
            PipelinePluginContext context = PipelineContextPool.getInstance().getContext(pipelineId);
            pipelineInstance.getOutput().process(context, dataEvent);
        }

        private void filterDataEvent(DataEvent dataEvent) {
            List<PluginPostExecutor> allFilters = pipelineInstance.getFilters();
            if (!CollectionUtil.isEmpty(allFilters)) {
                // Filters run in list order, and an empty list leaves the event untouched.
                for (PluginPostExecutor filter : allFilters) {
                    filter.postExecute(dataEvent);
                }
            }
        }
    }
}
