package com.huawei.nce.collector.common.handler;

import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.model.CommuParamTypeEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.NeCommuParamsResponse;
import com.huawei.nce.collector.common.model.ivnres.IvnResQueryResult;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Looks up a network element in the inventory and its communication parameters in the common
 * communication-parameter service.
 */
public final class NeCommuParamsHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeCommuParamsHandler.class);

    private static final String INVENTORY_URL = "/rest/resource/v3/instances/objects/FixedNetworkElement";

    private static final String COMMU_PARAMS_URL = "/rest/commuparamservice/v1/ne-commu-params";

    private NeCommuParamsHandler() {
    }

    /**
     * Finds the network element of an address in the inventory.
     *
     * @param neIp address of the network element
     * @return the objects found, none when the query fails
     */
    public static IvnResQueryResult queryIvnResByNeIp(String neIp) {
        RestfulParametes parametes = new RestfulParametes();
        // Map.of rejects null values, so neIp must not be null. The filter asks for objects whose
        // ipAddress equals neIp.
        parametes.put("condition", JsonFormatParser.parse(Collections.singletonMap("filter",
            Map.of("logOp", "and", "simple", Collections.singletonList(Map.of("name", "ipAddress", "value", neIp))))));
        // At most one object is returned.
        parametes.put("limit", "1");
        IvnResQueryResult result = RestfulUtil.getResponseObject(INVENTORY_URL, parametes, null, "get",
            IvnResQueryResult.class);
        // A missing list counts as failure, and the caller gets an empty result instead of null.
        if (result == null || result.getObjList() == null) {
            LOGGER.error("query inventory of ne {} failed", neIp);
            return new IvnResQueryResult();
        }
        return result;
    }

    /**
     * The native id of the first object of an inventory answer.
     *
     * @param ivnResQueryResult inventory answer
     * @return the native id, null when there is none
     */
    public static String getNeNativeIdFromInvRes(IvnResQueryResult ivnResQueryResult) {
        if (ivnResQueryResult == null || CollectionUtils.isEmpty(ivnResQueryResult.getObjList())) {
            return null;
        }
        // Only the first object is read, and a missing nativeId gives null.
        Object nativeId = ivnResQueryResult.getObjList().get(0).get("nativeId");
        return nativeId == null ? null : nativeId.toString();
    }

    /**
     * Queries the communication parameters of a network element.
     *
     * @param neUuid network element id
     * @param remark remark the parameters are kept under
     * @param commuParamType type of the parameters
     * @return the parameters, none when the query fails
     */
    public static NeCommuParamsResponse queryCommuParamByNeUuid(String neUuid, String remark,
        CommuParamTypeEnum commuParamType) {
        RestfulParametes parametes = new RestfulParametes();
        parametes.put("neId", neUuid);
        parametes.put("remark", remark);
        // commuParamType must not be null.
        parametes.put("type", commuParamType.name());
        NeCommuParamsResponse response = RestfulUtil.getResponseObject(COMMU_PARAMS_URL, parametes, null, "get",
            NeCommuParamsResponse.class);
        // Failure gives an empty response instead of null, so callers need no null check.
        if (response == null) {
            LOGGER.error("query communication params of ne {} failed", neUuid);
            return new NeCommuParamsResponse();
        }
        return response;
    }

    /**
     * The CLI configuration for a protocol from the first parameters of that protocol's type (or
     * of no type).
     *
     * @param response communication parameters
     * @param protocol protocol
     * @return the configuration, empty when no parameters fit
     */
    public static Optional<NeCliProtocolConfig> convertNeCommuResToNeCliProtocolConfig(NeCommuParamsResponse response,
        EnumProtocol protocol) {
        if (response == null || response.getNeCommuParams() == null) {
            return Optional.empty();
        }
        return response.getNeCommuParams().stream()
            .filter(param -> param.getCommuParamType() == null || param.getCommuParamType().name().equals(protocol.name()))
            .findFirst()
            .map(param -> {
                NeCliProtocolConfig config = new NeCliProtocolConfig();
                config.setType(protocol);
                config.setPort(param.getPort());
                config.setUsername(param.getUsername());
                // The password is copied as the service returned it.
                config.setPsKey(param.getPassword());
                config.setSslSwitch(param.getSslSwitch());
                return config;
            });
    }
}
