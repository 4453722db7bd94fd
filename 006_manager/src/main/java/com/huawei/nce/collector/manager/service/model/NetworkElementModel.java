/*
 * An element's uuid and IPv4 address string with its product and protocol details and a free-form
 * extendData map; NetworkElementResponse lists these.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.Map;

import lombok.Data;

/**
 * REST model: NetworkElementModel.
 */
@Data
public class NetworkElementModel {
    private Map<String,String> extendData;
    private String ipv4Addr;
    private NetworkElementProduct neProduct;
    private NetElementProtocol neProtocol;
    private String neUuid;
}
