/*
 * A page of NetworkElementModel entries; limit and offset are boxed and may be null, while total
 * is a primitive reading 0 when unset.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NetworkElementResponse.
 */
@Data
public class NetworkElementResponse {
    private Integer limit;
    private List<NetworkElementModel> neInstances;
    private Integer offset;
    private int total;
}
