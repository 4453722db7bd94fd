/*
 * Copies CLI protocol settings into a NeCliProtocolConfig: key, SSL switch, username and port. The
 * type is mapped to EnumProtocol by constant name. Unlike NeCliProtocolFromProtocolParamConverter,
 * it has no null check, so the input must be non-null.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.converters;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.CliProtocolParam;

public class NeCliProtocolConverter extends DtoEntityConverter<CliProtocolParam, NeCliProtocolConfig> {
    public NeCliProtocolConverter() {
        super(cliProtocolParam -> {
            NeCliProtocolConfig neCliProtocolConfig = new NeCliProtocolConfig();
            neCliProtocolConfig.setPsKey(cliProtocolParam.getPsKey());
            neCliProtocolConfig.setSslSwitch(cliProtocolParam.getSslSwitch());
            neCliProtocolConfig.setUsername(cliProtocolParam.getUsername());
            neCliProtocolConfig.setPort(cliProtocolParam.getPort());
            // getType must be non-null and its name must exist in EnumProtocol, or valueOf throws.
            neCliProtocolConfig.setType(EnumProtocol.valueOf(cliProtocolParam.getType().name()));
            return neCliProtocolConfig;
        });
    }
}
