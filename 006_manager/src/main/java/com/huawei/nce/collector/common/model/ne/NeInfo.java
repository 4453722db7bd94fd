package com.huawei.nce.collector.common.model.ne;

import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * NeInfo.
 */
@Data
public class NeInfo {
    private NeBaseInfo baseInfo;
    private Map<String, String> connectors = new HashMap<>();
    private NeAbility neAbility;
    private List<BaseNeProtocolConfig> protocols;
    private List<NeResource> resources;
}
