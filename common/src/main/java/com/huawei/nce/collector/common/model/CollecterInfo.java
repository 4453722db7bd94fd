package com.huawei.nce.collector.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * Sample data reported to the operations and maintenance service: the kind of operation, the data
 * set (metric group), the agent and device it concerns, and the sampled values.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollecterInfo {
    private String opsType;

    private String dateSetId;

    private String agentIp;

    private String deviceIp;

    private String xPath;

    /**
     * Boxed, so a missing cycle stays null instead of becoming 0.
     */
    private Integer collectCycle;

    private Integer uploadCycle;

    private List<String> sampleDataList;
}
