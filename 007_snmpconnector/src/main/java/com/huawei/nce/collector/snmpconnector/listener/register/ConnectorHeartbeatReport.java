/*
 * Sends one heartbeat to the collector manager per call and reports whether the manager
 * acknowledged it. sendRequest serializes a ConnectorHeartbeat carrying this connector's id to
 * JSON, posts it to the heartbeat URI with a 5-second timeout, and parses the reply as an
 * MgrConnectorResponse. The scheduled reporter in ConnectorResponser calls it every 10 seconds and
 * registers again after three false results in a row. The id is read from ConnectorConfig only
 * once, when the singleton is first built, so that must happen after registration has stored the
 * id.
 */
package com.huawei.nce.collector.snmpconnector.listener.register;

import static com.huawei.nce.collector.snmpconnector.constants.ConnectorErrorCodeFromManager.HEARTBEAT_SUCCESS;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmpconnector.constants.HttpUrlConstants;
import com.huawei.nce.collector.snmpconnector.service.model.ConnectorHeartbeat;
import com.huawei.nce.collector.snmpconnector.service.model.MgrConnectorResponse;
import com.huawei.nce.collector.snmpconnector.util.ConnectorConfig;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * SnmpConnector registers with the Manager. It needs to send heartbeats to the manager periodically.
 * If the Connector cannot send or receive heartbeats 3 consecutive times, it needs to re-register.
 *
 */
public final class ConnectorHeartbeatReport {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorHeartbeatReport.class);

    private static final int TIME_OUT = 5 * 1000;
    private static volatile ConnectorHeartbeatReport instance;
    private final String connectorId;

    private ConnectorHeartbeatReport() {
        // The id is captured once here, so a value set in ConnectorConfig after this point is
        // never seen by heartbeats.
        connectorId = ConnectorConfig.getInstance().getConnectorId();
    }

    public static synchronized ConnectorHeartbeatReport getInstance() {
        if (instance == null) {
            instance = new ConnectorHeartbeatReport();
        }
        return instance;
    }

    /**
     * Sending Heart Beat Request.
     *
     * @return true if manager responds properly; false when no response or request exception happens.
     */
    public boolean sendRequest() {
        ConnectorHeartbeat connectorHeartBeat = new ConnectorHeartbeat();
        connectorHeartBeat.setConnectorId(connectorId);

        ObjectMapper mapper = JacksonUtils.getMapper();
        // If serialization fails, this empty string is the body that gets posted; the failure is
        // only logged.
        String content = "";
        try {
            content = mapper.writeValueAsString(connectorHeartBeat);
        } catch (IOException e) {
            LOGGER.error("connectorHeartBeat trans to String failed!");
        }

        RestfulParametes req = new RestfulParametes();
        req.setRawData(content);
        RestfulOptions opts = new RestfulOptions();
        opts.setRestTimeout(TIME_OUT);

        // Waits up to TIME_OUT milliseconds (5000) for the post; a null or empty body is then
        // treated as no response.
        String rspBody = RestfulUtil.getResponseContent(HttpUrlConstants.LISTEN_HEARTBEAT, req, opts, "post");
        if (StringUtils.isEmpty(rspBody)) {
            LOGGER.error("response body from manager connector-heartBeat is null.");
            return false;
        }

        MgrConnectorResponse response = null;
        try {
            response = mapper.readValue(rspBody, MgrConnectorResponse.class);

            // Only the exact code HEARTBEAT_SUCCESS counts. Any other code, or a body that does
            // not parse, falls through to false, and the caller counts that towards registering
            // again.
            if (HEARTBEAT_SUCCESS.equals(response.getErrorCode())) {
                LOGGER.info("response body from manager connector-hearBeat is Ok.");
                return true;
            } else {
                // heartbeat response from manager not correct
                LOGGER.warn("Connector-heartbeat Response from subsys not correct, content is {}.",
                        CommonUtils.escapeLineFeed(rspBody));
            }
        } catch (IOException e) {
            LOGGER.error("response body:{} trans to MgrConnectorResponse failed!", CommonUtils.escapeLineFeed(rspBody));
        }

        return false;
    }
}
