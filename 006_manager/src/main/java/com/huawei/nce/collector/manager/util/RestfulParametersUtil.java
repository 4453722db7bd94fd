/*
 * Builds a new RestfulParametes on each call, with JSON content-type and accept headers, the
 * xx-local-forward header set to "true" and no raw body, so every caller gets its own instance to
 * extend.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.bsp.roa.util.restclient.RestfulParametes;

/**
 * Builds default restful parameters with JSON headers.
 */
public final class RestfulParametersUtil {

    private static final String CONTENT_TYPE = "Content-Type";

    private static final String APPLICATION_JSON = "application/json";

    private static final String ACCEPT = "Accept";

    private static final String XX_LOCAL_FORWARD = "xx-local-forward";

    private RestfulParametersUtil() {
    }

    public static RestfulParametes getDefault() {
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader(CONTENT_TYPE, APPLICATION_JSON);
        restfulParametes.putHttpContextHeader(ACCEPT, APPLICATION_JSON);
        restfulParametes.putHttpContextHeader(XX_LOCAL_FORWARD, "true");
        restfulParametes.setRawData(null);
        return restfulParametes;
    }
}
