/*
 * Stand-in for the maker's SNB SDK answer: a return code and, on failure, an error code, a message and
 * data, written as JSON.
 */
package com.huawei.cloudsop.snb.sdk.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.cloudsop.snb.sdk.enums.RetCode;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Response {
    private final String retCode;

    private String errorCode;

    private String errorMsg;

    private Object data;

    public Response(String retCode) {
        this.retCode = retCode;
    }

    public Response(RetCode retCode, String errorCode, String errorMsg, Object data) {
        this(retCode.getCode());
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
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

    public Object getData() {
        return data;
    }
}
