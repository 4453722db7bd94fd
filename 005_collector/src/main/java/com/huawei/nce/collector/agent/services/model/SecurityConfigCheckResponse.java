package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: SecurityConfigCheckResponse.
 */
@Data
public class SecurityConfigCheckResponse {
    /**
     * Result of a security configuration check as an int, with detail text in two forms.
     */
    private int result;

    private String detail;

    private String detailSecLang;
}
