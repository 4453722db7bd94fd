package com.huawei.nce.unicollectopsmaintservice.util;

/**
 * Plain holder for an operation log record; all fields are optional strings and are stored as
 * given, with no validation.
 */
public class UniCollectOperationLog {
    /**
     * 具体的操作事件
     */
    private String operation;

    /**
     * 日志级别
     */
    private String level;
    /**
     * 用户id
     */
    private String userId;

    /**
     * 用户登录设备
     */
    private String terminal;

    /**
     * 访问来源IP
     */
    private String source;

    /**
     * 目标操作(作用)对象
     */
    private String targetObj;

    /**
     * 详细信息
     */
    private String detail;

    /**
     * 操作结果
     */
    private String result;

    /**
     * getOperation
     *
     * @return the operation
     */
    public String getOperation() {
        return operation;
    }

    /**
     * getLevel
     *
     * @return the level
     */
    public String getLevel() {
        return level;
    }

    /**
     * getUserId
     *
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * getTerminal
     *
     * @return the terminal
     */
    public String getTerminal() {
        return terminal;
    }

    /**
     * getSource
     *
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * getTargetObj
     *
     * @return the targetObj
     */
    public String getTargetObj() {
        return targetObj;
    }

    /**
     * getDetail
     *
     * @return the detail
     */
    public String getDetail() {
        return detail;
    }

    /**
     * getResult
     *
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * setOperation
     *
     * @param operation String
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * setLevel
     *
     * @param level String
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * setUserId
     *
     * @param userId String
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * setTerminal
     *
     * @param terminal String
     */
    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * setSource
     *
     * @param source String
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * setTargetObj
     *
     * @param targetObj String
     */
    public void setTargetObj(String targetObj) {
        this.targetObj = targetObj;
    }

    /**
     * setDetail
     *
     * @param detail String
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * setResult
     *
     * @param result String
     */
    public void setResult(String result) {
        this.result = result;
    }

}
