/*
 * Per-ne protocol settings: EnumProtocol type, port, username, a psKey reference and a Boolean
 * connectMode, all nullable, with Lombok accessors.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.common.model.EnumProtocol;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class NeProtocolCliParamPO {
    private String neUuid;

    private EnumProtocol type;

    private Integer port;

    private String username;

    /**
     * 对应的Ps Key
     */
    private String psKey;

    private Boolean connectMode;
}
