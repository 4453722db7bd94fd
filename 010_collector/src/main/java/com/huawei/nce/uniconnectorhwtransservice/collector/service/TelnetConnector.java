/*
 * Opens telnet CLI sessions to network elements and runs commands over them. createConnection
 * connects a CliSession using the element's IP and the protocol config's port and credentials,
 * then wraps it in a SessionEntity whose id is the CLI connect id. sendCommand and closeConnection
 * cast the entity's session back to CliSession, so they need an entity built by createConnection.
 * sendCommand checks the command against the whitelist before sending it. When the output was
 * spilled to a local file, it copies the file to HFS, returns that path instead of text, and
 * always deletes the file's directory afterwards.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.baize.base.io.FileUtils;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.ssh.model.CommunicateArg;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.cli.CliSession;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet.model.RestResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.ConnectionResponseUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.WhiteListManager;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * telnet连接实现
 *
 */
@Component
public class TelnetConnector implements IConnectorOperate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TelnetConnector.class);
    /**
     * Connect timeout in milliseconds (15 seconds), passed into the CommunicateArg built by
     * createConnection.
     */
    private static final long DEFAULT_TIME_OUT_TIME = 15000L;

    @Override
    public SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig protocolParam)
            throws ConnectorException {
        CommunicateArg communicateArg = new CommunicateArg(connectionArgs.getNeBaseInfo().getIp(),
            protocolParam.getPort(), protocolParam.getUsername(), protocolParam.getPsKey(), DEFAULT_TIME_OUT_TIME);
        CliSession cliSession = new CliSession(communicateArg);

        try {
            cliSession.connect();
            SessionEntity entity = SessionEntity.of(cliSession, connectionArgs);
            // sendCommand later passes this id to the HFS upload of large results, so uploaded
            // files are keyed by the CLI connect id.
            entity.setSessionId(cliSession.getConnectId());
            return entity;
        } catch (CommException e) {
            LOGGER.error("connect device failed, with error:", e);
            // The numeric CommException code becomes a string code, so callers see one exception
            // type for connect failures; the cause is logged but not chained.
            throw new ConnectorException(String.valueOf(e.getErrorCode()), e.getMessage());
        }

    }

    @Override
    public ConnectionResponse sendCommand(SessionEntity sessionEntity, CommandSendParam cmdParam)
            throws ConnectorException, CommException {
        // A command rejected by the whitelist is never sent; the caller gets a failure response
        // with the FAIL code and null output and path, not an exception.
        if (!WhiteListManager.verifyCommand(cmdParam)) {
            LOGGER.error("verify command {} failed!", cmdParam.getCommand());
            return ConnectionResponseUtil
                    .assembleConnectionResponse(false, "verify command  failed",
                            String.valueOf(EnumConnectorErrorCode.FAIL.getCode()), null, null);
        }
        CliSession cliSession = (CliSession) sessionEntity.getSession();
        // Declared outside the try so the finally block can remove the temp file on every exit
        // path; hfsPath stays empty unless the output came back as a file.
        File tempFile = null;
        String hfsPath = "";
        try {
            RestResult<String> result = cliSession.sendCmdAndReceiveMsg(cmdParam);
            String msgResult = result.getData();
            // 处理telnet返回大文件
            if (StringUtils.startsWith(msgResult, "[MSG_PATH]")) {
                // The marker is followed by a local file path, e.g. "[MSG_PATH]/tmp/a/out.txt"
                // gives filePath "/tmp/a/out.txt".
                String filePath = msgResult.substring("[MSG_PATH]".length());
                tempFile = new File(filePath);
                // hfs path
                hfsPath = CommonUtils.syncTempFile2HFS(tempFile, sessionEntity.getSessionId(), tempFile.getName());
                // With a file result the text body is emptied, so the success response carries
                // only the HFS path.
                msgResult = "";
            }
            return ConnectionResponseUtil
                    .assembleConnectionResponse(true, "execute command succeed",
                            String.valueOf(EnumConnectorErrorCode.SUCCEED.getCode()), msgResult, hfsPath);
        } catch (CommException commException) {
            LOGGER.error("sending command failed, with error: {}", commException.getMessage());
            // A message containing "close" in any letter case is treated as a lost connection and
            // becomes ConnectorException with CONNECT_FAIL. Any other CommException, including one
            // with a null message, is rethrown as it is.
            if (StringUtils.containsIgnoreCase(commException.getMessage(), "Close")) {
                throw new ConnectorException(String.valueOf(EnumConnectorErrorCode.CONNECT_FAIL.getCode()),
                        commException.getMessage());
            } else {
                throw commException;
            }
        } catch (IOException e) {
            LOGGER.error("save telnet result to hfs failed.", e);
            // Only the message of the I/O failure is kept in the ConnectorException; the stack
            // trace goes to the log.
            throw new ConnectorException(e.getMessage());
        } finally {
            // 处理完成后，删除临时文件
            try {
                // The whole parent directory of the temp file is deleted recursively, so anything
                // else in it goes too. A failed delete is only logged and does not replace the
                // method's result or exception.
                if (tempFile != null && tempFile.exists()) {
                    FileUtils.deleteRecursive(tempFile.getParentFile().toPath());
                }
            } catch (IOException e) {
                LOGGER.error("delete telnet temp file:{} failed", tempFile.getName());
            }
        }
    }

    @Override
    public void closeConnection(SessionEntity sessionEntity) throws ConnectorException {
        CliSession session = (CliSession) sessionEntity.getSession();
        // An entity with no session attached is reported as an error rather than ignored.
        if (session == null) {
            throw new ConnectorException("no connection found with specified when closeConnection");
        }

        session.closeSession();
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

}
