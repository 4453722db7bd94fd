/*
 * Stand-in for the maker's ROA framework: the request context that each REST delegate method takes.
 * Built from the servlet request by HttpContextArgumentResolver.
 */
package com.huawei.bsp.roa.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpContext {
    private final HttpServletRequest request;

    private final HttpServletResponse response;

    public HttpContext(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
    }

    public HttpServletResponse getHttpServletResponse() {
        return response;
    }

    public void setResponseHeader(String name, String value) {
        if (response != null) {
            response.setHeader(name, value);
        }
    }
}
