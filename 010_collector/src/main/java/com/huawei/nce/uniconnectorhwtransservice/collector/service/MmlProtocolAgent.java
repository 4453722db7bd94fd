/*
 * Holds the connection settings and the live protocol object for one MML session, and carries out
 * connect, disconnect and command sending on it. The constructor copies settings into an
 * MmlConnectParam. createConnect then gets a new protocol from the shared MMLFactory and connects
 * it. Every send method reads that protocol field, so createConnect must run first. Synchronous
 * sends pass the command text, echo regexes and frame timeouts to MMLProtocol.sendCmdNGetMsg, and
 * reconnect and resend once for the error codes listed in isConnectLoseEffectiveness. Asynchronous
 * commands are sent without waiting, and their replies are fetched later through tryReceiveMsg.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.google.common.base.Charsets;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.StringUtil;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.EnumMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.MMLCmdGetMspParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml.MMLProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml.factory.MMLFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.MmlAsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionArgs;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 代理类
 * 1.连接代理，管理MML连接协议和相关及参数
 * 2.发送命令代理
 *
 */
public class MmlProtocolAgent {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MmlProtocolAgent.class);

    private static final String SSL_MODE = "SSL";

    /**
     * One factory instance is shared by all agents; each createConnect call asks it for a fresh
     * protocol object.
     */
    private static final IProtocolFactory FACTORY = new MMLFactory();

    /**
     * Bounds both retry loops: createConnect tries at most twice, and send resends at most once
     * after a reconnect.
     */
    private static final int RETRY_TIMES = 1;

    private static final int BASE_ID_BITS = 16;

    // 第一帧超时时间默认为75s
    private static final Long FIRST_FRAME_TIMEOUT = 75L;

    /**
     * mml连接参数.
     */
    private MmlConnectParam connectParam = new MmlConnectParam();

    /**
     * Null until createConnect runs, and replaced by a new object on every reconnect.
     */
    private IProtocol protocol;

    public MmlProtocolAgent(ConnectionParam connectionArgs, NeCliProtocolConfig protocolParam) {
        connectParam.setHost(connectionArgs.getNeBaseInfo().getIp());
        // phyNeId is expected in the "A-B" form that MmlConnector checks; StringUtil.strIdToInt
        // does the conversion.
        connectParam.setNe(StringUtil.strIdToInt(connectionArgs.getNeBaseInfo().getPhyNeId()));
        connectParam.setPort(String.valueOf(protocolParam.getPort()));
        connectParam.setUsername(protocolParam.getUsername());
        connectParam.setPskey(protocolParam.getPsKey());
        // The SSL switch selects mode 32 when on and 31 when off.
        connectParam.setMode(protocolParam.getSslSwitch() ? 32 : 31);
        connectParam.setScene(connectionArgs.getCommuParamScene());
    }

    /**
     * 通过返回的错误码判断是否需要重连
     *
     * @param errorCode 错误码
     * @return boolean
     */
    private static boolean isConnectLoseEffectiveness(int errorCode) {
        // Only these three codes lead send to reconnect; every other code is rethrown at once.
        return (errorCode == 34
            || errorCode == 35
            || errorCode == 77);
    }

    /**
     * 建立mml协议连接
     *
     * @exception CommException 连接异常
     */
    public void createConnect() throws CommException {
        protocol = FACTORY.createProtocol(this.connectParam, ProtocolType.MML);
        // Each connect, reconnects included, gets a newly generated connection id.
        protocol.setConnectID(UuidUtil.generate());
        int retry = 0;
        while (true) {
            try {
                protocol.connect();
                return;
            } catch (CommException e) {
                // Trace with RETRY_TIMES 1: the first failure compares 0 with 1 and tries again
                // unless the code is a known exception; the second failure compares 1 with 1 and
                // throws, so there are at most two attempts and a known error stops after one.
                if (retry++ == RETRY_TIMES || ECommErrorCode.isKnownException(e.getErrorCode())) {
                    throw e;
                }
            }
        }
    }

    public void disconnect() throws CommException {
        // Calling this before createConnect does nothing.
        if (protocol != null) {
            protocol.disconnect();
        }
    }

    /**
     * 一键操作单命令发送
     *
     * @param cmdParam cmdParam
     * @return String
     * @throws CommException 连接异常
     */
    public String send4OneClickCommand(CommandSendParam cmdParam) throws CommException {
        // Retries and timeouts all come from send; this method only turns the frames into text.
        StringBuilder[] result = send(cmdParam);
        MsgResult msgResult = new MsgResult(result);
        // A BIG reply lives in a local file, so the whole file is read back as UTF-8 text into the
        // MsgResult; a read failure becomes a CommException with code 97.
        if (msgResult.getMsgType().equals(EnumMsgType.BIG)) {
            try {
                byte[] fileContent = Files.readAllBytes(new File(msgResult.getBigMsgFilePath()).toPath());
                String contentStr = new String(fileContent, Charsets.UTF_8);
                msgResult.setMsgContent(contentStr);
            } catch (IOException e) {
                throw new CommException(e, 97,
                    "failed to read file for one click command");
            }
        }
        if (StringUtils.isNotEmpty(msgResult.getMsgContent())) {
            LOGGER.info("collect result size for one click command is {}", msgResult.getMsgContent().length());
        }
        // Small and big replies both come back as text here, whereas MmlConnector returns big
        // replies as a file path.
        return msgResult.getMsgContent();
    }

    /**
     * 发送命令.
     *
     * @return StringBuilder[]
     * @throws CommException CommException
     */
    public StringBuilder[] send(CommandSendParam cmdParam) throws CommException {
        ArrayList<Pattern> patterns = null;
        // Patterns are used only when getParrtenByString returns an ArrayList; any other list
        // type, or no command config at all, leaves the regex rules null.
        if (cmdParam.getCmdConfig() != null) {
            List<Pattern> list = CommonUtils.getParrtenByString(cmdParam.getCmdConfig().getEchoMatchRegexs());
            if (list instanceof ArrayList) {
                patterns = (ArrayList) list;
            }
        }
        // Starts empty so that a protocol which is not an MMLProtocol yields an empty array rather
        // than null.
        StringBuilder[] result = new StringBuilder[] {};
        int retry = 0;
        while (true) {
            try {
                if (protocol instanceof MMLProtocol) {
                    MMLProtocol mmlProtocol = (MMLProtocol) protocol;
                    // Index checking is set for each command before sending, because the same
                    // protocol object serves many commands.
                    mmlProtocol.setUnlockIndex(CommonMethod.isUseMmlIndexCheck(cmdParam, ConnectionArgs.ProtocolEnum.MML));
                    // The first-frame timeout comes from setFirstFrameTimeOut and the gap between
                    // frames from CommonMethod.getIntervalFrameTimeOut; the other timing values
                    // and the single match are fixed.
                    result = mmlProtocol.sendCmdNGetMsg(MMLCmdGetMspParam.builder().cmdINF(cmdParam.getCommand())
                        .regexRules(patterns).timeoutINF(setFirstFrameTimeOut(cmdParam)).matchTimes(1)
                        .sleepTimeINF(0.3).continualTimeINF(0.0).intervalTimeINF(CommonMethod.getIntervalFrameTimeOut(cmdParam)).waitTimeINF(0.0)
                        .list(new ArrayList<>()).build());
                }
            } catch (CommException e) {
                LOGGER.error("CommException: errorCode:{}", e.getErrorCode());
                // Trace: a first failure with code 34 makes retry 1, reconnects and loops back to
                // resend; a second failure fails the check and is thrown. A reconnect that fails
                // throws straight out of createConnect.
                if (retry++ < RETRY_TIMES && isConnectLoseEffectiveness(e.getErrorCode())) {
                    createConnect();
                    continue;
                }
                throw e;
            }
            return result;
        }
    }

    /**
     * @return Long
     * @Description: 配置的超时时间不为0且不超过75s时取配置值，否则取75s。
     */
    private Long setFirstFrameTimeOut(CommandSendParam cmdParam) {
        long timeOut = CommonMethod.setTimeout(cmdParam, 15L, EnumProtocol.MML);
        // Examples: a computed 30 gives 30, while 0 gives 75 and 120 gives 75.
        return (timeOut <= FIRST_FRAME_TIMEOUT && timeOut != 0) ? timeOut : FIRST_FRAME_TIMEOUT;
    }

    public StringBuilder[] tryReceiveMsg(MmlAsyncCmd cmd) {
        if (protocol instanceof MMLProtocol) {
            MMLProtocol mmlProtocol = (MMLProtocol) protocol;
            return mmlProtocol.tryReceiveMsg(cmd);
        }
        return new StringBuilder[]{};
    }

    public void sendAsyncCmd(CommandSendParam cmdParam) throws CommException {
        // The cast assumes that createConnect produced an MMLProtocol.
        MMLProtocol mmlProtocol = (MMLProtocol) protocol;
        mmlProtocol.setUnlockIndex(CommonMethod.isUseMmlIndexCheck(cmdParam, ConnectionArgs.ProtocolEnum.MML));
        String sendCommand = cmdParam.getCommand();
        // String.replace rewrites every occurrence, not just the prefix; for example
        // "EQXCommand:x" becomes "AsyncEQXCommand:x".
        if (cmdParam.getCommand().startsWith("EQXCommand")) {
            sendCommand = cmdParam.getCommand().replace("EQXCommand", "AsyncEQXCommand");
        }
        // The reply is not awaited here; it is collected later through tryReceiveMsg.
        mmlProtocol.send(sendCommand);
    }

    public MmlConnectParam getConnectParam() {
        return connectParam;
    }

    public IProtocol getProtocol() {
        return protocol;
    }
}
