/*
 * Stand-in for the maker's south REST helper: sends a request with the given method, handed on to the
 * bsp REST client stand-in (RestfulFactory), which finds the target from the path and the options.
 */
package com.huawei.clouddragon.testsouthcbbservice.dorequest;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import org.springframework.web.bind.annotation.RequestMethod;

public final class RestServiceImpl {
    private RestServiceImpl() {
    }

    public static RestfulResponse doRequest(String url, RestfulParametes parametes, RequestMethod method,
        RestfulOptions options) throws ServiceException {
        Restful rest = RestfulFactory.getRestInstance();
        switch (method) {
            case GET:
                return rest.get(url, parametes, options);
            case POST:
                return rest.post(url, parametes, options);
            case PUT:
                return rest.put(url, parametes, options);
            case DELETE:
                return rest.delete(url, parametes, options);
            default:
                throw new ServiceException("unsupported method " + method);
        }
    }
}
