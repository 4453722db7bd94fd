/*
 * Stand-in for the maker's service identity (SIA) client: the token this process was given, from the
 * setting sia.token (system property or environment variable SIA_TOKEN); null when none is set.
 */
package com.huawei.cloudsop.common.tokenhelper.jwt;

import com.huawei.bsp.deploy.util.SystemUtil;

public final class SIAInterfaceImpl {
    private SIAInterfaceImpl() {
    }

    public static String getSIAToken(ServiceConfig service) {
        return SystemUtil.getenv("sia.token");
    }
}
