/*
 * Runs Spring MockMvc requests against the manager's web context and checks the results both in
 * the JSON answers and in rows of the real data source. One HTTP server on a loopback port is
 * started for the whole class, and the agent REST URL system properties point at it. It records
 * each request in a shared list, which the pipeline test then inspects. Every row a test writes
 * has a uuid starting with "new-" or belongs to agent new-agent, so the cleanup before and after
 * each test removes exactly those rows.
 */
package com.huawei.nce.collector.manager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.task.OcdPilelinePushTask;
import com.huawei.nce.collector.manager.task.PipelineTaskParam;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import javax.sql.DataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.context.WebApplicationContext;

/**
 * The manager's jobs as a new user meets them: listing collections with some filters left out, instance
 * parameters, packet counts by 009's group, the shipped metric definitions, and an OCD pipeline pushed to an
 * agent (a local responder that, like the agent, takes only a list).
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class ManagerRestJobs3Test {
    /**
     * Base path of the manager REST service; every request below is built on it.
     */
    private static final String M = "/rest/unicollectmanagerservice";

    /**
     * Copy-on-write because the server's handler thread appends while the test thread reads; each
     * entry is the request path, a space, then the body.
     */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static HttpServer agent;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    private MockMvc mvc;

    private JdbcTemplate db;

    @BeforeAll
    static void startAgent() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort() to build the URLs.
        agent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        agent.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            CALLS.add(exchange.getRequestURI().getPath() + " " + body);
            // Any path other than one ending in /pipeline/collection is accepted; that path only
            // when the body is a JSON array, so a body "{...}" gets 400 and "[{...}]" gets 200.
            boolean list = !exchange.getRequestURI().getPath().endsWith("/pipeline/collection") || body.startsWith("[");
            byte[] answer = "{\"status\":true,\"errorCode\":null,\"errorMsg\":\"succeed\",\"agentRequestId\":null}"
                .getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // A positive length fixes the response length to the size of the answer.
            exchange.sendResponseHeaders(list ? 200 : 400, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        agent.start();
        // Both service names point at the same server, so a call through either one is recorded in
        // CALLS.
        for (String service : List.of("collectoragent", "unicollectagentservice")) {
            System.setProperty("rest." + service + ".url", "http://127.0.0.1:" + agent.getAddress().getPort());
        }
    }

    @AfterAll
    static void stopAgent() {
        // Clears the properties so later test classes in the same JVM do not inherit this server's
        // address.
        System.clearProperty("rest.collectoragent.url");
        System.clearProperty("rest.unicollectagentservice.url");
        agent.stop(0);
    }

    @BeforeEach
    void setUp() {
        mvc = webAppContextSetup(context).build();
        db = new JdbcTemplate(dataSource);
        // Cleaning first removes rows left by an earlier run that stopped before its AfterEach;
        // clearing CALLS makes the assertions count only this test's requests.
        clean();
        CALLS.clear();
    }

    @AfterEach
    void clean() {
        // Only rows with the test's prefix or agent id are deleted, so the seeded data stays.
        db.update("DELETE FROM tbl_collect_instance WHERE uuid LIKE 'new-%'");
        db.update("DELETE FROM tbl_ne WHERE uuid LIKE 'new-%'");
        db.update("DELETE FROM tbl_ops_packet_statistics_by_second WHERE agentId = 'new-agent'");
        db.update("DELETE FROM tbl_agent WHERE uuid = 'new-agent'");
    }

    /**
     * Sends the body as JSON, fails unless the status is 200, and parses the answer; GET requests
     * pass an empty body.
     */
    private JsonNode json(MockHttpServletRequestBuilder request, String body) throws Exception {
        return new ObjectMapper().readTree(mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
    }

    @Test
    void collectionsAreListedByTheFiltersGivenOnly() throws Exception {
        // Two instances of new-app: new-a is RUNNING and new-b is STOPPED.
        db.update("INSERT INTO tbl_collect_instance (uuid, appName, resourceType, status, createTime, lastUpdateTime)"
            + " VALUES ('new-a', 'new-app', 'ne', 'RUNNING', 1, 1), ('new-b', 'new-app', 'port', 'STOPPED', 1, 1)");
        // With no status filter, both instances come back.
        assertEquals(2, json(get(M + "/v3/collection?applicationId=new-app"), "").at("/list").size());
        JsonNode stopped = json(get(M + "/v3/collection?applicationId=new-app&collectionStatus=STOPPED"), "");
        // The whole answer is the failure message, so a wrong filter shows what was listed.
        assertEquals("new-b", stopped.at("/list/0/uuid").asText(), stopped.toString());
        assertEquals(1, stopped.at("/list").size());
    }

    @Test
    void instanceParamCarriesTheNes() throws Exception {
        db.update("INSERT INTO tbl_ne (uuid, gatewayFlag, ip, vendor, type, version) VALUES"
            + " ('new-ne', true, '127.0.0.9', 'HUAWEI', 'NE40E', 'V800R011C00')");
        // Asks for parameters of the new NE; its IP must come back under neInfos[0].baseInfo.ip.
        JsonNode param = json(post(M + "/v3/collection/instance-param"), "{\"appName\":\"new-app\",\"neUuids\":[\"new-ne\"]}");
        assertEquals("127.0.0.9", param.at("/neInfos/0/baseInfo/ip").asText(), param.toString());
    }

    @Test
    void packetCountsFilterBy009sGroupAndAllIps() throws Exception {
        String row = "{\"groupId\":\"%s\",\"agentId\":\"new-agent\",\"taskId\":\"new-pl\",\"neIp\":\"%s\","
            + "\"metricGroup\":\"cpu\",\"statisticStartTime\":1000,\"statisticEndTime\":2000,\"receivedPacketCount\":5}";
        // Two rows that differ only in group and NE IP; both fall inside the 1000 to 2000 window
        // queried below.
        json(post(M + "/v3/statistic/packet-monitor"), "[" + String.format(row, "new-g1", "127.0.0.1") + ","
            + String.format(row, "new-g2", "127.0.0.2") + "]");
        // Filtering by groupId new-g2 must leave one row; the unfiltered query below must return
        // both.
        JsonNode counts = json(get(M + "/v3/monitor/packet-count?statisticStartTime=1000&statisticEndTime=2000"
            + "&groupId=new-g2"), "");
        assertEquals(1, counts.size(), counts.toString());
        assertEquals("new-g2", counts.at("/0/groupId").asText());
        assertEquals(2, json(get(M + "/v3/monitor/packet-count?statisticStartTime=1000&statisticEndTime=2000"), "")
            .size());
    }

    @Test
    void metricDefinitionsOfTheShippedCollectItem() throws Exception {
        // Reads the metric groups of the first item in the answer.
        JsonNode metrics = json(get(M + "/v1/opsmaint/metric"), "").at("/0/metricGroups");
        // If no group has id cpu, orElse yields the whole group list as the actual value, so the
        // failure shows what was shipped.
        assertEquals("huawei-devm:devm/cpu-infos/cpu-info", metrics.findParents("metricGroupId").stream()
            .filter(group -> group.get("metricGroupId").asText().equals("cpu"))
            .map(group -> group.at("/xpathList/0").asText()).findFirst().orElse(metrics.toString()));
    }

    @Test
    void testsKeepTheirSettingsApartFromTheRunFolder() throws Exception {
        // What a test stores (an NE stand-in's SSH host key, ...) stays out of the folder that jetty:run uses.
        assertNotEquals(new File("target/approot").getCanonicalFile(),
            new File(System.getProperty("APP_ROOT")).getCanonicalFile());
    }

    @Test
    void ocdPipelineReachesTheAgentOnce() throws Exception {
        // An ONLINE agent whose lastUpdateTime is now; its groupId is default.
        db.update("INSERT INTO tbl_agent (uuid, ip, type, status, groupId, lastUpdateTime) VALUES ('new-agent',"
            + " '127.0.0.1', 'UNI_COLLECTOR', 'ONLINE', 'default', ?)", System.currentTimeMillis());
        AgentPO agentPo = new AgentPO();
        agentPo.setUuid("new-agent");
        PipelineTaskParam param = new PipelineTaskParam();
        param.setPipelineId("new-pl");
        CountDownLatch pushed = new CountDownLatch(1);
        // run() is called on the test thread, so the push has finished before the assertions
        // below.
        new OcdPilelinePushTask(List.of(agentPo), List.of(param), pushed).run();
        // A count of 0 means the task counted the latch down.
        assertEquals(0, pushed.getCount());
        // Keeps only the requests to the pipeline path, whatever else the task sent.
        List<String> pushes = CALLS.stream().filter(c -> c.contains("/v3/pipeline/collection")).toList();
        assertEquals(1, pushes.size());
        // The leading space is the separator between path and body, so the body itself must begin
        // with the list bracket.
        assertTrue(pushes.get(0).contains(" [{\"pipelineId\":\"new-pl\""), pushes.get(0));
    }
}
