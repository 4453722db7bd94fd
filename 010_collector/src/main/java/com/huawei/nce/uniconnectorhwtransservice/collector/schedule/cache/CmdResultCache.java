/*
 * Keeps command results for a per-command number of seconds, keyed by protocol type, connection id
 * and command text. put stores a result with an expiry in epoch seconds. A single background
 * thread, started in the constructor, removes expired entries every 2 seconds. get does not check
 * expiry itself, so an entry stays readable until the next sweep removes it.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache;

import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 命令执行结果缓存
 * */
public class CmdResultCache {

    private static final int CHECK_TIME = 2;

    private final Map<String, AsyncCmd> resultCache = new ConcurrentHashMap<>();

    private final Map<String, Long> expireTimeCache = new ConcurrentHashMap<>();

    //  使用 ScheduledExecutorService 定时检查和清理移除缓存超时的命令结果
    private final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);

    public CmdResultCache() {
        executorService.scheduleWithFixedDelay(()->{
            checkTimeout();
        }, CHECK_TIME, CHECK_TIME, TimeUnit.SECONDS);
    }

    // 添加命令结果
    public void put(AsyncCmd cmd) {
        Long cacheValidTime = cmd.getCmdSendParam().getCmdConfig().getCacheValidTime();
        // A valid time of 0 means the result is not cached at all.
        if (cacheValidTime == 0L) {
            return;
        }
        String key = getCacheKey(cmd);
        resultCache.put(key, cmd);
        // Example: at 1000 s with a valid time of 30, the expiry is 1030, and the sweep removes
        // the entry on its first run at or after 1030.
        expireTimeCache.put(key, System.currentTimeMillis()/1000 + cacheValidTime);
    }
    // 读取命令结果
    public AsyncCmd get(AsyncCmd cmd) {
        String cacheKey = getCacheKey(cmd);
        return resultCache.get(cacheKey);
    }
    // 设置缓存主键
    private String getCacheKey(AsyncCmd cmd) {
        CommandSendParam cmdSendParam = cmd.getCmdSendParam();
        return cmdSendParam.getProtocolType() + cmd.getConnectionId()
                + cmdSendParam.getCommand();
    }
    // 清除超时缓存，每2秒执行一次
    private void checkTimeout() {
        if (resultCache.isEmpty()) {
            return;
        }
        long time = System.currentTimeMillis()/1000;
        for(Map.Entry<String, AsyncCmd> entry : resultCache.entrySet()) {
            Long expireTime = expireTimeCache.get(entry.getKey());
            // Entries with no expiry are kept; removing entries while iterating is allowed because
            // both maps are ConcurrentHashMaps.
            if (expireTime == null || time < expireTime) {
               continue;
            }
            resultCache.remove(entry.getKey());
            expireTimeCache.remove(entry.getKey());
     }

    }
}
