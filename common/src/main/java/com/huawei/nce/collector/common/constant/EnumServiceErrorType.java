package com.huawei.nce.collector.common.constant;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;

import java.util.Arrays;

/**
 * Error types of the collector services, each with its numeric code. Codes of enabling a
 * subscription on an NE start with 509, codes of disabling it with 410.
 */
public enum EnumServiceErrorType {
    /**
     * Codes must stay unique, since fromCode returns the first match. Constants are not in code
     * order: the 410 disable codes follow the 509 enable codes.
     */
    COLLECTOR_MGR_NONE(0),
    INVALID_PARAM(400001),
    COLLECT_ITEM_MATCH_EXCEPTION(500001),
    COLLECTOR_MGR_CREATEINST_ERROR(500002),
    COLLECTOR_MGR_DISPATCH_ERROR(500003),
    COLLECTOR_MGR_UNSUBSCRIBE_ERROR(500004),
    COLLECTOR_MGR_STOP_ALL_INSTANCE_ERROR(500005),
    NO_AVAILABLE_AGENT(500006),
    LACK_OF_AGENT_RESOURCE(500007),
    UNADAPTED_VERSION(500008),
    PULL_TASK_ACTION_RUN_ERROR(500009),
    TASK_START_SUCCESS(508000),
    TASK_CHECKPARAM_ERROR(508001),
    TASK_START_FAIL(508002),
    TASK_NOPORT_FAIL(508003),
    TASK_IP_INVALID(508004),
    TASK_ENABLENE_SUCCESS(509000),
    TASK_ENABLENE_FAIL(509001),
    TASK_DISABLE_SUCCESS(410001),
    TASK_DISABLE_FAIL(410002);

    private final int errorCode;

    EnumServiceErrorType(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Finds the error type of a code.
     *
     * @param code error code
     * @return the error type, null when no type has the code
     */
    public static EnumServiceErrorType fromCode(int code) {
        // Callers must handle null for an unknown code.
        return Arrays.stream(values()).filter(type -> type.errorCode == code).findFirst().orElse(null);
    }

    /**
     * Error type of enabling a subscription from the connector's error code.
     *
     * @param connectorErrorCode connector error code
     * @return TASK_ENABLENE_SUCCESS when the connector succeeded, otherwise TASK_ENABLENE_FAIL
     */
    public static EnumServiceErrorType transEnableEnumFromConnectorError(int connectorErrorCode) {
        // Only 0 counts as success. Every other code, COLLECTING (1002) included, maps to
        // TASK_ENABLENE_FAIL.
        return connectorErrorCode == EnumConnectorErrorCode.SUCCEED.getCode() ? TASK_ENABLENE_SUCCESS
            : TASK_ENABLENE_FAIL;
    }

    /**
     * Error type of disabling a subscription from the connector's error code.
     *
     * @param connectorErrorCode connector error code
     * @return TASK_DISABLE_SUCCESS when the connector succeeded, otherwise TASK_DISABLE_FAIL
     */
    public static EnumServiceErrorType transDisableEnumFromConnectorError(int connectorErrorCode) {
        // Same rule as for enabling: 0 gives TASK_DISABLE_SUCCESS, while 1004 or any other code
        // gives TASK_DISABLE_FAIL.
        return connectorErrorCode == EnumConnectorErrorCode.SUCCEED.getCode() ? TASK_DISABLE_SUCCESS
            : TASK_DISABLE_FAIL;
    }
}
