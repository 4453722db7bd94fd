/*
 * Runs synchronous commands on a network element through a connector on a shared thread pool, and
 * lets callers collect slow results by calling again. The first sendCommand for a given protocol,
 * IP, session and command records a COLLECTING entry in a static status map, submits the send, and
 * waits up to 10 seconds. Later calls with the same key find the entry, skip the wait, and read
 * whatever status is stored. A final SUCCEED or failure status is handed back once and then
 * removed. cleanExpiredCmd evicts entries that no caller has collected.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CmdStatus;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.CommonUtils;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 传输适配层service，负责透传命令到对应的连接器
 */
@Component
public class SendCmdDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SendCmdDelegate.class);
    /**
     * Pool size is twice the available processors, so a host with 4 processors gets 8 send threads
     * and an initial map capacity of 8.
     */
    private static final int SND_CMD_EXECUTOR_SIZE = Runtime.getRuntime().availableProcessors() * 2;
    /**
     * Measured in seconds by the await in sendCommand.
     */
    private static final long DOWNCOUNT_WAITING_TIME = 10L;

    //下发命令的线程池
    private static final ExecutorService SEND_CMD_EXECUTOR_SERVICE = Executors.newFixedThreadPool(SND_CMD_EXECUTOR_SIZE);

    //缓存命令执行的状态，采集中、成功或失败
    private static final Map<String, CmdStatus> CMD_STATUS_MAP = new ConcurrentHashMap<>(SND_CMD_EXECUTOR_SIZE);

    /**
     * 同步下发命令，采用了CountDownLatch来控制超过10s的下发立即返回的处理，结果通过发起两次获取命令
     * 登录状态、同步命令执行结果来获取
     * @param cmdParam 命令执行参数
     * @param sessionId 连接ID
     * @param connector 连接器
     * @param sessionEntity 登录信息
     * @return 命令执行结果
     */
    public ConnectionResponse sendCommand(CommandSendParam cmdParam, @NonNull String sessionId,
            @NonNull IConnectorOperate connector, SessionEntity sessionEntity) {

        // 如果sessionEntity为null则表示没有登录信息，则返回登录失败
        if (sessionEntity == null) {
            // No connection is attempted; the caller gets a FAIL code and the session id in the
            // message.
            LOGGER.info("no session in cache");
            ConnectionResponse connectionResponse = new ConnectionResponse();
            connectionResponse.setStatus(false);
            connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            connectionResponse.setErrorMsg("no session:" + sessionId);
            return connectionResponse;
        }

        //获取连接信息
        ConnectionParam connectionArgs = sessionEntity.getConnectionArgs();

        // 只有本次调用发起了命令下发时才会设置countDownLatch，否则保持为null
        AtomicReference<CountDownLatch> countDownLatch = new AtomicReference<>();

        // The key is a plain concatenation: protocol SSH, IP string ipA, session s1 and command
        // cmd give "SSHipAs1cmd".
        String cacheKey = connectionArgs.getProtocolType().name() + connectionArgs.getNeBaseInfo().getIp() + sessionId
                + cmdParam.getCommand();
        // computeIfAbsent runs the lambda only when no entry exists, so only one caller per key
        // starts a send and sets the latch. Concurrent duplicates and later polling calls see the
        // existing entry and leave the latch null.
        CMD_STATUS_MAP.computeIfAbsent(cacheKey, key -> {
            //如果要执行命令的缓存里面没有数据，则发起下发命令，等待最多10s，如果超时则立马返回
            countDownLatch.set(new CountDownLatch(1));

            //下发命令到ne
            SEND_CMD_EXECUTOR_SERVICE.execute(() -> {
                // Overwrites the COLLECTING entry with the final status before the latch is
                // released, so a woken waiter reads the final result.
                sendCmdToConnector(connector, sessionEntity, cmdParam, key);
                countDownLatch.get().countDown();
            });

            // 第一次缓存里面不存在命令执行结果数据
            return new CmdStatus(EnumConnectorErrorCode.COLLECTING, "", System.currentTimeMillis(), null);
        });

        // A null latch means this call started nothing and returns at once. Otherwise the call
        // blocks until the send finishes or 10 seconds pass, whichever comes first.
        try {
            // 检查直到countDownLatch表明有结果，或者是超时了
            if (countDownLatch.get() == null || !countDownLatch.get()
                    .await(DOWNCOUNT_WAITING_TIME, TimeUnit.SECONDS)) {
                LOGGER.info("cmd is collecting");
            } else {
                LOGGER.info("cmd is finished");
            }
        } catch (InterruptedException e) {
            LOGGER.error("countDownLatch interrupted", e);
            // Restores the interrupt flag for the caller; the method still goes on to report
            // whatever status is stored.
            Thread.currentThread().interrupt();
        }
        // Returns the final result if it is ready; otherwise returns a "collecting" response with
        // status false, and the caller repeats the call to fetch it.
        return getCmdResponse(cacheKey);
    }

    /**
     * 调用接口下发异步命令
     * @param cmdParam 命令执行参数
     * @param connector 连接器
     * @param sessionEntity 登录信息
     * @param reConnection 是否重连
     * @throws ConnectorException 连接异常
     * @throws CommException 协议异常
     */
    public void sendAsyncCommand(CommandSendParam cmdParam, @NonNull IConnectorOperate connector, SessionEntity sessionEntity,
            boolean reConnection) throws ConnectorException, CommException {
        // Passed straight to the connector, without the status cache or the thread pool.
        connector.sendAsyncCommand(sessionEntity, cmdParam, reConnection);
    }

    /**
     * 同步下发命令到ne节点
     * @param connector connector
     * @param sessionEntity SessionEntity
     * @param cmdParam 下发命令的参数
     * @param key 用于获取下发命令结果
     */
    private void sendCmdToConnector(IConnectorOperate connector, SessionEntity sessionEntity,
            CommandSendParam cmdParam, String key) {
        // Created before the try block so that the exception path has an object to fill with the
        // failure.
        ConnectionResponse connectionResponse = new ConnectionResponse();
        try {
            long startTime = System.currentTimeMillis();

            //执行命令采集
            connectionResponse = connector.sendCommand(sessionEntity, cmdParam);
            long costTime = System.currentTimeMillis() - startTime;

            // 仅用于打印日志
            int cmdResSize = StringUtils.isEmpty(connectionResponse.getResult()) ? 0 : connectionResponse.getResult().length();
            LOGGER.info("end to sendCommand, ne: {}, command: {}, cost: {},result length:{}, msgFilePath is empty:{}",
                    sessionEntity.getConnectionArgs().getNeBaseInfo().getIp(),
                    CommonUtils.dealLoginCmdSensitiveInfo(cmdParam.getCommand()), costTime,cmdResSize,
                            StringUtils.isEmpty(connectionResponse.getTempFilePath()));
        } catch (ConnectorException | CommException e) {
            // The response was never replaced, so the freshly created object gets status false and
            // the exception text.
            fillExceptionMsg2Response(connectionResponse, e);
        }

        // 根据命令执行结果存入命令状态
        if (connectionResponse.getStatus()) {
            CMD_STATUS_MAP.put(key,
                    new CmdStatus(EnumConnectorErrorCode.SUCCEED, connectionResponse.getResult(), System.currentTimeMillis(),
                            connectionResponse.getTempFilePath()));
        } else {
            CMD_STATUS_MAP.put(key, new CmdStatus(
                    StringUtils.isEmpty(connectionResponse.getErrorCode()) ? EnumConnectorErrorCode.FAIL
                            : EnumConnectorErrorCode.fromCode(Integer.parseInt(connectionResponse.getErrorCode())),
                    connectionResponse.getErrorMsg(), System.currentTimeMillis(), connectionResponse.getTempFilePath()));
        }
    }

    /**
     * 填充异常信息
     * @param connectionResponse 待填充的命令执行结果
     * @param exception 命令执行时的异常
     */
    private void fillExceptionMsg2Response(ConnectionResponse connectionResponse, Exception exception) {
        LOGGER.error("sendCommand error:", exception);
        connectionResponse.setStatus(false);
        connectionResponse.setErrorMsg(exception.getMessage());
        if (exception instanceof ConnectorException) {
            // Only ConnectorException carries an error code; a CommException leaves it empty, so
            // the stored status becomes FAIL.
            connectionResponse.setErrorCode(((ConnectorException) exception).getErrorCode());
        }
        connectionResponse.setResult(exception.getMessage());
    }

    /**
     * 根据命令的key获取命令执行结果
     * @param cacheKey 命令的识别key
     * @return 命令执行的结果
     */
    private ConnectionResponse getCmdResponse(String cacheKey) {
        ConnectionResponse cacheResp = new ConnectionResponse();
        CmdStatus cmdStatus = CMD_STATUS_MAP.get(cacheKey);
        // Null when the key was never created, or was evicted by cleanExpiredCmd before this read.
        if (cmdStatus == null) {
            LOGGER.error("cannot get cacheKey in {}","CMD_STATUS_MAP");
            cacheResp.setStatus(false);
            cacheResp.setResult("");
            cacheResp.setErrorMsg("failed");
            return cacheResp;
        }
        // The COLLECTING entry stays in the map so that a later call can still collect the final
        // result.
        if (EnumConnectorErrorCode.COLLECTING.equals(cmdStatus.getErrorCode())) {
            //命令采集中的状态
            cacheResp.setStatus(false);
            cacheResp.setResult("");
            cacheResp.setErrorMsg("collecting");
        } else if (EnumConnectorErrorCode.FAIL.equals(cmdStatus.getErrorCode())) {
            //命令采集失败的状态
            cacheResp.setStatus(false);
            cacheResp.setResult("");
            // For failures, the stored result field holds the error message saved by
            // sendCmdToConnector.
            cacheResp.setErrorMsg(cmdStatus.getResult());

            //返回了结果，清除当前命令参数组合的结果缓存
            CMD_STATUS_MAP.remove(cacheKey);
        } else if (EnumConnectorErrorCode.SUCCEED.equals(cmdStatus.getErrorCode())) {
            //命令采集成功的状态
            cacheResp.setStatus(true);
            // Reads the map again instead of using cmdStatus; if the entry has gone in between,
            // empty strings are returned.
            cacheResp.setResult(Optional.ofNullable(CMD_STATUS_MAP.get(cacheKey)).map(CmdStatus::getResult).orElse(""));
            cacheResp.setTempFilePath(Optional.ofNullable(CMD_STATUS_MAP.get(cacheKey))
                    .map(CmdStatus::getTempFilePath).orElse(""));
            cacheResp.setErrorMsg("success");

            //返回了结果，清除当前命令参数组合的结果缓存
            CMD_STATUS_MAP.remove(cacheKey);
        } else {
            LOGGER.error("unknown cmdStatus of errorCode: {}", cmdStatus.getErrorCode());
            cacheResp.setStatus(false);
            cacheResp.setResult("");
            cacheResp.setErrorMsg(cmdStatus.getResult());

            //返回了结果，清除当前命令参数组合的结果缓存
            CMD_STATUS_MAP.remove(cacheKey);
        }
        // The error code is the numeric code of the stored status, including the COLLECTING code
        // while the send is still running.
        cacheResp.setErrorCode(String.valueOf(cmdStatus.getErrorCode().getCode()));
        // Converted to whole seconds by integer division, so 12345 ms becomes 12.
        cacheResp.setCollectTime(System.currentTimeMillis() / 1000);
        return cacheResp;
    }

    /**
     * 用于清除过期的命令执行结果，避免命令结果一直保存在缓存里面
     * @param expiredTime 设置的过期超时时间
     */
    public void cleanExpiredCmd(long expiredTime) {
        // removeIf on the values view deletes the entries from the map itself, COLLECTING entries
        // included. A send still running puts its final status back when it completes.
        CMD_STATUS_MAP.values().removeIf(cmdStatus -> {
            // expiredTime is in milliseconds: with 60000, an entry last updated 70000 ms ago is
            // removed.
            if (System.currentTimeMillis() - cmdStatus.getLastUpdateTime() > expiredTime) {
                LOGGER.info("result expired");
                return true;
            }
            return false;
        });
    }
}
