/*
 * Starts a collect task from a FlumeTaskConf and returns its result code, only on the pipeline
 * route. A PipelineTaskRunner is submitted to one shared single-thread executor and the caller
 * blocks until it finishes, so starts from different callers run one at a time, while a callback
 * logs the outcome. The code is the runner's own result, -1 when the run fails or the wait is
 * interrupted, and 0 on any other route.
 */
package com.huawei.nce.collector.agent.task;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.agent.register.model.NceCollectRouteType;
import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/**
 * 任务执行器
 */
public final class TaskRunnerExecutor {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskRunnerExecutor.class);
    private static final int ERR_CODE = -1;

    /**
     * One thread named "TaskRunner" serves every call, so a slow start delays the next queued
     * start.
     */
    private static ListeningExecutorService executor = MoreExecutors.listeningDecorator(
            Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("TaskRunner").build()));

    private TaskRunnerExecutor() {
    }

    /**
     * 启动采集任务
     *
     * @param flumeTaskConf 任务配置
     * @return 任务运行结果
     */
    public static int runTask(FlumeTaskConf flumeTaskConf) {
        NceCollectRouteType ncePipelineType = AgentConfig.getInstance().getNceCollectRouteType();
        if (ncePipelineType == NceCollectRouteType.PIPELINE) {
            Callable<Integer> taskRunner = new PipelineTaskRunner(flumeTaskConf);
            ListenableFuture<Integer> future = executor.submit(taskRunner);
            // With directExecutor the callback runs on whichever thread completes the future, or
            // on this one if it is already done, and it only logs.
            Futures.addCallback(future, new FlumeTaskCallback(flumeTaskConf), MoreExecutors.directExecutor());
            int result;
            try {
                // get blocks until the runner returns; an exception thrown by PipelineTaskRunner
                // arrives as ExecutionException and becomes ERR_CODE.
                result = future.get();
            } catch (InterruptedException | ExecutionException e) {
                result = ERR_CODE;
                LOGGER.error("run rask error,e:", e);
                // The interrupt flag is restored only for InterruptedException.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            }

            return result;
        } else {
            LOGGER.warn("param NcePipelineType error!");
            return 0;
        }
    }


    /**
     * Logs a start as successful with its result code or as failed with the exception message,
     * keyed by the task id of the conf it was made for.
     */
    private static class FlumeTaskCallback implements FutureCallback<Integer> {

        private static final Logger LOGGER = UniCollectLogFactory.getLogger(FlumeTaskCallback.class);

        private final FlumeTaskConf taskconf;

        FlumeTaskCallback(FlumeTaskConf taskconf) {
            this.taskconf = taskconf;
        }

        @Override
        public void onSuccess(Integer result) {
            LOGGER.info("Task {} start suc, return code is {}", taskconf.getTaskid(), result);
        }

        @Override
        public void onFailure(Throwable t) {
            LOGGER.info("Task {} start fail.e:{}", taskconf.getTaskid(), t.getMessage());
        }
    }
}
