/*
 * Moves asynchronous commands through a chain of queues. addToSchedule puts a command in its
 * connection's queue, and only the connection's first command is pushed straight into the bounded
 * wait-send queue. getNextSendCmd hands the command out, and addToHasSendCache moves it to the
 * sent queue with phase READ_RESULT. Once the command is given to addToReturnCache, the
 * connection's next command moves to the wait-send queue, so each connection feeds that queue one
 * command at a time. addToReturnAndClearCache drops the connection's remaining commands instead.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.impl;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdSchedule;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdStatis;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdTaskManager;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache.AsyncCmdCache;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache.CmdCache;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache.CmdResultCache;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache.SendCmdCache;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache.WaitReturnCmdCache;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache.WaitSendCmdCache;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.CmdPhase;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread.AsyncCmdThreadContext;

/**
 * 所有异步的通信协议抽象调度
 */
public abstract class AbstractAsyncCmdSchedule implements AsyncCmdSchedule {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AbstractAsyncCmdSchedule.class);

    /**
     * Per-connection queues of commands not yet moved to the wait-send queue.
     */
    protected final AsyncCmdCache cmdCache = new AsyncCmdCache();

    //  使用多个阻塞队列来管理不同类型的命令。
    //  待执行命令缓存,
    protected final CmdCache waitCmdCache = new WaitSendCmdCache();

    /**
     * Commands moved here by addToHasSendCache, with their phase set to READ_RESULT.
     */
    protected final CmdCache sendCmdCache = new SendCmdCache();

    protected final CmdCache returnCmdCache = new WaitReturnCmdCache();
    // 结果缓存
    protected final CmdResultCache resultCache = new CmdResultCache();

    private final AsyncCmdTaskManager cmdTaskManager = new AsyncCmdTaskManager();

    private final AsyncCmdStatis cmdStatis = new AsyncCmdStatis();
    /**
     * 添加到异步命令调度队列
     *
     * @param cmd 添加命令
     * @return 是否添加成功
     */
    @Override
    public boolean addToSchedule(AsyncCmd cmd) {
        String connectionId = cmd.getConnectionId();
        // 判断是否为该连接的第一个命令
        boolean firstCmd = cmdCache.firstCmd(connectionId);
        // 向获取指定池中的"连接Id"添加命令
        if (cmdCache.addAsyncCmd(cmd)) {
            //第一次是直接往waitSend中添加，后续会通过一个方法执行。
            if (firstCmd) {
                // firstCmd was read before adding, so true means the queue was just created;
                // without this push the command would wait for a returned result that never comes
                // on this connection.
                addNextCmdToWaitCache(connectionId);
            }
            return true;
        }
        // False when 90 connection queues already exist for a new id, or when this connection
        // already holds 300 queued commands.
        return false;
    }

    /**
     * 获取下一个发送命令
     *
     * @return 下一个发送命令
     */
    @Override
    public AsyncCmd getNextSendCmd() {
        // Stays null if getCmd times out after one hour or is interrupted; in both cases the null
        // is still passed to cmdStatis and returned.
        AsyncCmd cmd = null;
        try {
            // 从阻塞队列中获取等待发送的命令
            cmd = waitCmdCache.getCmd();
        } catch (InterruptedException e) {
            LOGGER.error("getNextSendCmd error.", e);
        }
        // 统计发送命令
        cmdStatis.addSendCmd(cmd);
        return cmd;
    }

    /**
     * 把对应通道上下一个命令加入等待发送队列
     *
     * @param connectionId 连接id
     */
    @Override
    public synchronized void addNextCmdToWaitCache(String connectionId) {
        // 从指定的命令池中获取待发送命令的"连接id"的队列的一个命令
        AsyncCmd waitCmd = cmdCache.getWaitSendCmd(connectionId);
        // Null when the connection has no queue, or when its queue was empty and has just been
        // removed; this ends the chain for the connection until a new command is scheduled.
        if (waitCmd == null) {
            return;
        }
        addToWaitSendCache(waitCmd);
    }
    /**
     * 获取下一个已发送命令
     *
     * @return 下一个已发送命令
     */
    @Override
    public AsyncCmd getNextHasSendCmd() {
        AsyncCmd cmd = null;
        try {
            cmd = sendCmdCache.getCmd();
        } catch (InterruptedException e) {
            LOGGER.error("getNextHasSendCmd error.", e);
        }
        return cmd;
    }

    /**
     * 添加命令到已发送队列
     *
     * @param asyncCmd 异步命令
     */
    @Override
    public void addToHasSendCache(AsyncCmd asyncCmd) {
        try {
            // 待发送命令加入已发送队列
            sendCmdCache.addCmd(asyncCmd);
            // 修改命令执行阶段，为读结果
            cmdCache.updatePhase(asyncCmd, CmdPhase.READ_RESULT);
        } catch (InterruptedException e) {
            LOGGER.error("addToHasSendCache error.", e);
        }
    }



    /**
     * 返回结果数据处理
     * @param asyncCmd 异步命令
     */
    @Override
    public void addToReturnCache(AsyncCmd asyncCmd) {
        try {
            returnCmdCache.addCmd(asyncCmd);
        } catch (InterruptedException e) {
            LOGGER.error("addToReturnCache error.", e);
        }
        // Runs even if adding to the return queue was interrupted, so the connection still moves
        // on to its next command.
        addNextCmdToWaitCache(asyncCmd.getConnectionId());
    }

    @Override
    public void addToReturnAndClearCache(AsyncCmd asyncCmd) {
        try {
            returnCmdCache.addCmd(asyncCmd);
        } catch (InterruptedException e) {
            LOGGER.error("addToReturnCache error.", e);
        }
        // Drops every command still queued for this connection along with its queue, so the next
        // addToSchedule for it counts as a first command.
        cmdCache.clearCache(asyncCmd.getConnectionId());
    }

    @Override
    public void addToAsyncTask(Runnable task) {
        cmdTaskManager.addAsyncTask(task);
    }

    /**
     * 清除缓存
     */
    @Override
    public void clearCache() {
        // Drops the queues of all connections and resets the connection count; commands already in
        // the wait-send, sent or return queues stay there.
        cmdCache.clearCache();
    }
    // 获取返回命令
    @Override
    public AsyncCmd getNextReturnCmd() {
        AsyncCmd cmd = null;
        try {
            cmd = returnCmdCache.getCmd();
        } catch (InterruptedException e) {
            LOGGER.error("getNextReturnCmd error.", e);
        }
        return cmd;
    }

    @Override
    public void startThread(AsyncCmdThreadContext asyncCmdThreadContext) {
        cmdTaskManager.startTask(asyncCmdThreadContext);
    }

    /**
     * Uses the same scheduler lock as addNextCmdToWaitCache, so a put blocked on the full 100-slot
     * queue holds that lock while it waits.
     */
    @Override
    public synchronized void addToWaitSendCache(AsyncCmd asyncCmd) {
        try {
            waitCmdCache.addCmd(asyncCmd);
        } catch (InterruptedException e) {
            LOGGER.error("addToWaitSendCache interrupted.", e);
        }
    }
    @Override
    public AsyncCmd getCmdResultFromCache(AsyncCmd asyncCmd) {
        return resultCache.get(asyncCmd);
    }
    // 添加命令结果到缓存中
    @Override
    public void addCmdResultToResultCache(AsyncCmd asyncCmd) {
        resultCache.put(asyncCmd);
    }
}
