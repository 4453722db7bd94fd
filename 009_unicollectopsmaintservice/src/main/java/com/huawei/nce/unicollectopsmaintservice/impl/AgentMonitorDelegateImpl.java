/*
 * Fetches the agent list from the manager service over REST, parses the JSON body into agent view
 * objects and caps the result at a fixed size. An empty response is logged and yields an empty
 * list rather than an exception.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.delegate.AgentMonitorDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.AgentInfoVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * AgentMonitorDelegateImpl
 *
 */
@Component
public class AgentMonitorDelegateImpl implements AgentMonitorDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentMonitorDelegateImpl.class);

    /**
     * max size of list
     */
    private static final int LIMIT_SIZE = 10000;

    /**
     * response content error message
     */
    private static final String SERVICE_RESPONSECONTEXT_NULL = "the service responseContext is null";

    @Override
    public List<AgentInfoVO> getAgentList(HttpContext context) throws ServiceException {
        String uri = "/rest/unicollectmanagerservice/v1/opsmaint/agent-list";
        String responseContent = RestfulUtil.getResponseContent(uri, "get");
        List<AgentInfoVO> result = new ArrayList<>();
        if (StringUtils.isEmpty(responseContent)) {
            LOGGER.error(SERVICE_RESPONSECONTEXT_NULL);
        } else {
            result = JsonFormatParser.parseList(responseContent, AgentInfoVO.class);
            // Keeps only the first LIMIT_SIZE entries in response order, e.g. 12000 parsed agents
            // become 10000 while 300 stay 300; subList returns a view backed by the parsed list.
            result = result.subList(0, Math.min(result.size(), LIMIT_SIZE));
        }
        // Reached on both branches, so an empty parse and an empty response both return the same
        // immutable empty list.
        if (CollectionUtil.isEmpty(result)) {
            return Collections.emptyList();
        }
        return result;
    }
}
