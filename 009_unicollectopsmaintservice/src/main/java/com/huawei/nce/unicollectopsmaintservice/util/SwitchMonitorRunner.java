/*
 * Runs a background loop that, while the sample switch stays on, adds 10 seconds to a delay
 * counter on each pass. Once the counter reaches maxDelayTime (one hour), it asks the manager
 * service over REST to turn the maintenance switch off. SwitchMonitor.start calls initDelayTime
 * when the runner is already alive, which restarts the hour. The alive flag tells SwitchMonitor
 * whether run is inside its loop. When the service answers true, the local switch is cleared,
 * RedisUtil.clearAll wipes cached data, and the loop ends.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;

public class SwitchMonitorRunner implements Runnable {

    /**
     * intervalTime 10秒
     */
    public static final long INTERVAL_TIME = 1000 * 10;
    /**
     * LOGGER
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SwitchMonitorRunner.class);
    /**
     * maxDelayTime
     */
    private static long maxDelayTime = 1000 * 60 * 60;
    /**
     * alive
     */
    private boolean alive;
    /**
     * delayTime
     */
    private long delayTime;

    /**
     * initDelayTime
     */
    public void initDelayTime() {
        // Resetting to zero restarts the full hour before the next automatic switch-off attempt.
        this.delayTime = 0;
    }

    @Override
    public void run() {
        this.alive = true;
        this.delayTime = 0;
        try {
            // If the switch is already off, the loop never runs and the finally block just resets
            // the fields.
            while (CommonUtil.isSampleSwitch()) {
                LOGGER.debug("SwitchMonitorRunner:alive: {} :delayTime: {}s", this.alive, this.delayTime / 1000L);
                Thread.sleep(INTERVAL_TIME);

                // Rechecked after sleeping so a switch turned off during the wait ends the run
                // without counting that interval.
                boolean switchStatus = CommonUtil.isSampleSwitch();
                if (!switchStatus) {
                    this.alive = false;
                    this.delayTime = 0;
                    return;
                }

                this.delayTime = this.delayTime + INTERVAL_TIME;
                // For example, 360 passes of 10000 ms reach 3600000. A reply other than true
                // leaves the counter at or above the limit, so the request is retried every pass.
                if (this.delayTime >= maxDelayTime) {
                    // try to close maintenance switch
                    String path = "/rest/unicollectmanagerservice/v1/opsmaint/maint-switch";
                    RestfulParametes parametes = new RestfulParametes();
                    parametes.setRawData(JacksonUtils.marshal(String.valueOf(false)));
                    String responseContent = RestfulUtil.getResponseContent(path, parametes, null, "post");
                    // A null result from the parser is treated as false; an exception other than
                    // IOException ends the loop, and the reset below still runs.
                    Boolean ret = (Boolean) JsonFormatParser.parse(responseContent, Boolean.class);
                    if (Boolean.TRUE.equals(ret)) {
                        CommonUtil.setSampleSwitch(false);
                        RedisUtil.clearAll(); // 清除所有缓存的数据
                        LOGGER.info("SwitchMonitorRunner:auto exit");
                        this.alive = false;
                        this.delayTime = 0;
                        return;
                    }
                }
            }
        } catch (InterruptedException e) {
            LOGGER.error("sleep is interrupted");
            Thread.currentThread().interrupt();
        } catch (IOException e1) {
            LOGGER.error("maintSwitch marshal to string failed");
            LOGGER.error("SwitchMonitorRunner has error", e1);
        } finally {
            // Runs on every exit path, including the returns above and the caught exceptions, so
            // alive never stays true after run ends.
            this.alive = false;
            this.delayTime = 0;
        }
    }

    /**
     * isAlive
     *
     * @return boolean
     */
    public boolean isAlive() {
        return alive;
    }
}
