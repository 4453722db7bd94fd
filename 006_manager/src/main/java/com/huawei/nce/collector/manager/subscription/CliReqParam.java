/*
 * Immutable input for one CLI subscription run against a single NE: the protocol, NE info,
 * commands to send, and the subscription IDs whose status the outcome updates. Instances are made
 * through the Lombok builder on the package-private constructor.
 */
package com.huawei.nce.collector.manager.subscription;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeInfo;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Getter
public class CliReqParam {
    private final EnumProtocol protocolType;

    private final NeInfo neInfo;

    // 订阅命令
    private final List<String> cmdList;

    // CLI 可以对应多个订阅ID
    private final List<String> subscriptionIds;

    @Builder
    CliReqParam(EnumProtocol protocolType, NeInfo neInfo, List<String> cmdList, List<String> subscriptionIds) {
        this.protocolType = protocolType;
        this.neInfo = neInfo;
        this.cmdList = cmdList;
        this.subscriptionIds = subscriptionIds;
    }
}
