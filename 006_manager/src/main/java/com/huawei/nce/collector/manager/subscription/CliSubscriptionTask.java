/*
 * Sends CLI subscription commands to NEs through a connector and records the outcome against the
 * linked subscriptions. runTask first validates every request, then handles each request in turn:
 * it opens a connector session, may delete the NE's SSH fingerprint, sends each command in order,
 * and closes the session in a finally block. Protocol and connection errors mark that request's
 * subscriptions FAIL and move on to the next request. Otherwise the reply to the last command
 * decides SUCCESS or FAIL.
 */
package com.huawei.nce.collector.manager.subscription;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.connector.exception.ConnectorServiceException;
import com.huawei.nce.collector.common.connector.model.ConnectorHttpResponse;
import com.huawei.nce.collector.common.connector.model.ConnectorNeInfo;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.connector.util.ConnectorConnectionUtil;
import com.huawei.nce.collector.common.constant.EnumSubscriptionStatus;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.protocol.exception.ProtocolConnectionException;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.assembler.ConnectorNeInfoAssembler;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionUtils;
import com.huawei.nce.collector.plugin.subscription.util.ConnectorOperationHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CliSubscriptionTask extends AbstractSubscriptionTask {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CliSubscriptionTask.class);

    /**
     * A NETCONF reply containing this text, in any case, is treated as success.
     */
    private static final String SEND_RESULT = "The IP address or port number does not exist in the current destination group";

    /**
     * The %s placeholder takes the NE IP.
     */
    private static final String DEL_FINGER_PRINT_URL = "/rest/uniconnectorhwtransservice/v1/sshfingerprint/%s";

    // 每个请求参数对应一个设备的命令列表，可关联多个订阅
    private final List<CliReqParam> cliReqParams;

    /**
     * Protocol used to reach the NE through the connector; it can differ from each request's own
     * protocolType, which decides how replies are judged.
     */
    private final EnumProtocol subscribeProtocolType;

    public CliSubscriptionTask(List<CliReqParam> cliReqParams, EnumProtocol subscribeProtocolType, String neUuid,
        EnumSubscriptionTaskType subscriptionTaskType) {
        super(subscriptionTaskType, neUuid);
        this.cliReqParams = cliReqParams;
        this.subscribeProtocolType = subscribeProtocolType;
    }

    @Override
    public void runTask() {
        // One bad request anywhere in the list aborts the whole task before any connection is
        // opened.
        if (!checkCliParam()) {
            LOGGER.error("Param is error,please check!");
            return;
        }
        cliReqParams.forEach(cliReqParam -> {
            // The connector address is looked up in the NE's connector map by the protocol's enum
            // name.
            String connectorIp = cliReqParam.getNeInfo().getConnectors().get(subscribeProtocolType.name());
            ConnectorNeInfo connectorNeInfo = ConnectorNeInfoAssembler
                .assembleConnectorNeInfo(cliReqParam.getNeInfo().getBaseInfo(), subscribeProtocolType);
            // Stays null if createConnection throws, so the finally block closes nothing in that
            // case.
            String connectorId = null;
            String neIp = cliReqParam.getNeInfo().getBaseInfo().getIp();
            // curCmd and sendResult keep the values of the latest command; curCmd appears only in
            // the error logs, which makes them show the command that failed.
            String curCmd = "";
            String sendResult = "";
            try {
                // 建立连接
                connectorId = ConnectorOperationHelper.createConnection(connectorIp, connectorNeInfo);
                // The fingerprint step runs before any command is sent; an exception it throws
                // fails the request like a send error.
                processFingerPrint(connectorIp, neIp);

                // The map is reused, so each put replaces the single "command" entry; curCmd
                // becomes the JSON for the current command only.
                Map<String, String> cmdParam = new HashMap<>(1);
                for (String cmd : cliReqParam.getCmdList()) {
                    cmdParam.put("command", cmd);
                    curCmd = JacksonUtils.marshalForLog(cmdParam);
                    sendResult = ConnectorOperationHelper
                        .sendCommandToConnector(connectorIp, cmd, connectorId, subscribeProtocolType);
                    LOGGER.info("neIp={},connectorIp={},cmd={},msg={}",
                        neIp, connectorIp, cmd, sendResult);
                }
            } catch (ProtocolConnectionException e) {
                LOGGER.error("Connect to ne failed. ip={},cmd={}", neIp, curCmd, e);
                updateSubscriptionStatus(EnumSubscriptionStatus.FAIL, e.getMessage(),
                    e.getErrorCode().getCode(), neIp, cliReqParam);
                // The return leaves only this lambda call, so forEach still goes on to the
                // remaining requests.
                return;
            } catch (ConnectorServiceException | IOException e) {
                LOGGER.error("failed to send cmd.ne ip={},cmd={}", neIp, curCmd, e);
                updateSubscriptionStatus(EnumSubscriptionStatus.FAIL, e.getMessage(),
                    EnumConnectorErrorCode.FAIL.getCode(), neIp, cliReqParam);
                // Send and REST failures get the generic FAIL code, while connection failures keep
                // the exception's own error code.
                return;
            } finally {
                // 关闭连接
                if (!StringUtils.isEmpty(connectorId)) {
                    ConnectorOperationHelper.closeConnection(connectorIp, connectorId, subscribeProtocolType);
                }
            }
            // 根据最后一条命令的返回结果更新订阅状态
            if (StringUtils.containsIgnoreCase(sendResult, "success")
                || StringUtils.containsIgnoreCase(sendResult, SEND_RESULT)
                || cliReqParam.getProtocolType() != EnumProtocol.NETCONF) {
                // A non-NETCONF request counts as succeeded whenever every command was sent
                // without an exception, whatever the reply text says.
                updateSubscriptionStatus(EnumSubscriptionStatus.SUCCESS, "", EnumConnectorErrorCode.SUCCEED.getCode(),
                    neIp, cliReqParam);
            } else {
                // NETCONF协议，需返回结果状态判断是否成功，结果里没有success，认为失败
                updateSubscriptionStatus(EnumSubscriptionStatus.FAIL, sendResult,
                    EnumConnectorErrorCode.FAIL.getCode(), neIp, cliReqParam);
            }
        });
    }

    /**
     * Runs only for SSH or NETCONF sessions and only for full or partial disable tasks; a false
     * result from the delete call is just logged and does not stop the commands.
     */
    private void processFingerPrint(String connectorIp, String neIp)
        throws ConnectorServiceException, IOException {
        if (EnumProtocol.SSH == subscribeProtocolType || EnumProtocol.NETCONF == subscribeProtocolType) {
            if (EnumSubscriptionTaskType.SUBSCRIPTION_DISABLE == subscriptionTaskType
                || EnumSubscriptionTaskType.SUBSCRIPTION_PARTIAL_DISABLE == subscriptionTaskType) {
                boolean isStatus = fingerPrintInvoke(connectorIp, neIp);
                if (!isStatus) {
                    LOGGER.error("invoke HWTrans delete finger print failed.");
                }
            }
        }
    }

    private boolean fingerPrintInvoke(String connectorIp, String neIp)
        throws IOException, ConnectorServiceException {
        String url = String.format(Locale.ENGLISH, DEL_FINGER_PRINT_URL, neIp);
        ConnectorHttpResponse response =
            ConnectorConnectionUtil.getRestResponse(url, connectorIp, "", "delete");
        // A null response is treated as a failed delete rather than as an error.
        if (response == null) {
            return false;
        }
        return response.isStatus();
    }

    // 更新cli订阅结果
    private void updateSubscriptionStatus(EnumSubscriptionStatus status, String errorMsg,
        int errorCode, String deviceIp, CliReqParam cliReqParam) {
        // One result object is built and applied to every subscription ID of the request, so all
        // of them share the same status, code and message.
        SubscriptionResult subscriptionResult = new SubscriptionResult();
        subscriptionResult.setDescription(errorMsg);
        subscriptionResult.setDeviceIp(deviceIp);
        subscriptionResult.setStatus(status.getStatus());
        subscriptionResult.setErrorCode(errorCode);
        subscriptionResult.setProtocol(cliReqParam.getProtocolType());
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Cli subscription result,status={},errorMsg={},device ip={}",
                status.getStatus(), errorMsg, deviceIp);
        }
        SubscriptionUtils.updateSubscriptionStatus(cliReqParam.getSubscriptionIds(), subscriptionResult);
    }

    /**
     * The checks run in this order: empty command list, then null NE info, then empty subscription
     * IDs; the first problem found returns false.
     */
    private boolean checkCliParam() {
        if (CollectionUtil.isEmpty(cliReqParams)) {
            LOGGER.error("Subscription request param is empty");
            return false;
        }
        for (CliReqParam cliReqParam : cliReqParams) {
            if (CollectionUtil.isEmpty(cliReqParam.getCmdList())) {
                LOGGER.error("Subscription cmd list is empty");
                return false;
            }
            if (cliReqParam.getNeInfo() == null) {
                LOGGER.error("Subscription param is null");
                return false;
            }
            if (CollectionUtil.isEmpty(cliReqParam.getSubscriptionIds())) {
                LOGGER.error("Subscription id is empty");
                return false;
            }
        }
        return true;
    }
}
