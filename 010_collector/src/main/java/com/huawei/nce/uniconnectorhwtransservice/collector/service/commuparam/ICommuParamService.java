package com.huawei.nce.uniconnectorhwtransservice.collector.service.commuparam;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;

import java.util.Optional;

/**
 * ICommuParamService
 *
 */
public interface ICommuParamService {
    /**
     * 获取网元协议参数
     *
     * @param neBaseInfo ne info
     * @param protocol protocol
     * @return Optional<NeCliProtocolConfig> return
     */
    Optional<NeCliProtocolConfig> getProtocolParam(final NeBaseInfo neBaseInfo, final EnumProtocol protocol);
}
