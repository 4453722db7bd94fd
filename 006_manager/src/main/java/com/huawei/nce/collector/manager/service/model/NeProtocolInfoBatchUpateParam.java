/*
 * One NeProtocolInfoForV3 setting paired with a list of element uuids.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeProtocolInfoBatchUpateParam.
 */
@Data
public class NeProtocolInfoBatchUpateParam {
    private List<String> neUuids;
    private NeProtocolInfoForV3 protocolInfo;
}
