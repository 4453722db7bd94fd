/*
 * Holds the one SSH client shared by all element connections, started once with SshFingerPrintMgr
 * as its host key check. connect opens sessions that are not yet authenticated; the caller then
 * logs them in.
 */
package com.huawei.nce.collector.common.ssh.util;

import java.io.IOException;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.session.ClientSession;

/**
 * 到网元的SSH连接：共用一个SSH客户端，网元主机密钥由SshFingerPrintMgr校验
 */
public final class SshSessionUtil {
    private static final SshSessionUtil INS = new SshSessionUtil();

    private SshClient client;

    private SshSessionUtil() {
    }

    public static SshSessionUtil getIns() {
        return INS;
    }

    /**
     * 启动SSH客户端及其连接管理线程，重复调用无影响
     */
    public synchronized void start() {
        if (client == null) {
            client = SshClient.setUpDefaultClient();
            client.setServerKeyVerifier(SshFingerPrintMgr.getInstance());
            client.start();
        }
    }

    /**
     * 连接网元并登记密码，认证由调用方发起
     *
     * @param ip 网元IP
     * @param port 端口
     * @param userName 用户名
     * @param psKey 密码
     * @param timeoutMillis 连接超时时间
     * @return 未认证的SSH会话
     * @throws IOException 未启动或连接失败
     */
    public ClientSession connect(String ip, int port, String userName, char[] psKey, long timeoutMillis)
        throws IOException {
        SshClient sshClient;
        // Only the read of the client is locked, so slow connects do not block each other or
        // start.
        synchronized (this) {
            sshClient = client;
        }
        if (sshClient == null) {
            throw new IOException("ssh client is not started");
        }
        // verify waits up to the timeout for the connection and throws IOException when it fails
        // or times out.
        ClientSession session = sshClient.connect(userName, ip, port).verify(timeoutMillis).getSession();
        session.addPasswordIdentity(String.valueOf(psKey));
        return session;
    }
}
