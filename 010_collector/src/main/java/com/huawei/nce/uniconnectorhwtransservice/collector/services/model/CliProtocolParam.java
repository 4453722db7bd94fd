/*
 * JSON-bound CLI parameters of a network element: protocol type, port, login name, secret and SSL
 * switch. Unknown JSON fields are ignored, and Lombok @Data generates the accessors.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * CLI protocol parameters of a network element.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CliProtocolParam {
    private ConnectionArgs.ProtocolEnum type;

    private Integer port;

    private String username;

    private char[] psKey;

    private Boolean sslSwitch;
}
