/*
 * Lazily creates one Redis operator per value type against the shared domain and database names.
 * It records every data key in the ALL_KEY list, which is mirrored in an in-memory list so that
 * adds and removes can skip keys already handled. initRedisKeys loads that mirror at startup.
 * clearAll walks the stored list, wipes the collection data and the counters, and keeps the
 * sampling switch.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.redis.oper.ListOper;
import com.huawei.bsp.redis.oper.MapOper;
import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.nce.unicollectopsmaintservice.model.SampleCycleInfo;

import java.util.ArrayList;
import java.util.List;

public final class RedisUtil {
    // 定义的volatile类型变量能够保证其有序性和可见性
    private static volatile ListOper<String> listStringOper;
    private static volatile SimpleOper<Boolean> switchOper;
    private static volatile SimpleOper<Integer> simpleIntegerOper;
    private static volatile SimpleOper<SampleCycleInfo> listSampleCycleInfoOper;
    private static volatile MapOper<Integer> mapOper;

    /**
     * Starts empty and is replaced by the stored list only when initRedisKeys finds a non-empty
     * one.
     */
    private static List<String> redisKeys = new ArrayList<>();

    private RedisUtil() {
    }

    /**
     * 获取ListStringOper实例
     *
     * @return listOper ListStringOper的实例对象
     */
    public static synchronized ListOper<String> getListStringOperInstance() {
        if (listStringOper == null) {
            listStringOper =
                    new ListOper<>(CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE_DOMAIN, CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE);

        }
        return listStringOper;
    }

    /**
     * 获取MapOperInteger实例
     *
     * @return mapOper MapOperInteger的实例对象
     */
    public static synchronized MapOper<Integer> getMapOperInstance() {
        if (mapOper == null) {
            mapOper = new MapOper<>(CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE_DOMAIN,
                    CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE);
        }
        return mapOper;
    }

    /**
     * 获取SimpleOperInteger实例
     *
     * @return simpleIntegerOper SimpleOperInteger实例对象
     */
    public static synchronized SimpleOper<Integer> getSimpleIntegerOperInstance() {
        if (simpleIntegerOper == null) {
            simpleIntegerOper =
                    new SimpleOper<>(CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE_DOMAIN, CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE);
        }
        return simpleIntegerOper;
    }

    /**
     * 获取SimpleOperBoolean实例
     *
     * @return switchOper SimpleOperBoolean实例对象
     */
    public static synchronized SimpleOper<Boolean> getSwitchOperInstance() {
        if (switchOper == null) {
            switchOper =
                    new SimpleOper<>(CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE_DOMAIN, CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE);
        }
        return switchOper;
    }

    /**
     * 获取SimpleOperSampleCycleInfo实例
     *
     * @return listSampleCycleInfoOper SimpleOperSampleCycleInfo实例对象
     */
    public static synchronized SimpleOper<SampleCycleInfo> getListSampleCycleOperInstance() {
        if (listSampleCycleInfoOper == null) {
            listSampleCycleInfoOper =
                    new SimpleOper<>(CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE_DOMAIN, CommonUtil.REDIS_DB_UNICOLLECTAGENTSERVICE);
        }
        return listSampleCycleInfoOper;
    }

    /**
     * 初始化存储Redis key的容器
     */
    public static void initRedisKeys() {
        ListOper<String> oper = getListStringOperInstance();
        // Range 0 to -1 reads the whole list, as in Redis list ranges where -1 is the last
        // element.
        List<String> keys = oper.get(RedisKey.ALL_KEY.toString(), String.class, 0, -1);
        // An empty or missing stored list leaves the current mirror as it is rather than clearing
        // it.
        if (!CollectionUtil.isEmpty(keys)) {
            redisKeys = keys;
        }
    }

    /**
     * 添加入redis缓存
     *
     * @param key 添加的key
     */
    public static void addRedisKeys(String key) {
        ListOper<String> oper = getListStringOperInstance();
        // The local check stops this process from appending the same key twice; Redis is written
        // before the mirror.
        if (!redisKeys.contains(key)) {
            oper.add(RedisKey.ALL_KEY.toString(), key);
            redisKeys.add(key);
        }
    }

    /**
     * 删除Redis缓存
     *
     * @param key 删除key
     */
    public static void deleteRedisKeys(String key) {
        ListOper<String> oper = getListStringOperInstance();
        // Keys the mirror does not hold are not removed from the Redis list.
        if (redisKeys.contains(key)) {
            oper.remove(RedisKey.ALL_KEY.toString(), key);
            redisKeys.remove(key);
        }
    }

    /**
     * 判断缓存是否被需要清空
     *
     * @param key 缓存key
     * @return true:needClear;false:not
     */
    private static boolean needClear(String key) {
        // Matching is by prefix, so DEVICE also catches keys like DEVICE:g1, and RESOURCE catches
        // RESOURCE:g1:ip. For example, RUNNING_RES_TYPE_ID matches the first entry, while
        // SAMPLE_SWITCH and ALL_KEY match none and return false.
        List<String> needClearKeys = new ArrayList<>();
        needClearKeys.add(RedisKey.RUNNING_RES_TYPE_ID.toString());
        needClearKeys.add(RedisKey.AGENT.toString());
        needClearKeys.add(RedisKey.DEVICE.toString());
        needClearKeys.add(RedisKey.RESOURCE.toString());
        needClearKeys.add(RedisKey.CYCLE.toString());
        needClearKeys.add(RedisKey.RECEIVED_PACKAGE.toString());
        needClearKeys.add(RedisKey.REPORTED_PACKAGE.toString());

        for (String needClearKey : needClearKeys) {
            if (key.startsWith(needClearKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空采集的缓存但不清空开关，如果开关为开的话，直接重启redis采集仍为开的状态；如果开关为关的话，直接重启redis采集仍为关的状态
     */
    public static void clearAll() {
        ListOper<String> oper = getListStringOperInstance();
        // Only keys recorded in ALL_KEY are found; an empty record returns early, which also skips
        // clearing RES_NUM and GPB_NUM_MAP below.
        List<String> keys = oper.get(RedisKey.ALL_KEY.toString(), String.class, 0, -1);
        if (CollectionUtil.isEmpty(keys)) {
            return;
        }
        for (String key : keys) {
            boolean needClear = needClear(key);
            if (needClear) {
                // Each cleared key is also dropped from ALL_KEY and the mirror through
                // deleteRedisKeys, which acts only when the mirror holds the key.
                oper.clear(key);
                deleteRedisKeys(key);
            }
        }
        simpleIntegerOper = RedisUtil.getSimpleIntegerOperInstance();
        mapOper = RedisUtil.getMapOperInstance();
        // The counters are cleared directly by name, while SAMPLE_SWITCH is not touched here, so
        // the switch keeps its state across a clear.
        simpleIntegerOper.clear(RedisKey.RES_NUM.toString());
        mapOper.clear(RedisKey.GPB_NUM_MAP.toString());
        deleteRedisKeys(RedisKey.RES_NUM.toString());
        deleteRedisKeys(RedisKey.GPB_NUM_MAP.toString());
    }
}
