package com.huawei.nce.collector.common.model.collectitem;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumProtocol;

import java.util.List;

import lombok.Data;

/**
 * CollectItemAgent.
 */
@Data
public class CollectItemAgent {
    private EnumCollectMode collectMode;
    private String parser;
    private EnumProtocol protocol;
    private String receiver;
    private EnumAgentType type;
    private List<CollectItemVendor> vendors;
}
