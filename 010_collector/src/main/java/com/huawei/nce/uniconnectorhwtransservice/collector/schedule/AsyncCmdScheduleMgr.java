/*
 * Turns send requests for a connection into protocol-specific asynchronous commands and queues
 * them on the matching scheduler. The batch addToSchedule converts each DTO and delegates to the
 * single-command overload, where an empty string means success and anything else is the failed
 * command text. Only MML and EQX are routed; any other protocol gets no scheduler and no command,
 * so it is reported as failed. Each successful enqueue asks the scheduler to start its worker
 * threads, using a context that holds the scheduler and the connection manager.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.converters.CommandSendParamConverter;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.impl.EqxAsyncCmdSchedule;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.impl.MmlAsyncCmdSchedule;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.EqxAsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.MmlAsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread.AsyncCmdThreadContext;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.ConnectionMgr;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.SessionMgrDelegate;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.CmdSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AsyncCmdScheduleMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncCmdScheduleMgr.class);
    @Autowired
    private MmlAsyncCmdSchedule mmlAsyncCmdSchedule;
    @Autowired
    private EqxAsyncCmdSchedule eqxAsyncCmdSchedule;
    @Autowired
    private SessionMgrDelegate sessionMgrDelegate;
    @Autowired
    private ConnectionMgr connectionMgr;

    /**
     * Returns null for any protocol other than MML or EQX, and callers treat null as unsupported.
     */
    private AsyncCmdSchedule getSchedule(EnumProtocol protocol) {
        AsyncCmdSchedule schedule = null;
        switch (protocol) {
            case MML:
                schedule = mmlAsyncCmdSchedule;
                break;
            case EQX:
                schedule = eqxAsyncCmdSchedule;
                break;
            default:
                break;
        }
        return schedule;
    }

    /**
     * Dereferences the session and its connection args directly, so the connection must have both
     * when this is called. Returns null for protocols other than MML and EQX.
     */
    private AsyncCmd createAsyncCmd(String connectionId, EnumProtocol protocol, CommandSendParam sendParam) {
        SessionEntity session = sessionMgrDelegate.getSession(connectionId);
        NeBaseInfo neBaseInfo = session.getConnectionArgs().getNeBaseInfo();
        AsyncCmd cmd = null;
        switch (protocol) {
            case MML:
                cmd = new MmlAsyncCmd(connectionId, sendParam, neBaseInfo);
                break;
            case EQX:
                cmd = new EqxAsyncCmd(connectionId, sendParam, neBaseInfo);
                break;
            default:
                break;
        }
        return cmd;
    }

    /**
     * Returns a failed "param error" response when the connection has no session or no connection
     * args. Otherwise the response succeeds only if every command was queued. For example, with
     * three commands where the second is rejected, status is false and result is a JSON array
     * holding that one command text.
     */
    public ConnectionResponse addToSchedule(String connectionId, List<CmdSendParam> sendParamList,
        CommandSendParamConverter commandSendParamConverter) {
        ConnectionResponse response = new ConnectionResponse();
        SessionEntity session = sessionMgrDelegate.getSession(connectionId);
        if (session == null || session.getConnectionArgs() == null) {
            response.setStatus(false);
            response.setErrorMsg("param error");
            response.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            return response;
        }
        NeBaseInfo neBaseInfo = session.getConnectionArgs().getNeBaseInfo();
        LOGGER.info("neId {} add asyncCmds size: {}", neBaseInfo.getPhyNeId(), sendParamList.size());
        List<String> failCommandList = new ArrayList<>();
        for (CmdSendParam sendParamDto : sendParamList) {
            CommandSendParam sendParam = commandSendParamConverter.convertFromDto(sendParamDto);
            String command = addToSchedule(connectionId, sendParam);
            // A blank return from the single-command overload means the command was queued, so it
            // is not recorded as a failure.
            if (StringUtils.isBlank(command)) {
                continue;
            }
            failCommandList.add(command);
        }
        if (failCommandList.isEmpty()) {
            // 发送命令消息成功
            response.setStatus(true);
        } else {
            response.setStatus(false);
            response.setErrorMsg("send commands failed.");
            response.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            // If marshalling fails, the error is only logged and the response stays failed with no
            // result set.
            try {
                response.setResult(JsonUtil.marshal(failCommandList));
            } catch (IOException e) {
                LOGGER.error("marshal failCommandList error.", e);
            }
        }
        return response;
    }

    /**
     * Returns an empty string on success and the command text on any failure; the batch overload
     * collects these texts as its failure list.
     */
    public String addToSchedule(String connectionId, CommandSendParam sendParam) {
        // 确定协议类型，参数未指定时使用连接的协议
        EnumProtocol protocol = sendParam.getProtocolType();
        if (protocol != null) {
            protocol = EnumProtocol.valueOf(protocol.name());
        } else {
            // Falls back to the connection's own protocol, where null means the connection is not
            // known.
            protocol = sessionMgrDelegate.getProtocolType(connectionId);
            LOGGER.info("param protocol is null, use protocol of connection");
        }
        if (protocol == null) {
            LOGGER.error("connectionId: {} does not exist", connectionId);
            return sendParam.getCommand();
        }

        AsyncCmdSchedule schedule = getSchedule(protocol);
        AsyncCmd asyncCmd = createAsyncCmd(connectionId, protocol, sendParam);
        if (schedule == null || asyncCmd == null) {
            LOGGER.error("connectionId: {}, protocol: {}, unsupported protocol.", connectionId, protocol);
            return sendParam.getCommand();
        } else if (asyncCmd.checkCommand()) {
            if (schedule.addToSchedule(asyncCmd)) {
                // Threads are started after every successful add, so each enqueue gives the
                // workers a chance to be topped up.
                schedule.startThread(new AsyncCmdThreadContext(schedule, connectionMgr));
            } else {
                LOGGER.error("connectionId: {}, command: {}, add to Schedule fail.", connectionId,
                    sendParam.getCommand());
                return sendParam.getCommand();
            }
        } else {
            LOGGER.error("connectionId: {}, command: {}, Illegal command.", connectionId, sendParam.getCommand());
            return sendParam.getCommand();
        }
        return "";
    }
}
