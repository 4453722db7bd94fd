package com.huawei.nce.collector.sftp.entity;

/**
 * Error codes of a failed collect request.
 */
public enum RequestErrorCodeEnum {
    /**
     * getValue gives the code as text, "1", not the constant's name.
     */
    FAILED("1");

    private final String value;

    RequestErrorCodeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
