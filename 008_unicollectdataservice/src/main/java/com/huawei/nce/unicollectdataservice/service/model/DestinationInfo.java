package com.huawei.nce.unicollectdataservice.service.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Where the subscribed data is sent.
 */
@Getter
@Setter
public class DestinationInfo {
    private String protocol;

    private String ip;

    /**
     * Integer, so a port that is left out stays null rather than 0.
     */
    private Integer port;
}
