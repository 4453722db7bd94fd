/*
 * The create, delete and update operations, each with its lowercase string from getValue.
 */
package com.huawei.nce.collector.manager.subscription;

public enum EnumSubscriptionType {
    CREATE("create"),
    DELETE("delete"),
    UPDATE("update");

    private final String value;

    EnumSubscriptionType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
