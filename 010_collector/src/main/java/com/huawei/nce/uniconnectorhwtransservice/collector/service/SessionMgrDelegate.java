/*
 * Keeps the registry of live connector sessions and serializes connect and close calls for each
 * network element IP. createSession rejects a second live session for the same element UUID and
 * protocol and drops stale ones. It then logs in with the requested parameter scene; the mixed
 * COMMON_MANAGER scene tries COMMON first and falls back to MANAGER. Each login attempt resolves
 * the protocol parameters, either those supplied or ones queried by scene, and syncs certificates
 * for SSL COMMON logins before the connector connects. Two maps, by session id and by UUID plus
 * protocol, are kept in step by addSession and removeSession.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.cert.CommonCertificateHolder;
import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.config.ConfigPropertiesReader;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.commuparam.CommuParamServiceFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.commuparam.ICommuParamService;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.OperResult;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 登录信息的管理模块代理
 */
@Component
public class SessionMgrDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SessionMgrDelegate.class);

    //存放所有的登录信息，key为sessionId
    private final Map<String, SessionEntity> sessionMap = new ConcurrentHashMap<>();

    //连接的ne的唯一标识uuid+协议构建为一个字符串，用于记录连接ne时的session值
    private final Map<String, String> connectingNeProtocol = new ConcurrentHashMap<>();
    /**
     * The configured value is multiplied by 1000 and compared with millisecond timestamps, so a
     * value of 30 gives 30000 ms.
     */
    private final long expiredTime = 1000L * ConfigPropertiesReader.getConnectionExpiredTime();

    /**
     * 获取登录信息
     * @param sessionId 登录的session
     * @return 登录信息
     */
    public SessionEntity getSession(String sessionId) {
        return sessionMap.get(sessionId);
    }

    /**
     * 添加一个登录信息
     * @param sessionId 登录的session
     * @param sessionEntity 登录信息
     */
    private void addSession(String sessionId, SessionEntity sessionEntity) {
        sessionMap.put(sessionId, sessionEntity);
        // A later session for the same UUID and protocol replaces the earlier index entry.
        connectingNeProtocol.put(getUuidProtocolStr(sessionEntity.getConnectionArgs()), sessionId);
    }

    /**
     * 移除登录信息
     * @param sessionEntity 登录信息
     */
    private void removeSession(SessionEntity sessionEntity) {
        sessionMap.remove(sessionEntity.getSessionId());
        // The index key is recomputed from the connection args, so the args must still hold the
        // same UUID and protocol as when the session was added.
        connectingNeProtocol.remove(getUuidProtocolStr(sessionEntity.getConnectionArgs()));
    }

    /**
     * 生成ne的连接信息
     * @param connectionArgs 连接参数
     * @return 连接信息字符串
     */
    private String getUuidProtocolStr(ConnectionParam connectionArgs) {
        // Uuid n1 with protocol SSH gives "n1SSH"; the IP is not part of this key.
        return connectionArgs.getNeBaseInfo().getUuid() + connectionArgs.getProtocolType().name();
    }

    /**
     * 创建连接，并发起连接
     * @param connectionArgs 连接参数
     * @param connector 连接器
     * @param commuParamScene 采用什么通信参数类别
     * @param result 连接结果
     * @return sessionEntity 登录信息
     */
    private SessionEntity createSessionEntity(ConnectionParam connectionArgs, IConnectorOperate connector,
            EnumCommuParamScene commuParamScene, OperResult result) {
        try {
            // 获取命令行登录所需的通信参数
            connectionArgs.setCommuParamScene(commuParamScene);
            // Throws when no parameters are supplied and the scene's service finds none, which
            // ends this attempt with status false.
            NeCliProtocolConfig protocolConfig = getCliProtocolConfig(connectionArgs);

            // 同步证书
            syncCert(connectionArgs, protocolConfig);
            // Status is set to true before connecting; if createConnection throws a
            // ConnectorException, the catch sets it back to false.
            result.setStatus(true);

            // 建立连接
            return connector.createConnection(connectionArgs, protocolConfig);
        } catch (ConnectorException ex) {
            LOGGER.error("connect to ne:{} failed. errorCode:{}", connectionArgs.getNeBaseInfo().getIp(),
                    ex.getErrorCode(), ex);
            result.setErrorCode(ex.getErrorCode());
            result.setErrorMsg(ex.getMessage());
            result.setStatus(false);
        }
        // Reached only after a failure, with result already carrying the error code and message.
        return null;
    }

    /**
     * 创建连接，并发起连接
     * @param connectionArgs 连接参数
     * @param connector 连接器
     * @return 连接组合Id
     * @throws ConnectorException 异常信息
     */
    public String createSession(ConnectionParam connectionArgs, IConnectorOperate connector) throws ConnectorException {
        // 保证避免并发连接
        synchronized (connectionArgs.getNeBaseInfo().getIp().intern()) {
            // Non-null only when a session for this UUID and protocol is still alive or was active
            // within expiredTime.
            String connectionId = getConnectionID(connectionArgs);
            if (connectionId != null) {
                LOGGER.error("protocol：{} already connecting to {}, connection id:{}",
                        connectionArgs.getProtocolType().name(), connectionArgs.getNeBaseInfo().getIp(), connectionId);
                throw new ConnectorException("protocol ne already connected");
            }

            // 最终登录的SessionEntity
            SessionEntity sessionEntity;
            // 登录结果的封装
            OperResult result = new OperResult();
            LOGGER.info("getCommuParamScene: {}", connectionArgs.getCommuParamScene());

            // 如果场景为EnumCommuParamScene.COMMON_MANAGER,则混合登录
            // 否则，按指定场景去登录，不成功也不再重试
            if (EnumCommuParamScene.COMMON_MANAGER.equals(connectionArgs.getCommuParamScene())) {
                // 公共混合登录
                LOGGER.info("setCommuParamScene is COMMON");
                // The first attempt of the mixed scene uses the COMMON parameters.
                sessionEntity = createSessionEntity(connectionArgs, connector, EnumCommuParamScene.COMMON, result);
                // 第一次登录失败，则用运维的方式再试一次
                if (!result.getStatus()) {
                    LOGGER.info("setCommuParamScene is MANAGER");
                    // The fallback overwrites result, so a failure reported afterwards carries the
                    // MANAGER attempt's error.
                    sessionEntity = createSessionEntity(connectionArgs, connector, EnumCommuParamScene.MANAGER, result);
                }
            } else {
                // 其它登录方式
                sessionEntity = createSessionEntity(connectionArgs, connector, connectionArgs.getCommuParamScene(), result);
            }

            // 登录状态为失败，则通知上层登录失败
            if (!result.getStatus()) {
                // Nothing is registered on failure.
                throw new ConnectorException(result.getErrorCode(), result.getErrorMsg());
            }

            // 登录信息中没有sessionId，则重新生成一个UUID，并设置进去
            if (StringUtils.isEmpty(sessionEntity.getSessionId())) {
                // A connector that returns no session id gets a generated UUID, so every
                // registered session has a key.
                String newSessionId = UuidUtil.generate();
                sessionEntity.setSessionId(newSessionId);
            }

            // Registered while still holding the IP lock, so a concurrent create for the same
            // element sees this session.
            addSession(sessionEntity.getSessionId(), sessionEntity);

            // 返回session ID
            return sessionEntity.getSessionId();
        }
    }

    /**
     * 同步证书
     * @param connectionArgs ne连接信息
     * @param protocolConfig ne协议参数
     * @throws ConnectorException 异常信息
     */
    private void syncCert(ConnectionParam connectionArgs, NeCliProtocolConfig protocolConfig)
            throws ConnectorException {
        // Certificates are synced only for the COMMON scene with SSL switched on;
        // BooleanUtils.isTrue treats a null switch as off.
        if (connectionArgs.getCommuParamScene() == EnumCommuParamScene.COMMON
                && BooleanUtils.isTrue(protocolConfig.getSslSwitch())) {
            boolean syncResult = CommonCertificateHolder.getInstance()
                    .syncCert(EnumCommuParamScene.COMMON, protocolConfig.getSslCertificateServiceId());
            if (!syncResult) {
                throw new ConnectorException("Sync cert failed!");
            }
        }
    }

    /**
     * 获取连接信息
     * @param connectionArgs ne连接信息
     * @return NeCliProtocolConfig
     * @throws ConnectorException 异常信息
     */
    private NeCliProtocolConfig getCliProtocolConfig(ConnectionParam connectionArgs)
            throws ConnectorException {
        // 如果有配置值，则采用配置值，不上送去获取
        NeCliProtocolConfig protocolParam = connectionArgs.getCliProtocolConfig();
        // A supplied config is reused for every scene attempt, including both steps of a mixed
        // login.
        if (protocolParam != null) {
            return protocolParam;
        }

        LOGGER.info("get ne communication params, neId:{}, protocol:{}, commuParamScene:{}",
                connectionArgs.getNeBaseInfo().getUuid(), connectionArgs.getProtocolType(),
                connectionArgs.getCommuParamScene());
        // The factory picks the parameter service by scene, and the query uses the base protocol
        // from convert2BaseProtocol.
        ICommuParamService commuParamService = CommuParamServiceFactory.create(connectionArgs.getCommuParamScene());
        Optional<NeCliProtocolConfig> protocolParamQueryResult = commuParamService.getProtocolParam(connectionArgs
                .getNeBaseInfo(), convert2BaseProtocol(connectionArgs.getProtocolType()));

        // An empty query result becomes a ConnectorException with the CONNECT_PARAM_EMPTY code.
        return protocolParamQueryResult.orElseThrow(
                () -> new ConnectorException(Integer.toString(EnumConnectorErrorCode.CONNECT_PARAM_EMPTY.getCode()),
                        "ProtocolParam is null!"));
    }

    /**
     * 关闭连接
     * @param sessionId 连接的SessionId
     * @param connector 连接连接器
     * @throws ConnectorException 异常信息
     */
    public void closeSession(String sessionId, IConnectorOperate connector) throws ConnectorException {
        // An unknown session id throws instead of being ignored.
        SessionEntity sessionEntity = sessionMap.get(sessionId);
        if (sessionEntity == null) {
            LOGGER.error("no sessionId in cache when close connection");
            throw new ConnectorException("sessionId not in cache");
        }

        LOGGER.info("remove connection for ne:{}", sessionEntity.getConnectionArgs().getNeBaseInfo().getIp());
        // 避免删除连接的时候，已经有其它线程要发起新建连接
        synchronized (sessionEntity.getConnectionArgs().getNeBaseInfo().getIp().intern()) {
            // Both map entries are removed before the connector closes, so if the close throws,
            // the session is already unregistered.
            removeSession(sessionEntity);
            connector.closeConnection(sessionEntity);
        }
    }

    /**
     * 获取ne节点采用的协议信息
     * @param sessionId 登录的session
     * @return 节点的协议信息
     */
    public EnumProtocol getProtocolType(String sessionId) {
        // Returns null for an unknown session or one without connection args or a protocol.
        return Optional.ofNullable(sessionMap.get(sessionId)).map(SessionEntity::getConnectionArgs).map(ConnectionParam::getProtocolType).orElse(null);
    }

    /**
     * 获取已经生成好的登录识别代码，如果没有则返回null
     * @param connectionArgs 连接参数
     * @return 连接的sessionId
     */
    private String getConnectionID(ConnectionParam connectionArgs) {
        String existSessionId = connectingNeProtocol.get(getUuidProtocolStr(connectionArgs));
        if (existSessionId != null) {
            SessionEntity sessionEntity = sessionMap.get(existSessionId);
            // A session counts as still connected if it reports alive, or if its last activity
            // falls within expiredTime. For example, with 30000 ms, a dead session last active
            // 20000 ms ago still blocks a new connection.
            if (sessionEntity.isAlive() || System.currentTimeMillis() - sessionEntity.getLastActiveTime() <= expiredTime) {
                return existSessionId;
            } else {
                // A stale session is unregistered so that the caller can create a new one; the
                // connector is not asked to close it.
                removeSession(sessionEntity);
            }
        }
        return null;
    }

    /**
     * 根据不同的协议转换为标准协议信息
     * @param protocol 协议信息
     * @return 标准协议信息
     */
    private static EnumProtocol convert2BaseProtocol(EnumProtocol protocol) {
        // Maps HFTP to EQX, HFCP to MML and SFTP to SSH for the parameter query, and leaves every
        // other protocol unchanged.
        switch (protocol) {
            case HFTP:
                return EnumProtocol.EQX;
            case HFCP:
                return EnumProtocol.MML;
            case SFTP:
                return EnumProtocol.SSH;
            default:
                return protocol;
        }
    }
}
