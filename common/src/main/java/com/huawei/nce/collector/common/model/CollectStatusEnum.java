package com.huawei.nce.collector.common.model;

/**
 * Status of a collect instance, request or subscription; stored under its name.
 */
public enum CollectStatusEnum {
    /**
     * Stored by name, so renaming a constant breaks reading stored statuses.
     */
    WAITING, STARTING, RUNNING, STOPPING, STOPPED, FINISHED, FAILED, FAULT
}
