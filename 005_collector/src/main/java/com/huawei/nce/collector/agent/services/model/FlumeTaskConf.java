/*
 * Carries the plug-in, common and naming fields of CollectTask, but none of its agent, status or
 * capacity fields.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: FlumeTaskConf.
 */
@Data
public class FlumeTaskConf {
    private OutputPluginConf outputConf;

    private String taskid;

    private InputPluginConf inputConf;

    private FilterPluginConf filterConf;

    private String confName;

    private String version;

    private CommonConf commonConf;
}
