/*
 * Represents one communication session: an id, the session object, the login parameters, an alive
 * flag, the last activity time, and a per-session async command delegate and device response
 * cache. Instances come from the public constructor, which takes an id, or from of, which leaves
 * the id null and rejects null arguments. isAlive is volatile so changes are seen across threads.
 * The other fields are plain and unsynchronized.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

import com.huawei.nce.uniconnectorhwtransservice.collector.cache.DeviceResponseCache;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.SendCmdDelegate;

import lombok.NonNull;

public class SessionEntity {

    /**
     * 通信会话ID
     */
    private String sessionId;

    /**
     * 生成的反向代理客户端
     */
    @NonNull
    private Object session;

    /**
     * 登录相关的参数，包括连通性测试和登录
     */
    @NonNull
    private ConnectionParam connectionArgs;

    /**
     * 会话是否存活
     */
    private volatile boolean isAlive;

    /**
     * 最后一次的激活时间
     */
    private long lastActiveTime = System.currentTimeMillis();

    /**
     * 异步命令的发送代理
     */
    private SendCmdDelegate sendCmdDelegate = new SendCmdDelegate();

    /**
     * 设备响应缓存
     */
    private DeviceResponseCache deviceResponseCache = new DeviceResponseCache();

    /**
     * Assigns the arguments as given. Unlike of, this constructor has no explicit null check.
     */
    public SessionEntity(String sessionId, Object session, ConnectionParam connectionArgs) {
        this.sessionId = sessionId;
        this.session = session;
        this.connectionArgs = connectionArgs;
    }

    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public Object getSession() {
        return session;
    }

    @NonNull
    public ConnectionParam getConnectionArgs() {
        return connectionArgs;
    }

    /**
     * Starts false, so a new session is reported as not alive until setAlive(true) is called.
     */
    public boolean isAlive() {
        return isAlive;
    }

    /**
     * Initialised to System.currentTimeMillis() at construction and changed only through
     * setLastActiveTime.
     */
    public long getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * Each instance creates its own delegate at construction, so sessions do not share one unless
     * a setter injects it.
     */
    public SendCmdDelegate getSendCmdDelegate() {
        return sendCmdDelegate;
    }

    public DeviceResponseCache getDeviceResponseCache() {
        return deviceResponseCache;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSession(@NonNull Object session) {
        // The check runs before the assignment, so a rejected null leaves the previous session
        // object in place.
        if (session == null) {
            throw new NullPointerException("session is marked non-null but is null");
        } else {
            this.session = session;
        }
    }

    public void setConnectionArgs(@NonNull ConnectionParam connectionArgs) {
        // A null argument throws NullPointerException and keeps the existing connection
        // parameters.
        if (connectionArgs == null) {
            throw new NullPointerException("connectionArgs is marked non-null but is null");
        } else {
            this.connectionArgs = connectionArgs;
        }
    }

    public void setAlive(boolean alive) {
        // Writes the volatile flag, so other threads calling isAlive see the new value.
        isAlive = alive;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setSendCmdDelegate(SendCmdDelegate sendCmdDelegate) {
        this.sendCmdDelegate = sendCmdDelegate;
    }

    public void setDeviceResponseCache(DeviceResponseCache deviceResponseCache) {
        this.deviceResponseCache = deviceResponseCache;
    }

    /**
     * Reached only through of. sessionId is left null, and session is checked before
     * connectionArgs.
     */
    private SessionEntity(@NonNull Object session, @NonNull ConnectionParam connectionArgs) {
        if (session == null) {
            throw new NullPointerException("session is marked non-null but is null");
        } else if (connectionArgs == null) {
            throw new NullPointerException("connectionArgs is marked non-null but is null");
        } else {
            this.session = session;
            this.connectionArgs = connectionArgs;
        }
    }

    /**
     * Static factory for sessions without an id. It throws NullPointerException if either argument
     * is null.
     */
    public static SessionEntity of(@NonNull Object session, @NonNull ConnectionParam connectionArgs) {
        return new SessionEntity(session, connectionArgs);
    }
}
