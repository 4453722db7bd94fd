/*
 * Bounded first-in-first-out queue holding at most 100 commands ready to be sent: addCmd blocks
 * while the queue is full until a consumer takes one, and getCmd returns null after waiting one
 * hour on an empty queue.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache;

import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 待执行命令缓存
 * */
public class WaitSendCmdCache implements CmdCache{
    private static final long TIME_OUT = 1;

    /**
     * At capacity, put blocks the calling thread, including inside the scheduler's synchronized
     * addToWaitSendCache.
     */
    private static final int MAX_SIZE = 100;
    // 创建一个阻塞队列，用于实现生产者-消费者模式。
    private final BlockingQueue<AsyncCmd> waitCmdQueue = new ArrayBlockingQueue<>(MAX_SIZE);
    /**
     * 获取待执行命令
     */
    @Override
    public AsyncCmd getCmd() throws InterruptedException {
        return waitCmdQueue.poll(TIME_OUT, TimeUnit.HOURS);
    }
    /**
     * 增加待执行命令
     *
     * @param cmd 待执行命令
     */
    @Override
    public void addCmd(AsyncCmd cmd) throws InterruptedException {
        waitCmdQueue.put(cmd);
    }
}
