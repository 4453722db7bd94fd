/*
 * Stand-in for the maker's SNB response codes: the code of a refused request.
 */
package com.huawei.cloudsop.snb.response;

public enum ReturnCode {
    ERROR_PARAMETER("00000002");

    private final String value;

    ReturnCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
