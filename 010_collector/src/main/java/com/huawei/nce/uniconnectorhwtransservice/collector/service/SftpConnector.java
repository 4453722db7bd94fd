/*
 * Fetches a file from a network element over SFTP and returns where it was stored in HFS. The
 * command text is the remote path; the file is copied into a local temp file, pushed to HFS, and
 * the HFS path is returned. Connecting and closing are delegated to SshConnector, so the session
 * given to sendCommand must be the Apache SSHD ClientSession that SshConnector created.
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
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.ConnectionResponseUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClientFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * SFTP终端操作：命令为网元上的文件路径，文件取回后存入HFS，结果为HFS路径
 */
@Component
public class SftpConnector implements IConnectorOperate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SftpConnector.class);

    @Autowired
    private SshConnector sshConnector;

    @Override
    public SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig cliConfig)
        throws ConnectorException {
        return sshConnector.createConnection(connectionArgs, cliConfig);
    }

    @Override
    public ConnectionResponse sendCommand(SessionEntity sessionEntity, CommandSendParam cmdParam)
        throws ConnectorException {
        // Each call gets its own file name, a random UUID with the hyphens removed, under
        // FileOperation.getUserDir()/temp/sftp, so concurrent transfers never share a file.
        File tempFile = new File(FileOperation.getUserDir() + File.separator + "temp" + File.separator + "sftp",
            UUID.randomUUID().toString().replace("-", ""));
        // The resources close in reverse order, remote stream before SFTP client; an IOException
        // raised while opening either one is also caught below.
        try (SftpClient sftp = SftpClientFactory.instance().createSftpClient((ClientSession) sessionEntity.getSession());
            InputStream in = sftp.read(cmdParam.getCommand())) {
            // The directory may not exist on first use, and Files.copy does not create parent
            // directories.
            Files.createDirectories(tempFile.getParentFile().toPath());
            Files.copy(in, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The upload runs before the finally block deletes the local copy, so the temp file
            // must be fully written by this point.
            String hfsPath = CommonUtils.syncTempFile2HFS(tempFile, sessionEntity.getSessionId(),
                cmdParam.getCommand());
            // The HFS path is passed in both of the last two response slots.
            return ConnectionResponseUtil.assembleConnectionResponse(true, "Retrieving file success",
                String.valueOf(EnumConnectorErrorCode.SUCCEED.getCode()), hfsPath, hfsPath);
        } catch (IOException e) {
            LOGGER.error("sftp get file failed: {}", e.getMessage());
            // The thrown exception carries only the message, so its error code is null.
            throw new ConnectorException(e.getMessage());
        } finally {
            // Runs on both success and failure; a file that was never created makes delete return
            // false but also does not exist, so nothing is logged.
            if (!tempFile.delete() && tempFile.exists()) {
                LOGGER.error("delete sftp temp file failed: {}", tempFile.getName());
            }
        }
    }

    @Override
    public void closeConnection(SessionEntity sessionEntity) throws ConnectorException {
        sshConnector.closeConnection(sessionEntity);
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
