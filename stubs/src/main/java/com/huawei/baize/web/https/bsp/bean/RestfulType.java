/*
 * Stand-in for the maker's web library: the HTTP method of a request.
 */
package com.huawei.baize.web.https.bsp.bean;

public enum RestfulType {
    GET,
    POST,
    PUT,
    DELETE
}
