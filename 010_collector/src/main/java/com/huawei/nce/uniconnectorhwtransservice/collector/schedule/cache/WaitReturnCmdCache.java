/*
 * Unbounded first-in-first-out queue of commands handed on through addToReturnCache: addCmd never
 * waits for space, and getCmd returns null after one hour with nothing queued.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache;

import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// 等待返回命令缓存
public class WaitReturnCmdCache implements CmdCache {
    /**
     * The unit is hours, set at the poll call.
     */
    private static final long TIME_OUT = 1;

    private final BlockingQueue<AsyncCmd> waitReturnQueue = new LinkedBlockingQueue<>();
    /**
     * 获取待返回命令
     */
    @Override
    public AsyncCmd getCmd() throws InterruptedException {
        // 从队列中获取命令，最长等待 1 小时
        return waitReturnQueue.poll(TIME_OUT, TimeUnit.HOURS);
    }
    // 添加命令：将命令放入队列
    @Override
    public void addCmd(AsyncCmd asyncCmd) throws InterruptedException {
        waitReturnQueue.put(asyncCmd);
    }
}
