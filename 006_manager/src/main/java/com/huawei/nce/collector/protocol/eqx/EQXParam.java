package com.huawei.nce.collector.protocol.eqx;

import lombok.Data;

/**
 * EQXParam.
 */
@Data
public class EQXParam {
}
