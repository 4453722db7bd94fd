/*
 * Fetches a file from a network element over HFCP, reusing MML sessions for connecting and
 * closing. createConnection and closeConnection delegate to the injected MmlConnector, so the
 * SessionEntity holds an MmlProtocolAgent. That agent's MMLProtocol supplies the network protocol
 * the HFCP protocol is built on. sendCommand treats the command text as a path on the NE,
 * downloads the file to a local temp file, copies it to HFS through CommonUtils and then deletes
 * the temp file. Asynchronous commands are not supported.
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
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp.HFCPProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp.factory.HFCPFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml.MMLProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public final class HfcpConnector implements IConnectorOperate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HfcpConnector.class);
    /**
     * Handles connection setup and teardown; this class adds only the file download on top of the
     * MML session.
     */
    private final MmlConnector mmlConnector;

    @Autowired
    private HfcpConnector(MmlConnector mmlConnector) {
        this.mmlConnector = mmlConnector;
    }

    @Override
    public SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig protocolParam)
            throws ConnectorException {
        LOGGER.info("createConnection");
        return mmlConnector.createConnection(connectionArgs, protocolParam);
    }

    @Override
    public ConnectionResponse sendCommand(SessionEntity sessionEntity, CommandSendParam cmdParam)
            throws ConnectorException {
        final String nePath = cmdParam.getCommand();
        // Only the last path element is logged, not the full NE path.
        final String lastDirectoryName = new File(nePath).getName();
        LOGGER.info("sendCommand: ip-{}, nePath-{}",
                sessionEntity.getConnectionArgs().getNeBaseInfo().getIp(), lastDirectoryName);
        ConnectionResponse connectionResponse = new ConnectionResponse();
        // The response starts as failed and is switched to success only after the HFS copy
        // completes.
        connectionResponse.setStatus(false);

        final HFCPFactory hfcpFactory = new HFCPFactory();
        final MmlProtocolAgent mmlProtocolAgent = (MmlProtocolAgent) sessionEntity.getSession();
        final MMLProtocol mmlProtocol = (MMLProtocol) mmlProtocolAgent.getProtocol();

        // Each call builds a new HFCP protocol on top of the MML session's network protocol, so
        // the session must come from createConnection.
        final HFCPProtocol hfcpProtocol = (HFCPProtocol) hfcpFactory.createProtocol(mmlProtocol.getNetIProtocol());
        final String neUuid = sessionEntity.getConnectionArgs().getNeBaseInfo().getUuid();
        // getFile returns a status in element 0 and, on success, the local temp file path in
        // element 1.
        final String[] fileResult = hfcpProtocol.getFile(nePath);

        if ("success".equals(fileResult[0])) {
            final File tempFile = new File(fileResult[1]);
            try {
                //  syncronous temp to hfs
                connectionResponse.setResult(
                        CommonUtils.syncTempFile2HFS(tempFile, sessionEntity.getSessionId(), nePath));
                LOGGER.info("Get file Success. neUuid:{}. nePath:{}. resultPath: {}.",
                        neUuid, lastDirectoryName, fileResult[1]);
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()));
                connectionResponse.setErrorMsg("Retrieving file success");
                connectionResponse.setStatus(true);
            } catch (IOException e) {
                LOGGER.error("read File to Byte Array error", e);
                throw new ConnectorException(e.getMessage());
            } finally {
                // Runs whether or not the HFS copy succeeded, so the local temp file is removed; a
                // failed delete is only logged and does not change the outcome.
                try {
                    if (tempFile.exists()) {
                        Files.delete(tempFile.toPath());
                    }
                } catch (IOException e) {
                    LOGGER.error("delete hfcp temp file failed, fileName:{}", tempFile.getName());
                }
            }
        } else {
            LOGGER.info("Get file Failed. nePath:{}. neUuid: {}.", lastDirectoryName, neUuid);
            // Any status other than "success" yields a FAIL response with an empty result rather
            // than an exception.
            connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            connectionResponse.setErrorMsg("Retrieving file Failed");
            connectionResponse.setResult("");
        }
        return connectionResponse;
    }

    @Override
    public void closeConnection(SessionEntity sessionEntity) throws ConnectorException {
        LOGGER.info("close");
        // Closing goes through MmlConnector because the session was opened there.
        mmlConnector.closeConnection(sessionEntity);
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
