package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * How a command is run: cache validity and timeouts (seconds for the cache, milliseconds for the
 * timeouts), MML index check, echo patterns and whether it runs asynchronously.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmdConfig {
    private Long cacheValidTime;

    private Long timeOut;

    private Boolean useMmlIndexCheck;

    private List<String> echoMatchRegexs;

    private Boolean asyncCmd;

    /**
     * Primitive, so an absent value reads as 0, while the other timeouts stay null when absent.
     */
    private long interFrameTimeout;

    private Long firstFrameTimeout;
}
