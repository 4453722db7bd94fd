/*
 * Stand-in for the maker's SNB error answer: a return code, an error name and a message, written
 * as JSON.
 */
package com.huawei.cloudsop.snb.response;

public class ErrorResponseV2 {
    private final String retCode;

    private final String errorCode;

    private final String errorMsg;

    public ErrorResponseV2(String retCode, String errorCode, String errorMsg) {
        this.retCode = retCode;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
