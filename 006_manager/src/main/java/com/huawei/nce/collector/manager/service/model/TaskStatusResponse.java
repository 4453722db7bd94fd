/*
 * Reads an answer made of error_code, error_msg and illegalTaskList, and ignores any other JSON
 * key. The list keeps its camelCase key, while the other two fields use snake_case. The field
 * annotations and the setter annotations both bind these same names.
 */
package com.huawei.nce.collector.manager.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskStatusResponse {
    @JsonProperty("error_code")
    private String errorCode;

    /**
     * Starts as an empty list, so when the key is absent the getter returns an empty list. An
     * explicit JSON null passed through the setter can still leave it null.
     */
    @JsonProperty("illegalTaskList")
    private List<String> illegalTaskList = new ArrayList<>();

    @JsonProperty("error_msg")
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public List<String> getIllegalTaskList() {
        return illegalTaskList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @JsonProperty("error_code")
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("illegalTaskList")
    public void setIllegalTaskList(List<String> illegalTaskList) {
        this.illegalTaskList = illegalTaskList;
    }

    @JsonProperty("error_msg")
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
