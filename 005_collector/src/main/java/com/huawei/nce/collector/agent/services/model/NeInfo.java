/*
 * Pairs an NE's base info with its protocol configurations and a string map of connectors.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: NeInfo.
 */
@Data
public class NeInfo {
    private NeBaseInfo baseInfo;

    private List<BaseNeProtocolConfig> protocols;

    private Map<String, String> connectors;
}
