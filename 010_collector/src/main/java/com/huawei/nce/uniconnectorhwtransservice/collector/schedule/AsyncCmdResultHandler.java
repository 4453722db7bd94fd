/*
 * Contract for handling one asynchronous command's result. The scheduler that owns the command is
 * passed in, so a handler can work with that scheduler's caches.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

public interface AsyncCmdResultHandler {
    /**
     * 执行异步命令结果处理，根据业务类型实现具体处理的异步命令类型，做不同的处理
     */
    void doHandle(AsyncCmdSchedule schedule, AsyncCmd asyncCmd, MsgResult cmdResult);
}
