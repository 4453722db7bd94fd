/*
 * Defines the shared run cycle for scheduled steps: each run passes every pre-checker in order,
 * initialises once, then calls the step's own execute. Subclasses supply init and execute, while
 * the checkers given to the constructor decide on each run whether the step does anything.
 */
package com.huawei.nce.collector.manager.task.scheduler;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * 抽象调度步骤执行器
 */
public abstract class BaseScheduleStepExecutor extends Thread {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(BaseScheduleStepExecutor.class);

    /**
     * Filled from the constructor argument, so a null list means no checks and every run proceeds.
     */
    private final List<IExecutePreChecker> preCheckers = new ArrayList<>(1);
    /**
     * Set only after init succeeds, so a failed init is retried on the next run.
     */
    private boolean hasInit;

    protected BaseScheduleStepExecutor(List<IExecutePreChecker> preCheckers) {
        if (preCheckers != null) {
            this.preCheckers.addAll(preCheckers);
        }
    }

    @Override
    public void run() {
        String executorName = this.getClass().getSimpleName();
        // Every throwable is caught and logged so nothing escapes run; a periodic executor would
        // otherwise stop scheduling this step after an exception.
        try {
            // 前置检查
            if (!preCheck()) {
                return;
            }

            // 初始化
            if (!hasInit) {
                if (init()) {
                    hasInit = true;
                } else {
                    LOGGER.error("init param and context failed for {}", executorName);
                    return;
                }
            }

            // 执行主要逻辑
            if (!execute()) {
                LOGGER.error("execute collect schedule step of {} failed", executorName);
            }
        } catch (DataAccessException e) {
            LOGGER.error("execute collect schedule step failed, database access exception happends.", e);
        } catch (Throwable e) {
            LOGGER.error("execute collect schedule step failed,exception happened.", e);
        }
    }

    /**
     * Stops at the first failing checker, so later checkers, such as the lock attempt, are not
     * invoked once an earlier one fails.
     */
    private boolean preCheck() {
        for (IExecutePreChecker checker : preCheckers) {
            if (!checker.check()) {
                LOGGER.debug("collect schedule pre check failed for type: {}", checker.getClass().getSimpleName());
                return false;
            }
        }

        return true;
    }

    protected abstract boolean init();

    protected abstract boolean execute();
}
