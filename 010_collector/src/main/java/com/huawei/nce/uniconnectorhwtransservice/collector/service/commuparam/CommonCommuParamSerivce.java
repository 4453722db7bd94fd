/*
 * Looks up CLI protocol settings for a network element from the stored NE communication
 * parameters. The protocol is first mapped to a parameter type. Gateway elements are queried
 * directly by their UUID. Other elements are first resolved from IP to a native id through the
 * inventory, and that id is then used for the same query. When nothing is found, the lookup is
 * logged and an empty Optional is returned.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service.commuparam;

import com.huawei.nce.collector.common.converters.NeCommuParamTypeConverter;
import com.huawei.nce.collector.common.handler.NeCommuParamsHandler;
import com.huawei.nce.collector.common.model.CommuParamTypeEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.NeCommuParamsResponse;
import com.huawei.nce.collector.common.model.ivnres.IvnResQueryResult;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 从CommuParam获取参数
 *
 */
public class CommonCommuParamSerivce implements ICommuParamService {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CommonCommuParamSerivce.class);
    private static final String REMARK_DEFAULT = "default";
    /**
     * Stateless converter shared by all instances; it maps the requested protocol to the matching
     * communication-parameter type.
     */
    private static final NeCommuParamTypeConverter NE_COMMU_PARAM_TYPE_CONVERTER = new NeCommuParamTypeConverter();

    @Override
    public Optional<NeCliProtocolConfig> getProtocolParam(final NeBaseInfo neBaseInfo, final EnumProtocol protocol) {
        CommuParamTypeEnum commuParamType = NE_COMMU_PARAM_TYPE_CONVERTER.convert(protocol);
        NeCommuParamsResponse neCommuParamsResponse;
        // The gateway check uses the element's gateway IP list and flag; only gateways are looked
        // up by their own UUID.
        if (CommonUtils.isGateWay(neBaseInfo.getGatewayIps(), neBaseInfo.getGateWayFlag())) {
            neCommuParamsResponse = NeCommuParamsHandler.queryCommuParamByNeUuid(
                neBaseInfo.getUuid(), REMARK_DEFAULT, commuParamType);
        } else {
            neCommuParamsResponse = queryCommuParamByNeIp(neBaseInfo.getIp(), commuParamType);
        }
        // 无 ne 通信参数信息时, response 为 null 或为空
        if (neCommuParamsResponse != null && !CollectionUtils.isEmpty(neCommuParamsResponse.getNeCommuParams())) {
            return NeCommuParamsHandler.convertNeCommuResToNeCliProtocolConfig(neCommuParamsResponse, protocol);
        }
        LOGGER.error("failed to get communication params for ne uuid:{}, ne ip:{}, protocol:{}",
            neBaseInfo.getUuid(),
            neBaseInfo.getIp(),
            protocol);
        // Callers must handle an empty Optional, which means no communication parameters; no
        // exception is thrown.
        return Optional.empty();
    }

    /**
     * 通过 ne ip 查询 ne id, 再按 ne id 查询通信参数
     *
     * @param ip 网元的 ip
     * @param commuParamType 通信参数类型枚举
     * @return NeCommuParamsResponse, 查不到 ne id 时为 null
     */
    private NeCommuParamsResponse queryCommuParamByNeIp(String ip, CommuParamTypeEnum commuParamType) {
        IvnResQueryResult ivnResQueryResult = NeCommuParamsHandler.queryIvnResByNeIp(ip);
        // The inventory record's native id is what the parameter query takes as the NE UUID.
        String neUuid = NeCommuParamsHandler.getNeNativeIdFromInvRes(ivnResQueryResult);
        // An IP with no inventory record, or one with an empty id, yields null, which
        // getProtocolParam reports as missing parameters.
        if (StringUtils.isEmpty(neUuid)) {
            return null;
        }
        return NeCommuParamsHandler.queryCommuParamByNeUuid(neUuid, REMARK_DEFAULT, commuParamType);
    }
}
