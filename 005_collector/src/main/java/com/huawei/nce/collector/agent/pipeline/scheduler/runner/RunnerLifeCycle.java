package com.huawei.nce.collector.agent.pipeline.scheduler.runner;

/**
 * 线程生命周期内的接口
 *
 */
public interface RunnerLifeCycle {
    /**
     * 通过流水线更新上下文
     *
     * @param context 上下文信息
     */
    void updateContext(String context);

    /**
     * 停止
     */
    void stop();
}
