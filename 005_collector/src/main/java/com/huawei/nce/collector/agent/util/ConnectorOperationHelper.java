/*
 * Wraps the connector's HTTP operations used to reach a network element: creating a connection,
 * sending commands on it, and closing it, with retries and error mapping added. Callers pass the
 * connection ID returned by createConnection to sendCommandToConnector and closeConnection.
 * Connection failures whose numeric code is in a fixed set become ProtocolConnectionException; all
 * other failures become ConnectorServiceException. Commands for a fixed set of protocols are first
 * wrapped as a marshalled HWTransCommand object. While the connector answers COLLECTING, the send
 * is polled at one-second intervals.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.connector.exception.ConnectorServiceException;
import com.huawei.nce.collector.common.connector.model.ConnectorHttpResponse;
import com.huawei.nce.collector.common.connector.model.ConnectorNeInfo;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.connector.util.ConnectorConnectionUtil;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.protocol.exception.ProtocolConnectionException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginNeInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * connector Operation helper
 */
public final class ConnectorOperationHelper {
    /**
     * command retry times max
     */
    public static final int COMMAND_RETRY_TIMES_MAX = 3;

    /**
     * For these protocols the command text is sent as the marshalled HWTransCommand instead of as
     * raw text.
     */
    private static final Set<EnumProtocol> HW_TRANS_PROTOCOL_SET = new HashSet<>(
            Arrays.asList(
                    EnumProtocol.HFCP, EnumProtocol.HFTP, EnumProtocol.MML, EnumProtocol.QX,
                    EnumProtocol.SSH, EnumProtocol.EQX, EnumProtocol.SFTP));

    /**
     * Numeric connector codes that createConnection reports as an NE connection failure
     * (ProtocolConnectionException) rather than as a connector fault.
     */
    private static final Set<Integer> CONNECTION_CREATE_FAIL_ERROR_CODES = new HashSet<>(
            Arrays.asList(
                    EnumConnectorErrorCode.CONNECT_FAIL.getCode(),
                    EnumConnectorErrorCode.CONNECT_PARAM_EMPTY.getCode(),
                    EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR.getCode()
            )
    );

    /**
     * Caps the total number of send attempts, COLLECTING polls included. With one-second waits,
     * polling lasts at most about 300 seconds plus request time.
     */
    private static final int SEND_SYNC_COMMAND_WAIT_TIMES_MAX = 300;
    /**
     * The number of failed attempts (exceptions or errors other than COLLECTING) allowed before
     * sending gives up. These failures need not be consecutive.
     */
    private static final int SEND_COMMAND_RETRY_TIMES_MAX = 3;
    private static final int RETRY_INTERVAL_ONE_SECONDS = 1;

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorOperationHelper.class);

    private ConnectorOperationHelper() {
    }

    /**
     * close connection
     *
     * @param connectorIp  connector ip
     * @param connectionId connection id
     * @param protocol     ne protocol
     */
    public static void closeConnection(String connectorIp, String connectionId, EnumProtocol protocol) {
        // Tries at most three times with no wait in between. For example, three failures give
        // retryTimes 1, 2, 3, and at 3 the error is logged and the method returns. These two
        // exception types are never passed to the caller.
        int retryTimes = 0;
        while (true) {
            try {
                ConnectorConnectionUtil.closeConnection(connectorIp, connectionId, protocol);
                return;
            } catch (IOException | ConnectorServiceException e) {
                if (++retryTimes >= COMMAND_RETRY_TIMES_MAX) {
                    LOGGER.error("closing connection failed, with error:", e);
                    return;
                }
            }
        }
    }

    /**
     * create connection between connector and ne
     * <p>The method will throw ProtocolConnectionException if ne connection failed
     *
     * @param connectorIp  connector ip
     * @param neBaseInfo   ne base info
     * @param protocol     protocol
     * @return connection id
     * @throws ConnectorServiceException internal error
     * @throws ProtocolConnectionException ne connection failed
     */
    public static String createConnection(
            String connectorIp, DynamicPluginNeInfo neBaseInfo, EnumProtocol protocol)
            throws ConnectorServiceException, ProtocolConnectionException {
        ConnectorNeInfo connectorNeInfo = neBaseInfo.toConnectorNeInfo();
        // The private overload reads the protocol from connectorNeInfo, so it must be set here
        // first.
        connectorNeInfo.setProtocol(protocol);
        return createConnection(connectorIp, neBaseInfo.getIp(), connectorNeInfo);
    }

    private static String createConnection(
            String connectorIp, String neIp, ConnectorNeInfo connectorNeInfo)
            throws ConnectorServiceException, ProtocolConnectionException {
        // A fresh response is created so the catch block has an object to record the failure on.
        // The text code written there is not numeric, so if the response does not report success,
        // it ends in ConnectorServiceException.
        ConnectorHttpResponse connectorResp = new ConnectorHttpResponse();
        try {
            connectorResp = ConnectorConnectionUtil.createConnection(
                    connectorIp,
                    connectorNeInfo,
                    connectorNeInfo.getProtocol());
        } catch (ConnectorServiceException | IOException e) {
            connectorResp.setErrorCode("connector service connected error");
            connectorResp.setErrorMsg("connector service connected error");
            LOGGER.error("connector connected with error.", e);
        }

        if (connectorResp.isStatus()) {
            return connectorResp.getResult();
        }

        // isNumeric is false for null and for empty strings, so parseInt only runs on digit
        // strings. A numeric code in the set throws ProtocolConnectionException; a numeric code
        // outside the set, a text code or a missing code throws ConnectorServiceException.
        if (StringUtils.isNumeric(connectorResp.getErrorCode())
                && CONNECTION_CREATE_FAIL_ERROR_CODES.contains(
                Integer.parseInt(connectorResp.getErrorCode()))) {
            LOGGER.error("Connect ne:{} failed, with resp:{}",
                    neIp,
                    connectorResp.getErrorMsg());
            throw new ProtocolConnectionException(
                    connectorResp.getErrorMsg(),
                    EnumConnectorErrorCode.fromCode(Integer.parseInt(connectorResp.getErrorCode())));
        } else {
            String errorMessage = connectorResp.getErrorMsg();
            String errorCodeInfo = connectorResp.getErrorCode();
            LOGGER.error("create connection failed with msg:{}, error code {}", errorMessage, errorCodeInfo);
            throw new ConnectorServiceException(errorMessage, errorCodeInfo);
        }
    }

    /**
     * send command to connector
     *
     * @param connectorIp  connector ip
     * @param command      command string
     * @param connectionId connection id
     * @param protocol     protocol
     * @return result string
     * @throws ConnectorServiceException send command failed
     */
    public static String sendCommandToConnector(String connectorIp, String command, String connectionId,
                                                EnumProtocol protocol)
            throws ConnectorServiceException {
        //if retried with no response times approach max, break loop
        int noRespRetryTimes = 0;

        int retryTimes = 0;

        String commandToSend = command;
        // If marshalling fails, the raw command is sent anyway.
        if (HW_TRANS_PROTOCOL_SET.contains(protocol)) {
            try {
                commandToSend = JsonUtil.marshal(new HWTransCommand(command));
            } catch (IOException e) {
                LOGGER.error("marshal command failed.", e);
            }
        }

        // retryTimes is tested before it is incremented, so the loop runs at most 300 times.
        // Example: four COLLECTING answers and then a success returns on the fifth pass with
        // retryTimes 5. Three failures at any point end the loop, since COLLECTING answers do not
        // reset noRespRetryTimes.
        while (retryTimes++ < SEND_SYNC_COMMAND_WAIT_TIMES_MAX && noRespRetryTimes < SEND_COMMAND_RETRY_TIMES_MAX) {
            LOGGER.info("sending command:{}", commandToSend);
            ConnectorHttpResponse connectorResp;
            try {
                connectorResp = ConnectorConnectionUtil.sendCommand(connectorIp, commandToSend, protocol,
                        connectionId);
            } catch (ConnectorServiceException | IOException e) {
                noRespRetryTimes++;
                LOGGER.error("send command to connector with error, retried {} times", noRespRetryTimes, e);
                // After an exception the next attempt starts immediately, with no wait.
                continue;
            }
            if (connectorResp.isStatus()) {
                LOGGER.info("send command succeeded");
                return connectorResp.getResult();
            }
            String errorCode = connectorResp.getErrorCode();
            // The enum code is converted to a string so it can be compared with the text code;
            // calling equals on the constant side also handles a null code.
            if (String.valueOf(EnumConnectorErrorCode.COLLECTING.getCode()).equals(errorCode)) {
                // Only COLLECTING answers cause a wait. Other error answers are retried
                // immediately and count toward the failure limit.
                waitSomeSeconds(RETRY_INTERVAL_ONE_SECONDS);
                LOGGER.info(
                        "send command:{} to connector resp 'COLLECTING', retry {} times",
                        commandToSend,
                        retryTimes);
            } else {
                noRespRetryTimes++;
                LOGGER.error("connect to connector with internal error:{}, retried {} times",
                        connectorResp.getErrorMsg(),
                        noRespRetryTimes);
            }
        }
        // Both exhaustion cases end here, and the last error detail is not included in the
        // exception.
        throw new ConnectorServiceException("send command to connector failed");
    }

    /**
     * Wraps a command so that marshalling it produces an object carrying the command through the
     * getCommand property.
     */
    private static final class HWTransCommand {
        private final String command;

        /**
         * constructor
         *
         * @param command command
         */
        private HWTransCommand(String command) {
            this.command = command;
        }

        public String getCommand() {
            return this.command;
        }
    }

    /**
     * An interrupt is logged and the wait ends early; the calling loop then goes on to its next
     * attempt.
     */
    private static void waitSomeSeconds(int waitTime) {
        try {
            TimeUnit.SECONDS.sleep(waitTime);
        } catch (InterruptedException e) {
            LOGGER.error("retry sending command waiting with error:", e);
        }
    }
}
