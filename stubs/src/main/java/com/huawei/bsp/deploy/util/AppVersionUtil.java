/*
 * Stand-in for the maker's deployment library: the name of this process (setting PROCESS_NAME) and
 * the address it is reached at on this node (setting NODE_IP, default 127.0.0.1), each a system
 * property or environment variable.
 */
package com.huawei.bsp.deploy.util;

import com.huawei.bsp.deploy.model.IpPortPair;

public final class AppVersionUtil {
    private static final AppVersionUtil INSTANCE = new AppVersionUtil();

    private AppVersionUtil() {
    }

    public static AppVersionUtil getInstance() {
        return INSTANCE;
    }

    public static String getProcessName() {
        return SystemUtil.getenv("PROCESS_NAME");
    }

    /**
     * All processes of this program run on this one node, so each is reached at the node's address.
     */
    public IpPortPair getProcessIRAddress(String processName) {
        return new IpPortPair(SystemUtil.getenv("NODE_IP", "127.0.0.1"));
    }
}
