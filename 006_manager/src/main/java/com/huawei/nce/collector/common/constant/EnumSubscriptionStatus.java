package com.huawei.nce.collector.common.constant;

/**
 * Result of a subscription, with the status text a subscription result carries.
 */
public enum EnumSubscriptionStatus {
    /**
     * FAIL's status text is "failed", not the constant's name, so compare against getStatus.
     */
    SUCCESS("success"), FAIL("failed");

    private final String status;

    EnumSubscriptionStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
