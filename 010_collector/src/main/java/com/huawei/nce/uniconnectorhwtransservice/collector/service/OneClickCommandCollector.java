/*
 * Drives one device-side collection over an MML connection. startCommandCollection sends the start
 * command and checks the reply for a "failed" marker. On success it hands the file download to the
 * shared HfcpManager under a key made of the connection ID plus the start command text; on failure
 * it sends the stop command instead. getCollectStatus and getCollectResult read progress from
 * HfcpManager with the same key. sendStopCmd sends the stop command, then polls with the state
 * command every 10 seconds until the device stops reporting state 1 or the retries run out.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.InterpException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp.HFCPDbCollectInfo;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp.HfcpManager;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml.MMLProtocol;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * One click collection
 *
 */
public class OneClickCommandCollector {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OneClickCommandCollector.class);

    private static final String SUCCESS = "success";

    private static final String COMMAND_ERROR = "60308";

    private static final String COMMAND_ERROR_PARAMETER = "60309";

    private static final String COMMAND_ERROR_STATUS = "60310";

    private static final String COMMAND_ERROR_REGMOD = "60311";

    private static final String COMMAND_ERROR_TYPE = "60312";

    private static final String COMMAND_ERROR_BUSY = "60313";

    private static final String COMMAND_ERROR_SEND = "60314";

    private MmlProtocolAgent mmlConnectionAgent;

    /**
     * HfcpManager is a process-wide singleton shared by all collectors, which is why every lookup
     * goes through a per-collection key.
     */
    private final HfcpManager hfcpManager = HfcpManager.getInstance() ;

    private String connectionId;

    private CommandSendParam startCmd;

    private String statusCmdStr;

    private String endCmdStr;

    public OneClickCommandCollector(String connectionIdStr,
            MmlProtocolAgent connectionAgent,
            CommandSendParam startCollectCmd){

        // Using ":errpick-get-state;" as commandGetState
        this.statusCmdStr = ":errpick-get-state;";

        // Using ":errpick-stop-pick;" as commandStopPick
        this.endCmdStr = ":errpick-stop-pick;";

        this.connectionId = connectionIdStr;
        this.mmlConnectionAgent = connectionAgent;
        this.startCmd = startCollectCmd;
    }

    public boolean startCommandCollection(){
        // Key example: connection "c1" and command ":x;" give "c1:x;"; the manager builds its map
        // key the same way, so the two must stay in step.
        String commandId = this.connectionId + startCmd.getCommand();
        CollectStatusEnum collectStatusEnum = this.hfcpManager.getCollectStatus(commandId);

        // Collection for this command is already starting
        if (collectStatusEnum != null && collectStatusEnum.equals(CollectStatusEnum.STARTING)){
            return true;
        }

        boolean isStart = sendStartCmd();
        if (isStart){
            startDownloadDeviceFiles(commandId, this.createEventId());
        }else {
            // A failed start still runs sendStopCmd, which includes the state polling, so this
            // call can block for about two minutes.
            sendStopCmd();
        }

        return isStart;
    }

    public boolean sendStartCmd(){
        boolean isStart = true;
        try {
            String msgMessage = this.mmlConnectionAgent.send4OneClickCommand(this.startCmd);

            String[] deviceStates = getDeviceInfo(msgMessage);
            // deviceStates[0] is "success" unless the reply was null; a reply containing "failed"
            // never gets here because matchErrorInfo throws in every case.
            isStart = StringUtils.equalsIgnoreCase(SUCCESS, deviceStates[0]);

        } catch (CommException |InterpException e) {
            LOGGER.error("send start cmd failed : ",e);
            isStart = false;
        }

        return isStart;
    }

    private void startDownloadDeviceFiles(String commandId, String eventId){
        MMLProtocol mmlProtocol = (MMLProtocol) this.mmlConnectionAgent.getProtocol();
        // The agent's protocol is cast to MMLProtocol, and the cast throws if it is any other
        // type.
        this.hfcpManager.startDbCollect(commandId, mmlProtocol.getNetIProtocol(), eventId);
    }

    private String createEventId(){
        // The event ID has the form "getcommandfile.<command>.<random UUID>", so each start gets a
        // distinct ID even for the same command.
        String[] names = {"getcommandfile", startCmd.getCommand(),UUID.randomUUID().toString()};
        return String.join(".",names);
    }

    public CollectStatusEnum getCollectStatus(){
        return this.hfcpManager.getCollectStatus(this.connectionId + startCmd.getCommand());
    }

    public HFCPDbCollectInfo getCollectResult(){
        return this.hfcpManager.getResultInfo(this.connectionId + startCmd.getCommand());
    }

    public boolean sendStopCmd(){
        // The stop reply itself is not checked; the result comes only from the state polling that
        // follows.
        CommandSendParam endCmd = createCmdParam(this.endCmdStr);
        boolean isEnd;
        try {
            this.mmlConnectionAgent.send4OneClickCommand(endCmd);
            isEnd = isState4EndCmd();
        } catch (CommException e) {
            LOGGER.error("send stop cmd failed : {}",e);
            isEnd = false;
        }

        return isEnd;
    }

    private CommandSendParam createCmdParam(String cmd){
        CommandSendParam cmdSendParam = new CommandSendParam();
        cmdSendParam.setCommand(cmd);
        return cmdSendParam;
    }

    private boolean isState4EndCmd(){
        boolean isEnd = true;
        // Counts failed or still-busy polls; each one is followed by a 10 second sleep.
        int repeatTime = 0;
        String dataString;
        do{
            try {

                final int maxRepeatTime = 10;
                final int delayTime = 10;
                CommandSendParam statusCmd = createCmdParam(this.statusCmdStr);
                dataString = this.mmlConnectionAgent.send4OneClickCommand(statusCmd);
                if (null == dataString || dataString.isEmpty()){
                    LOGGER.error("send get-state cmd failed : no response");
                    repeatTime++;
                    isEnd = false;
                    delaySendCmd(delayTime);
                    continue;
                }

                // Response must report a state and no failure
                if (!dataString.contains("STATE") || dataString.contains("failed")){
                    LOGGER.error("send get-state cmd failed : {}",dataString);
                    repeatTime++;
                    isEnd = false;
                    delaySendCmd(delayTime);
                    continue;
                }

                // Whitespace runs become "|" before splitting, so "STATE  1\r\n" gives the tokens
                // "STATE" and "1", and the token after "STATE" is read; split drops trailing empty
                // tokens.
                dataString = dataString.replaceAll("[\\s]+", "|");
                String[] results = dataString.split("\\|");

                // If no token equals "STATE" exactly, index 0 is parsed; a non-numeric or missing
                // token is handled by the catch block as a failed poll.
                int stateIndex = 0;
                for (int i=0;i<results.length;i++){
                    if (StringUtils.equalsIgnoreCase("STATE",results[i])){
                        stateIndex = i+1;
                        break;
                    }
                }
                // Keep polling while the device still reports state 1
                if (1 == Integer.parseInt(results[stateIndex])){
                    repeatTime++;
                    isEnd = false;
                    delaySendCmd(delayTime);
                    continue;
                }

                isEnd = true;
            } catch (CommException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                LOGGER.error("send get-state cmd failed : {}",e);
                repeatTime++;
                isEnd = false;
                delaySendCmd(10);
            }
        } while (!isEnd && repeatTime <= 10);

        return isEnd;
    }

    /**
     * An interrupt is logged and swallowed, so the sleep just ends early and polling continues.
     */
    private void delaySendCmd(long time){
        try {
            TimeUnit.SECONDS.sleep(time);
        } catch (InterruptedException e) {
            LOGGER.error("delaySendCmd failed {}", e);
        }
    }

    private String[] getDeviceInfo(String msgMessage) throws InterpException {
        // Index 0 holds "success" or "fail", and index 1 holds the error text, which is filled
        // only for a null reply.
        String[] resultInfo = new String[2];
        if (null == msgMessage) {
            String errorMsg = "obtain deviceinfo Message fail";
            LOGGER.error(errorMsg);
            resultInfo[0] = "fail";
            resultInfo[1] = errorMsg;
            return resultInfo;
        }

        // The "failed" test is a case-sensitive substring check on the whole reply.
        if (!msgMessage.isEmpty() && -1 != msgMessage.indexOf("failed")){
            resultInfo[0] = "fail";
            String error = matchErrorInfo(msgMessage);
            resultInfo[1] = error;
        }else {
            resultInfo[0] = "success";
        }

        return resultInfo;
    }

    /**
     * The tokens are checked in order and the first one found decides the error code; with no
     * known token the generic COMMAND_ERROR is thrown, so the method never returns normally.
     */
    private String  matchErrorInfo(String message) throws InterpException {
        if (match(message, "NSERR_ERRPICK_PARA_ERR"))
            throw new InterpException(COMMAND_ERROR_PARAMETER, "commandcollect_error_param");
        if (match(message, "NSERR_ERRPICK_STATUS_ERR"))
            throw new InterpException(COMMAND_ERROR_STATUS, "commandcollect_error_status");
        if (match(message, "NSERR_ERRPICK_REGMOD_NULL"))
            throw new InterpException(COMMAND_ERROR_REGMOD, "commandcollect_error_regmod");
        if (match(message, "NSERR_ERRPICK_TYPE_ERR"))
            throw new InterpException(COMMAND_ERROR_TYPE, "commandcollect_error_type");
        if (match(message, "NSERR_ERRPICK_SFTM_BUSY"))
            throw new InterpException(COMMAND_ERROR_BUSY, "commandcollect_error_busy");
        if (match(message, "NSERR_ERRPICK_SEND_FAILD"))
            throw new InterpException(COMMAND_ERROR_SEND, "commandcollect_error_send");
        throw new InterpException(COMMAND_ERROR, "commandcollect_error");
    }

    private boolean match(String message, String errInfo) {
        return message.contains(errInfo);
    }

    public MmlProtocolAgent getMmlConnectionAgent() {
        return mmlConnectionAgent;
    }

    public HfcpManager getHfcpManager() {
        return hfcpManager;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public CommandSendParam getStartCmd() {
        return startCmd;
    }

    public String getStatusCmdStr() {
        return statusCmdStr;
    }

    public String getEndCmdStr() {
        return endCmdStr;
    }

    public void setMmlConnectionAgent(MmlProtocolAgent mmlConnectionAgent) {
        this.mmlConnectionAgent = mmlConnectionAgent;
    }

    /**
     * Changing connectionId or startCmd changes the key used for status and result lookups, so a
     * download already started under the old key is no longer found.
     */
    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public void setStartCmd(CommandSendParam startCmd) {
        this.startCmd = startCmd;
    }

    /**
     * statusCmdStr and endCmdStr are sent as they are in CommandSendParam commands, by
     * isState4EndCmd and sendStopCmd respectively.
     */
    public void setStatusCmdStr(String statusCmdStr) {
        this.statusCmdStr = statusCmdStr;
    }

    public void setEndCmdStr(String endCmdStr) {
        this.endCmdStr = endCmdStr;
    }
}
