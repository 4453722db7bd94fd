/*
 * Stand-in for the maker's token helper: puts a service identity token into a request's headers.
 */
package com.huawei.cloudsop.common.tokenhelper.jwt;

import com.huawei.bsp.roa.util.restclient.RestfulParametes;

public final class RestUtil {
    private RestUtil() {
    }

    public static void setSIAToken(RestfulParametes parametes, String token) {
        if (token != null) {
            parametes.putHttpContextHeader("X-SIA-Token", token);
        }
    }
}
