/*
 * Holds, per connection id, a bounded first-in-first-out queue of commands waiting to be sent, and
 * caps how many connections may have such a queue at once. addAsyncCmd creates a connection's
 * queue on its first command and appends to it. getWaitSendCmd takes the head of the queue, but
 * when it finds the queue already empty it removes the queue instead, so firstCmd turns true again
 * only after that call. The public methods that read or change the map are synchronized on this
 * instance, so a check and the update that follows it do not interleave.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.CmdPhase;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * channel异步通道读写命令缓存
 * 保存所有等待发送命令，可按connectionId分类
 */
public class AsyncCmdCache {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncCmdCache.class);

    private static final int CMD_QUEUE_MAX_SIZE = 300;

    /**
     * Limits the number of connection queues, not commands; it is checked against cmdCacheSize
     * only when a new connection id arrives.
     */
    private static final int CONNECTION_MAX_SIZE = 90;

    /**
     * Number of connection queues in cmdCache; it is raised when a queue is created and lowered or
     * reset when queues are removed, so it must change together with the map.
     */
    private final AtomicInteger cmdCacheSize = new AtomicInteger(0);

    /** 所有命令，按connectionId分类保存
     * channel的连接id,等待执行的命令
     * */
    private final Map<String, Queue<AsyncCmd>> cmdCache = new ConcurrentHashMap<>();

    // 添加命令,添加等待发送命令
    public synchronized boolean addAsyncCmd(AsyncCmd cmd) {
        String connectionId = cmd.getConnectionId();
        // 从cmdCache 获得当前连接的等待队列
        Queue<AsyncCmd> connectCmdQueue = cmdCache.get(connectionId);
        // 首次添加命令时，连接的等待队列为null
        if (connectCmdQueue == null) {
            //判断命令缓存队列的大小
            if (checkConnectionIdFull()) {
                // With 90 queues present, a command for a 91st connection id is rejected here,
                // while existing ids can still add commands until their own queue holds 300.
                LOGGER.error("addAsyncCmd conneciontId: {} cmd: {} fail. connectionId cache is full. ",
                        cmd.getConnectionId(), cmd.getCmdSendParam().getCommand());
                return false;
            }
            // 创建连接的待处理队列，最大300。
            connectCmdQueue = new ArrayBlockingQueue<>(CMD_QUEUE_MAX_SIZE);
            cmdCache.put(connectionId, connectCmdQueue);
            cmdCacheSize.incrementAndGet();
        }
        // 把等待command命令放进等待队列，offer返回true,表示命令添加成功。
        return connectCmdQueue.offer(cmd);
    }
    /**
     * 判断是否为当前连接的第一个命令：连接上无命令队列
     */
    public synchronized boolean firstCmd(String connectionId) {
        //命令缓存，按照ConnectionId分
        Queue<AsyncCmd> cmdQueue = cmdCache.get(connectionId);
        return cmdQueue == null;
    }
    /**
     * 获取下一个需要发送的命令
     *
     * @param connectionId 连接id
     * @return 下一个需要发送的命令
     */
    public synchronized AsyncCmd getWaitSendCmd(String connectionId) {
        Queue<AsyncCmd> cmdQueue = cmdCache.get(connectionId);
        AsyncCmd cmd = null;
        if (cmdQueue != null) {
            // Reached on the call after the last command was polled; removing the queue here is
            // what makes firstCmd true again for this connection.
            if (cmdQueue.isEmpty()) {
                cmdCache.remove(connectionId);
                cmdCacheSize.decrementAndGet();
            } else {
                // poll 方法会从队列的头部移除并返回一个元素，如果队列为空，则返回null。
                cmd = cmdQueue.poll();
            }
        }
        return cmd;
    }

    // 清除所有当前连接的所有待执行分类命令。
    public synchronized void clearCache(String connectionId) {
        Queue<AsyncCmd> cmdQueue = cmdCache.get(connectionId);
        if (cmdQueue != null) {
            cmdQueue.clear();
            cmdCache.remove(connectionId);
            cmdCacheSize.decrementAndGet();
        }
    }

    // 清除缓存
    public synchronized void clearCache() {
        LOGGER.info("start clear all cmd cache");
        cmdCache.clear();
        cmdCacheSize.set(0);
    }

    public void updatePhase(AsyncCmd cmd, CmdPhase cmdPhase) {
        cmd.setCmdPhase(cmdPhase);
    }

    /**
     * 检查当前connectionId缓存是否过大
     * @return isFull 是否满
     */
    private boolean checkConnectionIdFull() {
        boolean isFull = false;
        if ((cmdCacheSize.get()) >= CONNECTION_MAX_SIZE) {
            isFull = true;
        }
        return isFull;
    }
}
