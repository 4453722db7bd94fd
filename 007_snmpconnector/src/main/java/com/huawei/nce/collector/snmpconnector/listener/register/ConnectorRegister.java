/*
 * Registers this connector with the collector manager and reports whether the manager accepted it.
 * registerForManager checks that a business IP is configured and builds the request body with
 * getConnectorRegisterInfo. It then posts that body as JSON with a 10-second timeout and hands the
 * parsed MgrConnectorResponse to dealRegisterResult. On success, the connector id the manager
 * assigns is written into ConnectorConfig unless an id is already configured. ConnectorResponser
 * calls this in a loop at startup, and again after repeated heartbeat failures.
 */
package com.huawei.nce.collector.snmpconnector.listener.register;

import static com.huawei.nce.collector.snmpconnector.constants.ConnectorErrorCodeFromManager.REGISTER_CONNECTOR_SUCCESS;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmpconnector.constants.ConnectorConstants;
import com.huawei.nce.collector.snmpconnector.constants.HttpUrlConstants;
import com.huawei.nce.collector.snmpconnector.service.model.ConnectorRegisterParams;
import com.huawei.nce.collector.snmpconnector.service.model.MgrConnectorResponse;
import com.huawei.nce.collector.snmpconnector.util.ConnectorConfig;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * SnmpConnector registration
 *
 */
public final class ConnectorRegister {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorRegister.class);

    private static final String CONNECTOR_TYPE = "connectorType";
    private static final String SNMP_CONNECTOR = "SNMP";

    private ConnectorRegister() {
    }

    /**
     * Get the ConnectorRegister instance.
     *
     * @return Single instance of the ConnectorRegister class
     */
    public static ConnectorRegister getInstance() {
        // The JVM initializes the holder class on its first access, so the instance is created
        // once, lazily, without explicit locking.
        return ConnectorRegisterHolder.instance;
    }

    /**
     * Send registration requests to the Manager and receive response.<br>
     *
     * @return true if manager responds properly; false when no response or request exception happens.
     */
    public boolean registerForManager() {
        // If the value of businessIp is not configured, registration failed
        if (!ConnectorConfig.getInstance().isBusinessIpExist()) {
            LOGGER.error("businessIp is empty, register failed");
            return false;
        }

        ConnectorRegisterParams registerParams = getConnectorRegisterInfo();

        ObjectMapper mapper = JacksonUtils.getMapper();
        String content = null;
        try {
            // A serialization failure returns false before any request is sent.
            content = mapper.writeValueAsString(registerParams);
        } catch (IOException e) {
            LOGGER.error("Connector register parameters trans to String failed!");
            return false;
        }

        RestfulParametes requestParams = new RestfulParametes();
        requestParams.setRawData(content);
        RestfulOptions requestOptions = new RestfulOptions();
        requestOptions.setRestTimeout(ConnectorConstants.CONNECTOR_REGISTER_TIMEOUT);
        // Waits up to CONNECTOR_REGISTER_TIMEOUT (10000 ms); a null or empty body is then read as
        // no answer from the manager.
        String rspBody = RestfulUtil.getResponseContent(HttpUrlConstants.REGISTER_TO_CONNECTOR_MANAGER,
            requestParams, requestOptions, "post");

        boolean registerResult = false;
        if (StringUtils.isEmpty(rspBody)) {
            LOGGER.error("Connector register response body from collector manager is null.");
            return registerResult;
        }

        MgrConnectorResponse response = null;
        try {
            response = mapper.readValue(rspBody, MgrConnectorResponse.class);
        } catch (IOException e) {
            LOGGER.error("Response trans to ConnectorResponse failed!");
            return registerResult;
        }

        // Jackson's readValue yields null when the body is the JSON literal null, and this check
        // catches that case.
        if (response == null) {
            LOGGER.error("Response content from collector manager is empty!");
            return registerResult;
        }

        return dealRegisterResult(response);
    }

    /**
     * Builds one log line and decides the result. The result is true only when the error code
     * equals REGISTER_CONNECTOR_SUCCESS and the response carries a connector id; a success code
     * without an id still returns false.
     */
    private boolean dealRegisterResult(MgrConnectorResponse response) {
        StringBuilder responseMessageBuffer = new StringBuilder();
        boolean registerResult = false;
        if (REGISTER_CONNECTOR_SUCCESS.equals(response.getErrorCode())) {
            responseMessageBuffer.append("true message:").append(response.getErrorMsg());
            if (response.getConnectorId() != null) {
                // A configured id takes precedence over the manager's. For example, with no local
                // id and a response id of c-1, ConnectorConfig is set to c-1. With a local id of
                // c-9, it stays c-9, and registration still succeeds.
                if (StringUtils.isBlank(ConnectorConfig.getInstance().getConnectorId())) {
                    ConnectorConfig.getInstance().setConnectorId(response.getConnectorId());
                }
                responseMessageBuffer.append(response.getConnectorId()).append(" register successfully");
                registerResult = true;
            } else {
                responseMessageBuffer.append(" response.getConnectorId() = null");
            }
        } else {
            appendMsg(response, responseMessageBuffer);
        }
        // rspBody success info is true,rspBody abnormal info is false
        LOGGER.warn("Response content from collector manager is {}.", responseMessageBuffer);
        return registerResult;
    }

    /**
     * Construct failure information.
     *
     * @param response              result of reg
     * @param responseMessageBuffer buffer used to record the response message
     */
    private void appendMsg(MgrConnectorResponse response, StringBuilder responseMessageBuffer) {
        // Produces text such as "false message:errorCode:E1 errMsg:M" for a rejected registration.
        responseMessageBuffer
            .append("false message:errorCode:").append(response.getErrorCode())
            .append(" errMsg:").append(response.getErrorMsg());
    }

    /**
     * Obtains Connector information to be registered to Unified collector manager <br>
     *
     * @return New obtained Connector information
     */
    public ConnectorRegisterParams getConnectorRegisterInfo() {
        // The connectorType system property, when it is set, replaces the default type SNMP.
        String connectorType = System.getProperty(CONNECTOR_TYPE) != null
                ? System.getProperty(CONNECTOR_TYPE)
                : SNMP_CONNECTOR;
        ConnectorRegisterParams connectorInfo = new ConnectorRegisterParams();

        ConnectorConfig connectorConfig = ConnectorConfig.getInstance();
        // A missing id is sent as an empty string and a configured one is trimmed. So a first
        // registration sends an empty id, and dealRegisterResult then adopts the id the manager
        // returns.
        connectorInfo.setConnectorId(connectorConfig.getConnectorId() == null
                ? "" : connectorConfig.getConnectorId().trim());
        // The registration IP and the business host are sent as separate fields;
        // registerForManager has already checked that a business IP is configured.
        connectorInfo.setIp(connectorConfig.getConnectorRegisterIp());
        connectorInfo.setBusinessIp(connectorConfig.getConnectorBusinessHost());
        connectorInfo.setType(connectorType);
        connectorInfo.setConnectorGroupId(ConnectorConfig.getInstance().getBizCollectGroup());

        return connectorInfo;
    }

    /**
     * ConnectorRegister Holder
     */
    private static class ConnectorRegisterHolder {

        /**
         * Singleton instance
         */
        private static ConnectorRegister instance = new ConnectorRegister();
    }

}
