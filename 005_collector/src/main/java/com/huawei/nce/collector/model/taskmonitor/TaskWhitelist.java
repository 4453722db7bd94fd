/*
 * Holds one string; Lombok names its accessors getHashCode and setHashCode.
 */
package com.huawei.nce.collector.model.taskmonitor;

import lombok.Data;

/**
 * Model: TaskWhitelist.
 */
@Data
public class TaskWhitelist {
    private String hashCode;
}
