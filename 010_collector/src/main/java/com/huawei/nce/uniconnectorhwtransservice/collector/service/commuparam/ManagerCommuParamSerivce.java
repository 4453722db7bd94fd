/*
 * Fetches an element's protocol parameters from the collect manager REST service. The request path
 * is built from the element UUID and the protocol enum name. The JSON reply is read into a
 * ProtocolParam and converted to a NeCliProtocolConfig. An empty reply, a reply of "null", a parse
 * failure or a null conversion all give an empty Optional.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service.commuparam;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.converters.NeCliProtocolFromProtocolParamConverter;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ProtocolParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.MessageHelper;

import java.io.IOException;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * 从UNICollectManager获取参数
 *
 */
public class ManagerCommuParamSerivce implements ICommuParamService {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ManagerCommuParamSerivce.class);
    /**
     * The braces are escaped because these patterns are passed to replaceAll as regular
     * expressions.
     */
    private static final String URL_NE_UUID_MATCHER = "\\{neUuid}";
    private static final String URL_PROTOCOL_MATCHER = "\\{protocol}";

    private final NeCliProtocolFromProtocolParamConverter protocolConverter =
        new NeCliProtocolFromProtocolParamConverter();

    @Override
    public Optional<NeCliProtocolConfig> getProtocolParam(final NeBaseInfo neBaseInfo, final EnumProtocol protocol) {
        String neUuid = neBaseInfo.getUuid();
        // With UUID "n1" and a protocol constant named P, the path becomes
        // "/rest/unicollectmanagerservice/v3/ne/protocol/n1/P".
        String url = "/rest/unicollectmanagerservice/v3/ne/protocol/{neUuid}/{protocol}"
                .replaceAll(URL_NE_UUID_MATCHER, neUuid)
                .replaceAll(URL_PROTOCOL_MATCHER, protocol.name());
        LOGGER.debug("get {} param with neId:{}, url:{}", protocol.name(), neUuid, url);
        String resp = RestfulUtil.getResponseContent(url, "get");
        // A body of the literal text "null" is treated the same as no body, meaning the service
        // has no parameters for this element.
        if (StringUtils.isEmpty(resp) || "null".equals(resp)) {
            LOGGER.error("getting connection param of ne:{} with empty response.", neUuid);
            return Optional.empty();
        }
        try {
            ProtocolParam protocolParam = MessageHelper.getMessageMapper().readValue(resp, ProtocolParam.class);
            // ofNullable turns a null result from the converter into an empty Optional instead of
            // throwing.
            return Optional.ofNullable(this.protocolConverter.convertFromDto(protocolParam));
        } catch (IOException e) {
            // Only the UUID is logged, so the exception detail for an unreadable reply is dropped.
            LOGGER.error("read param value of ne:{} from response failed", neUuid);
            return Optional.empty();
        }
    }
}
