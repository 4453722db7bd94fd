/*
 * Holds one error entry read from JSON through Jackson: a list of object ids, an object name, an
 * operation description and an error code. The setter annotations map each JSON key onto a Java
 * member that may have a different name.
 */
package com.huawei.nce.collector.manager.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AponSubHealthEnableErrorInfo {

    @JsonProperty("objID")
    private List<Integer> objIDs;
    @JsonProperty("objName")
    private String objName;
    @JsonProperty("strOperDesc")
    private String strOperDesc;
    /**
     * The JSON key errCode is stored in errorCode. The type is the boxed Integer, so if the key is
     * missing the field stays null rather than zero.
     */
    @JsonProperty("errCode")
    private Integer errorCode;

    @JsonProperty("objID")
    public void setObjIDs(List<Integer> objIDs) {
        this.objIDs = objIDs;
    }

    @JsonProperty("objName")
    public void setObjName(String objName) {
        this.objName = objName;
    }

    @JsonProperty("strOperDesc")
    public void setStrOperDesc(String strOperDesc) {
        this.strOperDesc = strOperDesc;
    }

    @JsonProperty("errCode")
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public List<Integer> getObjIDs() {
        return objIDs;
    }

    public String getObjName() {
        return objName;
    }

    public String getStrOperDesc() {
        return strOperDesc;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
