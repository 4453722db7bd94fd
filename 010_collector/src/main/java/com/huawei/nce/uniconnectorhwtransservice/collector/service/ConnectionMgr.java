/*
 * Manages connector sessions for network elements: it creates them, closes them, sends commands
 * over them and fetches asynchronous command results, always routing through a connector that
 * getConnectorByProtocol picks from the protocol. Sessions themselves live in SessionMgrDelegate,
 * so every operation other than creation begins by resolving the connection id there, and a
 * missing session yields a failure response, a null or an exception depending on the method.
 * Connection creation may try several gateway IPs and records the first one that works in the
 * shared ActiveGatewayIpCache, so later attempts for the same NE start with it. Synchronous sends
 * mark the session alive before the command and, after it succeeds, clear the flag and stamp the
 * last active time.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.hfs.api.HFSFile;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.ConnectionResponseUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.NeInventoryUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Class description: Management session
 *
 */
@Component
public class ConnectionMgr {
    /**
     * LOG
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectionMgr.class);

    /**
     * Protocol-specific connectors; getConnectorByProtocol maps each supported EnumProtocol value
     * to one of these eight, and the chosen one is handed to the session or command delegate.
     */
    @Autowired
    private MmlConnector mmlConnector;

    @Autowired
    private HfcpConnector hfcpConnector;

    @Autowired
    private HftpConnector hftpConnector;

    @Autowired
    private SshConnector sshConnector;

    @Autowired
    private SftpConnector sftpConnector;

    /**
     * Holds the sessions by connection id; protocol, session entity and send delegate are all
     * looked up through it on every call rather than kept here.
     */
    @Autowired
    private SessionMgrDelegate sessionMgrDelegate;

    @Autowired
    private EqxConnector eqxConnector;

    @Autowired
    private NetConfConnector netConfConnector;

    @Autowired
    private TelnetConnector telnetConnector;

    /**
     * Receives any synchronous command whose text contains "errpick-start-pick", bypassing the
     * normal send and cache path.
     */
    @Autowired
    private OneClickCommandCollectorManager oneClickCommandCollectorManager;

    /**
     * Create a new Connection.
     * @param connectionArgs Create a connection the information contained
     * @param context HttpContext
     * @return response holding the created connectionId
     */
    public ConnectionResponse createConnection(ConnectionParam connectionArgs, HttpContext context) {
        HttpServletRequest httpServletRequest = context.getHttpServletRequest();
        String requestIp = httpServletRequest.getRemoteAddr();
        LOGGER.info("service {} request create connection", requestIp);
        // The caller's remote address becomes the async callback server IP stored with the
        // connection arguments; getAgentServiceIp later reads it back from the session.
        connectionArgs.setAsyncCallbackServerIp(requestIp);
        List<String> gatewayIps = connectionArgs.getNeBaseInfo().getGatewayIps();

        // When isGateWay accepts the list and flag, one attempt is made with whatever IP the NE
        // info already carries and no gateway IP is substituted.
        if (CommonUtils.isGateWay(gatewayIps, connectionArgs.getNeBaseInfo().getGateWayFlag())) {
            return createConnectionOnce(connectionArgs);
        }

        if (gatewayIps.size() == 1) {
            // With exactly one gateway, its IP overwrites the NE IP and a single attempt is made;
            // any other count goes to the failover loop.
            return createConnectionWithIp(connectionArgs, gatewayIps.get(0));
        } else {
            return createConnectionMultiGatewayIps(connectionArgs);
        }
    }

    /**
     * Tries gateways in order until one connects: the cached active gateway first, then the
     * remaining list entries. For gateways [A, B, C] with B cached, the order is B, A, C; if B
     * fails and A succeeds, A replaces B in the cache and A's response is returned without trying
     * C.
     */
    private ConnectionResponse createConnectionMultiGatewayIps(ConnectionParam connectionArgs) {
        NeBaseInfo neBaseInfo = connectionArgs.getNeBaseInfo();
        String activeGatewayIp = ActiveGatewayIpCache.getInstance().getNeActiveGatewayIp(neBaseInfo.getUuid());

        List<String> gatewayIps = neBaseInfo.getGatewayIps();
        ConnectionResponse connectionResponse = new ConnectionResponse();
        List<String> allGatewayIps = new ArrayList<>();
        if (StringUtils.isNotEmpty(activeGatewayIp)) {
            allGatewayIps.add(activeGatewayIp);
            // Removed from the list returned by getGatewayIps so the cached gateway is not tried
            // twice; only its first occurrence is removed.
            gatewayIps.remove(activeGatewayIp);
        }
        allGatewayIps.addAll(gatewayIps);
        List<ConnectionResponse> failedConnectionResponseList = new ArrayList<>(allGatewayIps.size());
        boolean isConnected = false;
        for (String gatewayIp : allGatewayIps) {
            // Each attempt overwrites the NE IP inside the shared connectionArgs, so after the
            // loop it holds the last gateway tried.
            connectionResponse = createConnectionWithIp(connectionArgs, gatewayIp);
            if (connectionResponse.getStatus()) {
                ActiveGatewayIpCache.getInstance().addNeActiveGatewayIp(neBaseInfo.getUuid(), gatewayIp);
                isConnected = true;
                break;
            } else {
                failedConnectionResponseList.add(connectionResponse);
            }
        }
        return isConnected ? connectionResponse : getFailedConnectionResponse(failedConnectionResponseList);
    }

    /**
     * Prefers the first failure whose code differs from CONNECT_FAIL, so an NE_UNREACHABLE or
     * other mapped code is reported ahead of a plain connect failure; if every entry is
     * CONNECT_FAIL, the first attempt's response is used. For [CONNECT_FAIL, NE_UNREACHABLE] the
     * second is returned.
     */
    private ConnectionResponse getFailedConnectionResponse(List<ConnectionResponse> failedConnectionResponseList) {
        for (ConnectionResponse connectionResponse : failedConnectionResponseList) {
            if (!StringUtils.equals(connectionResponse.getErrorCode(),
                String.valueOf(EnumConnectorErrorCode.CONNECT_FAIL.getCode()))) {
                return connectionResponse;
            }
        }
        return failedConnectionResponseList.get(0);
    }

    private ConnectionResponse createConnectionWithIp(ConnectionParam connectionArgs, String connectIp) {
        // Mutates the caller's NE info rather than a copy, so the session is created against this
        // IP.
        connectionArgs.getNeBaseInfo().setIp(connectIp);
        return createConnectionOnce(connectionArgs);
    }

    /**
     * Makes a single session attempt and never throws ConnectorException outward: a null id and a
     * caught exception both become a response with status false, and the elapsed time is logged
     * either way.
     */
    private ConnectionResponse createConnectionOnce(ConnectionParam connectionArgs) {
        ConnectionResponse connectionResponse = new ConnectionResponse();
        IConnectorOperate connector = getConnectorByProtocol(connectionArgs.getProtocolType());

        String connectId = "";
        long startTime = System.currentTimeMillis();
        try {
            connectId = sessionMgrDelegate.createSession(connectionArgs, connector);
            connectionResponse.setResult(connectId);
            // A null id from createSession is treated as a failure even though no exception was
            // raised.
            if (connectId == null) {
                connectionResponse.setStatus(false);
                connectionResponse
                    .setErrorCode(Integer.toString(EnumConnectorErrorCode.CONNECT_FAIL.getCode()));
                connectionResponse.setErrorMsg("Connect failed.");
            } else {
                connectionResponse.setStatus(true);
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()));
                // On success both the error code and the error message carry the SUCCEED code
                // string.
                connectionResponse.setErrorMsg(Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()));
            }
        } catch (ConnectorException e) {
            LOGGER.error("create connection failed.{}", e.getMessage());
            connectionResponse.setStatus(false);
            // If createSession threw, connectId still holds its initial empty string, which is
            // what the result carries.
            connectionResponse.setResult(connectId);
            String errorCode = e.getErrorCode();
            if (StringUtils.isNotBlank(errorCode)) {
                // A supplied code is normalised through adaptingErrorCodes so only codes defined
                // in EnumConnectorErrorCode reach the caller.
                connectionResponse.setErrorCode(adaptingErrorCodes(errorCode));
            } else {
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.CONNECT_FAIL.getCode()));
                // A blank code may be upgraded to NE_UNREACHABLE from inventory state; the message
                // set there is then replaced by the exception message on the next step, so only
                // the code survives.
                verifyNeCommuState(connectionArgs.getNeBaseInfo().getUuid(), connectionResponse);
            }
            connectionResponse.setErrorMsg(e.getMessage());
        }
        long costTime = System.currentTimeMillis() - startTime;
        LOGGER.info("end to create connection:{}, ne: {}, protocol: {}, cost: {}", connectId,
            connectionArgs.getNeBaseInfo().getIp(), connectionArgs.getProtocolType(), costTime);
        return connectionResponse;
    }

    /**
     * Maps an arbitrary code string onto a defined EnumConnectorErrorCode value: non-digit text
     * such as "abc" or a signed value, and any number matching no enum code, become CONNECT_FAIL.
     * A matching code is re-rendered by Integer.toString, so a string with leading zeros that
     * parses to a defined code comes back without them.
     */
    private String adaptingErrorCodes(String errorCode) {
        if (!StringUtils.isNumeric(errorCode)) {
            return Integer.toString(EnumConnectorErrorCode.CONNECT_FAIL.getCode());
        }
        int code = Integer.parseInt(errorCode);
        EnumConnectorErrorCode enumError = Stream.of(EnumConnectorErrorCode.values())
            .filter((error) -> error.getCode() == code)
            .findFirst()
            .orElse(EnumConnectorErrorCode.CONNECT_FAIL);
        return Integer.toString(enumError.getCode());
    }

    /**
     * Overrides the error code with NE_UNREACHABLE only when the inventory reports the state
     * string "1"; any other value, blank or null, leaves CONNECT_FAIL in place.
     */
    private void verifyNeCommuState(String neUuid, ConnectionResponse connectionResponse) {
        String neCommuState = NeInventoryUtil.queryNeCommuState(neUuid);
        if (StringUtils.isNotBlank(neCommuState) && "1".equals(neCommuState)) {
            connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.NE_UNREACHABLE.getCode()));
            connectionResponse.setErrorMsg("The NE is unreachable.");
        }
    }

    /**
     * Close the connection.
     * @param connectionId String
     * @return ConnectionResponse
     */
    public ConnectionResponse deleteConnection(String connectionId) {
        ConnectionResponse connectionResponse;
        try {
            EnumProtocol protocol = sessionMgrDelegate.getProtocolType(connectionId);
            if (protocol == null) {
                return connectionNotExistResponse(connectionId);
            }
            IConnectorOperate connector = getConnectorByProtocol(protocol);
            clearTempFile(connectionId);
            sessionMgrDelegate.closeSession(connectionId, connector);
            connectionResponse = ConnectionResponseUtil.assembleConnectionResponse(true,
                Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()),
                Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()),
                Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()),
                null);
        } catch (ConnectorException e) {
            LOGGER.error("disconnect failed", e);
            connectionResponse = ConnectionResponseUtil.assembleConnectionResponse(
                false, e.getMessage(),
                Integer.toString(EnumConnectorErrorCode.FAIL.getCode()),
                Integer.toString(EnumConnectorErrorCode.FAIL.getCode()),
                null);
        }
        LOGGER.info("delete connection id:{} success", connectionId);
        return connectionResponse;
    }

    /**
     * Deletes every entry directly under the HFS "unicollect/hwtrans" directory whose name begins
     * with the connection id; deleteQuietly also removes directories recursively and reports
     * failure as false instead of throwing.
     */
    private void clearTempFile(String connectionId) {
        File tempFile = null;
        try {
            tempFile = new File(new HFSFile("unicollect/hwtrans").getCanonicalPath());
            LOGGER.info("clearTempFile connectionId {} tempFile {}", connectionId, tempFile.getName());
            // listFiles returns null when the path is not a readable directory;
            // ArrayUtils.isNotEmpty covers both null and an empty array.
            File[] tempSubFiles = tempFile.listFiles();
            if (ArrayUtils.isNotEmpty(tempSubFiles)) {
                for (File tempSubFile : tempSubFiles) {
                    if (StringUtils.startsWith(tempSubFile.getName(), connectionId)) {
                        boolean result = FileUtils.deleteQuietly(tempSubFile);
                        LOGGER.info("Delete file {} result {}.", tempSubFile.getName(), result);
                    }
                }
            }
        } catch (IOException e) {
            // A failure resolving the path is only logged, so deleteConnection still goes on to
            // close the session.
            LOGGER.error("HWTRANS_FILE_PATH getCanonicalPath failed");
        }
    }

    /**
     * send commands.
     * @param connectionId String
     * @param cmdParam command parameter
     * @return ConnectionResponse
     * @throws ServiceException service exception
     */
    public ConnectionResponse sendCmd(String connectionId, CommandSendParam cmdParam) throws ServiceException {
        // A protocol in the parameters overrides the session's protocol; only when it is absent is
        // the session consulted, and an unknown id then returns the not-exist response.
        EnumProtocol protocolType = cmdParam.getProtocolType();
        EnumProtocol protocol;
        if (protocolType != null) {
            // valueOf on the constant's own name yields the same enum constant.
            protocol = EnumProtocol.valueOf(protocolType.name());
        } else {
            protocol = sessionMgrDelegate.getProtocolType(connectionId);
            LOGGER.info("param protocol is null, use protocol of connection");
            if (protocol == null) {
                return connectionNotExistResponse(connectionId);
            }
        }

        long startTime = System.currentTimeMillis();
        ConnectionResponse connectionResponse;
        try {
            // Sets the alive flag before sending and clears it with a fresh last active time
            // afterwards; the finally block only logs, so if getCmdRes throws, the session keeps
            // alive set and its last active time is not updated. A missing session throws from
            // initSessionStatus out of this method.
            initSessionStatus(connectionId);
            connectionResponse = getCmdRes(cmdParam, connectionId, protocol);
            restSessionStatus(connectionId);
        } finally {
            if (LOGGER.isInfoEnabled()) {
                // The command text is passed through dealLoginCmdSensitiveInfo before logging, and
                // the cost is logged on both normal and exceptional exit.
                LOGGER.info("send {} commands {} cost:{}, connectionId:{}", protocol,
                    CommonUtils.dealLoginCmdSensitiveInfo(cmdParam.getCommand()),
                    System.currentTimeMillis() - startTime, connectionId);
            }
        }

        return connectionResponse;
    }

    /**
     * send request asynchronously.
     * @param connectionId connection id
     * @param cmdParam      command param
     * @param reConnection  reConnection
     * @throws ConnectorException connector exception
     * @throws CommException      communication exception
     */
    public void sendAsyncCmd(String connectionId, CommandSendParam cmdParam, boolean reConnection)
        throws ConnectorException, CommException {
        EnumProtocol protocolType = cmdParam.getProtocolType();
        EnumProtocol protocol;
        if (protocolType != null) {
            protocol = EnumProtocol.valueOf(protocolType.name());
        } else {
            protocol = sessionMgrDelegate.getProtocolType(connectionId);
            LOGGER.info("param protocol is null, use protocol of connection");
            if (protocol == null) {
                throw new ConnectorException("connection protocol not exist ");
            }
        }
        if (sessionMgrDelegate.getSession(connectionId) == null) {
            LOGGER.error("connection {} has removed.", connectionId);
            throw new ConnectorException("connection has been removed ");
        }
        SendCmdDelegate sendCmdDelegate = sessionMgrDelegate.getSession(connectionId).getSendCmdDelegate();
        IConnectorOperate connector = getConnectorByProtocol(protocol);
        if (connector != null) {
            sendCmdDelegate.sendAsyncCommand(cmdParam, connector, sessionMgrDelegate.getSession(connectionId),
                reConnection);
        } else {
            LOGGER.error("connection {} connector is null", connectionId);
            throw new ConnectorException("connection has been removed ");
        }
    }

    /**
     * Commands containing "errpick-start-pick" anywhere in their text go to the one-click
     * collector whatever the protocol. Others are sent directly when there is no command config or
     * its cache valid time is 0; otherwise the session's device response cache decides, through
     * computeIfInvalid, whether to reuse a stored response or send again.
     */
    private ConnectionResponse getCmdRes(CommandSendParam cmdParam, String connectionId, EnumProtocol protocol) {
        if (cmdParam.getCommand().contains("errpick-start-pick")) {
            return oneClickCommandCollectorManager.startCollect(connectionId,
                sessionMgrDelegate.getSession(connectionId), cmdParam);
        }
        SendCmdDelegate sendCmdDelegate = sessionMgrDelegate.getSession(connectionId).getSendCmdDelegate();
        ConnectionResponse connectionResponse = new ConnectionResponse();
        IConnectorOperate connector = getConnectorByProtocol(protocol);
        if (connector != null) {
            if (cmdParam.getCmdConfig() == null || cmdParam.getCmdConfig().getCacheValidTime() == 0) {
                connectionResponse = sendCmdDelegate.sendCommand(cmdParam, connectionId, connector,
                    sessionMgrDelegate.getSession(connectionId));
            } else {
                connectionResponse = sessionMgrDelegate.getSession(connectionId).getDeviceResponseCache()
                    .computeIfInvalid(sendCmdDelegate, cmdParam, connectionId, connector, sessionMgrDelegate);
            }
        } else {
            // An unsupported protocol is reported as a FAIL response rather than an exception.
            LOGGER.error("unsupported protocol: {}", protocol);
            connectionResponse.setStatus(false);
            connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            connectionResponse.setErrorMsg("unsupported protocol");
        }
        return connectionResponse;
    }

    /**
     * get async command result.
     * @param asyncCmd asynchronous command.
     * @return MsgResult
     * @throws ConnectorException connector exception
     */
    public MsgResult getAsyncCmdResult(AsyncCmd asyncCmd) throws ConnectorException {
        EnumProtocol protocolType = asyncCmd.getCmdSendParam().getProtocolType();
        EnumProtocol protocol;
        if (protocolType != null) {
            protocol = EnumProtocol.valueOf(protocolType.name());
        } else {
            protocol = sessionMgrDelegate.getProtocolType(asyncCmd.getConnectionId());
            LOGGER.info("param protocol is null, use protocol of connection");
            if (protocol == null) {
                return null;
            }
        }
        String connectionId = asyncCmd.getConnectionId();
        SessionEntity session = sessionMgrDelegate.getSession(connectionId);
        if (session == null) {
            LOGGER.error("ne:{} connection {} has removed.", asyncCmd.getNeId(), connectionId);
            throw new ConnectorException("connection has been removed ");
        }

        IConnectorOperate connector = getConnectorByProtocol(protocol);
        MsgResult msgResult = null;
        if (connector != null) {
            // The connector reads the result through the live session entity.
            msgResult = connector.getAsyncCmdResult(session, asyncCmd);
        } else {
            LOGGER.error("connector is null");
        }
        return msgResult;
    }

    /**
     * Failure response with code FAIL for ids unknown to the session delegate; its second and
     * fourth arguments differ from the delete failure response.
     */
    private ConnectionResponse connectionNotExistResponse(String connectionId) {
        LOGGER.error("connection id: {} does not exist", connectionId);
        return ConnectionResponseUtil.assembleConnectionResponse(
            false, "connection id does not exist",
            Integer.toString(EnumConnectorErrorCode.FAIL.getCode()),
            null,
            null);
    }

    /**
     * Any EnumProtocol value without a case here yields null after logging; sendAsyncCmd,
     * getCmdRes and getAsyncCmdResult check for it, while createConnectionOnce and
     * deleteConnection pass the result on unchecked.
     */
    private IConnectorOperate getConnectorByProtocol(EnumProtocol protocolEnum) {
        switch (protocolEnum) {
            case SSH:
                return sshConnector;
            case MML:
                return mmlConnector;
            case HFCP:
                return hfcpConnector;
            case HFTP:
                return hftpConnector;
            case EQX:
                return eqxConnector;
            case SFTP:
                return sftpConnector;
            case NETCONF:
                return netConfConnector;
            case TELNET:
                return telnetConnector;
            default:
                LOGGER.error("{} not defined", protocolEnum.name());
                return null;
        }
    }

    /**
     * Throws a ConnectorException carrying the CONNECT_FAIL code when the session is gone;
     * otherwise it ensures the alive flag is set for the duration of the send.
     */
    private void initSessionStatus(String connectionId) {
        SessionEntity sessionEntity = sessionMgrDelegate.getSession(connectionId);
        if (sessionEntity == null) {
            LOGGER.error("Session is not exist!");
            throw new ConnectorException(String.valueOf(EnumConnectorErrorCode.CONNECT_FAIL.getCode()),
                "Session is not exist,the connector may have been restarted!");
        }
        if (!sessionEntity.isAlive()) {
            sessionEntity.setAlive(true);
        }
    }

    /**
     * Clears the alive flag and records the current time as last active time only when the flag is
     * still set; a missing session raises ServiceException with code 0.
     */
    private void restSessionStatus(String connectionId) throws ServiceException {
        SessionEntity sessionEntity = sessionMgrDelegate.getSession(connectionId);
        if (sessionEntity == null) {
            LOGGER.error("Session is not exist!");
            throw new ServiceException("Session is not exist,the connector may have been restarted!", 0);
        }
        if (!sessionEntity.isAlive()) {
            return;
        }
        sessionEntity.setAlive(false);
        sessionEntity.setLastActiveTime(System.currentTimeMillis());
    }

    /**
     * getAgentServiceIp
     * @param connectionId connection id
     * @return agent service ip
     */
    public String getAgentServiceIp(String connectionId) {
        SessionEntity session = sessionMgrDelegate.getSession(connectionId);
        if (session == null) {
            return null;
        }
        return session.getConnectionArgs().getAsyncCallbackServerIp();
    }
}
