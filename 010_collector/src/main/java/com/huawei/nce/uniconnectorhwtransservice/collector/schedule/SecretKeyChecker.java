/*
 * Spring cron job that runs every ten minutes on the clock. It asks the key manager singleton to
 * check the key and updates the certificate key only when that check returns true.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule;

import com.huawei.nce.collector.common.cert.SecretKeyMgrService;

import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 定期检测并更新证书/密钥
 */
@EnableScheduling
@Component
public class SecretKeyChecker {
    /**
     * 每10分钟检测一次密钥
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void checkSecretKey() {
        if (SecretKeyMgrService.getInstance().checkSecretKey()) {
            updateHwServiceCertKey();
        }
    }

    private void updateHwServiceCertKey() {
        SecretKeyMgrService.getInstance().updateCertKey();
    }
}
