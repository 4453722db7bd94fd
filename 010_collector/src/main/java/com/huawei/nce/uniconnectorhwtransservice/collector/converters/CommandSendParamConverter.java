/*
 * Converts CmdSendParam into CommandSendParam. It nests CommandConfigConverter for the config and
 * maps the protocol to EnumProtocol by constant name.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.converters;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.CmdSendParam;

public class CommandSendParamConverter extends DtoEntityConverter<CmdSendParam, CommandSendParam> {
    public CommandSendParamConverter() {
        super(cmdSendParam -> {
            if (cmdSendParam == null) {
                return null;
            }
            // A null cmdConfig comes through as null, because CommandConfigConverter returns null
            // for null input.
            return new CommandSendParam(cmdSendParam.getCommand(),
                    new CommandConfigConverter().convertFromDto(cmdSendParam.getCmdConfig()),
                    cmdSendParam.getExtData(),
                    cmdSendParam.getProtocol() == null ? null :
                            EnumProtocol.valueOf(cmdSendParam.getProtocol().name()));
        });
    }
}
