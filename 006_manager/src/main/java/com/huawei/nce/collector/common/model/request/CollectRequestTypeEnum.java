package com.huawei.nce.collector.common.model.request;

/**
 * Type of a collect request.
 */
public enum CollectRequestTypeEnum {
    /**
     * Constant order sets ordinal() and compareTo; add new ones at the end.
     */
    PULL_COMMON, PUSH_COMMON, PUSH_PIPELINE
}
