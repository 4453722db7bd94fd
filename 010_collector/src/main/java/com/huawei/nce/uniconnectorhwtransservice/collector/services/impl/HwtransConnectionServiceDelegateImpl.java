/*
 * Connects REST-level connection requests to ConnectionMgr and AsyncCmdScheduleMgr. Incoming DTOs
 * are turned into internal parameter objects by the converter fields, then passed to a manager,
 * and its response is returned unchanged. The two create methods differ only in which converter
 * builds the connection parameters. Asynchronous sends pass the converter itself to the scheduler,
 * so those commands are converted there rather than here. Each converter is created once per bean
 * and is shared by all calls.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.converters.CommandSendParamConverter;
import com.huawei.nce.uniconnectorhwtransservice.collector.converters.ConnParamFromArgsConverter;
import com.huawei.nce.uniconnectorhwtransservice.collector.converters.ConnectionParamConverter;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdScheduleMgr;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.ConnectionMgr;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate.HwtransConnectionServiceDelegate;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.CmdSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionArgs;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionArgsWithProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HwtransConnectionServiceDelegateImpl implements HwtransConnectionServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HwtransConnectionServiceDelegateImpl.class);

    /**
     * Injected by Spring; it receives create, delete and synchronous send requests, keyed by
     * connection id.
     */
    @Autowired
    private ConnectionMgr connectionMgr;

    /**
     * Injected by Spring; it receives batches of commands for asynchronous sending.
     */
    @Autowired
    private AsyncCmdScheduleMgr cmdScheduleMgr;

    /**
     * Shared by sendCmd and asyncSendCmds, so both paths build command parameters the same way.
     */
    private final CommandSendParamConverter commandSendParamConverter = new CommandSendParamConverter();

    private final ConnectionParamConverter connectionParamConverter = new ConnectionParamConverter();
    private final ConnParamFromArgsConverter connParamFromArgsConverter = new ConnParamFromArgsConverter();

    @Override
    public ConnectionResponse createConnection(HttpContext httpStr, ConnectionArgs connectionArgs)
        throws ServiceException {
        // Only the IP is logged, so credentials carried in the arguments stay out of the log.
        LOGGER.mEnter("create connection, neIp:" + connectionArgs.getIp());
        // Arguments without protocol information go through ConnParamFromArgsConverter; the
        // HttpContext is passed on to the manager.
        return connectionMgr.createConnection(connParamFromArgsConverter.convertFromDto(connectionArgs), httpStr);
    }

    @Override
    public ConnectionResponse createConnectionWithProtocolInfo(HttpContext httpStr,
        ConnectionArgsWithProtocol connectionArgs) throws ServiceException {
        // Same manager call as createConnection, but the protocol-aware converter builds the
        // parameters and no entry log is written.
        return connectionMgr.createConnection(connectionParamConverter.convertFromDto(connectionArgs), httpStr);
    }

    @Override
    public ConnectionResponse deleteConnection(HttpContext httpStr, String connectionId) throws ServiceException {
        LOGGER.info("delete connection id:{}", connectionId);

        // The id is forwarded as received; the manager decides what an unknown id yields.
        return connectionMgr.deleteConnection(connectionId);
    }

    @Override
    public ConnectionResponse sendCmd(HttpContext httpStr, CmdSendParam cmdParam, String connectionId)
        throws ServiceException {

        // Login commands may carry passwords, so the command text is masked before it is logged.
        LOGGER.mEnter("send commands:" + CommonUtils.dealLoginCmdSensitiveInfo(cmdParam.getCommand()));
        // Only the log line is masked; the converted parameters still carry the original command
        // text.
        return connectionMgr.sendCmd(connectionId, commandSendParamConverter.convertFromDto(cmdParam));
    }

    @Override
    public ConnectionResponse asyncSendCmds(HttpContext httpStr, List<CmdSendParam> sendParamList,
        String connectionId) throws ServiceException {
        LOGGER.info("connection {} send async commands:", connectionId);

        // The list is handed over unconverted together with the shared converter; the log line
        // above does not include the commands themselves.
        return cmdScheduleMgr.addToSchedule(connectionId, sendParamList, commandSendParamConverter);
    }
}
