package com.huawei.nce.collector.common.model.protocol;

import com.huawei.nce.collector.common.model.EnumProtocol;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of the settings for reaching a network element over one protocol.
 */
@Getter
@Setter
public class BaseNeProtocolConfig {
    private EnumProtocol type;

    /**
     * A subclass may declare its own port, hiding this one.
     */
    private Integer port;
}
