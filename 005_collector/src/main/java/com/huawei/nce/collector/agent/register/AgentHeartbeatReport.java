/*
 * Sends one heartbeat for this agent to the collector manager and reports whether the manager
 * acknowledged it. sendRequest serializes an AgentHeartbeat carrying the configured agent ID,
 * posts it with a 5000 ms timeout, and parses the reply into AgentHeartbeatResponse. It returns
 * true only when the reply's error code is the normal heartbeat code. The instance holds no
 * fields, so callers can share it.
 */
package com.huawei.nce.collector.agent.register;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.agent.services.model.AgentHeartbeat;
import com.huawei.nce.collector.agent.services.model.AgentHeartbeatResponse;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public final class AgentHeartbeatReport {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentHeartbeatReport.class);
    private static final int TIME_OUT = 5000;

    private static volatile AgentHeartbeatReport instance;

    private AgentHeartbeatReport() {}

    /**
     * Lazy creation under a class-level lock, so concurrent first calls still get a single
     * instance.
     */
    public static synchronized AgentHeartbeatReport getInstance() {
        if (instance == null) {
            instance = new AgentHeartbeatReport();
        }
        return instance;
    }

    /**
     * uniCollector向manager发送心跳，上报自己的状态
     */
    public boolean sendRequest() {
        AgentHeartbeat agentHeartBeat = new AgentHeartbeat();
        String agentId = AgentConfig.getInstance().getAgentId();
        agentHeartBeat.setAgentId(agentId);
        String content = "";
        ObjectMapper mapper = JacksonUtils.getMapper();
        try {
            content = mapper.writeValueAsString(agentHeartBeat);
        } catch (IOException e) {
            LOGGER.error("agentHeartBeat trans to String failed!");
        }
        RestfulParametes req = new RestfulParametes();
        req.setRawData(content);
        RestfulOptions opts = new RestfulOptions();
        opts.setRestTimeout(TIME_OUT);
        String rspBody = RestfulUtil.getResponseContent(
                "/rest/unicollectmanagerservice/v1/agents/heartbeat", req, opts, "post");

        // A null or empty body counts as failure without attempting to parse it.
        if (StringUtils.isEmpty(rspBody)) {
            LOGGER.error("response body from subsys agents-hearBeat is null.");
            return false;
        }
        try {
            AgentHeartbeatResponse response = mapper.readValue(rspBody, AgentHeartbeatResponse.class);
            // The constant is compared first so a null error code does not throw; any other code,
            // null included, is logged and ends in false.
            if ("unicollectmgr.heartbt.normal".equals(response.getErrorCode())) {
                LOGGER.info("response body from subsys agents-hearBeat is Ok.");
                return true;
            }
            LOGGER.warn("Agent-heartbeat Response from subsys not correct, content is {}.",
                    CommonUtils.escapeLineFeed(rspBody));
        } catch (IOException e) {
            // An unparseable body is logged with line feeds escaped, as on the warn path, and the
            // method returns false.
            LOGGER.error("response body:{} trans to MgrAgentResponse failed!", CommonUtils.escapeLineFeed(rspBody));
        }
        return false;
    }
}
