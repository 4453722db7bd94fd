package com.huawei.nce.collector.common.alarm;

import java.util.Arrays;
import java.util.Optional;

/**
 * The alarms the collector raises, each with its display name and severity. Alarms are stored
 * under the enum constant name as their alarm type.
 */
public enum UnicollectAlarmEnum {
    /**
     * a ping request carried invalid parameters
     */
    INVALID_PING_PARAM_ALARM("Invalid ping parameter", Severity.MINOR),

    /**
     * an SNMP operation request carried invalid parameters
     */
    INVALID_SNMP_PARAM_ALARM("Invalid SNMP parameter", Severity.MINOR);

    private final String alarmName;

    private final Severity severity;

    UnicollectAlarmEnum(String alarmName, Severity severity) {
        this.alarmName = alarmName;
        this.severity = severity;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public Severity getSeverity() {
        return severity;
    }

    /**
     * Finds the alarm whose constant name is the given alarm type.
     *
     * @param alarmEnumName alarm type, the constant name
     * @return the alarm, empty when no constant has that name
     */
    public static Optional<UnicollectAlarmEnum> getAlarmByAlarmEnumName(String alarmEnumName) {
        // Exact, case-sensitive match on the constant name. An unknown or null name gives empty,
        // where valueOf would throw.
        return Arrays.stream(values()).filter(alarm -> alarm.name().equals(alarmEnumName)).findFirst();
    }

    /**
     * alarm severity
     */
    public enum Severity {
        /**
         * compareTo follows declaration order, so CRITICAL compares lowest.
         */
        CRITICAL, MAJOR, MINOR, WARNING
    }
}
