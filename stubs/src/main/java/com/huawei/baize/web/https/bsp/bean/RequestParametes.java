/*
 * Stand-in for the maker's web library: the method, path and options of a request.
 */
package com.huawei.baize.web.https.bsp.bean;

import com.huawei.bsp.roa.util.restclient.RestfulOptions;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class RequestParametes {
    private RestfulType method;

    private String url;

    private RestfulOptions restfulOptions;
}
