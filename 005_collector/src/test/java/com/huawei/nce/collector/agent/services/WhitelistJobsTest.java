/*
 * Sends whitelists through the agent's REST jobs and checks where they end up. The pipeline
 * whitelist is read directly from the Redis hash agent:whitelist with Jedis, and the NE whitelist
 * from GeneralWhiteListManager's private map by reflection. dispatch() gzips a one-entry JSON
 * list, Base64-encodes it and posts it with a version.
 */
package com.huawei.nce.collector.agent.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.nce.collector.whitekist.GeneralWhiteListManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import redis.clients.jedis.JedisPooled;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Whitelists sent to the agent: gzip'd pipeline whitelists into Redis by version, and the NE whitelist.
 */
class WhitelistJobsTest extends AgentRestBase {
    private static final JedisPooled REDIS = new JedisPooled("127.0.0.1", 6379);

    /**
     * The hash field the agent writes: agentGroupId and taskType of dispatch() joined by an
     * underscore.
     */
    private static final String FIELD = "whitelistGroup_whitelistType";

    @AfterAll
    static void clean() {
        // Also run at the start of the first test, so a higher version left by an earlier run
        // cannot make the first dispatch fail.
        REDIS.hdel("agent:whitelist", FIELD, "version");
    }

    @Test
    void gzippedWhitelistGoesToRedisOnlyWhenNewer() throws Exception {
        mvc();
        clean();
        // 1700000000000 is stored; 1600000000000 is lower, so it fails and ne1 stays;
        // 1700000000001, one higher, replaces it with ne2.
        assertTrue(dispatch(1700000000000L, "ne1").contains("\"errorCode\":\"success\""));
        assertTrue(REDIS.hget("agent:whitelist", FIELD).contains("\"ne1\""));
        assertTrue(dispatch(1600000000000L, "ne2").contains("\"errorCode\":\"fail\""));
        assertTrue(!REDIS.hget("agent:whitelist", FIELD).contains("ne2"));
        assertTrue(dispatch(1700000000001L, "ne2").contains("\"errorCode\":\"success\""));
        assertTrue(REDIS.hget("agent:whitelist", FIELD).contains("\"ne2\""));
    }

    @Test
    void neWhitelistIsUpdatedByUuid() throws Exception {
        assertTrue(call(HttpMethod.PUT, "/rest/collectoragent/v3/whitelist/g1",
            "[{\"baseInfo\":{\"uuid\":\"whitelist-ne\",\"ip\":\"127.0.0.9\"}}]").contains("\"status\":true"));
        // nesByUuid is private, so setAccessible is needed before reading it off the singleton.
        Field field = GeneralWhiteListManager.class.getDeclaredField("nesByUuid");
        field.setAccessible(true);
        Map<?, ?> nes = (Map<?, ?>) field.get(GeneralWhiteListManager.getInstance());
        assertEquals("127.0.0.9", ((com.huawei.nce.collector.common.model.ne.NeBaseInfo) nes.get("whitelist-ne")).getIp());
    }

    private static String dispatch(long version, String dn) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray() so its gzip trailer is written; the bytes
        // would be incomplete otherwise.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(("[{\"dn\":\"" + dn + "\"}]").getBytes(StandardCharsets.UTF_8));
        }
        return call(HttpMethod.POST, "/rest/collectoragent/v1/whitelist?isLastReq=false",
            "{\"gzWhitelist\":\"" + Base64.getEncoder().encodeToString(bytes.toByteArray())
                + "\",\"method\":\"UPDATE\",\"whitelistVersion\":" + version
                + ",\"agentGroupId\":\"whitelistGroup\",\"taskType\":\"whitelistType\"}");
    }
}
