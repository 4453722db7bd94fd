/*
 * Answer of getWhitelistHashCode: the hash code, which is null when none is stored, plus an error
 * code and message.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: WhitelistHashCodeResponse.
 */
@Data
public class WhitelistHashCodeResponse {
    private String hashCode;
    private String errorMsg;
    private String errorCode;
}
