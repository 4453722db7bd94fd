/*
 * A checked exception that carries an optional string error code and message alongside the usual
 * cause. Constructors that take a code also pass it to Exception as the message, so getMessage
 * returns the code rather than errorMsg.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception;

/**
 * SnmpException.
 */
public class SnmpException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the exception is built from a cause alone.
     */
    private String errorCode; // 错误码

    /**
     * Defaults to empty, so getErrorMsg returns "" unless a constructor sets a value.
     */
    private String errorMsg = ""; // 错误信息

    public SnmpException(Throwable cause) {
        super(cause);
    }

    /**
     * 用错误码构造异常
     * 
     * @param errorcode String
     */
    public SnmpException(final String errorcode) {
        super(errorcode);
        this.errorCode = errorcode;
    }

    public SnmpException(final String eCommErrorCode, final String strErrorMsg) {
        super(eCommErrorCode);
        this.errorCode = eCommErrorCode;
        this.errorMsg = strErrorMsg;
    }

    public SnmpException(Throwable cause, final String eCommErrorCode, final String strErrorMsg) {
        super(cause);
        this.errorCode = eCommErrorCode;
        this.errorMsg = strErrorMsg;
    }

    /**
     * 得到错误码
     * 
     * @return String
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 得到错误信息
     * 
     * @return String
     */
    public String getErrorMsg() {
        return errorMsg;
    }

}
