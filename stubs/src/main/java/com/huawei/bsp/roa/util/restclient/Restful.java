/*
 * Stand-in for the maker's REST client: sends a request to a path of another service and returns its
 * answer, whatever its status. A request that gets no answer throws ServiceException.
 */
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public interface Restful {
    RestfulResponse get(String url, RestfulParametes parametes, RestfulOptions options) throws ServiceException;

    RestfulResponse post(String url, RestfulParametes parametes, RestfulOptions options) throws ServiceException;

    RestfulResponse put(String url, RestfulParametes parametes, RestfulOptions options) throws ServiceException;

    RestfulResponse delete(String url, RestfulParametes parametes, RestfulOptions options) throws ServiceException;
}
