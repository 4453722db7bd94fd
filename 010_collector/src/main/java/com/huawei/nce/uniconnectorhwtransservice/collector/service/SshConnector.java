/*
 * Runs CLI commands on a network element over SSH using Apache SSHD. createConnection opens and
 * authenticates a ClientSession and wraps it in a SessionEntity with a fresh UUID id. sendCommand
 * checks the command against the whitelist, runs it on that session and returns its output, and
 * closeConnection closes the session. Callers must pass the SessionEntity built here, because the
 * session is cast back to ClientSession.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.ssh.util.SshSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.ConnectionResponseUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.WhiteListManager;

import java.io.IOException;
import java.util.UUID;

import org.apache.sshd.client.session.ClientSession;
import org.springframework.stereotype.Component;

/**
 * SSH终端操作：每条命令在会话的一个exec通道上执行
 */
@Component
public class SshConnector implements IConnectorOperate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SshConnector.class);

    /**
     * Passed as the timeout to both connect and auth().verify, so each step has its own limit
     * rather than sharing one.
     */
    private static final long TIME_OUT = 15000L;

    @Override
    public SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig cliConfig)
        throws ConnectorException {
        String ip = connectionArgs.getNeBaseInfo().getIp();
        try {
            ClientSession session = SshSessionUtil.getIns().connect(ip, cliConfig.getPort(), cliConfig.getUsername(),
                cliConfig.getPsKey(), TIME_OUT);
            // A session that connected but then failed to authenticate is closed before the
            // exception is rethrown, so it is not left open; the rethrow is handled by the outer
            // catch.
            try {
                session.auth().verify(TIME_OUT);
            } catch (IOException e) {
                session.close();
                throw e;
            }
            return new SessionEntity(UUID.randomUUID().toString(), session, connectionArgs);
        } catch (IOException e) {
            LOGGER.error("ssh connect {} failed: {}", ip, e.getMessage());
            throw new ConnectorException(String.valueOf(EnumConnectorErrorCode.CONNECT_FAIL.getCode()),
                e.getMessage());
        }
    }

    @Override
    public ConnectionResponse sendCommand(SessionEntity sessionEntity, CommandSendParam cmdParam)
        throws ConnectorException {
        // A rejected command never reaches the device; it is reported as a FAIL response with null
        // data instead of being thrown.
        if (!WhiteListManager.verifyCommand(cmdParam)) {
            LOGGER.error("verify command {} failed!", cmdParam.getCommand());
            return ConnectionResponseUtil.assembleConnectionResponse(false, "verify command  failed",
                String.valueOf(EnumConnectorErrorCode.FAIL.getCode()), null, null);
        }
        try {
            // Each call runs on its own exec channel, so commands share no shell state such as the
            // working directory.
            String result = ((ClientSession) sessionEntity.getSession()).executeRemoteCommand(cmdParam.getCommand());
            return ConnectionResponseUtil.assembleConnectionResponse(true, "execute command succeed",
                String.valueOf(EnumConnectorErrorCode.SUCCEED.getCode()), result, "");
        } catch (IOException e) {
            // An IO failure during execution is thrown with the CONNECT_FAIL code, unlike the
            // whitelist rejection above, which returns a response.
            LOGGER.error("ssh command failed: {}", e.getMessage());
            throw new ConnectorException(String.valueOf(EnumConnectorErrorCode.CONNECT_FAIL.getCode()),
                e.getMessage());
        }
    }

    @Override
    public void closeConnection(SessionEntity sessionEntity) throws ConnectorException {
        try {
            ((ClientSession) sessionEntity.getSession()).close();
        } catch (IOException e) {
            // Wrapped with the message only, so the error code stays null.
            throw new ConnectorException(e.getMessage());
        }
    }

    @Override
    public void sendAsyncCommand(SessionEntity session, CommandSendParam cmdParam, boolean reConnection) {
        throw new UnsupportedOperationException("sendAsyncCommand not implemented.");
    }

    @Override
    public MsgResult getAsyncCmdResult(SessionEntity session, AsyncCmd cmd) {
        throw new UnsupportedOperationException("getAsyncCmdResult not implemented.");
    }
}
