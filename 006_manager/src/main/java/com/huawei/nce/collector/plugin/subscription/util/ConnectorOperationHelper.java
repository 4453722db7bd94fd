package com.huawei.nce.collector.plugin.subscription.util;

import com.huawei.nce.collector.common.connector.exception.ConnectorServiceException;
import com.huawei.nce.collector.common.connector.model.ConnectorHttpResponse;
import com.huawei.nce.collector.common.connector.model.ConnectorNeInfo;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.connector.util.ConnectorConnectionUtil;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.protocol.exception.ProtocolConnectionException;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Connections to network elements over a connector: open, send commands, close.
 */
public final class ConnectorOperationHelper {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorOperationHelper.class);

    /**
     * Failures tolerated per send, and attempts made per close.
     */
    private static final int RETRY_TIMES_MAX = 3;

    /**
     * Rounds per send. With one-second waits on COLLECTING, waiting alone can reach about 300
     * seconds before sending gives up.
     */
    private static final int WAIT_TIMES_MAX = 300;

    /**
     * Commands of these protocols go as JSON {"command": ...}; others as raw text.
     */
    private static final Set<EnumProtocol> JSON_COMMAND_PROTOCOLS = EnumSet.of(EnumProtocol.HFCP, EnumProtocol.HFTP,
        EnumProtocol.MML, EnumProtocol.QX, EnumProtocol.SSH, EnumProtocol.EQX, EnumProtocol.SFTP, EnumProtocol.NETCONF);

    /**
     * Codes meaning the network element itself could not be connected.
     */
    private static final List<Integer> NE_FAIL_CODES = Arrays.asList(EnumConnectorErrorCode.CONNECT_FAIL.getCode(),
        EnumConnectorErrorCode.CONNECT_PARAM_EMPTY.getCode(), EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR.getCode());

    private ConnectorOperationHelper() {
    }

    /**
     * Opens a connection from a connector to a network element.
     *
     * @param connectorIp connector address
     * @param neInfo network element and protocol
     * @return connection id
     * @throws ConnectorServiceException the connector failed
     * @throws ProtocolConnectionException the network element could not be connected
     */
    public static String createConnection(String connectorIp, ConnectorNeInfo neInfo)
        throws ConnectorServiceException, ProtocolConnectionException {
        // Starts as an empty response, so a thrown call still leaves an object that the catch can
        // fill with an error.
        ConnectorHttpResponse resp = new ConnectorHttpResponse();
        try {
            resp = ConnectorConnectionUtil.createConnection(connectorIp, neInfo, neInfo.getProtocol());
        } catch (ConnectorServiceException | IOException e) {
            // This code is not numeric, so a connector failure always ends in
            // ConnectorServiceException, never ProtocolConnectionException.
            resp.setErrorCode("connector service connected error");
            resp.setErrorMsg("connector service connected error");
            LOGGER.error("connector connected with error.", e);
        }
        if (resp.isStatus()) {
            return resp.getResult();
        }
        // isNumeric guards parseInt against text codes. Null and empty codes also fail it and go
        // to the connector branch.
        if (StringUtils.isNumeric(resp.getErrorCode()) && NE_FAIL_CODES.contains(Integer.parseInt(resp.getErrorCode()))) {
            throw new ProtocolConnectionException(resp.getErrorMsg(),
                EnumConnectorErrorCode.fromCode(Integer.parseInt(resp.getErrorCode())));
        }
        throw new ConnectorServiceException(resp.getErrorMsg(), resp.getErrorCode());
    }

    /**
     * Sends a command over a connection, waiting while the connector answers COLLECTING.
     *
     * @param connectorIp connector address
     * @param command command
     * @param connectionId connection id
     * @param protocol protocol
     * @return the answer
     * @throws ConnectorServiceException sending failed
     */
    public static String sendCommandToConnector(String connectorIp, String command, String connectionId,
        EnumProtocol protocol) throws ConnectorServiceException {
        String toSend = command;
        // If marshalling fails, the error is logged and the raw command is sent instead.
        if (JSON_COMMAND_PROTOCOLS.contains(protocol)) {
            try {
                toSend = JacksonUtils.marshal(Collections.singletonMap("command", command));
            } catch (IOException e) {
                LOGGER.error("marshal command failed.", e);
            }
        }
        int failures = 0;
        // Ends after 300 rounds or 3 failures, whichever comes first. COLLECTING answers are not
        // failures. Three exceptions in a row end it at once, with no wait between tries.
        for (int times = 0; times < WAIT_TIMES_MAX && failures < RETRY_TIMES_MAX; times++) {
            ConnectorHttpResponse resp;
            try {
                resp = ConnectorConnectionUtil.sendCommand(connectorIp, toSend, protocol, connectionId);
            } catch (ConnectorServiceException | IOException e) {
                failures++;
                LOGGER.error("send command to connector with error, retried {} times", failures, e);
                continue;
            }
            if (resp.isStatus()) {
                return resp.getResult();
            }
            // The code is compared as text, because the response carries it as a string.
            if (String.valueOf(EnumConnectorErrorCode.COLLECTING.getCode()).equals(resp.getErrorCode())) {
                sleepOneSecond();
            } else {
                failures++;
                LOGGER.error("connector answered error:{}, retried {} times", resp.getErrorMsg(), failures);
            }
        }
        throw new ConnectorServiceException("send command to connector failed");
    }

    /**
     * Closes a connection, trying three times; a failure is only logged.
     *
     * @param connectorIp connector address
     * @param connectionId connection id
     * @param protocol protocol
     */
    public static void closeConnection(String connectorIp, String connectionId, EnumProtocol protocol) {
        // Up to RETRY_TIMES_MAX attempts, back to back with no wait. The last failure is logged
        // and swallowed, so callers never see it.
        for (int times = 1; ; times++) {
            try {
                ConnectorConnectionUtil.closeConnection(connectorIp, connectionId, protocol);
                return;
            } catch (IOException | ConnectorServiceException e) {
                if (times >= RETRY_TIMES_MAX) {
                    LOGGER.error("closing connection failed, with error:", e);
                    return;
                }
            }
        }
    }

    private static void sleepOneSecond() {
        try {
            TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException e) {
            LOGGER.error("retry sending command waiting with error:", e);
        }
    }
}
