/*
 * A list of NeProtocolConfigType rows with a primitive total that reads 0 when unset.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeProtocolInfosResult.
 */
@Data
public class NeProtocolInfosResult {
    private List<NeProtocolConfigType> list;
    private int total;
}
