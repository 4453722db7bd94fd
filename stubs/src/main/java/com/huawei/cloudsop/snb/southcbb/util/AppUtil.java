/*
 * Stand-in for the maker's application helper: this process's address on the node, from the deploy
 * stand-in (AppVersionUtil).
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.bsp.deploy.model.IpPortPair;
import com.huawei.bsp.deploy.util.AppVersionUtil;

public final class AppUtil {
    private static final AppUtil INSTANCE = new AppUtil();

    private AppUtil() {
    }

    public static AppUtil getInstance() {
        return INSTANCE;
    }

    public String getProcessIRAddress() {
        IpPortPair pair = AppVersionUtil.getInstance().getProcessIRAddress(AppVersionUtil.getProcessName());
        return pair == null ? null : pair.getIp();
    }
}
