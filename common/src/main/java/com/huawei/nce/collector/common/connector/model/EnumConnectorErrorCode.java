package com.huawei.nce.collector.common.connector.model;

import java.util.Arrays;

/**
 * Error codes in the answers of the connectors. The codes lie apart from the protocol layer's own
 * communication error codes, so the two can not be confused.
 */
public enum EnumConnectorErrorCode {
    SUCCEED(0),
    FAIL(1001),
    COLLECTING(1002),
    UNKNOWN(1003),
    CONNECT_FAIL(1004),
    CONNECT_PARAM_EMPTY(1005),
    USERNAME_OR_PWD_ERROR(1006),
    NE_UNREACHABLE(1007),
    NSERR_SM_ACCOUNTS_DISABLED(1008),
    SSL_HANDSHAKE_ERROR(1009),
    CHANGE_PASSWORD_UPON_FIRST_LOGIN(1010),
    FINGERPRINT_VERIFY_FAIL(1011),
    LOGIN_UPPER_LIMIT(1012),
    FIRST_FRAME_TIMEOUT(1013),
    INTER_FRAME_TIMEOUT(1014);

    private final int code;

    EnumConnectorErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Finds the error of a code.
     *
     * @param code error code
     * @return the error, UNKNOWN for a code no error has
     */
    public static EnumConnectorErrorCode fromCode(int code) {
        // Linear search in which the first match wins, so codes must stay unique. Unlike
        // EnumServiceErrorType.fromCode, an unknown code gives UNKNOWN, never null.
        return Arrays.stream(values()).filter(error -> error.code == code).findFirst().orElse(UNKNOWN);
    }
}
