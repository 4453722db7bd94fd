/*
 * Full task definition: owner agent and id, input, filter and output plug-ins, common run
 * settings, and status and capacity fields.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: CollectTask.
 */
@Data
public class CollectTask {
    private String agentid;

    private String taskid;

    private InputPluginConf inputConf;

    private String tasktype;

    private Boolean autorun;

    private String description;

    private String version;

    private String confName;

    /**
     * maxNeNum and requiredCapacity are primitive ints and read 0 when never set.
     */
    private int maxNeNum;

    private String taskStatus;

    private String policy;

    private int requiredCapacity;

    private CommonConf commonConf;

    private OutputPluginConf outputConf;

    private FilterPluginConf filterConf;
}
