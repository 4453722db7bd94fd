/*
 * Base Runnable for the async-command worker threads, holding the shared context, the command
 * schedule taken from it, and the command currently being processed. run installs an
 * uncaught-exception handler on the running thread, then calls the subclass's startTask, logging
 * start and finish; the finish log is in finally, so it is written even if startTask throws.
 * Subclasses record progress with setCurrentHandleCmd so the handler can name the failing command
 * and network element and pass that command to handleUncaughtException.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdSchedule;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

import java.util.Optional;

/**
 * 任务执行线程基类
 */
public abstract class ThreadBase implements Runnable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ThreadBase.class);

    protected final AsyncCmdThreadContext context;
    protected final AsyncCmdSchedule cmdSchedule;

    private final String taskName;
    /**
     * May be null when no command has been recorded; the handler then logs empty names and passes
     * null to handleUncaughtException.
     */
    private AsyncCmd currentHandleCmd;

    /**
     * 构造
     *
     * @param taskName 任务名称
     * @param context 线程执行上下文
     */
    public ThreadBase(String taskName, AsyncCmdThreadContext context) {
        this.taskName = taskName;
        this.context = context;
        // The schedule is read once here, so the context must already hold it when the thread
        // object is built.
        this.cmdSchedule = context.getCmdSchedule();
    }

    @Override
    public void run() {
        try {
            LOGGER.info("async cmd task begin. taskName：{}, currentThread: {}", taskName,
                Thread.currentThread().getName());
            // 线程异常处理器
            Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
                // Optional turns a null current command into empty strings instead of failing
                // inside the handler.
                String cmdName = Optional.ofNullable(currentHandleCmd)
                        .map(item -> item.getCmdSendParam().getCommand()).orElse("");
                String neId = Optional.ofNullable(currentHandleCmd)
                        .map(AsyncCmd::getNeId).orElse("");
                LOGGER.error("thread {} handle ne{} asyncmd {} fail message {}. ", t.getName(), neId,
                        cmdName, e.getMessage(), e);
                handleUncaughtException(currentHandleCmd);
            });

            startTask();
        } finally {
            LOGGER.info("async cmd task finished. taskName：{}, currentThread: {}", this.taskName,
                    Thread.currentThread().getName());
        }
    }

    /**
     * 开启任务
     */
    protected abstract void startTask();

    /**
     * 线程异常处理
     * @param currentHandleCmd 当前正在处理的任务
     */
    protected abstract void handleUncaughtException(AsyncCmd currentHandleCmd);

    /**
     * 获取线程执行上下文
     *
     * @return 线程执行上下文
     */
    public AsyncCmdThreadContext getContext() {
        return context;
    }

    public AsyncCmdSchedule getCmdSchedule() {
        return cmdSchedule;
    }

    public String getTaskName() {
        return taskName;
    }

    public AsyncCmd getCurrentHandleCmd() {
        return currentHandleCmd;
    }

    public void setCurrentHandleCmd(AsyncCmd currentHandleCmd) {
        this.currentHandleCmd = currentHandleCmd;
    }
}
