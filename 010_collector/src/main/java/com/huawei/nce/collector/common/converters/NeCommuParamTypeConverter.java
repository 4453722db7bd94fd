package com.huawei.nce.collector.common.converters;

import com.huawei.nce.collector.common.model.CommuParamTypeEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;

/**
 * Type of communication parameters that a protocol uses: the one of the same name.
 */
public class NeCommuParamTypeConverter {
    /**
     * Converts a protocol.
     *
     * @param protocol protocol
     * @return parameter type, null for null
     */
    public CommuParamTypeEnum convert(EnumProtocol protocol) {
        // valueOf throws IllegalArgumentException when no parameter type shares the protocol's
        // name.
        return protocol == null ? null : CommuParamTypeEnum.valueOf(protocol.name());
    }
}
