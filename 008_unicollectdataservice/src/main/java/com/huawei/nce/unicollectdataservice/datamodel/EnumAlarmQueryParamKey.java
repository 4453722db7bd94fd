/*
 * Maps each alarm page query parameter to its literal request key, for example OFFSET to offset,
 * read through getValue.
 */
package com.huawei.nce.unicollectdataservice.datamodel;

/***
 * EnumAlarmQueryParamKey
 */
public enum EnumAlarmQueryParamKey {
    JOB_ID("job-id"),
    OFFSET("offset"),
    LIMIT("limit"),
    CLIENT_ID("clientId");

    private String value;

    EnumAlarmQueryParamKey(String enumValue) {
        this.value = enumValue;
    }

    public String getValue() {
        return value;
    }
}
