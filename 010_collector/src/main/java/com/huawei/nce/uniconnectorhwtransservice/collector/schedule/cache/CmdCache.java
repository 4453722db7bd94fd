/*
 * Common contract of the blocking command queues: addCmd enqueues, and getCmd dequeues or waits,
 * either one throwing when the waiting thread is interrupted.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache;

import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

public interface CmdCache {

    // 从缓存中获取消息
    AsyncCmd getCmd() throws InterruptedException;

    // 添加消息到缓存
    void addCmd(AsyncCmd cmd) throws InterruptedException;
}
