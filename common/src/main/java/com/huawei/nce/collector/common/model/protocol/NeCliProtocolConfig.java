package com.huawei.nce.collector.common.model.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

/**
 * How a network element is logged in to by a CLI-like protocol (the type): port, user and key, and
 * the SSL settings. The key is kept as characters so it can be wiped after use.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeCliProtocolConfig extends BaseNeProtocolConfig {
    /**
     * Hides the base port; Lombok accessors here override the base ones, so getPort reads this
     * field however the object is typed.
     */
    private Integer port;

    private String username;

    private char[] psKey;

    private Boolean sslSwitch;

    private String sslCertificateServiceId;
}
