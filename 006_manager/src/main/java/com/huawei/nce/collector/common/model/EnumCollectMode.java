package com.huawei.nce.collector.common.model;

/**
 * Collect mode of a task.
 */
public enum EnumCollectMode {
    /**
     * Collect item XML names these constants exactly in its collectMode attribute.
     */
    PULL, PUSH, PIPELINE_PUSH
}
