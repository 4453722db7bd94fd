/*
 * Lombok bean holding a subscription script's create and update template texts and the protocols
 * it serves.
 */
package com.huawei.nce.collector.plugin.subscription.script.model;

import com.huawei.nce.collector.common.model.EnumProtocol;

import java.util.List;

import lombok.Data;

/**
 * CollectConfigScript.
 */
@Data
public class CollectConfigScript {
    private String create;
    private List<EnumProtocol> protocols;
    private String update;
}
