/*
 * Shared run settings of a task: collect frame, start time, period with its unit string, JVM heap
 * sizes, GC threads, and pull or push.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: CommonConf.
 */
@Data
public class CommonConf {
    /** How a task collects. */
    public enum CollectTypeEnum {
        PULL, PUSH
    }

    private String collectFrame;

    private String startTime;

    private long period;

    private String timeunit;

    private String initHeapMem;

    private String maxHeapMem;

    private int parallelGCThreads;

    private CollectTypeEnum collectType;
}
