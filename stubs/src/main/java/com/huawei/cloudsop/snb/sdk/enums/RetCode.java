/*
 * Stand-in for the maker's SNB SDK return codes.
 */
package com.huawei.cloudsop.snb.sdk.enums;

public enum RetCode {
    SUCCESS("00000000"),
    FAILED_FOR_INNER_ERROR("00000001");

    private final String code;

    RetCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
