/*
 * Carries one NE of a task: its base info, its protocol settings, and a string map of connectors.
 */
package com.huawei.nce.collector.request;

import com.huawei.nce.collector.common.model.ne.NeBaseInfo;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Model: NeInfo.
 */
@Data
public class NeInfo {
    private NeBaseInfo baseInfo;

    private List<NeProtocolConfig> protocols;

    private Map<String, String> connectors;
}
