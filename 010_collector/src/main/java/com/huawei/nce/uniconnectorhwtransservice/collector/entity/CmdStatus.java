/*
 * Mutable holder for one command's status: a connector error code, a result string, a last-update
 * time and a temporary file path. The constructor sets all four fields at once, and each setter
 * replaces one of them.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;

public class CmdStatus {

    private EnumConnectorErrorCode errorCode;

    private String result;

    /**
     * Held as a plain long. No unit or clock is enforced here, so writers and readers must agree
     * on what it is measured against.
     */
    private long lastUpdateTime;

    private String tempFilePath;

    public EnumConnectorErrorCode getErrorCode() {
        return errorCode;
    }

    public String getResult() {
        return result;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setErrorCode(EnumConnectorErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    public CmdStatus(EnumConnectorErrorCode errorCode, String result, long lastUpdateTime, String tempFilePath) {
        this.errorCode = errorCode;
        this.result = result;
        this.lastUpdateTime = lastUpdateTime;
        this.tempFilePath = tempFilePath;
    }
}
