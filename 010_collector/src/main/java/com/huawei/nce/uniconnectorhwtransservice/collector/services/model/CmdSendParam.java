/*
 * Request body of the commands endpoint: the command text with its run settings, extra data and
 * protocol. Unknown JSON fields are ignored.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A command to send over a connection.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmdSendParam {
    private String command;

    private CmdConfig cmdConfig;

    private String extData;

    private ConnectionArgs.ProtocolEnum protocol;
}
