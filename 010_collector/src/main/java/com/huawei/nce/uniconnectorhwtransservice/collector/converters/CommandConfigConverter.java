/*
 * Converts a CmdConfig into a CommandConfig entity by passing its seven values straight to the
 * constructor; a null input yields null.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.converters;

import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.CmdConfig;

public class CommandConfigConverter extends DtoEntityConverter<CmdConfig, CommandConfig> {
    public CommandConfigConverter() {
        super(cmdConfig -> {
            if (cmdConfig == null) {
                return null;
            }
            // The arguments are positional, so their order must follow the CommandConfig
            // constructor's parameter order.
            return new CommandConfig(cmdConfig.getCacheValidTime(), cmdConfig.getTimeOut(),
                    cmdConfig.getUseMmlIndexCheck(), cmdConfig.getEchoMatchRegexs(),cmdConfig.getAsyncCmd(),
                    cmdConfig.getInterFrameTimeout(), cmdConfig.getFirstFrameTimeout());
        });
    }
}
