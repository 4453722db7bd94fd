/*
 * Counts the commands sent and the distinct NE IDs they target over one-minute windows. Once a
 * window has elapsed, both counts are logged and reset. addSendCmd records each command and checks
 * the window age without locking. printSendStatis then rechecks under a lock, so only one of
 * several concurrent callers logs and resets.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

import io.vertx.core.impl.ConcurrentHashSet;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步命令统计接口类
 */
public class AsyncCmdStatis {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncCmdStatis.class);

    /**
     * 默认统计命令条数的起始时间条件：1分钟
     */
    private static final long STATICS_TIME_RANGE = 60000L;

    /**
     * 发送命令的NE ID集合 【每一统计周期起始时间开始清除一次】
     */
    private Set<String> neIdSets = new ConcurrentHashSet<>();

    /**
     * 记录统计周期的起始时间
     */
    private volatile long startTime;

    /**
     * 发送命令的次数 【统计周期起始时间开始清除一次】
     */
    private AtomicInteger sendCmdCount = new AtomicInteger(0);
    /**
     * Guards the check, log and reset sequence in printSendStatis.
     */
    private Object lock = new Object();

    /**
     * 向统计接口类添加统计数量
     */
    public void addSendCmd(AsyncCmd cmd) {
        if (cmd != null) {
            neIdSets.add(cmd.getNeId());
            sendCmdCount.incrementAndGet();
            // startTime begins at 0, so the first recorded command always triggers a log line,
            // showing 1 NE and a count of 1.
            if (System.currentTimeMillis() - startTime >= STATICS_TIME_RANGE) {
                printSendStatis();
            }
        }
    }

    private void printSendStatis() {
        // 并发打印日志存在可能重复打印日志，加锁
        synchronized (lock) {
            // Rechecked inside the lock: a second thread that saw the old startTime finds it
            // already moved forward and skips logging.
            if (System.currentTimeMillis() - startTime >= STATICS_TIME_RANGE) {
                startTime = System.currentTimeMillis();
                LOGGER.info("send cmd statics. ne {} cmd count {} in one minutes", neIdSets.size(),
                    sendCmdCount.get());
                neIdSets.clear();
                sendCmdCount.set(0);
            }
        }
    }

    public Set<String> getNeIdSets() {
        return neIdSets;
    }

    public long getStartTime() {
        return startTime;
    }

    public AtomicInteger getSendCmdCount() {
        return sendCmdCount;
    }

    public Object getLock() {
        return lock;
    }

    public void setNeIdSets(Set<String> neIdSets) {
        this.neIdSets = neIdSets;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSendCmdCount(AtomicInteger sendCmdCount) {
        this.sendCmdCount = sendCmdCount;
    }

    public void setLock(Object lock) {
        this.lock = lock;
    }
}
