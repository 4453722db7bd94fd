/*
 * Declares a per-protocol scheduler that moves asynchronous commands through staged caches. A
 * command is added, waits to be sent, and moves to a has-sent cache after sending. It then moves
 * to a return cache once its result arrives. Worker threads started via startThread pull from each
 * stage through the getNext methods. addNextCmdToWaitCache advances a single connection, and
 * addToAsyncTask hands extra work to a thread pool.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule;

import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread.AsyncCmdThreadContext;

public interface AsyncCmdSchedule {
    /**
     * 添加命令到调度器
     */
    boolean addToSchedule(AsyncCmd asyncCmd);

    /**
     * 获取下一个需要发送命令
     */
    AsyncCmd getNextSendCmd();

    /**
     * 将连接的下一条命令加入等待缓存
     */
    void addNextCmdToWaitCache(String connectionId);

    /**
     * 获取下一个需要读取结果的命令
     */
    AsyncCmd getNextHasSendCmd();

    /**
     * 将命令添加到已发送缓存
     */
    void addToHasSendCache(AsyncCmd asyncCmd);

    /**
     * 将命令添加到返回缓存
     */
    void addToReturnCache(AsyncCmd asyncCmd);

    /**
     * 添加命令到返回缓存中，并清理相关缓存
     */
    void addToReturnAndClearCache(AsyncCmd asyncCmd);

    /**
     * 需要将需要异步处理的任务，缓存下来，在线程池里等待处理
     */
    void addToAsyncTask(Runnable runnable);

    /**
     * 清理缓存
     */
    void clearCache();

    /**
     * 获取下一个已返回的命令
     */
    AsyncCmd getNextReturnCmd();

    /**
     * 启动命令调度线程
     */
    void startThread(AsyncCmdThreadContext threadContext);

    /**
     * 将命令加入到等待发送缓存中
     */
    void addToWaitSendCache(AsyncCmd asyncCmd);

    /**
     * 从返回缓存中获取指定命令的返回信息
     */
    AsyncCmd getCmdResultFromCache(AsyncCmd asyncCmd);

    /**
     * 将命令执行结果添加到结果缓存
     */
    void addCmdResultToResultCache(AsyncCmd asyncCmd);
}
