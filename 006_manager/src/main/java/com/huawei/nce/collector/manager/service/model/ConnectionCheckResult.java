/*
 * Two primitive flags that read false until set; Lombok names the getters isCheckResult and
 * isStatus.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: ConnectionCheckResult.
 */
@Data
public class ConnectionCheckResult {
    private boolean checkResult;
    private boolean status;
}
