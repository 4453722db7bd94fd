/*
 * Runs once at startup: if the global config flag FAN_RES_UPGRADE_COMPLETE_FLAG is set, it calls
 * CollectInstancePOMapper.updateFanFinishedInsWaiting. It retries every second until the check
 * runs without an exception.
 */
package com.huawei.nce.collector.manager.listener;

import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public final class FanInstanceStatusUpdater {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FanInstanceStatusUpdater.class);

    private FanInstanceStatusUpdater() {

    }

    public static void run() {
        while (true) {
            try {
                String completeFlag = SpringBeanUtil.getInstance().getBean(GlobalConfigParamMapper.class)
                        .selectGlobalConfigByParamkey("FAN_RES_UPGRADE_COMPLETE_FLAG");
                // Only the exact string "True" counts; null, empty or any other value, including
                // "true", skips the update but still ends the loop through the break.
                if (StringUtils.equals(completeFlag, "True")) {
                    final int affectRows = SpringBeanUtil.getInstance().getBean(CollectInstancePOMapper.class)
                            .updateFanFinishedInsWaiting();
                    LOGGER.info("update {} fan finished instance success", affectRows);
                }
                break;
            } catch (Exception e) {
                LOGGER.error("update instance status error", e);
                // A failure sleeps one second and retries with no limit. LocalStartListener runs
                // this on a single-thread executor, so its later startup jobs wait until this
                // returns.
                sleepSilently();
            }
        }
    }

    private static void sleepSilently() {
        try {
            TimeUnit.SECONDS.sleep(1L);
        } catch (InterruptedException e) {
            // An interrupt is only logged, and the loop keeps retrying.
            LOGGER.error("unknown exceptions", e);
        }
    }
}
