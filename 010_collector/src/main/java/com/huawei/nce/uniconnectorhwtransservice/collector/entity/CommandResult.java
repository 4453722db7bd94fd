/*
 * Record of one command's outcome: the command text, its output, an error code and message, and a
 * boolean success flag. All fields are set once in the constructor and have no setters.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

public class CommandResult {

    private String command;

    private String result;

    private String errorCode;

    private String errorMsg;

    /**
     * A primitive boolean, so a result can never be "unknown". It is read through isStatus.
     */
    private boolean status;

    public String getCommand() {
        return command;
    }

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isStatus() {
        return status;
    }

    public CommandResult(String command, String result, String errorCode, String errorMsg, boolean status) {
        this.command = command;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.status = status;
    }
}
