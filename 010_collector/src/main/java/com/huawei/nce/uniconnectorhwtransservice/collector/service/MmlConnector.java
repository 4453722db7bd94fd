/*
 * Opens, uses and closes MML sessions to a network element through an MmlProtocolAgent that it
 * stores inside each SessionEntity. createConnection checks the element's phyNeId, connects a new
 * agent and wraps it with the connection arguments. sendCommand and closeConnection later cast the
 * session object back to that agent, so they work only on sessions that createConnection built.
 * Raw reply frames become a ConnectionResponse: small replies are returned inline and big replies
 * as a stored file path. Protocol CommExceptions are rethrown as ConnectorExceptions, mostly with
 * the protocol error code translated. Asynchronous commands are sent in one call and their replies
 * polled in another.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.EnumMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.MmlAsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 终端操作类
 *
 */
@Component
public class MmlConnector implements IConnectorOperate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MmlConnector.class);

    @Override
    public SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig protocolParam) throws ConnectorException {
        LOGGER.info("create mml connection, uuid: {}, ip: {}, phyNeId: {}", connectionArgs.getNeBaseInfo().getUuid(),
            connectionArgs.getNeBaseInfo().getIp(), connectionArgs.getNeBaseInfo().getPhyNeId());
        // 判断phyNeId是否为空
        if (StringUtils.isEmpty(connectionArgs.getNeBaseInfo().getPhyNeId())) {
            throw new ConnectorException("phyNeId is empty");
        }
        // 判断phyNeId是否id="A-B"的个式
        if (!connectionArgs.getNeBaseInfo().getPhyNeId().contains("-")) {
            throw new ConnectorException("phyNeId error");
        }

        // The agent only copies host, element id, port, credentials, mode and scene here; no
        // network traffic happens until createConnect.
        MmlProtocolAgent protocolAgent = new MmlProtocolAgent(connectionArgs, protocolParam);
        try {
            // createConnect may try twice before it throws (see MmlProtocolAgent).
            protocolAgent.createConnect();
            LOGGER.info("created mml connection success");
            return SessionEntity.of(protocolAgent, connectionArgs);
        } catch (CommException e) {
            // The protocol error code is translated with transError2ConnectorErrorCode and set on
            // the exception, so callers see a connector error code while the log keeps both the
            // raw and the translated value.
            ConnectorException connectorException = new ConnectorException(e.getErrorMsg());
            LOGGER.error("connection errorCode:{},errorMsg:{}", e.getErrorCode(), e.getErrorMsg());
            String errorCode = ECommErrorCode.transError2ConnectorErrorCode(e.getErrorCode());
            connectorException.setErrorCode(errorCode);
            LOGGER.error("connection errorCode_after:{}", connectorException.getErrorCode());
            throw connectorException;
        }
    }

    @Override
    public ConnectionResponse sendCommand(SessionEntity session, CommandSendParam cmdParam) throws ConnectorException {
        LOGGER.info("mml sendCommand called");
        try {
            // The cast assumes the session came from createConnection; a session holding any other
            // object fails with ClassCastException.
            StringBuilder[] sendResult = send(((MmlProtocolAgent) session.getSession()), cmdParam);
            String neUuid = session.getConnectionArgs().getNeBaseInfo().getUuid();
            // The element UUID is passed so that a big reply can be stored under that element.
            return parseMsgResult(neUuid, sendResult);
        } catch (ConnectorException e) {
            // Only ConnectorException is caught; it is logged with its stack trace and rethrown
            // unchanged.
            LOGGER.error("send command failed", e);
            throw e;
        }
    }

    /**
     * 关闭连接.
     * @param sessionEntity 连接实例
     * @exception ConnectorException 关闭连接异常
     */
    @Override
    public void closeConnection(SessionEntity sessionEntity) throws ConnectorException {
        LOGGER.info("closeConnection  called");
        MmlProtocolAgent mmlProtocolAgent = (MmlProtocolAgent) sessionEntity.getSession();
        try {
            // If the agent never connected, it has no protocol and this call does nothing.
            mmlProtocolAgent.disconnect();
        } catch (CommException e) {
            LOGGER.error("close mml protocal to Ip:{} error: {}", sessionEntity.getConnectionArgs().getNeBaseInfo().getIp(), e.getMessage());
            // Only the message is kept; unlike connect and send failures, no connector error code
            // is set here.
            throw new ConnectorException(e.getMessage());
        }
    }

    /**
     * 发送命令封装方法.
     *
     * @return StringBuilder[]
     * @throws ConnectorException ConnectorException
     * @param protocolAgent
     */
    private StringBuilder[] send(MmlProtocolAgent protocolAgent, CommandSendParam cmdParam) throws ConnectorException {
        // Any non-empty command is accepted; a null or empty command fails before anything reaches
        // the element.
        if (!checkWhiteList(cmdParam.getCommand())) {
            LOGGER.error("invalid command: {}", cmdParam.getCommand());
            throw new ConnectorException("invalid command");
        }
        try {
            return protocolAgent.send(cmdParam);
        } catch (CommException e) {
            // The error code is translated as in createConnection but passed through the
            // two-argument constructor.
            String errorCode = ECommErrorCode.transError2ConnectorErrorCode(e.getErrorCode());
            LOGGER.error("connection errorCode:{}", errorCode);
            throw new ConnectorException(errorCode, e.getErrorMsg());
        }
    }

    private boolean checkWhiteList(String cmd){
        return StringUtils.isNotEmpty(cmd);
    }

    /**
     * MsgResult decides from the raw frames whether the reply is SMALL or BIG.
     */
    private ConnectionResponse parseMsgResult(String neUuid, StringBuilder[] msgArrayResult) throws ConnectorException {
        ConnectionResponse response = new ConnectionResponse();
        MsgResult msgResult = new MsgResult(msgArrayResult);
        // Exactly one of the two fields carries data: SMALL puts the text in result with an empty
        // temp path, otherwise result is empty and tempFilePath holds the path that
        // saveLocaleFile2HfsFile returns for the local big-message file.
        if (msgResult.getMsgType().equals(EnumMsgType.SMALL)) {
            response.setResult(msgResult.getMsgContent());
            response.setTempFilePath("");
        } else {
            response.setResult("");
            String hfsFilePath = MsgOperation.saveLocaleFile2HfsFile(neUuid, msgResult.getBigMsgFilePath());
            response.setTempFilePath(hfsFilePath);
        }
        // Reaching this point means send returned without an exception, so status is always true
        // with the SUCCEED code.
        response.setStatus(true);
        response.setErrorCode(Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()));
        response.setErrorMsg("execute command succeed");
        return response;
    }

    @Override
    public void sendAsyncCommand(SessionEntity session, CommandSendParam cmdParam, boolean reConnection)
        throws CommException {
        MmlProtocolAgent protocolAgent = (MmlProtocolAgent) session.getSession();
        // With reConnection set, the agent builds a new protocol object and connects it before
        // sending, replacing the old one.
        if (reConnection) {
            protocolAgent.createConnect();
        }
        protocolAgent.sendAsyncCmd(cmdParam);
    }

    @Override
    public MsgResult getAsyncCmdResult(SessionEntity session, AsyncCmd cmd) throws ConnectorException {
        // A missing session, or one not backed by an MmlProtocolAgent, is reported as a
        // ConnectorException.
        if (session == null || !(session.getSession() instanceof MmlProtocolAgent)) {
            throw new ConnectorException("session not exist");
        }
        MmlProtocolAgent mmlProtocolAgent = (MmlProtocolAgent) session.getSession();
        MmlAsyncCmd mmlAsyncCmd = null;
        if (cmd instanceof MmlAsyncCmd) {
            mmlAsyncCmd = (MmlAsyncCmd) cmd;
        } else {
            // A wrong command type raises IllegalArgumentException, which is unchecked and
            // undeclared, unlike the session check above.
            throw new IllegalArgumentException("cmd must MmlAsyncCmd");
        }
        // Polls the agent once; it returns an empty array when its protocol is not an MMLProtocol.
        StringBuilder[] expectResult = mmlProtocolAgent.tryReceiveMsg(mmlAsyncCmd);
        return new MsgResult(expectResult);
    }
}
