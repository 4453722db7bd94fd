/*
 * Singleton whose init starts the shared SSH client and then the request scheduler; both starts do
 * nothing when already done, so calling init again is harmless.
 */
package com.huawei.nce.collector.common.netconf.service;

import com.huawei.nce.collector.common.ssh.util.SshSessionUtil;

/**
 * 启动NETCONF所需的SSH客户端与请求调度
 */
public final class NetconfAgentLifeCycle {
    private static final NetconfAgentLifeCycle INSTANCE = new NetconfAgentLifeCycle();

    private NetconfAgentLifeCycle() {
    }

    public static NetconfAgentLifeCycle getInstance() {
        return INSTANCE;
    }

    /**
     * 启动SSH客户端和请求调度线程
     */
    public void init() {
        SshSessionUtil.getIns().start();
        NetconfReqScheduler.getIns().start();
    }
}
