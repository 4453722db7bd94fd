/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString from the fields below.
 * Field names are kept exactly as they stand, which matters for anything that maps the record to
 * or from JSON by property name. Nothing checks or defaults the values, so unset numbers are 0 and
 * unset strings are null.
 */
package com.huawei.cloudsop.singlelvsservice.api;

import lombok.Data;

/**
 * One alarm record as the fault service takes it.
 */
@Data
public class Record {
    private int category;

    private int clearCategory;

    private long occurUtc;

    private String matchKey;

    private String address;

    private long meDn;

    private String nativeMeDn;

    private String meName;

    private String meCategory;

    private String meType;

    private String originSystemType;

    private String originSystem;

    private String originSystemName;

    private long regionId;

    private String region;

    private int eventType;

    private String alarmId;

    private String alarmName;

    private String productName;

    private String moi;

    private String probableCause;

    private int severity;

    private int reasonId;

    private String alarmGroupId;
}
