package com.huawei.nce.collector.common.netconf.util;

import com.huawei.nce.collector.common.netconf.service.NetconfAgentLifeCycle;

/**
 * Starts the NETCONF connection layer: the SSH client that sessions open over and the request scheduler.
 */
public final class NetconfConnectionUtil {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final NetconfConnectionUtil INS = new NetconfConnectionUtil();

    private NetconfConnectionUtil() {
    }

    public static NetconfConnectionUtil getIns() {
        return INS;
    }

    /**
     * Starts the layer; calling again has no effect.
     */
    public void start() {
        // All the start work lives in the life-cycle singleton's init.
        NetconfAgentLifeCycle.getInstance().init();
    }
}
