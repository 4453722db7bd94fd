/*
 * Keeps one NETCONF session per request session key and opens it on demand over SSH. Opening takes
 * three steps, each using the element's timeout: connect, password login, then NetconfSessionImpl
 * setup. Keys registered through cacheKey are treated as long by the scheduler, and their sessions
 * stay here until closeCache removes the key and closes the session. Both maps are concurrent and
 * are used without a lock.
 */
package com.huawei.nce.collector.common.netconf.util;

import com.huawei.nce.collector.common.netconf.exception.NetconfException;
import com.huawei.nce.collector.common.netconf.model.NEParamCbb;
import com.huawei.nce.collector.common.netconf.model.NetconfParamCbb;
import com.huawei.nce.collector.common.netconf.service.NetconfSessionImpl;
import com.huawei.nce.collector.common.ssh.util.SshSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.client.session.ClientSession;

/**
 * NETCONF会话缓存：按请求会话键保存到网元的会话；缓存过的键为长会话，会话保留到closeCache
 */
public final class NetconfSessionUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetconfSessionUtil.class);

    private static final NetconfSessionUtil INS = new NetconfSessionUtil();

    private final Map<Long, NetconfSessionImpl> sessions = new ConcurrentHashMap<>();

    private final Set<Long> cachedKeys = ConcurrentHashMap.newKeySet();

    private NetconfSessionUtil() {
    }

    public static NetconfSessionUtil getIns() {
        return INS;
    }

    /**
     * 取会话键对应的会话，没有或已断开时新建
     *
     * @param neParam 网元及连接参数
     * @param reqSessionKey 请求会话键
     * @return NETCONF会话
     * @throws NetconfException 连接、认证或hello失败
     */
    public NetconfSessionImpl getNetconfSession(NEParamCbb neParam, long reqSessionKey) throws NetconfException {
        NetconfSessionImpl session = sessions.get(reqSessionKey);
        // An open session is reused, so all requests with the same key share one connection.
        if (session != null && session.isOpen()) {
            return session;
        }
        // A stale session is closed before it is replaced below, so its resources are released.
        if (session != null) {
            session.close();
        }
        NetconfParamCbb param = neParam.getNetconfParams();
        long timeout = TimeUnit.SECONDS.toMillis(param.getTimeout());
        ClientSession ssh;
        try {
            ssh = SshSessionUtil.getIns().connect(neParam.getIp(), param.getProtoPort(), param.getUserName(),
                param.getPsKey(), timeout);
        } catch (IOException e) {
            throw new NetconfException(NetconfException.CONNECT_FAILED, "connect to " + neParam.getIp() + " failed", e);
        }
        try {
            // connect only registers the password, and the login happens here. A failure here
            // gives AUTH_FAILED, while the steps before and after give CONNECT_FAILED.
            ssh.auth().verify(timeout);
        } catch (IOException e) {
            // Each failure after connect closes the SSH session immediately, so no half-open
            // connection is left behind.
            ssh.close(true);
            throw new NetconfException(NetconfException.AUTH_FAILED, "login to " + neParam.getIp() + " failed", e);
        }
        try {
            session = new NetconfSessionImpl(neParam.getDn(), ssh, timeout);
        } catch (IOException e) {
            ssh.close(true);
            throw new NetconfException(NetconfException.CONNECT_FAILED, "netconf to " + neParam.getIp() + " failed",
                e);
        }
        // Stored only after all three steps succeed, so a failed attempt adds no new entry and the
        // next call starts over.
        sessions.put(reqSessionKey, session);
        LOGGER.info("netconf session opened, neDn={}, key={}", neParam.getDn(), reqSessionKey);
        return session;
    }

    /**
     * 登记长会话键
     *
     * @param reqSessionKey 请求会话键
     */
    public void cacheKey(Long reqSessionKey) {
        cachedKeys.add(reqSessionKey);
    }

    /**
     * 会话键是否为登记过的长会话键
     *
     * @param reqSessionKey 请求会话键
     * @return 是否登记过
     */
    public boolean isCached(Long reqSessionKey) {
        return cachedKeys.contains(reqSessionKey);
    }

    /**
     * 注销会话键并关闭其会话
     *
     * @param reqSessionKey 请求会话键
     * @return 会话所连网元的DN，键上没有会话时为null
     */
    public String closeCache(Long reqSessionKey) {
        // The key is unregistered even when it has no session, so later requests with it are
        // treated as short.
        cachedKeys.remove(reqSessionKey);
        NetconfSessionImpl session = sessions.remove(reqSessionKey);
        if (session == null) {
            return null;
        }
        session.close();
        // The element DN comes from the session itself, since the key alone does not name it.
        return session.getNeDn();
    }
}
