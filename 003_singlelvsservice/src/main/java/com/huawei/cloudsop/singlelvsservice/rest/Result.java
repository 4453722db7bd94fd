/*
 * REST response that adds an untyped data payload to the inherited return code and error message,
 * with constructors that set any subset of the three.
 */
package com.huawei.cloudsop.singlelvsservice.rest;

import com.huawei.cloudsop.singlelvsservice.model.RestResponse;

public class Result extends RestResponse {
    private Object data;

    public Result() {
    }

    public Result(String retCode, String errorMsg, Object data) {
        this.setRetCode(retCode);
        this.setErrorMsg(errorMsg);
        this.setData(data);
    }

    public Result(String retCode) {
        this.setRetCode(retCode);
    }

    public Result(String retCode, String errorMsg) {
        this.setRetCode(retCode);
        this.setErrorMsg(errorMsg);
    }

    public Object getData() {
        return this.data;
    }

    /**
     * Final because the constructors call this setter, so a subclass cannot override it.
     */
    public final void setData(Object data) {
        this.data = data;
    }
}
