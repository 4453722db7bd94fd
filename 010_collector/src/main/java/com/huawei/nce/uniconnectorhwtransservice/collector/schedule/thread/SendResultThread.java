/*
 * Drains finished asynchronous commands from the shared schedule and pushes each result back to
 * the agent service over gRPC. startTask keeps asking cmdSchedule for the next command to return
 * until it gets null, which it logs as a timeout, and then the thread's task ends. For each
 * command it looks up the agent service IP by connection id, skips the command if that IP is
 * empty, and otherwise sends a ResponseData built by createResponseData through the
 * AgentGrpcClient singleton. createResponseData wraps a single CommandResult and maps the message
 * mode and protocol onto the gRPC RawDataEvent enums.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread;

import com.google.common.collect.Lists;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.asyncsource.AgentGrpcClient;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ResponseData;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/**
 * 返回任务执行结果线程
 */
public class SendResultThread extends ThreadBase {
    private static final String TASK_NAME = "SendResult";
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SendResultThread.class);

    public SendResultThread(AsyncCmdThreadContext context) {
        super(TASK_NAME, context);
    }

    @Override
    protected void startTask() {
        // The loop has no other exit than a null command; a command without an agent IP is only
        // logged, and this loop does not requeue it.
        while (true) {
            AsyncCmd asyncCmd = cmdSchedule.getNextReturnCmd();
            if (asyncCmd == null) {
                LOGGER.info("get next cmd result time out.");
                break;
            }
            String agentServiceIp = context.getConnectionMgr().getAgentServiceIp(asyncCmd.getConnectionId());
            if (StringUtils.isEmpty(agentServiceIp)) {
                LOGGER.error("get agent service ip is empty. connectionId: {}", asyncCmd.getConnectionId());
                continue;
            }
            LOGGER.info("start return ne {} cmd {} result {}", asyncCmd.getNeId(),
                asyncCmd.getCmdSendParam().getCommand(), asyncCmd.getErrCode().name());
            ResponseData responseData = createResponseData(asyncCmd);
            AgentGrpcClient.getInstance().pushDataEvent(agentServiceIp, responseData);
        }
    }

    @Override
    protected void handleUncaughtException(AsyncCmd asyncCmd) {

    }

    /**
     * Each payload carries one command result, UTF-8 charset, an empty vendor id, the connection
     * id and uuid, and the command's send time as the pull timestamp.
     */
    private ResponseData createResponseData(AsyncCmd asyncCmd) {
        ResponseData responseData = new ResponseData();
        responseData.setCharset(StandardCharsets.UTF_8);
        CommandResult commandResults = createCommandResult(asyncCmd);
        responseData.setCommandResults(Lists.newArrayList(commandResults));
        responseData.setConnectionId(asyncCmd.getConnectionId());
        responseData.setVendorId("");
        // Only a message mode exactly equal to "big" selects RAW_HFS_PATH; the constant is on the
        // left, so a null mode falls to RAW_STR like any other value.
        if ("big".equals(asyncCmd.getMsgMode())) {
            responseData.setEncoding(UniconnectorGrpcDialout.RawDataEvent.Encoding.RAW_HFS_PATH);
        } else {
            responseData.setEncoding(UniconnectorGrpcDialout.RawDataEvent.Encoding.RAW_STR);
        }
        responseData.setProtocol(transProtocol(asyncCmd.getCmdSendParam().getProtocolType()));
        responseData.setPullTimestamp(asyncCmd.getSendTime());
        responseData.setUuId(asyncCmd.getUuid());
        return responseData;
    }

    /**
     * The numeric error code is sent as text, so a code of 0 becomes "0"; command text, result,
     * error message and the receive flag are copied as they are.
     */
    private CommandResult createCommandResult(AsyncCmd asyncCmd) {
        CommandSendParam cmdSendParam = asyncCmd.getCmdSendParam();
        return new CommandResult(cmdSendParam.getCommand(), asyncCmd.getResult(),
            String.valueOf(asyncCmd.getErrCode().getCode()), asyncCmd.getErrMsg(), asyncCmd.isReceiveSuccess());
    }

    /**
     * Nine protocols map by name one to one; a null input or any other constant yields a null
     * protocol on the event.
     */
    private UniconnectorGrpcDialout.RawDataEvent.Protocol transProtocol(EnumProtocol enumProtocol) {
        if (enumProtocol == null) {
            return null;
        }
        switch (enumProtocol) {
            case MML:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.MML;
            case SNMP:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.SNMP;
            case NETCONF:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.NETCONF;
            case SSH:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.SSH;
            case EQX:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.EQX;
            case QX:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.QX;
            case HFCP:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.HFCP;
            case HFTP:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.HFTP;
            case SFTP:
                return UniconnectorGrpcDialout.RawDataEvent.Protocol.SFTP;
            default:
                return null;
        }
    }
}
