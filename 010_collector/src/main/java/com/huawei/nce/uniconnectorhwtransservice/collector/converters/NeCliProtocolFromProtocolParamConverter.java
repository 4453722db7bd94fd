/*
 * Performs the same field mapping as NeCliProtocolConverter, but reads from the entity
 * ProtocolParam and returns null for a null input.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.converters;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ProtocolParam;

public class NeCliProtocolFromProtocolParamConverter extends DtoEntityConverter<ProtocolParam, NeCliProtocolConfig> {
    public NeCliProtocolFromProtocolParamConverter() {
        super(protocolParam -> {
            if (protocolParam == null) {
                return null;
            }
            NeCliProtocolConfig neCliProtocolConfig = new NeCliProtocolConfig();
            neCliProtocolConfig.setPsKey(protocolParam.getPsKey());
            neCliProtocolConfig.setSslSwitch(protocolParam.getSslSwitch());
            neCliProtocolConfig.setUsername(protocolParam.getUsername());
            neCliProtocolConfig.setPort(protocolParam.getPort());
            // A null type throws NullPointerException from name(). A name missing from
            // EnumProtocol throws IllegalArgumentException, even though the input object itself
            // was checked for null.
            neCliProtocolConfig.setType(EnumProtocol.valueOf(protocolParam.getType().name()));
            return neCliProtocolConfig;
        });
    }
}
