/*
 * Runs a Spring-scheduled check at second 0 of every tenth minute of each hour; when the
 * secret-key service reports that the key needs renewal, it asks the same service to update the
 * certificate key.
 */
package com.huawei.nce.collector.agent.listener;

import com.huawei.nce.collector.common.cert.SecretKeyMgrService;

import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 密钥定时检查类
 */
@EnableScheduling
@Component
public class SecretKeyChecker {

    /**
     * 每10分钟检查密钥，需要时更新证书密钥
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void checkSecretKey() {
        boolean isCertExpired = SecretKeyMgrService.getInstance().checkSecretKey();
        if (isCertExpired) {
            updateAgentServiceCertKey();
        }
    }

    /**
     * 更新证书
     */
    private void updateAgentServiceCertKey() {
        SecretKeyMgrService.getInstance().updateCertKey();
    }
}
