/*
 * Stand-in for the maker's web library: reads answers of the REST client.
 */
package com.huawei.baize.web.https.bsp;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

public final class RestRspUtils {
    private static final int HTTP_OK_CLASS = 2;

    private static final int HTTP_CLASS_DIVISOR = 100;

    private RestRspUtils() {
    }

    /**
     * The body of a 2xx answer; any other status throws ServiceException with that status.
     */
    public static String getContent(RestfulResponse response) throws ServiceException {
        if (response.getStatus() / HTTP_CLASS_DIVISOR != HTTP_OK_CLASS) {
            throw new ServiceException("http status " + response.getStatus(), response.getStatus());
        }
        return response.getResponseContent();
    }
}
