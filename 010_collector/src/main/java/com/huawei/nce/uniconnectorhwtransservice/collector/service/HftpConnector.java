/*
 * Fetches a file from a network element over HFTP on top of an EQX session. createConnection and
 * closeConnection delegate to the injected EqxConnector, so the session holds the EQXProtocol that
 * each sendCommand call wraps in a fresh HFTPProtocol. Each call opens an HFTP connection and
 * downloads the NE path named by the command to a uniquely named local file. It then copies that
 * file to HFS, deletes the local file and closes the HFTP connection. Asynchronous commands are
 * not supported.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.HFTPProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx.EQXProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public final class HftpConnector implements IConnectorOperate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HftpConnector.class);

    /**
     * Local download directory: the user directory followed by temp and hftp, each ending in a
     * separator, normalised by FileOperation.
     */
    private static final String LOCAL_PATH_STRING = FileOperation.pathStringNormalize(new StringBuffer()
            .append(new StringBuffer()
                    .append(FileOperation.getUserDir())
                    .append(File.separator)
                    .append("temp")
                    .append(File.separator)
                    .toString())
            .append("hftp")
            .append(File.separator)
            .toString());

    /**
     * Provides the EQX session this connector transfers files over.
     */
    private final EqxConnector eqxConnector;

    @Autowired
    private HftpConnector(EqxConnector eqxConnector) {
        this.eqxConnector = eqxConnector;
    }

    @Override
    public SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig protocolParam)
            throws ConnectorException {
        LOGGER.info("createConnection by eqxConnector");
        return eqxConnector.createConnection(connectionArgs, protocolParam);
    }

    @Override
    public ConnectionResponse sendCommand(SessionEntity sessionEntity, CommandSendParam cmdParam)
            throws ConnectorException, CommException {
        final String nePath = cmdParam.getCommand();
        final String lastDirectoryName = new File(nePath).getName();
        LOGGER.info("sendCommand: ip-{}, nePath-{}",
                sessionEntity.getConnectionArgs().getNeBaseInfo().getIp(), lastDirectoryName);
        ConnectionResponse connectionResponse = new ConnectionResponse();
        // The response starts as failed and becomes successful only after the HFS copy returns.
        connectionResponse.setStatus(false);

        final EQXProtocol eqxProtocol = (EQXProtocol) sessionEntity.getSession();
        // The HFTP protocol is bound to this session's EQXProtocol and session ID; the cast needs
        // a session made by createConnection.
        final HFTPProtocol hftpProtocol = new HFTPProtocol(eqxProtocol, sessionEntity.getSessionId());

        //create hftp connection
        hftpProtocol.connectHFTP();

        // A random UUID with its hyphens removed gives each download its own 32-character hex file
        // name.
        final String fileName = UUID.randomUUID().toString().replaceAll("-", "");
        final String localFilePath = LOCAL_PATH_STRING + File.separator + fileName;
        final String neUuid = sessionEntity.getConnectionArgs().getNeBaseInfo().getUuid();
        File tempFile = null;
        try {
            // An empty or null result from getFile counts as a failed download; any other value is
            // the local file path that gets copied to HFS.
            final String fileResult = hftpProtocol.getFile(nePath, localFilePath);
            if (!StringUtils.isEmpty(fileResult)) {
                // syncronous temp to hfs
                tempFile = new File(fileResult);
                connectionResponse.setResult(
                        CommonUtils.syncTempFile2HFS(tempFile, sessionEntity.getSessionId(), nePath));
                LOGGER.info("Get file Success. neUuid:{}. nePath:{}. resultPath: {}.",
                        neUuid, lastDirectoryName, fileResult);
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()));
                connectionResponse.setErrorMsg("Retrieving file success");
                connectionResponse.setStatus(true);
            } else {
                LOGGER.info("Get file failed. nePath:{}. neUuid: {}.", lastDirectoryName, neUuid);
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
                connectionResponse.setErrorMsg("Retrieving file Failed");
                connectionResponse.setResult("");
            }
        } catch (IOException e) {
            LOGGER.error("read File to Byte Array error", e);
            throw new ConnectorException(e.getMessage());
        } catch (CommException e) {
            LOGGER.error("getFile failed", e);
            // Protocol errors are logged and rethrown unchanged, while IOExceptions are wrapped in
            // a ConnectorException.
            throw e;
        } finally {
            // Cleanup runs after success, failure and exceptions from the download alike. The temp
            // file is removed, with a failed delete only logged, and then the HFTP connection is
            // closed.
            try {
                // delete temp file
                if (tempFile != null && tempFile.exists()) {
                    Files.delete(tempFile.toPath());
                }
            } catch (IOException e) {
                LOGGER.error("delete hftp temp file failed, fileName:{}", fileName);
            }
            // disconnect hftp connection
            hftpProtocol.disConnectHFTP();
        }
        return connectionResponse;
    }

    @Override
    public void closeConnection(SessionEntity sessionEntity) throws ConnectorException {
        LOGGER.info("close");
        // Closing goes through EqxConnector, which disconnects the session's EQXProtocol.
        eqxConnector.closeConnection(sessionEntity);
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
