/*
 * Stand-in for the maker's token helper: whether service identity (SIA) authentication is on. Read
 * from the settings sia.auth.enable and sia.auth.client.enable (system property or environment
 * variable SIA_AUTH_ENABLE, SIA_AUTH_CLIENT_ENABLE); off by default.
 */
package com.huawei.cloudsop.common.tokenhelper.util.env;

import com.huawei.bsp.deploy.util.SystemUtil;

public final class SysEnvironment {
    private SysEnvironment() {
    }

    public static boolean isEnableSIAAuth() {
        return Boolean.parseBoolean(SystemUtil.getenv("sia.auth.enable"));
    }

    public static boolean isEnableSIAAuthClient() {
        return Boolean.parseBoolean(SystemUtil.getenv("sia.auth.client.enable"));
    }
}
