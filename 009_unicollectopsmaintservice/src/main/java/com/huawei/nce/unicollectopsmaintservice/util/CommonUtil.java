/*
 * Keeps an in-process copy of the sampling switch in step with a Boolean stored in Redis under the
 * SAMPLE_SWITCH key, and uses the same key to probe whether Redis is reachable. initSampleSwitch
 * runs at startup to load the value, or to seed it when absent. setSampleSwitch changes the local
 * field before the Redis write, so the local value changes even if the write throws.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

import com.huawei.bsp.redis.RedisAccessException;
import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import lombok.Getter;

/**
 * Description: Common Utility class<br>
 */
public final class CommonUtil {
    /**
     * redis表和库的定义
     */
    public static final String REDIS_DB_UNICOLLECTAGENTSERVICE_DOMAIN = "domain";
    public static final String REDIS_DB_UNICOLLECTAGENTSERVICE = "unicollectopsmaintsvcrdb";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CommonUtil.class);
    @Getter
    private static boolean sampleSwitch;
    /**
     * Shared Boolean operator taken from RedisUtil's lazily created singleton, resolved when this
     * class is first loaded.
     */
    private static SimpleOper<Boolean> switchOper = RedisUtil.getSwitchOperInstance();

    private CommonUtil() {
    }

    /**
     * 设置采集开关到redis
     *
     * @param sampleSwitchValue 需要设置的采集状态
     */
    public static void setSampleSwitch(boolean sampleSwitchValue) {
        sampleSwitch = sampleSwitchValue;
        switchOper.set(RedisKey.SAMPLE_SWITCH.toString(), sampleSwitch);
    }

    /**
     * 从redis获取采集状态同步到本地变量
     */
    public static void initSampleSwitch() {
        String key = RedisKey.SAMPLE_SWITCH.toString();
        // A missing key is seeded with false so that later reads find a stored value.
        if (!switchOper.exists(key)) {
            sampleSwitch = false;
            switchOper.set(key, sampleSwitch);
        } else {
            // A null result here would throw NullPointerException when it is unboxed into the
            // boolean field.
            sampleSwitch = switchOper.get(key, Boolean.class);
            if (sampleSwitch) {
                // 如果重启采集开关仍是开的状态，则启动采集周期监测
                SwitchMonitor.start();
            }
        }
    }

    /**
     * 检查redis是否可以访问.
     *
     * @return true：redis访问正常，false：redis访问异常
     */
    public static boolean checkRedis() {
        try {
            String key = RedisKey.SAMPLE_SWITCH.toString();
            // The result is ignored; only whether the call throws RedisAccessException decides the
            // answer, and any other runtime exception reaches the caller.
            switchOper.exists(key);
        } catch (RedisAccessException e) {
            LOGGER.error("redis access error");
            return false;
        }
        return true;
    }
}
