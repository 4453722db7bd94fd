package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: ConnectionResponse.
 */
@Data
public class ConnectionResponse {
}
