/*
 * Connects to a network element over the EQX protocol and runs CLI commands on it for the
 * collector's connector framework. createConnection builds an EQXParam from the connection
 * arguments and protocol config. It wraps an SBS protocol made by OptixSBSFactory in an
 * EQXProtocol, connects it and stores it in a SessionEntity. sendCommand and closeConnection cast
 * that session object back to EQXProtocol, so they work only on sessions made by createConnection.
 * Command output is returned inline or, when too large, saved to HFS with only its path returned;
 * asynchronous commands are not supported.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.StringUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.MMLCmdGetMspParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx.EQXParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx.EQXProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.ConnectionResponseUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Spring component; HftpConnector reuses it to open and close the EQX session that its file
 * transfers run over.
 */
@Component
public class EqxConnector implements IConnectorOperate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(EqxConnector.class);

    /**
     * Default timeout handed to the protocol when the command's config gives none; it is also used
     * as the continual time in sendCmdNGetMsg.
     */
    private static final double TIMEOUT = 300.0;
    /**
     * The interval between multiple receptions when ICT reports the matching command set.
     */
    private static final double INTERVAL_TIME_INF = 30;

    public EqxConnector() {
    }

    // process: It is used for create connection to ne device.
    //          step1 trans params
    //          step2 trans connectionParam
    //          step3 create protocol EQXProtocol
    //          step4 connect
    //          step5 return sessionEntity
    //
    // @param connectionArgs, connection params
    // @param protocolParam, protocol Parameter passed by unicollector
    // @return sessionEntity, save connection info for Instruction distribution
    @Override
    public SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig protocolParam) throws ConnectorException {
        EQXParam param;
        EQXProtocol eqxProtocol;
        try {
            param = new EQXParam();
            param.setHost(connectionArgs.getNeBaseInfo().getIp());

            String phyNeId = connectionArgs.getNeBaseInfo().getPhyNeId();
            // The physical NE ID is checked before any protocol object is built. An empty value,
            // or one without a hyphen, fails at once with a ConnectorException, which the
            // CommException handler below does not catch, so it reaches the caller unchanged.
            if (StringUtils.isEmpty(phyNeId)) {
                throw new ConnectorException("phyNeId is empty");
            }

            if (!phyNeId.contains("-")) {
                throw new ConnectorException("phyNeId error");
            }

            // Only after both checks does StringUtil.strIdToInt turn the hyphenated ID into the
            // integer NE number set on the parameters.
            param.setNe(StringUtil.strIdToInt(phyNeId));
            param.setSslEnable(protocolParam.getSslSwitch());
            param.setScene(connectionArgs.getCommuParamScene());
            param.setPort(protocolParam.getPort());
            param.setUsername(protocolParam.getUsername());
            param.setPsKey(protocolParam.getPsKey());
            // Forced login is requested for every EQX session made here.
            param.setForceLogin(true);
            OptixSBSFactory optixFactory = new OptixSBSFactory();
            IProtocol sbsProtocol = optixFactory.createProtocol(param);
            // The EQXProtocol wraps the SBS protocol created from the same parameters. connect
            // must succeed before a session is returned, because a CommException here aborts
            // creation.
            eqxProtocol = new EQXProtocol(param, sbsProtocol);
            eqxProtocol.connect();

        } catch (CommException e) {
            LOGGER.error("new EQXprotocal failed ", e);
            // The protocol's numeric error code becomes the ConnectorException code as a decimal
            // string, together with the protocol's own message.
            int errorCode = e.getErrorCode();
            if (45 == e.getErrorCode()
                    || 41 == e.getErrorCode()) {
                // these protocol error codes are reported as an SSL handshake error
                errorCode = EnumConnectorErrorCode.SSL_HANDSHAKE_ERROR.getCode();
            }
            throw new ConnectorException(Integer.toString(errorCode), e.getErrorMsg());
        }
        return SessionEntity.of(eqxProtocol, connectionArgs);
    }

    // process: It is used for EQX cli command execute.
    //          EqxConnector.sendCommand
    //              -> sendCmdNGetMsg(cmdParam, eqxProtocol)
    //              -> eqxProtocol.sendCmdNGetMsg
    // @return ConnectionResponse, save commd execute result for return
    @Override
    public ConnectionResponse sendCommand(SessionEntity session, CommandSendParam cmdParam) throws ConnectorException {
        StringBuilder[] stringBuilders;
        // The cast needs a session from createConnection; a session holding another protocol type
        // fails with ClassCastException.
        EQXProtocol eqxProtocol = (EQXProtocol) session.getSession();
        try {
            stringBuilders = sendCmdNGetMsg(cmdParam, eqxProtocol);
        } catch (CommException e) {
            LOGGER.error("EqxConnector sendCommand error:", e);
            // Only the message text is kept; the protocol error code is not carried into the
            // ConnectorException here.
            throw new ConnectorException(e.getMessage());
        }
        // process: stringBuilders[0] saved the command output. set it into returned response.
        try {
            final String neUuid = session.getConnectionArgs().getNeBaseInfo().getUuid();
            final StringBuilder result = stringBuilders[0];
            String resultStr = "";
            String hfsPath = "";
            // Output longer than the configured maximum message size is written to HFS and only
            // its path is returned, with resultStr left empty. Shorter output is returned inline
            // with an empty path. For example, with a maximum of 1000 and 1500 characters of
            // output, the response carries the HFS path.
            if (result.length() > MsgConfig.INSTANCE.getMaxMsgSize()) {
                hfsPath = FileUtil.saveResult2Hfs(neUuid, EnumProtocol.EQX, result.toString());
            } else {
                resultStr = result.toString();
            }
            return ConnectionResponseUtil.assembleConnectionResponse(true, "execute command succeed",
                    Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()), resultStr, hfsPath);
        } catch (IOException e) {
            LOGGER.error("save eqx result to hfs failed", e);
            throw new ConnectorException(e.getMessage());
        }
    }

    // process: It is used for disconnect connection to ne device
    // @param session, the session contains connection info
    // @return void
    @Override
    public void closeConnection(SessionEntity session) throws ConnectorException {
        // There is no null or type check, so the session must hold the EQXProtocol created by
        // createConnection.
        EQXProtocol eqxProtocol = (EQXProtocol)session.getSession();
        eqxProtocol.disconnect();
    }

    @Override
    public void sendAsyncCommand(SessionEntity session, CommandSendParam cmdParam, boolean reConnection)
            throws ConnectorException, CommException {
        throw new UnsupportedOperationException("sendAsyncCommand not implemented.");
    }

    @Override
    public MsgResult getAsyncCmdResult(SessionEntity session, AsyncCmd cmd) throws ConnectorException {
        throw new UnsupportedOperationException("getAsyncCmdResult not implemented.");
    }

    /**
     * Turns the command parameters into an MMLCmdGetMspParam and runs it on the protocol;
     * sendCommand reads element 0 of the returned builders as the command output.
     */
    private StringBuilder[] sendCmdNGetMsg(CommandSendParam cmdParam, EQXProtocol eqxProtocol) throws CommException {
        double timeout = TIMEOUT;
        if (null != cmdParam.getCmdConfig() && null != cmdParam.getCmdConfig().getTimeOut()) {
            // A configured timeout replaces the 300 default; it passes through longValue before
            // being stored as a double.
            timeout = cmdParam.getCmdConfig().getTimeOut().longValue();
        }
        ArrayList<Pattern> patterns = null;
        if (cmdParam.getCmdConfig() != null) {
            // CommonUtils compiles the echo-match regexes. The list is passed on only if it is an
            // ArrayList; otherwise patterns stays null, as it also does when there is no command
            // config.
            List<Pattern> list = CommonUtils.getParrtenByString(cmdParam.getCmdConfig().getEchoMatchRegexs());
            if (list instanceof ArrayList<?>) {
                patterns = (ArrayList<Pattern>) list;
            }
        }
        // The same timeout is used as both the overall and the continual time. One match is
        // required, with a sleep time of 1, no wait time and the interval from INTERVAL_TIME_INF.
        return eqxProtocol.sendCmdNGetMsg(MMLCmdGetMspParam.builder()
                .cmdINF(cmdParam.getCommand())
                .regexRules(patterns)
                .timeoutINF(timeout)
                .matchTimes(1)
                .sleepTimeINF(1)
                .continualTimeINF(timeout)
                .intervalTimeINF(INTERVAL_TIME_INF)
                .waitTimeINF(0)
                .replaceString("*")
                .build());
    }
}
