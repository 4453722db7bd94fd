/*
 * Device type, vendor and hardware, OS and software version strings, with no format checked.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NetworkElementProduct.
 */
@Data
public class NetworkElementProduct {
    private String devHwVersion;
    private String devOsVersion;
    private String devSwVersion;
    private String devType;
    private String devVendor;
}
