/*
 * Same shape as the NE info model, but also carries the NE's resources as a list of NeRes entries.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: NeInfoExt.
 */
@Data
public class NeInfoExt {
    private NeBaseInfo baseInfo;

    private List<NeRes> resources;

    private List<BaseNeProtocolConfig> protocols;

    private Map<String, String> connectors;
}
