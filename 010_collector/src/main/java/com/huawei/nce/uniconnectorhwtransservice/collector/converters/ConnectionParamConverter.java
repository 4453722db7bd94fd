/*
 * Builds a ConnectionParam from ConnectionArgsWithProtocol. NE details go through
 * NeBaseInfoConverter and CLI protocol settings through NeCliProtocolConverter, while the protocol
 * type is mapped to EnumProtocol by constant name. It uses the three-argument constructor, which
 * takes no scene.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.converters;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionArgsWithProtocol;

public class ConnectionParamConverter extends DtoEntityConverter<ConnectionArgsWithProtocol, ConnectionParam> {
    public ConnectionParamConverter() {
        super(connectionArgsWithProtocol -> new ConnectionParam(new NeBaseInfoConverter()
                .convertFromDto(connectionArgsWithProtocol.getNeConnectionArgs()),
                new NeCliProtocolConverter().convertFromDto(connectionArgsWithProtocol.getProtocolParam()),
                EnumProtocol.valueOf(connectionArgsWithProtocol.getProtocolType().name())));
    }
}
