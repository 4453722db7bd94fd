/*
 * Loads the service's Spring context and drives every REST endpoint through MockMvc, checking
 * results against Redis, the database and the audit log file. A JDK HttpServer on a free local
 * port stands for the manager: it records each request in CALLS and answers from ANSWERS by the
 * path after the manager prefix. The start method wipes the service's Redis keys and the audit
 * log, points the service at that server, and waits for the start listener's metric request. The
 * tests share these static stubs and the Redis state, so a test that changes an answer must put it
 * back.
 */
package com.huawei.nce.unicollectopsmaintservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.unicollectopsmaintservice.config.OpsMaintServiceConfig;
import com.huawei.nce.unicollectopsmaintservice.listener.LocalStartListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import redis.clients.jedis.Jedis;

/**
 * The service's jobs over its real Spring context, Redis and database; a local HTTP responder
 * stands for the manager.
 */
@SpringJUnitWebConfig(OpsMaintServiceConfig.class)
class OpsMaintServiceTest {
    /**
     * Path prefix of this service's endpoints, prepended by the request helpers.
     */
    private static final String BASE = "/rest/unicollectopsmaintservice/v1";

    /**
     * Prefix of every manager path the service calls; the responder strips it to look up ANSWERS,
     * and awaitCall patterns include it.
     */
    private static final String MGR = "/rest/unicollectmanagerservice/";

    /**
     * Device IP used both in the sampled data and in the fake NE list, so the joins across the two
     * sources line up.
     */
    private static final String DEV = "127.0.0.2";

    /**
     * Canned manager answers, keyed by path without the query string. Map.of is immutable, so it
     * is copied into a ConcurrentHashMap, which lets a test swap the maint-switch answer. Paths
     * not listed get an empty body.
     */
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>(Map.of("v1/opsmaint/metric",
        "[{\"resTypeId\":\"router\",\"metricGroups\":[{\"metricGroupId\":\"g1\",\"xpathList\":[\"/a/b\",\"/a/c\"]}]}]",
        "v1/opsmaint/maint-switch", "true", "v1/opsmaint/agent-list", "[{\"uuid\":\"ag1\",\"ip\":\"127.0.0.3\"}]",
        "v1/opsmaint/ne-list", "[{\"uuid\":\"ne1\",\"ip\":\"" + DEV
            + "\",\"collectInstanceUuid\":\"ci1\",\"requestGroupUuid\":\"rg1\"}]",
        "v1/opsmaint/task-list", "[{\"requestGroupUuid\":\"rg1\",\"agentUuid\":\"ag1\"}]",
        "v1/opsmaint/collect-instance-list", "[{\"uuid\":\"ci1\",\"appName\":\"app\"}]",
        "v3/monitor/packet-count", "[{\"groupId\":\"g1\",\"agentStatisticList\":[{\"statistic\":{\"RECEIVED\":5}}]}]",
        "v1/system/config/k1", "{\"status\":true,\"errorCode\":\"ok\"}",
        "v1/system/config/bytype/NAT", "{\"status\":true,\"systemConfigs\":[{\"type\":\"NAT\",\"paramkey\":\"k1\"}]}"));

    /**
     * Each request the fake manager received, as method, URI with query, and body. Copy-on-write
     * because the server thread appends while test threads read.
     */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Connects to Redis on its default local port, where the service keeps its keys under the
     * unicollectopsmaintsvcrdb prefix.
     */
    private static final Jedis REDIS = new Jedis("127.0.0.1", 6379);

    private static HttpServer manager;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    /**
     * Rebuilt before each test from the shared web context.
     */
    private MockMvc mvc;

    @BeforeAll
    static void start() throws Exception {
        // Removes the service's leftover keys so earlier runs cannot skew counts such as the
        // device list length.
        REDIS.keys("unicollectopsmaintsvcrdb:*").forEach(REDIS::del);
        // The audit.log.file property must be set for the run. Deleting the file leaves only this
        // run's entries for the audit assertions.
        Files.deleteIfExists(Paths.get(System.getProperty("audit.log.file")));
        // Port 0 lets the OS pick a free port, which is read back below to build the manager URL.
        manager = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        manager.createContext("/", ex -> {
            // The call is recorded before the answer is sent, so awaitCall sees it as soon as the
            // service has made the request.
            CALLS.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // getPath drops the query, so ne-list?ip=... still finds the ne-list answer; every
            // request path is expected to start with MGR.
            byte[] body = ANSWERS.getOrDefault(ex.getRequestURI().getPath().substring(MGR.length()), "")
                .getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which is how an empty answer goes
            // out; 0 would mean chunked.
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        manager.start();
        // Sends the service's manager calls to the local responder; it is set before the start
        // listener runs.
        System.setProperty("rest.unicollectmanagerservice.url", "http://127.0.0.1:" + manager.getAddress().getPort());
        // Runs the start listener directly, with null for the event, as no servlet container is
        // started.
        new LocalStartListener().contextInitialized(null);
        // Waits until the listener has asked the manager for the metric info, so the metric
        // queries find it loaded.
        awaitCall("GET " + MGR + "v1/opsmaint/metric");
    }

    @AfterAll
    static void stop() {
        // Stops at once, with no delay for open exchanges.
        manager.stop(0);
    }

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, for a recorded call that starts with the
     * given text. It then asserts, listing all calls on failure.
     */
    private static void awaitCall(String call) throws InterruptedException {
        for (int i = 0; i < 200 && CALLS.stream().noneMatch(c -> c.startsWith(call)); i++) {
            Thread.sleep(50);
        }
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith(call)), call + " not in " + CALLS);
    }

    /**
     * Every helper asserts HTTP 200 before parsing the body as JSON.
     */
    private JsonNode call(RequestBuilder request) throws Exception {
        MockHttpServletResponse response = mvc.perform(request).andReturn().getResponse();
        assertEquals(200, response.getStatus());
        return JSON.readTree(response.getContentAsString());
    }

    private JsonNode call(String path) throws Exception {
        return call(get(BASE + path));
    }

    private JsonNode postJson(String path, String body) throws Exception {
        return call(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Opens the switch first, since sample data is refused while it is closed. It then posts one
     * CollecterInfo for data set g1 and device DEV. The fields text is spliced raw into the JSON
     * and must end in a comma when not empty; data becomes sampleDataList.
     */
    private void sample(String opsType, String fields, String... data) throws Exception {
        assertEquals("true", postJson("/configuration/mgr/maint-switch", "true").get("errorCode").asText());
        assertEquals("ok", postJson("/configuration/mgr/sample-data", "[{\"opsType\":\"" + opsType
            + "\",\"dateSetId\":\"g1\",\"deviceIp\":\"" + DEV + "\"," + fields + "\"sampleDataList\":"
            + JSON.writeValueAsString(data) + "}]").get("errorCode").asText());
    }

    /**
     * Adds the service's key prefix, the same one wiped in start.
     */
    private static String redisKey(String key) {
        return "unicollectopsmaintsvcrdb:" + key;
    }

    @Test
    void samplingFollowsTheSwitchAndIsAudited() throws Exception {
        // The server clock must be within a minute of the test's own.
        assertTrue(Math.abs(call("/configuration/mgr/system-time").asLong() - System.currentTimeMillis()) < 60000);
        sample("addDevice", "", DEV);
        // Opening the switch is handed to the manager as a POST with body true; the recorded call
        // joins method, URI and body.
        awaitCall("POST " + MGR + "v1/opsmaint/maint-switch true");
        assertEquals("true", REDIS.get(redisKey("SAMPLE_SWITCH")));
        assertTrue(call("/configuration/mgr/maint-switch").asBoolean());
        assertEquals(List.of(DEV), REDIS.lrange(redisKey("DEVICE:g1"), 0, -1));

        // Closing the switch also clears the sampled device list, so its length drops to 0.
        assertEquals("switch change ok", postJson("/configuration/mgr/maint-switch", "false").get("errorMsg").asText());
        assertEquals("false", REDIS.get(redisKey("SAMPLE_SWITCH")));
        assertEquals(0, REDIS.llen(redisKey("DEVICE:g1")));
        // A post made while the switch is closed is answered with errorCode error.
        assertEquals("error", postJson("/configuration/mgr/sample-data", "[{\"opsType\":\"addDevice\"}]")
            .get("errorCode").asText());
        String audit = Files.readString(Paths.get(System.getProperty("audit.log.file")));
        // Reads the audit file directly and looks for the close operation, its detail and a
        // SUCCESSFUL result.
        assertTrue(audit.contains("\"operation\":\"Close the O&M monitor switch\"") && audit.contains(
            "\"detail\":\"The O&M monitor switch is opened.\"") && audit.contains("\"result\":\"SUCCESSFUL\""), audit);
    }

    @Test
    void switchStaysClosedWhenTheManagerGivesNoAnswer() throws Exception {
        // Starts from a closed switch, whatever earlier tests left.
        postJson("/configuration/mgr/maint-switch", "false");
        // With an empty answer the responder sends no body.
        ANSWERS.put("v1/opsmaint/maint-switch", "");
        try {
            // With no answer from the manager the switch is not opened: errorCode reports false
            // and the read-back stays false.
            assertEquals("false", postJson("/configuration/mgr/maint-switch", "true").get("errorCode").asText());
            assertFalse(call("/configuration/mgr/maint-switch").asBoolean());
        } finally {
            // Restores the shared stub for the other tests, even when an assertion failed.
            ANSWERS.put("v1/opsmaint/maint-switch", "true");
        }
    }

    @Test
    void packetQueriesReadStoredPackets() throws Exception {
        // Reported packets carry no xpath, while received ones do; the xpath is spliced in with
        // its trailing comma.
        sample("addReportedPackage", "", "r1", "r2");
        sample("addReceivedPackage", "\"xpath\":\"/a/b\",", "p1", "p2");
        String dev = "?dataSetId=g1&deviceIp=" + DEV;
        assertEquals("r2", call("/packet-monitor/xpath-day-send-data" + dev).get(1).get("dataJson").asText());
        assertEquals("p1", call("/packet-monitor/xpath-day-recv-data" + dev + "&xPath=/a/b").get(0).get("dataJson")
            .asText());
        assertEquals("r2", call("/packet-monitor/xpath-cur-send-data" + dev).get("dataJson").asText());
        assertEquals("/a/b", call("/packet-monitor/xpath-cur-recv-data" + dev + "&xPath=/a/b").get("xPath").asText());
        // The check is >= 2 because Redis is wiped only once in start, so reported packets from
        // other tests may remain.
        assertTrue(call("/packet-monitor/send-data" + dev).get(0).get("num").asInt() >= 2);
        JsonNode recv = postJson("/packet-monitor/recv-data", "{\"dataSetId\":\"g1\",\"deviceIp\":\"" + DEV
            + "\",\"xpaths\":[\"/a/b\",\"/none\"]}");
        // /none has no stored packets and adds no entry.
        assertEquals(1, recv.size());
        assertEquals("p2", recv.get(0).get("dataJson").asText());
        // num is the received counter kept in the GPB_NUM_MAP hash under RECEIVED_PACKAGE, data
        // set, device and xpath.
        assertEquals(REDIS.hget(redisKey("GPB_NUM_MAP"), "RECEIVED_PACKAGE:g1:" + DEV + ":/a/b"),
            recv.get(0).get("num").asText());
    }

    @Test
    void taskMonitorJoinsManagerListsAndSampledData() throws Exception {
        // Each sample call carries one opsType: resource type g1, then the device, resource res1,
        // the cycles and a reported packet.
        sample("addResTypeId", "", "g1");
        sample("addDevice", "", DEV);
        sample("addRes", "", "res1");
        sample("updateCycle", "\"collectCycle\":60,\"uploadCycle\":300,");
        sample("addReportedPackage", "", "r1");
        JsonNode info = call("/task-monitor/collect-info").get(0);
        assertEquals("g1", info.get("metricGroupId").asText());
        assertEquals(1, info.get("deviceNum").asInt());
        assertEquals(1, info.get("collectInstanceNum").asInt());
        // The check is > 0 rather than an exact count, because reported packets from other tests
        // stay in Redis.
        assertTrue(info.get("reportedPackageNum").asInt() > 0);
        assertEquals(300, call("/task-monitor/sample-cycle?dataSetId=g1&deviceIp=" + DEV).get("uploadCycle").asInt());
        assertEquals("ag1", call("/task-monitor/tasks").get(0).get("agentUuid").asText());
        assertEquals("app", call("/task-monitor/collect-instances?resourceType=router").get(0).get("appName").asText());
        // Confirms that the resourceType filter reached the manager as a query parameter.
        awaitCall("GET " + MGR + "v1/opsmaint/collect-instance-list?resourceType=router");
        // ne1 links to ci1 through collectInstanceUuid and, through task rg1, to agent ag1, whose
        // IP in the stub is 127.0.0.3.
        JsonNode joined = call("/task-monitor/collection-info").get(0);
        assertEquals("ci1", joined.get("collectInstanceInfo").get("uuid").asText());
        assertEquals("127.0.0.3", joined.get("agentInfo").get("ip").asText());
    }

    @Test
    void neAgentRawMetricAndStatisticMonitors() throws Exception {
        sample("addDevice", "", DEV);
        assertEquals("ne1", call("/ne-monitor/nes?ip=" + DEV).get(0).get("uuid").asText());
        // The NE query reaches the manager with isShowProperties=false first, the default the
        // delegate fills in.
        awaitCall("GET " + MGR + "v1/opsmaint/ne-list?isShowProperties=false&ip=" + DEV);
        assertEquals(DEV, call("/ne-monitor/devices?dataSet=g1").get(0).asText());
        assertEquals("ag1", call("/agent-monitor/agents").get(0).get("uuid").asText());
        assertEquals("router", call("/raw-metric-monitor/metric-info").get(0).get("resTypeId").asText());
        assertEquals("/a/c", call("/raw-metric-monitor/xpaths?dataSetId=g1").get(1).asText());
        // With interval 1000 and beforeTime 0, the returned window must be exactly 1000 wide.
        JsonNode count = call("/statistic-monitor/packet-count?groupId=g1&interval=1000&beforeTime=0").get(0);
        assertEquals(1000, count.get("statisticEndTime").asLong() - count.get("statisticStartTime").asLong());
        // The manager's per-agent statistic comes back unchanged.
        assertEquals(5, count.get("agentStatisticList").get(0).get("statistic").get("RECEIVED").asInt());
    }

    @Test
    void systemConfigIsHandedToTheManager() throws Exception {
        // The space in the value checks URL encoding on the way to the manager.
        assertTrue(call(put(BASE + "/system/config/k1").param("value", "v 1").param("type", "NAT")).get("status")
            .asBoolean());
        awaitCall("PUT " + MGR + "v1/system/config/k1?value=v%201&type=NAT");
        assertEquals("k1", call("/system/config/bytype/NAT").get("systemConfigs").get(0).get("paramkey").asText());
    }

    @Test
    void alarmsAreStoredCountedAndPaged() throws Exception {
        // Empties the alarm table so earlier runs cannot spoil the single row and the total of 1.
        new JdbcTemplate(dataSource).update("DELETE FROM t_opsmaint_alarm");
        String alarm = "{\"alarmType\":\"INVALID_PING_PARAM_ALARM\",\"alarmDetailInfo\":\"bad ping\","
            + "\"ipAddress\":\"" + DEV + "\",\"sourceModule\":\"ping\",\"occurTime\":";
        assertTrue(postJson("/alarms", alarm + "1700000000000}").get("status").asBoolean());
        assertTrue(postJson("/alarms", alarm + "1700000060000}").get("status").asBoolean());
        // Two reports of the same type, IP and source, one minute apart, merge into one row with
        // count 2 and the later time. The map keys are lowercase because PostgreSQL folds unquoted
        // column names.
        assertEquals(Map.of("count", 2, "updatetime", 1700000060000L), new JdbcTemplate(dataSource)
            .queryForMap("SELECT count, updateTime FROM t_opsmaint_alarm"));
        JsonNode page = call("/alarms?pageNo=1&pageSize=10");
        assertEquals(1, page.get("pager").get("total").asInt());
        JsonNode first = page.get("alarmList").get(0);
        // The alarm type name and severity come from the enum constant named in alarmType.
        assertEquals("Invalid ping parameter", first.get("alarmTypeName").asText());
        assertEquals("MINOR", first.get("severity").asText());
        // updateTime is the later report's millisecond time, formatted in UTC as year-month-day
        // and hour:minute:second.
        assertEquals("2023-11-14 22:14:20", first.get("updateTime").asText());
    }

    @Test
    void healthCheckAnswers() throws Exception {
        // Checks only the status, since the health check answers with no body.
        assertEquals(200, mvc.perform(get(BASE + "/healthcheck")).andReturn().getResponse().getStatus());
    }
}
