/*
 * SSL baseline: allowed protocol versions and cipher suites.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: SslBaseline.
 */
@Data
public class SslBaseline {
    private List<String> version;

    private List<String> cipherSuite;
}
