/*
 * Bundles the scheduler and connection manager that each command-processing thread receives in its
 * constructor. The send and read loops fetch the connection manager through this context for each
 * command, so replacing it with the setter affects the next command they handle.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread;

import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdSchedule;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.ConnectionMgr;

/**
 * 异步命令处理线程类的上下文<br/>
 *
 */
public class AsyncCmdThreadContext {
    private AsyncCmdSchedule cmdSchedule;

    private ConnectionMgr connectionMgr;

    public AsyncCmdThreadContext(AsyncCmdSchedule cmdSchedule, ConnectionMgr connectionMgr) {
        this.cmdSchedule = cmdSchedule;
        this.connectionMgr = connectionMgr;
    }

    public AsyncCmdSchedule getCmdSchedule() {
        return cmdSchedule;
    }

    public ConnectionMgr getConnectionMgr() {
        return connectionMgr;
    }

    public void setCmdSchedule(AsyncCmdSchedule cmdSchedule) {
        this.cmdSchedule = cmdSchedule;
    }

    public void setConnectionMgr(ConnectionMgr connectionMgr) {
        this.connectionMgr = connectionMgr;
    }
}
