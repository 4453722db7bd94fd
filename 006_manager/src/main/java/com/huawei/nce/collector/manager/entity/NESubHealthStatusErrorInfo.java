/*
 * Reads an error block from JSON: a result code and a list of per-object error entries.
 */
package com.huawei.nce.collector.manager.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NESubHealthStatusErrorInfo {

    /**
     * The JSON key result fills errorCode and errList fills the entry list. If either key is
     * missing, that field stays null.
     */
    @JsonProperty("result")
    private Integer errorCode;
    @JsonProperty("errList")
    private List<AponSubHealthEnableErrorInfo> aponSubHealthEnableErrorInfos;

    @JsonProperty("result")
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("errList")
    public void setAponSubHealthEnableErrorInfos(List<AponSubHealthEnableErrorInfo> aponSubHealthEnableErrorInfos) {
        this.aponSubHealthEnableErrorInfos = aponSubHealthEnableErrorInfos;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public List<AponSubHealthEnableErrorInfo> getAponSubHealthEnableErrorInfos() {
        return aponSubHealthEnableErrorInfos;
    }
}
