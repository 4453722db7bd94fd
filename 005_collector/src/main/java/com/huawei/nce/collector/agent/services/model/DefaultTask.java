/*
 * Names a default task file with its protocol and application type, all as strings.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: DefaultTask.
 */
@Data
public class DefaultTask {
    private String taskFile;

    private String protocol;

    private String appType;
}
