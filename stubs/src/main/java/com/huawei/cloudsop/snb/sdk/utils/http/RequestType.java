/*
 * Stand-in for the maker's SNB SDK HTTP methods.
 */
package com.huawei.cloudsop.snb.sdk.utils.http;

public enum RequestType {
    GET, POST, PUT, DELETE
}
