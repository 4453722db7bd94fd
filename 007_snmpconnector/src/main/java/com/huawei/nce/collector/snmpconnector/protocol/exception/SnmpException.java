/*
 * A checked exception that carries an error code and a message beside the usual cause. Code-only
 * construction makes getMessage return the code. The cause-only constructor leaves the code null
 * and the message empty.
 */
package com.huawei.nce.collector.snmpconnector.protocol.exception;

/**
 * SNMP操作异常
 */
public class SnmpException extends Exception {
    private String errorCode;
    private String errorMsg = "";
    private static final long serialVersionUID = -706503659819589091L;

    public SnmpException(Throwable cause) {
        super(cause);
    }

    public SnmpException(String errorCode) {
        super(errorCode);
        this.errorCode = errorCode;
    }

    public SnmpException(String eCommErrorCode, String strErrorMsg) {
        super(eCommErrorCode);
        setCodeAndMsg(eCommErrorCode, strErrorMsg);
    }

    /**
     * The exception message comes from the cause, not the code; getErrorCode and getErrorMsg
     * return the values passed here.
     */
    public SnmpException(Throwable cause, String eCommErrorCode, String strErrorMsg) {
        super(cause);
        setCodeAndMsg(eCommErrorCode, strErrorMsg);
    }

    private void setCodeAndMsg(String eCommErrorCode, String strErrorMsg) {
        this.errorCode = eCommErrorCode;
        this.errorMsg = strErrorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
