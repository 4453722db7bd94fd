/*
 * List of matched element type, vendor and version entries, with error code and message.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: MatchedNeInfo.
 */
@Data
public class MatchedNeInfo {
    private List<MatchedNeModel> data;
    private String errorCode;
    private String errorMsg;
}
