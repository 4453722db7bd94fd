package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model;

/**
 * 异步命令的4个处理阶段<br/>
 *
 */
public enum CmdPhase {
    /**
     * Each command moves through these phases in declaration order.
     */
    WAIT,        // 命令在队列中等待发送
    WAIT_SEND,   // 命令发送前的准备工作
    READ_RESULT, // 命令已发送，等待获取错误码和结果
    SEND_RESULT; // 设置返回结果，准备返回
}
