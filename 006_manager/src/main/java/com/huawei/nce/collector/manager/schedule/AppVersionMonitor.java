/*
 * Polls the file named by the APP_CONF_FILE environment entry; when its modification time moves
 * past the last handled one, it reloads the LVS VIP data and hands the new VIPs to the remote HA
 * handler.
 */
package com.huawei.nce.collector.manager.schedule;

import com.huawei.nce.collector.common.lvs.LvsIpConvergenceMgr;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.manager.dispatcher.RemoteHAHandler;

import java.io.File;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class AppVersionMonitor {
    /**
     * Modification time of the last handled change. It starts at 0, so the first check after
     * startup reacts to any existing file.
     */
    private long appVersionFileLastModified;

    @Getter
    @Autowired
    private RemoteHAHandler remoteHAHandler;

    // 启动10s后执行，每5s执行一次
    @Scheduled(initialDelay = 10_000, fixedDelay = 5_000)
    public void checkAppVersionChanged() {
        String appVersionPath = EnvsUtil.getInstance().getEnv("APP_CONF_FILE");
        File appVersionFile = new File(appVersionPath);

        // File.lastModified returns 0 for a missing file, which never exceeds the stored time, so
        // a missing file is ignored.
        long lastModified = appVersionFile.lastModified();

        if (lastModified <= appVersionFileLastModified) {
            return;
        }

        LvsIpConvergenceMgr.getInstance().reload();
        remoteHAHandler.doHandle("", LvsIpConvergenceMgr.getInstance().getLvsVips());
        // This is stored only after the reload and hand-off return, so if either throws, the next
        // run tries again.
        appVersionFileLastModified = lastModified;
    }
}
