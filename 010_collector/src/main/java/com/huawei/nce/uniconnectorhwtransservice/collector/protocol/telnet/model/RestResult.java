package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.model;

/**
 * Result of a telnet exchange: success flag, code (0 unless told), message and data.
 *
 * @param <T> type of the data
 */
public class RestResult<T> {
    private final boolean success;

    private final int code;

    private final String msg;

    private final T data;

    public RestResult(boolean success, T data) {
        // Code 0 and a null message.
        this(success, 0, null, data);
    }

    public RestResult(boolean success, int code, String msg, T data) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        // Stored as given; the data object is not copied.
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
