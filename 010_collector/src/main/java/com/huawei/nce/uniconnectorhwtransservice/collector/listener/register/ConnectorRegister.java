/*
 * Registers this connector with the manager over REST and reports whether registration succeeded.
 * Parameters come from ConnectorConfig: the id, the type, the register IP, the business host and
 * the collect group. They are posted as JSON with a 10 second timeout, and the reply is parsed
 * into a manager response. A success needs both the success code and a returned connector id, and
 * that id is stored in the config only when none is configured yet. ConnectorResponser calls
 * registerForManager repeatedly until it returns true.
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
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectorRegisterParams;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.MgrConnectorResponse;

import java.io.IOException;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public final class ConnectorRegister {
    
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorRegister.class);

    /**
     * Config property key whose value, when present, overrides the default connector type list.
     */
    private static final String CONNECTOR_TYPE = "connectorType";

    /**
     * Type sent when the config has no connectorType property.
     */
    private static final String CONNECTORS = "MML,HFCP,HFTP,SSH,EQX,SFTP,NETCONF";

    private ConnectorRegister() {        
    }
    
    /**
     * Get instance.<br>
     * 
     * @return ConnectorRegister instance
     */
    public static ConnectorRegister getInstance() {
        // The holder class is initialised on first access, so the instance is created lazily and
        // thread-safely by class loading.
        return ConnectorRegisterHolder.instance;
    }    

    /**
     * Register to manager. <br>
     * 
     * @return true if the registration succeeded
     */
    public boolean registerForManager() {

        // A missing business IP fails registration before any request is built, so callers retry
        // without sending anything.
        if (!ConnectorConfig.getInstance().isBusinessIpExist()) {
            LOGGER.error("businessIp is empty, register failed");
            return false;
        }

        // Register Connector                
        ConnectorRegisterParams registerParams = getConnectorRegisterInfo();
        ObjectMapper mapper = JacksonUtils.getMapper();
        String content;
        try {
            content = mapper.writeValueAsString(registerParams);
        } catch (IOException e) {
            LOGGER.error(" Connector register parameters trans to String failed!");
            return false;
        }
        RestfulParametes requestParams = new RestfulParametes();
        requestParams.setRawData(content);
        RestfulOptions requestOptions = new RestfulOptions();
        // 10000 milliseconds, twice the heartbeat timeout.
        requestOptions.setRestTimeout(10000);
        String rspBody = null;
        try {
            rspBody = RestfulUtil.getResponseContent(
                    "/rest/unicollectmanagerservice/v3/connectors/register",
                    requestParams,
                    requestOptions,
                    "post");
        } catch (NoClassDefFoundError e) {
            LOGGER.error("HWTransConnector registerForManager exception: {} ", e.getMessage());
            return false;
        }

        if (StringUtils.isEmpty(rspBody)) {
            LOGGER.error("Connector register response body from collector manager is null.");
            return false;
        }

        MgrConnectorResponse response;
        try {
            response = mapper.readValue(rspBody, MgrConnectorResponse.class);
        } catch (IOException e) {
            LOGGER.error("Response trans to ConnectorResponse failed!");
            return false;
        }

        // Jackson returns null for a body that holds only a JSON null, so that case is rejected
        // here.
        if (response == null) {
            LOGGER.error("Response content from collector manager is empty!");
            return false;
        }

        return dealRegisterResult(response);
    }

    /**
     * Builds one log line and decides the result. Only the success code with a non-null connector
     * id returns true. For example, with a configured id "c1" and a returned "c2", "c1" is kept
     * and true is returned. With a blank configured id, "c2" is stored.
     */
    private boolean dealRegisterResult(MgrConnectorResponse response) {
        StringBuilder responseMessageBuffer = new StringBuilder();
        boolean registerResult = false;
        if ("unicollectmgr.registerConnector.success".equals(response.getErrorCode())) {
            responseMessageBuffer.append("true message:").append(response.getErrorMsg());
            if (response.getConnectorId() != null) {
                String agentId = ConnectorConfig.getInstance().getConnectorId();
                if (StringUtils.isBlank(agentId)) {
                    ConnectorConfig.getInstance().setConnectorId(response.getConnectorId());
                }

                responseMessageBuffer.append(response.getConnectorId()).append(" register successfully");
                registerResult = true;
            } else {
                responseMessageBuffer.append(" response.getConnectorId() = null");
            }
        } else {
            responseMessageBuffer.append("false message:errorCode:")
                    .append(response.getErrorCode())
                    .append(" errMsg:")
                    .append(response.getErrorMsg());
        }

        // Logged at warn on success and on failure alike, so every registration outcome appears in
        // the log.
        LOGGER.warn("Response content from collector manager is {}.", responseMessageBuffer);
        return registerResult;
    }

    /**
     * Build the registration parameters from the connector config.
     * 
     * @return registration parameters
     */
    public ConnectorRegisterParams getConnectorRegisterInfo() {

        ConnectorConfig connectorConfig = ConnectorConfig.getInstance();
        ConnectorRegisterParams connectorInfo = new ConnectorRegisterParams();
        // A null id becomes an empty string, and surrounding spaces are trimmed, so " c1 " is sent
        // as "c1".
        connectorInfo.setConnectorId(Optional.ofNullable(connectorConfig.getConnectorId()).map(String::trim).orElse(""));
        // A present but empty property is still used as is; only a missing one falls back to the
        // default list.
        connectorInfo.setType(Optional.ofNullable(connectorConfig.getConnectorProperty(CONNECTOR_TYPE)).orElse(CONNECTORS));
        connectorInfo.setIp(connectorConfig.getConnectorRegisterIp());
        connectorInfo.setBusinessIp(connectorConfig.getConnectorBusinessHost());
        connectorInfo.setConnectorGroupId(ConnectorConfig.getInstance().getBizCollectGroup());
        return connectorInfo;
    }    
    
    private static class ConnectorRegisterHolder {
        private static ConnectorRegister instance = new ConnectorRegister();
    }
}
