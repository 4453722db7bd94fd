package com.huawei.nce.collector.manager.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.task.scheduler.CapacityCalculator;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.WebApplicationContext;

/**
 * The manager's collect scheduling over its real context and database, with a local HTTP responder
 * standing for the agents (127.0.0.1 and 127.0.0.2 on one port).
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class CollectScheduleTest {
    /**
     * The base path of the manager's REST API as served by MockMvc.
     */
    private static final String M = "/rest/unicollectmanagerservice/v3";

    /**
     * Both %d take the same index. For example, format(NE, 2, 2) gives chain-ne2 at 127.0.0.2. The
     * router type and V800 version are the values the seeded pipeline lists for chainmetric.
     */
    private static final String NE = "{\"baseInfo\":{\"uuid\":\"chain-ne%d\",\"ip\":\"127.0.0.%d\","
        + "\"groupId\":\"default\",\"productType\":\"router\",\"productVersion\":\"V800R021C10\","
        + "\"vendor\":\"HUAWEI\",\"gatewayIps\":[]}}";

    /** Calls the agents received: host, path and body. */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static HttpServer agents;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    private JdbcTemplate db;

    @BeforeAll
    static void startAgents() throws Exception {
        agents = HttpServer.create(new InetSocketAddress(0), 0);
        agents.createContext("/", exchange -> {
            // The Host header is prefixed to each entry, so calls to the two agent IPs can be told
            // apart.
            CALLS.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"status\":true,\"errorCode\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        agents.start();
        System.setProperty("rest.unicollectagentservice.url", "http://127.0.0.1:" + agents.getAddress().getPort());
        System.setProperty("rest.collectoragent.url", "http://127.0.0.1:" + agents.getAddress().getPort());
    }

    @AfterAll
    static void stopAgents() {
        agents.stop(0);
        System.clearProperty("rest.unicollectagentservice.url");
        System.clearProperty("rest.collectoragent.url");
    }

    @BeforeEach
    void clean() {
        // Whole task tables are emptied so counts like "== 2" see only this test's rows.
        db = new JdbcTemplate(dataSource);
        for (String table : new String[] {"tbl_agent", "tbl_collect_instance", "tbl_collect_request",
            "tbl_collect_instance2request", "tbl_collect_request_group", "tbl_collect_request_group2agent"}) {
            db.update("DELETE FROM " + table);
        }
        // The cleaner test switches scheduling off. Every test starts with it on.
        db.update("UPDATE tbl_global_config_param SET paramvalue = 'TRUE' WHERE paramkey = 'COLLECT_SCHEDULE_SWITCH'");
        db.update("DELETE FROM tbl_pipeline WHERE pipelineId = 'chain_pipe'");
        // The pipeline is deleted and reinserted so it exists with a fresh updateTime. It declares
        // chainmetric for router V800.
        db.update("INSERT INTO tbl_pipeline (pipelineId, pipelineName, updateTime, content) VALUES ('chain_pipe',"
            + " 'chain_pipe', ?, ?)", System.currentTimeMillis(), "{\"uuid\":\"chain_pipe\",\"name\":\"chain_pipe\","
            + "\"plugins\":[{\"uuid\":\"chain.PullInput\","
            + "\"type\":\"input\",\"sdkType\":\"OPEN_SDK\"}],"
            + "\"pipelineSupport\":{\"ne\":{\"chainmetric\":{\"router\":[\"V800\"]}}}}");
        // Cleared last, so no call made while seeding is counted.
        CALLS.clear();
    }

    @Test
    void instanceIsResolvedAssignedDispatchedAndStopped() throws Exception {
        MockMvc mvc = webAppContextSetup(context).build();
        String body = "{\"appName\":\"chain\",\"authenType\":\"NONE\",\"collectInterval\":60,\"collectMetric\":"
            + "{\"resource\":\"ne\",\"names\":[\"chainmetric\"]},"
            + "\"pluginConfig\":{\"outputPlugin\":{\"id\":\"x.Sink\"}},"
            + "\"neInfos\":[" + String.format(NE, 1, 1) + "," + String.format(NE, 2, 2) + "]}";
        // instanceId from the creation response is needed to stop the instance at the end.
        String id = new ObjectMapper().readTree(mvc.perform(post(M + "/collection")
            .contentType(MediaType.APPLICATION_JSON).content(body)).andReturn().getResponse().getContentAsString())
            .get("instanceId").asText();

        // No agent online: the instance becomes two waiting requests, and nothing is sent.
        String requests = "SELECT COUNT(*) FROM tbl_collect_request WHERE neGroupId = 'default' AND status = ";
        await(() -> count(requests + "'WAITING'") == 2);
        // A 4 s window proves nothing is dispatched while no agent is online, not just that
        // nothing was sent yet.
        Thread.sleep(4000);
        assertEquals(2, count(requests + "'WAITING'"));
        assertTrue(CALLS.isEmpty());

        // Two agents come online: each gets a request group, and the NEs' requests reach the agents.
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 2; i++) {
            db.update("INSERT INTO tbl_agent (uuid, groupId, type, ip, status, createTime, lastUpdateTime) VALUES"
                + " (?, 'default', 'UNI_COLLECTOR', ?, 'ONLINE', ?, ?)", "chain-agent" + i, "127.0.0." + i, now, now);
        }
        await(() -> count(requests + "'RUNNING'") == 2);
        // One request group per agent gives two group-to-agent rows.
        assertEquals(2, count("SELECT COUNT(*) FROM tbl_collect_request_group2agent"));
        for (String ne : new String[] {"chain-ne1", "chain-ne2"}) {
            assertTrue(CALLS.stream().anyMatch(c -> c.contains("/rest/unicollectagentservice/v3/pipeline/collection ")
                && c.contains(ne)), CALLS::toString);
        }

        // Stopping the instance removes its requests from the agents.
        mvc.perform(delete(M + "/collection/" + id)).andExpect(status().isOk());
        // Both must hold: the agents got the batch delete, and no request is still RUNNING.
        await(() -> CALLS.stream().anyMatch(c -> c.contains("/pipeline/collection/actions/batch-delete-pull "))
            && count(requests + "'RUNNING'") == 0);
    }

    @Test
    void cleanerStopsAgentTasksAndEmptiesTablesWhenSchedulingIsSwitchedOff() throws Exception {
        db.update("INSERT INTO tbl_agent (uuid, groupId, type, ip, status) VALUES ('chain-agent1', 'default',"
            + " 'UNI_COLLECTOR', '127.0.0.1', 'ONLINE')");
        db.update("INSERT INTO tbl_collect_request_group2agent (uuid, requestGroupUuid, agentUuid, status) VALUES"
            + " ('task-1', 'group-1', 'chain-agent1', 'RUNNING')");
        // Turning the switch off is what triggers the cleaner.
        db.update("UPDATE tbl_global_config_param SET paramvalue = 'FALSE' WHERE paramkey = 'COLLECT_SCHEDULE_SWITCH'");
        // The cleaner is expected to flip the switch back to TRUE. That flip is awaited as the
        // sign it has finished.
        await(() -> "TRUE".equals(db.queryForObject("SELECT paramvalue FROM tbl_global_config_param"
            + " WHERE paramkey = 'COLLECT_SCHEDULE_SWITCH'", String.class)));
        assertEquals(0, count("SELECT COUNT(*) FROM tbl_collect_request_group2agent"));
        assertTrue(CALLS.stream().anyMatch(c -> c.contains("/v3/stop-tasks ") && c.contains("task-1")));
    }

    @Test
    void stepsWaitWhileAnotherNodeHoldsTheScheduleLock() throws Exception {
        db.update("DELETE FROM tbl_simple_locks");
        // The positional insert relies on the table's column order: lock name, holder, expiry 60 s
        // ahead.
        db.update("INSERT INTO tbl_simple_locks VALUES ('COLLECT_SCHEDULE_LOCK', 'other-node', ?)",
            System.currentTimeMillis() + 60_000);
        db.update("INSERT INTO tbl_collect_instance (uuid, status, resourceType, metricGroupIds, neResContent,"
            + " createTime) VALUES ('locked', 'WAITING', 'ne', 'chainmetric', '[]', 1)");
        // Over 4 s under a foreign lock, the instance must not leave WAITING.
        Thread.sleep(4000);
        assertEquals("WAITING", db.queryForObject("SELECT status FROM tbl_collect_instance", String.class));
        // Once the lock is released, the same instance must be picked up.
        db.update("DELETE FROM tbl_simple_locks");
        await(() -> !"WAITING".equals(db.queryForObject("SELECT status FROM tbl_collect_instance", String.class)));
    }

    @Test
    void instanceWithUnreadableElementsFails() throws Exception {
        db.update("INSERT INTO tbl_collect_instance (uuid, status, resourceType, metricGroupIds, neResContent,"
            + " createTime) VALUES ('unreadable', 'WAITING', 'ne', 'chainmetric', 'not json', 1)");
        await(() -> !"WAITING".equals(db.queryForObject("SELECT status FROM tbl_collect_instance", String.class)));
        assertEquals("FAILED", db.queryForObject("SELECT status FROM tbl_collect_instance", String.class));
    }

    @Test
    void taskNumberFollowsCapacityAndDispatchMode() {
        String set = "UPDATE tbl_global_config_param SET paramvalue = ? WHERE paramkey = ?";
        db.update(set, "1000", "TASK_MAX_CAPABILITY");
        // 2500 / 1000 rounded up gives 3 tasks.
        assertEquals(3, CapacityCalculator.calculateTaskNumWithLB(2500));
        db.update(set, "REDUNDANCY", "TASK_DISPATCH_MODE");
        // REDUNDANCY gives one task more than the load-balanced count, so 3 becomes 4.
        assertEquals(4, CapacityCalculator.calculateTaskNumWithLB(2500));
        // Restores the dispatch mode the other tests run with.
        db.update(set, "SINGLE", "TASK_DISPATCH_MODE");
    }

    private int count(String sql) {
        return db.queryForObject(sql, Integer.class);
    }

    /**
     * Polls up to 150 × 200 ms = 30 s. The final check fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(200);
        }
        assertTrue(done.getAsBoolean());
    }
}
