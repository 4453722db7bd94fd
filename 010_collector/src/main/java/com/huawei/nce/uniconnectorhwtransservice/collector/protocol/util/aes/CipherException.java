package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.aes;

/**
 * 加解密异常
 */
public class CipherException extends Exception {

    private static final long serialVersionUID = 1281365622412210492L;

    /**
     * 构造函数
     *
     * @param message 异常
     */
    public CipherException(String message) {
        super(message);
    }

    /**
     * 构造函数
     *
     * @param cause 异常
     */
    public CipherException(Throwable cause) {
        super(cause);
    }
}
