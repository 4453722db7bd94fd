package com.huawei.nce.collector.manager.ocd.entity;

import lombok.Data;

/**
 * ConfigurableParamPo.
 */
@Data
public class ConfigurableParamPo {
}
