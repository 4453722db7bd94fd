package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A network element to connect to, with its protocol parameters given in the request.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionArgsWithProtocol {
    private NeBaseInfo neConnectionArgs;

    /**
     * Used as given; the manager is not asked for protocol parameters.
     */
    private CliProtocolParam protocolParam;

    /**
     * Selects the connector; the tests set it equal to protocolParam.type.
     */
    private ConnectionArgs.ProtocolEnum protocolType;
}
