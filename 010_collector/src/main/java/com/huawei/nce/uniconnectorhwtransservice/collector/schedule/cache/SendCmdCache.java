/*
 * Unbounded first-in-first-out queue of commands already sent: addCmd never waits for space, and
 * getCmd waits up to 600 seconds for a command, returning null if none arrives.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache;

import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

// 已发送命令缓存
 // 使用 BlockingDeque 来存储已发送的命令，确保线程安全。
public class SendCmdCache implements CmdCache{
    /**
     * In seconds, as passed to poll below.
     */
    private static final long TIME_OUT = 600;

    private final BlockingDeque<AsyncCmd> sendCmdQueue  = new LinkedBlockingDeque<>();

    // 添加命令：将命令放入队列。
    @Override
    public void addCmd(AsyncCmd sendCmd) throws InterruptedException {
        sendCmdQueue.put(sendCmd);
    }

    // 获取命令：尝试从队列中获取命令，设置超时时间为 10 分钟
    @Override
    public AsyncCmd getCmd() throws InterruptedException {
        return sendCmdQueue.poll(TIME_OUT, TimeUnit.SECONDS);
    }
}
