/*
 * Sends one heartbeat for this connector to the manager over REST and reports whether the manager
 * accepted it. The connector id is serialized into a JSON body and posted with a 5 second timeout.
 * The reply is parsed into a manager response, and only one specific error code counts as a normal
 * heartbeat. ConnectorResponser calls sendRequest every ten seconds and counts the false results.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.listener.register;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.listener.register.args.ConnectorConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectorHeartbeat;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.MgrConnectorResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * Description: send heart beat to manager. <br>
 */
public final class ConnectorHeartbeatReport {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorHeartbeatReport.class);

    /**
     * Built lazily under the synchronized getInstance, so only one instance is ever created.
     */
    private static ConnectorHeartbeatReport instance;

    /**
     * 5 * 1000 = 5000 milliseconds for the REST call.
     */
    private static final int TIME_OUT = 5 * 1000;

    /**
     * Read once when the singleton is built. In the ConnectorResponser flow that happens on the
     * first heartbeat, after a successful registration may already have stored the id returned by
     * the manager.
     */
    private final String connectorId;

    private ConnectorHeartbeatReport() {
        this.connectorId = ConnectorConfig.getInstance().getConnectorId();
    }

    /**
     * @return ConnectorHeartbeatReport instance
     */
    public static synchronized ConnectorHeartbeatReport getInstance() {
        if (instance == null) {
            instance = new ConnectorHeartbeatReport();
        }
        return instance;
    }

    /**
     * Send heart beat to manager<br>
     * 
     * @return true if the manager reports the heartbeat as normal
     */
    public boolean sendRequest() {
        ConnectorHeartbeat connectorHeartBeat = new ConnectorHeartbeat();
        connectorHeartBeat.setConnectorId(this.connectorId);
        ObjectMapper mapper = JacksonUtils.getMapper();
        // If serialization fails, content stays empty and the post still goes out with an empty
        // body.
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

        String rspBody = RestfulUtil.getResponseContent("/rest/unicollectmanagerservice/v3/connectors/heartbeat", req,
                opts, "post");
        // A null or empty reply counts as a failed heartbeat.
        if (StringUtils.isEmpty(rspBody)) {
            LOGGER.error("response body from manager connector-heartBeat is null.");
            return false;
        }

        try {
            MgrConnectorResponse response = mapper.readValue(rspBody, MgrConnectorResponse.class);
            // Any other code, including a null one, is logged and falls through to return false.
            if ("unicollectmgr.heartbt.normal".equals(response.getErrorCode())) {
                LOGGER.info("response body from manager connector-hearBeat is Ok.");
                return true;
            } else {
                LOGGER.warn("Connector-heartbeat Response from subsys not correct, content is {}.",
                        CommonUtils.escapeLineFeed(rspBody));
            }
        } catch (IOException e) {
            // A reply that is not valid response JSON also ends as false, which the caller counts
            // as a missed heartbeat.
            LOGGER.error("response body:{} trans to MgrConnectorResponse failed!", CommonUtils.escapeLineFeed(rspBody));
        }

        return false;
    }
}
