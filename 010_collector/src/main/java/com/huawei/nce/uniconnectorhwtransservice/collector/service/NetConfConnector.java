/*
 * Runs NETCONF requests against a network element through the shared NetconfServiceImpl and
 * NetconfSessionUtil services. createConnection reserves a serial-operation session key, opens a
 * session under it and returns a SessionEntity whose id is that key as a decimal string.
 * sendCommand and closeConnection parse the key back from that id. Each sendCommand rebuilds the
 * element parameters from the connection arguments, submits one merge request that carries the
 * command text as XML, and maps the first result's status onto a ConnectionResponse.
 * closeConnection releases the cached session and ends the long request for its element DN.
 * Asynchronous commands are not supported.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.netconf.entity.NetconfReqParam;
import com.huawei.nce.collector.common.netconf.exception.NetconfException;
import com.huawei.nce.collector.common.netconf.model.NEParamCbb;
import com.huawei.nce.collector.common.netconf.model.NcfOperRstCbb;
import com.huawei.nce.collector.common.netconf.model.NetconfOperResultCbb;
import com.huawei.nce.collector.common.netconf.model.NetconfParamCbb;
import com.huawei.nce.collector.common.netconf.service.NetconfReqScheduler;
import com.huawei.nce.collector.common.netconf.service.NetconfServiceImpl;
import com.huawei.nce.collector.common.netconf.service.NetconfSessionImpl;
import com.huawei.nce.collector.common.netconf.util.NetconfSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * netconf协议终端操作
 *
 */
@Component
public class NetConfConnector implements IConnectorOperate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetConfConnector.class);

    /**
     * Used as the NETCONF timeout in every element parameter block.
     */
    private static final Integer DEFAULT_TIMEOUT = 60;

    /**
     * 认证方式，1为用户名密码
     */
    private static final int PASSWORD_AUTH = 1;

    /**
     * Confirm timeout set on every request.
     */
    private static final long CONFIRM_TIMEOUT = 1000;

    /**
     * 创建连接
     *
     * @param connectionArgs 连接参数
     * @return SessionEntity
     */
    @Override
    public SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig protocolParam) throws ConnectorException {
        // Stored on the arguments because buildNeParamCbb reads the port and credentials from
        // them, both here and in every later sendCommand, which gets the same arguments back
        // through the session.
        connectionArgs.setCliProtocolConfig(protocolParam);
        NEParamCbb neParamCbb = buildNeParamCbb(connectionArgs);
        // The key returned here identifies the session for all later requests and for
        // closeConnection.
        long sessionKey = NetconfServiceImpl.getInstance().serialOperation();
        NetconfSessionImpl netconfSession;
        try {
            // NETCONF failures are rethrown with the translated connector error code and the
            // original message.
            netconfSession = (NetconfSessionImpl) NetconfSessionUtil.getIns().getNetconfSession(neParamCbb, sessionKey);
        } catch (NetconfException e) {
            LOGGER.error("Create connection failed!", e);
            throw new ConnectorException(ECommErrorCode.transError2ConnectorErrorCode(e.getErrorCode()), e.getMessage());
        }
        // The key is kept as a decimal string, so 42 becomes "42"; closeConnection and
        // buildNetconfReqParams parse it back with Long.parseLong.
        return new SessionEntity(String.valueOf(sessionKey), netconfSession, connectionArgs);
    }

    /**
     * 下发命令
     *
     * @param session 目标网元的会话信息
     * @param cmdParam 命令参数
     * @return ConnectionResponse
     */
    @Override
    public ConnectionResponse sendCommand(SessionEntity session, CommandSendParam cmdParam) throws ConnectorException {
        ConnectionParam connectionArgs = session.getConnectionArgs();
        // Built anew for each command, so each request carries a fresh DN (see buildNeParamCbb)
        // rather than the one used at connect time.
        NEParamCbb neParamCbb = buildNeParamCbb(connectionArgs);
        List<NetconfReqParam> netconfReqParamList = buildNetconfReqParams(session, cmdParam, connectionArgs, neParamCbb);
        NetconfOperResultCbb result;
        try {
            // Exactly one request is submitted, and only the first entry of the result params is
            // read below.
            result = NetconfServiceImpl.getInstance().submitNetconfTask(netconfReqParamList);
        } catch (NetconfException e) {
            LOGGER.error("Send netconf command failed!{}");
            // Only the message is kept; this path sets no connector error code.
            throw new ConnectorException(e.getMessage());
        }
        ConnectionResponse response = new ConnectionResponse();
        NcfOperRstCbb operRst = (NcfOperRstCbb) result.getParams().get(0);
        // A failure the device reports is a failed command, with the device's description as its message.
        response.setStatus(!StringUtils.equalsIgnoreCase(operRst.getStatus(), "fail"));
        if (!response.getStatus()) {
            response.setCollectTime(System.currentTimeMillis());
            response.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            response.setErrorMsg(operRst.getDescription());
            response.setResult(operRst.getDescription());
        } else {
            response.setCollectTime(System.currentTimeMillis());
            // On success only the time and the fixed text "Success" are set; no error code or
            // message is filled in.
            response.setResult("Success");
        }
        return response;
    }

    /**
     * 关闭连接
     *
     * @param session 目标网元的会话信息
     */
    @Override
    public void closeConnection(SessionEntity session) {
        // The session id must be the numeric key from createConnection, otherwise Long.parseLong
        // throws NumberFormatException.
        long reqSessionKey = Long.parseLong(session.getSessionId());
        String neDn = NetconfSessionUtil.getIns().closeCache(reqSessionKey);
        // The long request is ended only when closeCache returns a DN; the log line runs either
        // way.
        if (neDn != null) {
            NetconfReqScheduler.getIns().longReqEnd(neDn, reqSessionKey);
        }
        LOGGER.info("End to do serialOperation, neDn={}", neDn);
    }

    private List<NetconfReqParam> buildNetconfReqParams(SessionEntity session, CommandSendParam cmdParam, ConnectionParam connectionArgs, NEParamCbb neParamCbb) {
        NetconfReqParam netconfReqParam = new NetconfReqParam();
        netconfReqParam.setNeparam(neParamCbb);
        // The function name is the IP followed directly by the current time in milliseconds, so
        // calls made in different milliseconds get different names.
        netconfReqParam.setFunction(connectionArgs.getNeBaseInfo().getIp() + System.currentTimeMillis());
        netconfReqParam.setXmlContent(cmdParam.getCommand());
        // Ties the request to the session that createConnection opened under this key.
        netconfReqParam.setRequestSessionKey(Long.parseLong(session.getSessionId()));
        netconfReqParam.setConfirmTimeout(CONFIRM_TIMEOUT);
        // Every request uses the same fixed settings: RDB target, merge operation, stop on error,
        // no test operation, normal priority and XML-root parsing.
        netconfReqParam.setTargetSetType(NetconfReqParam.TargetSetTypeEnum.RDB);
        netconfReqParam.setOperationType(NetconfReqParam.OperationTypeEnum.MERGE);
        netconfReqParam.setErrorOperationType(NetconfReqParam.ErrorOperationTypeEnum.STOP_ON_ERROR);
        netconfReqParam.setTestOperationType(NetconfReqParam.TestOperationTypeEnum.NONE);
        netconfReqParam.setOperType(NetconfReqParam.OperTypeEnum.MERGE);
        netconfReqParam.setNetconfRequestPriority(NetconfReqParam.NetconfRequestPriorityEnum.NORMALLY);
        netconfReqParam.setParseMode(NetconfReqParam.ParseModeEnum.XML_ROOT);
        // extData becomes the request's single operation id.
        netconfReqParam.setOperationIds(Collections.singletonList(cmdParam.getExtData()));
        List<NetconfReqParam> netconfReqParamList = new ArrayList<>();
        netconfReqParamList.add(netconfReqParam);
        return netconfReqParamList;
    }

    private NEParamCbb buildNeParamCbb(ConnectionParam connectionArgs) {
        NEParamCbb neParamCbb = new NEParamCbb();
        String neIp = connectionArgs.getNeBaseInfo().getIp();
        // The DN is "neDn", the IP and the current milliseconds joined with no separator, so each
        // call yields a new DN even for the same element.
        String neDn = "neDn" + neIp + System.currentTimeMillis();
        neParamCbb.setDn(neDn);
        neParamCbb.setIp(neIp);
        NetconfParamCbb netconfParam = new NetconfParamCbb();
        // Port, user name and key come from the protocol config that createConnection stored on
        // the arguments.
        netconfParam.setProtoPort(connectionArgs.getCliProtocolConfig().getPort());
        netconfParam.setUserName(connectionArgs.getCliProtocolConfig().getUsername());
        netconfParam.setPsKey(connectionArgs.getCliProtocolConfig().getPsKey());
        netconfParam.setTimeout(DEFAULT_TIMEOUT);
        // Both fields get PASSWORD_AUTH, the value that constant's comment gives for user name and
        // password authentication.
        netconfParam.setSecretKey(PASSWORD_AUTH);
        netconfParam.setAuth(PASSWORD_AUTH);
        neParamCbb.setNetconfParams(netconfParam);
        return neParamCbb;
    }

    @Override
    public void sendAsyncCommand(SessionEntity session, CommandSendParam cmdParam, boolean reConnection)
        throws ConnectorException, CommException {
        // Both asynchronous methods throw UnsupportedOperationException, so NETCONF callers must
        // use sendCommand.
        throw new UnsupportedOperationException("sendAsyncCommand not implemented.");
    }

    @Override
    public MsgResult getAsyncCmdResult(SessionEntity session, AsyncCmd cmd) throws ConnectorException {
        throw new UnsupportedOperationException("getAsyncCmdResult not implemented.");
    }

}
