/*
 * Holds a response whose single errorInfo object carries a result code and a list of per-object
 * errors.
 */
package com.huawei.nce.collector.manager.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetNESubHealthStatusRsp {

    /**
     * Null when the JSON has no errorInfo key, so callers must check it before reading the code.
     */
    @JsonProperty("errorInfo")
    private NESubHealthStatusErrorInfo neSubHealthStatusErrorInfo;

    public NESubHealthStatusErrorInfo getNeSubHealthStatusErrorInfo() {
        return neSubHealthStatusErrorInfo;
    }

    @JsonProperty("errorInfo")
    public void setNeSubHealthStatusErrorInfo(NESubHealthStatusErrorInfo neSubHealthStatusErrorInfo) {
        this.neSubHealthStatusErrorInfo = neSubHealthStatusErrorInfo;
    }
}
