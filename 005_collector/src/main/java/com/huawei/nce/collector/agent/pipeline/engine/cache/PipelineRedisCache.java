/*
 * Implements ICacheService over a remote key-value store reached through SIMPLE_OPER, with a
 * fallback read through a string-map operator. createCache and updateCache both write the value
 * and then set its time to live to fourteenDays2Seconds. A static block reads that value from the
 * expireTime property of pipelineRedisCache.properties on the classpath, defaulting to 1,209,600
 * seconds (14 × 24 × 3600). queryCache returns a plain-string hit wrapped as one-element list text
 * and otherwise reads the key from the map store, while query returns the plain value unchanged.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.nce.collector.common.redis.EnumRedisDbName;
import com.huawei.nce.collector.common.redis.EnumRedisDomain;
import com.huawei.nce.collector.common.redis.RedisStringMapOperFactory;
import com.huawei.nce.collector.common.redis.RedisStringMapOperator;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.model.service.ICacheService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public enum  PipelineRedisCache implements ICacheService {

    /**
     * 单例
     */
    INSTANCE;

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineRedisCache.class);

    /**
     * This is a second read path, used by queryCache only when the plain string lookup comes back
     * empty.
     */
    private static final RedisStringMapOperator REDIS_STRING_MAP_OPERATOR = RedisStringMapOperFactory.INSTANCE
            .createAgentPluginCacheOperator();
    /**
     * 过期时间二周
     */
    private static int fourteenDays2Seconds;

    /**
     * 默认过期时间二周，单位秒
     */
    private static final int EXPIRE_TIME = 14 * 24 * 3600;

    private static final SimpleOper<String> SIMPLE_OPER =
            new SimpleOper<>(EnumRedisDomain.DOMAIN.getValue(), EnumRedisDbName.AGENT.getValue());

    private static final String CONFIG_FILE = "pipelineRedisCache.properties";

    static {
        Properties prop = new Properties();
        try (InputStream inputStream = PipelineRedisCache.class.getClassLoader()
                .getResourceAsStream(CONFIG_FILE)) {
            if (inputStream != null) {
                prop.load(inputStream);
            }

            // The property is parsed as whole seconds. When there is no properties file or no
            // expireTime entry, the two-week default applies.
            fourteenDays2Seconds = prop.getProperty("expireTime") != null ?
                    Integer.parseInt(prop.getProperty("expireTime")) :
                    EXPIRE_TIME;
        } catch (FileNotFoundException e) {
            LOGGER.error("file {} not exists on sever", CONFIG_FILE);
        } catch (IOException e) {
            LOGGER.error("get command white list failed!");
        }
    }

    /**
     * setExpire
     *
     * @param key           key
     * @param expireSeconds expireSeconds
     */
    @Override
    public void expire(String key, int expireSeconds) {
        LOGGER.debug("expire data key:{} seconds:{}", key, expireSeconds);
        SIMPLE_OPER.expire(key, expireSeconds);
    }

    /**
     * 根据key查询数据
     *
     * @param key 缓存在redis中的key
     * @return result
     */
    public String query(String key) {
        return SIMPLE_OPER.get(key, String.class);
    }

    @Override
    public void createCache(String key, String value) {
        SIMPLE_OPER.set(key, value);
        // Setting the expiry after every write restarts the time to live from the latest write.
        expire(key, fourteenDays2Seconds);
    }

    @Override
    public void deleteCache(String key) {
        SIMPLE_OPER.clear(key);
    }

    @Override
    public void updateCache(String key, String value) {
        SIMPLE_OPER.set(key, value);
        expire(key, fourteenDays2Seconds);
    }

    @Override
    public String queryCache(String key) {
        String cache = SIMPLE_OPER.get(key, String.class);
        // An empty or null string counts as a miss. A hit such as abc is returned as [abc], which
        // is the toString of a one-element list.
        if (StringUtils.isNotEmpty(cache)) {
            return Arrays.asList(cache).toString();
        }
        return REDIS_STRING_MAP_OPERATOR.getFromMap(key);
    }
}
