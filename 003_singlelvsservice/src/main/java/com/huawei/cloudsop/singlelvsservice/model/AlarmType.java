/*
 * Lists three alarm kinds, each with a fixed string code that getCode returns.
 */
package com.huawei.cloudsop.singlelvsservice.model;

public enum AlarmType {
    LVS_CONFIG_EXCEPTION("100550"),
    LVS_STOPPED("100551"),
    KAFKA_CREATE_TOPIC_FAILED("100552");

    /**
     * Shared integer states for an alarm, not tied to any single enum value.
     */
    public static final int ALARM_INIT = 0;
    public static final int ALARM_CLEARED = 1;
    public static final int ALARM_SENDED = 2;

    private String code;

    private AlarmType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
