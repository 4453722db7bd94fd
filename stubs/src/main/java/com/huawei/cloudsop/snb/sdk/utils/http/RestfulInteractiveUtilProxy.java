/*
 * Stand-in for the maker's SNB SDK call through the internal gateway: a request to a path on the
 * given address (port -1: the target service's own port), handed on to the bsp REST client stand-in.
 */
package com.huawei.cloudsop.snb.sdk.utils.http;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

public final class RestfulInteractiveUtilProxy {
    private RestfulInteractiveUtilProxy() {
    }

    public static RestfulResponse interactInER(String url, RequestType type, String ip, int port,
        RestfulParametes parametes) throws ServiceException {
        RestfulOptions options = new RestfulOptions();
        options.setHost(ip);
        options.setPort(Math.max(port, 0));
        Restful rest = RestfulFactory.getRestInstance();
        switch (type) {
            case POST:
                return rest.post(url, parametes, options);
            case PUT:
                return rest.put(url, parametes, options);
            case DELETE:
                return rest.delete(url, parametes, options);
            default:
                return rest.get(url, parametes, options);
        }
    }
}
