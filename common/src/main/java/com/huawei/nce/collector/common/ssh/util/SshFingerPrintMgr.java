/*
 * Trust-on-first-use check of element SSH host keys, installed as the shared client's verifier.
 * The server key's fingerprint is compared with the one stored for the remote host in a properties
 * file under the application root. An unknown host is stored and accepted, a match is accepted,
 * and anything else is rejected. Deleting an entry lets the next connection store a new key.
 */
package com.huawei.nce.collector.common.ssh.util;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.PublicKey;
import java.util.Properties;

import org.apache.sshd.client.keyverifier.ServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.config.keys.KeyUtils;

/**
 * 网元SSH主机密钥指纹：首次连接时记下，之后须一致；删除后下次连接重新记下
 */
public final class SshFingerPrintMgr implements ServerKeyVerifier {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SshFingerPrintMgr.class);

    private static final SshFingerPrintMgr INSTANCE = new SshFingerPrintMgr();

    /**
     * Resolved once when the singleton is created, so a later change to the application root
     * setting is not seen.
     */
    private final Path file = Paths.get(EnvsUtil.getInstance().getServiceAppRoot(), "etc", "ssh",
        "fingerprint.properties");

    private SshFingerPrintMgr() {
    }

    public static SshFingerPrintMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with deleteFingerPrint so each read-modify-write of the file completes before
     * another starts in this process.
     */
    @Override
    public synchronized boolean verifyServerKey(ClientSession session, SocketAddress remoteAddress,
        PublicKey serverKey) {
        // Entries are keyed by the host string of the address actually connected to, taken without
        // a reverse lookup.
        String ip = ((InetSocketAddress) remoteAddress).getHostString();
        String fingerPrint = KeyUtils.getFingerPrint(serverKey);
        try {
            Properties known = load();
            String knownFingerPrint = known.getProperty(ip);
            if (knownFingerPrint == null) {
                known.setProperty(ip, fingerPrint);
                save(known);
                LOGGER.info("ssh fingerprint of {} saved: {}", ip, fingerPrint);
                return true;
            }
            if (knownFingerPrint.equals(fingerPrint)) {
                return true;
            }
            LOGGER.error("ssh fingerprint of {} changed to {}", ip, fingerPrint);
        } catch (IOException e) {
            LOGGER.error("read ssh fingerprints failed", e);
        }
        // A mismatch, or a file that cannot be read or written, ends here and rejects the key.
        return false;
    }

    /**
     * 删除网元的指纹
     *
     * @param neIp 网元IP
     * @throws IOException 读写指纹文件失败
     */
    public synchronized void deleteFingerPrint(String neIp) throws IOException {
        Properties known = load();
        // The file is rewritten only when an entry was removed; an absent file is never created.
        if (known.remove(neIp) != null) {
            save(known);
        }
    }

    private Properties load() throws IOException {
        Properties known = new Properties();
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                known.load(in);
            }
        }
        return known;
    }

    private void save(Properties known) throws IOException {
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file)) {
            known.store(out, null);
        }
    }
}
