/*
 * Stand-in for the maker's web library: sends a request through the REST client (see RestfulFactory).
 */
package com.huawei.baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.bean.RequestParametes;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

public final class RestfulSendUtils {
    private RestfulSendUtils() {
    }

    /**
     * Sends and waits for the answer, whatever its status; ServiceException when none comes.
     */
    public static RestfulResponse syncSend(RestfulParametes parametes, RequestParametes request)
        throws ServiceException {
        Restful rest = RestfulFactory.getRestInstance();
        switch (request.getMethod()) {
            case GET:
                return rest.get(request.getUrl(), parametes, request.getRestfulOptions());
            case POST:
                return rest.post(request.getUrl(), parametes, request.getRestfulOptions());
            case PUT:
                return rest.put(request.getUrl(), parametes, request.getRestfulOptions());
            default:
                return rest.delete(request.getUrl(), parametes, request.getRestfulOptions());
        }
    }
}
