/*
 * Mutable record of round counters for one collect request, keyed by its UUID, with the last error
 * code and message and an update flag; setters fill the fields without any checks.
 */
package com.huawei.nce.collector.manager.entity.po;

public class RequestRoundPO {
    private long id;

    private String collectRequestUuid;

    /**
     * The three round counters are boxed Integer, so each may be null, which is distinct from 0;
     * unboxing a null counter into an int throws NullPointerException.
     */
    private Integer failedRounds;

    private Integer missedRounds;

    private Integer successRounds;

    private String errorCode;

    private String errorMsg;

    /**
     * Exposed as the bean property update through isUpdate() and setUpdate(), not as isUpdate; it
     * defaults to false.
     */
    private boolean isUpdate;

    public long getId() {
        return id;
    }

    public String getCollectRequestUuid() {
        return collectRequestUuid;
    }

    public Integer getFailedRounds() {
        return failedRounds;
    }

    public Integer getMissedRounds() {
        return missedRounds;
    }

    public Integer getSuccessRounds() {
        return successRounds;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCollectRequestUuid(String collectRequestUuid) {
        this.collectRequestUuid = collectRequestUuid;
    }

    public void setFailedRounds(Integer failedRounds) {
        this.failedRounds = failedRounds;
    }

    public void setMissedRounds(Integer missedRounds) {
        this.missedRounds = missedRounds;
    }

    public void setSuccessRounds(Integer successRounds) {
        this.successRounds = successRounds;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
