/*
 * A singleton whose startSync, once CERT_SYNC_DIR is set, starts one daemon thread. The thread
 * runs a pass at once and then again 10 minutes after each pass ends. Each pass copies into <app
 * root>/etc/ssl every regular file of the source folder that is missing there or differs in
 * content. getCertDir is also used by SecretKeyMgrService to find the *.pwd files.
 */
package com.huawei.nce.collector.common.cert;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 证书同步：定期把管理节点证书目录（设置CERT_SYNC_DIR）中有变化的文件复制到本服务的证书目录
 */
public final class CertificateMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CertificateMgr.class);

    private static final CertificateMgr INSTANCE = new CertificateMgr();

    private static final String SYNC_DIR_SETTING = "CERT_SYNC_DIR";

    private static final long SYNC_PERIOD_MINUTES = 10;

    /**
     * Stays null until the first start that has a source folder; it is read and set only inside
     * the synchronized startSync.
     */
    private ScheduledExecutorService syncExecutor;

    private CertificateMgr() {
    }

    public static CertificateMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 本服务的证书目录
     *
     * @return 应用根目录下的etc/ssl
     */
    public Path getCertDir() {
        return Paths.get(EnvsUtil.getInstance().getServiceAppRoot(), "etc", "ssl");
    }

    /**
     * 启动定期同步，未设置管理节点证书目录时不同步
     */
    public synchronized void startSync() {
        String syncDir = EnvsUtil.getInstance().getEnv(SYNC_DIR_SETTING);
        // A second start returns here, so repeated calls never add a second thread.
        if (syncExecutor != null) {
            return;
        }
        // Without a folder no executor is made and the field stays null, so a later call can still
        // start syncing once the setting exists.
        if (syncDir == null || syncDir.isEmpty()) {
            LOGGER.info("cert sync not started: {} is not set", SYNC_DIR_SETTING);
            return;
        }
        syncExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "CertificateSync");
            // A daemon thread does not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        });
        // syncDir is read once here; later changes to the setting are not seen. With a fixed
        // delay, passes never overlap.
        syncExecutor.scheduleWithFixedDelay(() -> sync(Paths.get(syncDir)), 0, SYNC_PERIOD_MINUTES, TimeUnit.MINUTES);
    }

    private void sync(Path source) {
        Path certDir = getCertDir();
        // Only regular files are copied; subfolders are skipped. A missing source folder throws
        // here and is logged.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(source, Files::isRegularFile)) {
            // Created only after the source opens, so a missing source leaves the target
            // untouched.
            Files.createDirectories(certDir);
            for (Path file : files) {
                Path target = certDir.resolve(file.getFileName());
                // notExists comes first because mismatch needs both files. mismatch returns -1 for
                // identical content and otherwise the first differing position, e.g. a change at
                // byte 10 gives 10, and the file is copied.
                if (Files.notExists(target) || Files.mismatch(file, target) >= 0) {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    LOGGER.info("cert {} synced", target);
                }
            }
        } catch (IOException e) {
            // One failing file ends the whole pass; the next pass tries again.
            LOGGER.error("cert sync from {} failed", source, e);
        }
    }
}
