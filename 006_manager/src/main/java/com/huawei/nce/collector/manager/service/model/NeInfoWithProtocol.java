/*
 * NeInfo plus the element's NeAbility and protocol settings; equality also compares the inherited
 * base info and resources.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: NeInfoWithProtocol.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NeInfoWithProtocol extends NeInfo {
    private NeAbility ability;
    private NeProtocolInfoForV3 protocolInfo;
}
