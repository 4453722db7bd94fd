/*
 * Every five minutes, unless the agent's load-balancer type is DPDK, sends one LVS setting per
 * listening port of the push inputs through the LVS service delegate. Each setting pairs the
 * agent's current floating IPv4 address with that port. The floating address is read afresh on
 * each run, so a move of the address to this agent is picked up within one period.
 */
package com.huawei.nce.collector.agent.pipeline.monitor;

import com.huawei.nce.collector.agent.pipeline.scheduler.PushInputScheduler;
import com.huawei.nce.collector.agent.register.model.CollectLBType;
import com.huawei.nce.collector.agent.services.impl.AgentLVSServiceDelegateImpl;
import com.huawei.nce.collector.agent.services.model.Settings;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 若LVS对接集群内采控，需要监听dhc平面ip漂移，定时将本agent（纳管平面虚ip端口）给LVS对接
 */
@EnableScheduling
@Component
public class LVSSyncConfigMonitor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LVSSyncConfigMonitor.class);

    @Autowired
    private AgentLVSServiceDelegateImpl agentLVSServiceDelegate;

    /**
     * Spring cron fields are second, minute, hour, day, month and weekday, so this fires at second
     * 0 of minutes 0, 5, 10 and so on.
     */
    @Scheduled(cron = "0 0/5 * * * ?")
    public void syncLvsConfig() {
        LOGGER.info("start syncLvsConfig");
        if (CollectLBType.DPDK == AgentConfig.getInstance().getCollectLBType()) {
            return;
        }
        // 获取当前漂移到本agent上的worker虚ip
        String lvsIp = AgentConfig.getInstance().getFloatIp().getIpv4Ip();
        // 获取需要监听的端口，逐个下发LVS配置
        PushInputScheduler.getInstance().selectListeningPorts().forEach((lvsPort) -> {
            // An empty or loopback address means there is no usable floating IP, so nothing is
            // sent for any port in that run.
            if (StringUtils.isNotEmpty(lvsIp) && !StringUtils.equals("127.0.0.1", lvsIp)) {
                agentLVSServiceDelegate.addLvsConfig(initLvsSetting(lvsIp, lvsPort));
            }
        });
    }

    private Settings initLvsSetting(String lvsIp, String lvsPort) {
        Settings lvsSetting = new Settings();
        lvsSetting.setLvsIp(lvsIp);
        lvsSetting.setLvsPort(lvsPort);
        return lvsSetting;
    }
}
