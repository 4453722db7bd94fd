/*
 * What a network element supports for subscription and for reporting data; NeInfo holds it as
 * neAbility.
 */
package com.huawei.nce.collector.common.model.ne;

import com.huawei.nce.collector.common.model.EnumDataEncoding;
import com.huawei.nce.collector.common.model.EnumDataReportAuthType;
import com.huawei.nce.collector.common.model.EnumDataReportProtocol;
import com.huawei.nce.collector.common.model.EnumProtocol;

import lombok.Data;

/**
 * NeAbility.
 */
@Data
public class NeAbility {
    private EnumProtocol subscribeProtocol;
    private EnumDataEncoding dataEncoding;
    private EnumDataReportAuthType dataReportAuthType;
    /**
     * CollectServiceTypeEnum.matchType looks up a collect type by this value.
     */
    private EnumDataReportProtocol dataReportProtocol;
}
