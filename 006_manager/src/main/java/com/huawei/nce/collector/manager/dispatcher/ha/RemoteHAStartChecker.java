/*
 * Decides whether a float-IP report counts as a remote HA switchover, and stores the new IP as a
 * side effect.
 */
package com.huawei.nce.collector.manager.dispatcher.ha;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 远程异地场景，检查HA是否开启(记录IP 变化前的)IP
 */
@Component
public class RemoteHAStartChecker {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RemoteHAStartChecker.class);

    /**
     *
     * 检查远程异地HA是否触发，同时更新Float IP
     *
     * @param newLvsFloatIp 新浮动IP地址
     * @return 变更前和变更后的Float IP是否都存在
     */
    public boolean haFired(String newLvsFloatIp) {
        // Read before the set call, so the log line and the blank check see the previous IP.
        String originalLvsFloatIp = LvsFloatIpHolder.getInstance().getLvsFloatIp();
        LOGGER.info("originalLvsFloatIp: {}, newLvsFloatIp: {}", originalLvsFloatIp, newLvsFloatIp);
        // setLvsFloatIp runs first, so the first IP ever seen is stored even though the blank
        // previous value then makes this return false.
        return LvsFloatIpHolder.getInstance().setLvsFloatIp(newLvsFloatIp)
                && StringUtils.isNotBlank(originalLvsFloatIp);
    }

}
