/*
 * A Spring component that serves repeated polling calls for one-click collections. The first call
 * for a connection-plus-command key creates an OneClickCommandCollector and starts it. Later calls
 * with that key report progress until HfcpManager reports FINISHED or FAILED; the call that sees
 * this builds the final response with the collected file paths, sends the stop command and drops
 * the entry. Two concurrent maps hold the collectors and their keep-alive times under that key.
 * While a collection runs, a call made more than five minutes after the last keep-alive sends
 * ":ver" on the session.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp.HFCPDbCollectInfo;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class OneClickCommandCollectorManager {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OneClickCommandCollectorManager.class);

    private static final String CMD_KEEP_ALIVE = ":ver";

    private static final String COMMAND_SUCCESS = "execute command succeed";

    /**
     * Five minutes in milliseconds (300,000).
     */
    private static final long INTERVAL_TIME = 1000L * 60 * 5;

    private final Map<String, OneClickCommandCollector> collectorMap = new ConcurrentHashMap<>();

    /**
     * Set and started once by startCollectResultCleaner and kept, so later calls do not start a
     * second cleaner thread.
     */
    private OneClickCollectResultCleaner oneClickCollectResultCleaner;

    // Per collector start time of the collection or of the last keep alive command
    private final Map<String, Long> keepAliveTimeMap = new ConcurrentHashMap<>();

    /**
     * Initiate one click collect
     *
     * @param connectionId       Connection ID
     * @param sessionEntity      Session entity
     * @param commands           Command parameters required to be collected
     * @return One click collection status
     */
    public ConnectionResponse startCollect(String connectionId, SessionEntity sessionEntity,
            CommandSendParam commands) {
        ConnectionResponse connectionResponse = new ConnectionResponse();
        connectionResponse.setStatus(false);
        // These defaults are placeholders; every path below sets an error code, and only the
        // finished path replaces the whole response.
        connectionResponse.setErrorMsg(COMMAND_SUCCESS);
        // Start one click collection results cleaner
        startCollectResultCleaner();

        // Must equal the key OneClickCommandCollector uses with HfcpManager, since the status and
        // result lookups rely on it.
        String collectorEventId = connectionId + commands.getCommand();
        OneClickCommandCollector oneClickCommandCollector = this.collectorMap.get(collectorEventId);

        // The session object is assumed to be an MmlProtocolAgent; the cast throws otherwise.
        MmlProtocolAgent mmlProtocolAgent = (MmlProtocolAgent) sessionEntity.getSession();
        // Add collector the first time
        if (oneClickCommandCollector == null) {
            LOGGER.info("collector is null, start collect");
            // The start time is recorded first, so the first keep-alive can go out no sooner than
            // five minutes after the collection starts.
            this.keepAliveTimeMap.put(collectorEventId, System.currentTimeMillis());
            oneClickCommandCollector = new OneClickCommandCollector(connectionId, mmlProtocolAgent, commands);
            this.collectorMap.put(collectorEventId, oneClickCommandCollector);
            boolean isStart = oneClickCommandCollector.startCommandCollection();

            if (isStart){
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.COLLECTING.getCode()));
            }else {
                // Both entries are removed on a failed start, so the next call with this key
                // creates a fresh collector and tries again.
                this.collectorMap.remove(collectorEventId);
                this.keepAliveTimeMap.remove(collectorEventId);
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            }

        }else {

            // Send keep alive cmd
            long endTime = System.currentTimeMillis();
            // putIfAbsent stores the current time and returns null when no entry exists, so such a
            // call sends no keep-alive. Example: last 10:00:00.000 and now 10:05:01.000 give
            // 301,000 ms > 300,000, and one is sent; replace with the expected old value lets only
            // one concurrent caller win.
            Long lastTime = this.keepAliveTimeMap.putIfAbsent(collectorEventId, endTime);
            // endTime and the stored time come from the same clock; the timer resets before sending, so
            // a failed keep alive is not retried until the next interval.
            if (lastTime != null && endTime - lastTime > INTERVAL_TIME
                    && this.keepAliveTimeMap.replace(collectorEventId, lastTime, endTime)) {
                CommandSendParam cmdSendParam = new CommandSendParam();
                cmdSendParam.setCommand(CMD_KEEP_ALIVE);
                try {
                    mmlProtocolAgent.send4OneClickCommand(cmdSendParam);
                    LOGGER.info("send keep alive cmd:{}", CMD_KEEP_ALIVE);
                } catch (CommException e) {
                    // Ignore this exception
                    LOGGER.error("send keep alive cmd failed!");
                }
            }

            CollectStatusEnum collectStatus = oneClickCommandCollector.getCollectStatus();
            if (collectStatus.equals(CollectStatusEnum.FINISHED)
                    || collectStatus.equals(CollectStatusEnum.FAILED)){

                // Reads collectorMap, so it must run before the entry is removed below.
                List<String> allFileNames = getCollectResult(collectorEventId);
                ObjectMapper objectMapper = JsonUtil.getMapper();
                connectionResponse = getFinishResponse(oneClickCommandCollector,collectStatus, allFileNames, objectMapper);

                // After removal, the next call with the same key starts a new collection instead
                // of reporting this one.
                this.collectorMap.remove(collectorEventId);
                this.keepAliveTimeMap.remove(collectorEventId);
            }else {
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.COLLECTING.getCode()));
                connectionResponse.setErrorMsg(COMMAND_SUCCESS);
            }
        }

        return connectionResponse;
    }


    private ConnectionResponse getFinishResponse(OneClickCommandCollector oneClickCommandCollector, CollectStatusEnum collectStatus,List<String> allFileNames, ObjectMapper objectMapper){
        ConnectionResponse finishResponse = new ConnectionResponse();
        // Stays an empty string if serialization fails, so the response still goes out without
        // file names.
        String fileNamesJson ="";
        try {
            fileNamesJson = objectMapper.writeValueAsString(allFileNames);
        } catch (JsonProcessingException e) {
            LOGGER.error("file name change to json failed {}",e);
        }

        HFCPDbCollectInfo collectInfo = oneClickCommandCollector.getCollectResult();
        // Without collect info, the error message is left unset.
        if (collectInfo != null){
            finishResponse.setErrorMsg(collectInfo.getErrorInfo());
        }

        if (collectStatus.equals(CollectStatusEnum.FAILED)){
            finishResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            finishResponse.setStatus(false);
        }else {
            finishResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()));
            finishResponse.setStatus(true);
        }

        finishResponse.setResult(fileNamesJson);

        // The stop command is sent only after the response is built, and a failed stop is just
        // logged; the polling in sendStopCmd can delay the return by about two minutes.
        boolean isStop = oneClickCommandCollector.sendStopCmd();
        if (!isStop){
            LOGGER.error("stop cmd send failed");
        }

        return finishResponse;
    }

    private List<String> getCollectResult(String collectorEventId) {
        List<String> allFileNames = new ArrayList<>();
        OneClickCommandCollector oneClickCommandCollector = this.collectorMap.get(collectorEventId);
        HFCPDbCollectInfo resultInfo = oneClickCommandCollector.getHfcpManager().getResultInfo(collectorEventId);
        if (resultInfo != null && resultInfo.getTempDir() != null && !resultInfo.getTempDir().isEmpty()) {
            List<File> files = FileUtil.getAllFiles(resultInfo.getTempDir());
            for (File file : files) {
                try {
                    String filePath = file.getCanonicalPath();
                    // Each path is cut from the first occurrence of "temp":
                    // "/opt/app/temp/commandcollect/a.log" becomes "temp/commandcollect/a.log".
                    int index = filePath.indexOf("temp");
                    allFileNames.add(filePath.substring(index));
                } catch (IOException e) {
                    LOGGER.error("get collect result file failed {}", e);
                }
            }
        }

        return allFileNames;
    }

    private void startCollectResultCleaner(){
        if (this.oneClickCollectResultCleaner == null){
            this.oneClickCollectResultCleaner = new OneClickCollectResultCleaner();
            this.oneClickCollectResultCleaner.start();
        }
    }
}
