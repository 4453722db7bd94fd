/*
 * At second 0 of every tenth minute, hands control to the secret key handler's changeSecretKey.
 * All checking and changing happens there.
 */
package com.huawei.nce.collector.manager.schedule;

import com.huawei.nce.collector.manager.handler.SecretKeyChangedHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class SecretKeyChangedChecker {
    @Autowired
    private SecretKeyChangedHandler secretKeyChangedHandler;

    @Scheduled(cron = "0 0/10 * * * ?")
    public void checkSecretKeyChanged() {
        secretKeyChangedHandler.changeSecretKey();
    }
}
