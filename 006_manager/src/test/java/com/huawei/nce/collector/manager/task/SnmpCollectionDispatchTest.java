/*
 * Checks against the real manager context and database that a collection created through the
 * manager's REST endpoint ends in an add-collect-requests call to the online agent, with the right
 * receiver and element settings. It also checks that TaskParamComposer gives one task per collect
 * interval. A local HttpServer stands in for the agent: it records each request as path plus body
 * in CALLS and answers success, and both agent URL properties point at it. Each REST test calls
 * create, which empties the task tables, turns COLLECT_SCHEDULE_SWITCH on, seeds an ONLINE agent
 * and posts a collection on dispatch-ne1 and dispatch-ne2. Dispatch happens later on another
 * thread, so tests poll CALLS every 200 ms for at most 150 rounds, about 30 seconds.
 */
package com.huawei.nce.collector.manager.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.ne.NeResource;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.TaskParamComposer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * Collections of the shipped collect items, over the manager's real context and database, are dispatched to
 * the online agent (a local HTTP responder): cpu with the elements' SNMP settings as a task of the SNMP receiver,
 * qos as a UDP telemetry task on a port of the seeded range, kpiFile and netconf with the elements' stored SSH and
 * NETCONF settings as tasks of the KPI-file and NETCONF receivers.
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class SnmpCollectionDispatchTest {
    /**
     * Never cleared, so each test's predicate matches on details that only its own dispatch
     * carries.
     */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static HttpServer agent;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    @BeforeAll
    static void startAgent() throws Exception {
        // Bound to loopback on a free port chosen by the OS.
        agent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        agent.createContext("/", exchange -> {
            CALLS.add(exchange.getRequestURI().getPath() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Carries both a true status and errorCode 0, so either kind of success check in the
            // manager passes.
            byte[] answer = "{\"status\":true,\"errorCode\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        agent.start();
        // The agent's job and the liveness probe that precedes it.
        for (String service : List.of("unicollectagentservice", "collectoragent")) {
            System.setProperty("rest." + service + ".url", "http://127.0.0.1:" + agent.getAddress().getPort());
        }
    }

    @AfterAll
    static void stopAgent() {
        // The properties are cleared so later test classes do not call a stopped server.
        agent.stop(0);
        System.clearProperty("rest.unicollectagentservice.url");
        System.clearProperty("rest.collectoragent.url");
    }

    @Test
    void cpuCollectionWithInlineSnmpSettingsReachesTheAgentAsAnSnmpReceiverTask() throws Exception {
        // The SNMP settings arrive inline with each element; snmpTask requires their port 16161 in
        // the dispatched body.
        create("dispatch-snmp", "cpu", ",\"protocolInfo\":{\"snmp\":{\"type\":\"SNMP\",\"port\":16161,"
            + "\"readCommunity\":\"public\",\"version\":\"V2C\"}}");
        // Stops as soon as a matching call shows up; in the worst case 150 × 200 ms is about 30
        // seconds.
        for (int i = 0; i < 150 && CALLS.stream().noneMatch(SnmpCollectionDispatchTest::snmpTask); i++) {
            Thread.sleep(200);
        }
        // Fails with the full list of recorded calls if the loop ran out without a match.
        assertTrue(CALLS.stream().anyMatch(SnmpCollectionDispatchTest::snmpTask), CALLS::toString);
    }

    @Test
    void udpTelemetryCollectionReachesTheAgentOnAPortOfItsSeededRange() throws Exception {
        // No protocol info at all; the UDP telemetry task needs none from the elements.
        create("dispatch-udp", "qos", "");
        // (?s) lets . cross the newlines in the body; 61\d\d\D requires a four-digit port from
        // 6100 to 6199 followed by a non-digit, so 6123 matches and 61234 does not.
        Predicate<String> udpTask = call -> call.startsWith("/rest/unicollectagentservice/v3/add-collect-requests ")
            && call.contains("com.huawei.nce.collector.input.receiver.UDPReceiver")
            && call.contains("com.huawei.nce.collector.input.parser.TelemetryParser")
            && call.matches("(?s).*\"receiverPort\":61\\d\\d\\D.*");
        for (int i = 0; i < 150 && CALLS.stream().noneMatch(udpTask); i++) {
            Thread.sleep(200);
        }
        assertTrue(CALLS.stream().anyMatch(udpTask), CALLS::toString);
    }

    @Test
    void kpiFileAndNetconfCollectionsReachTheAgentAsTasksOfTheirReceiversWithTheStoredSettings() throws Exception {
        // Each row: metric name, stored protocol type and the receiver class the task must name.
        for (String[] item : new String[][] {{"kpiFile", "SSH", "com.huawei.nce.collector.sftp.SftpReceiver"},
            {"netconf", "NETCONF", "com.huawei.nce.collector.netconf.NetconfReceiver"}}) {
            JdbcTemplate db = new JdbcTemplate(dataSource);
            // Earlier rows are removed so the netconf round does not also find the SSH rows of the
            // kpiFile round.
            db.update("DELETE FROM tbl_ne_protocol_cli_param WHERE neUuid IN ('dispatch-ne1', 'dispatch-ne2')");
            // Stored encrypted, while the predicate looks for the plain text, so the dispatched
            // settings must carry the decrypted password.
            String psKey = CipherManagerProxy.encryptToString("Admin@123".toCharArray());
            for (String ne : new String[] {"dispatch-ne1", "dispatch-ne2"}) {
                db.update("INSERT INTO tbl_ne_protocol_cli_param (neUuid, type, port, username, psKey) VALUES"
                    + " (?, ?, 30830, 'admin', ?)", ne, item[1], psKey);
            }
            // create empties the task tables, so each round starts from no collections even though
            // the app name is reused.
            create("dispatch-stored", item[0], "");
            // Requires the metric in a one-name list, the second element, the stored type, port
            // 30830 and the decrypted password all in one call.
            Predicate<String> task = call -> call.startsWith("/rest/unicollectagentservice/v3/add-collect-requests ")
                && call.contains(item[2]) && call.contains("[\"" + item[0] + "\"]") && call.contains("dispatch-ne2")
                && call.contains("\"type\":\"" + item[1] + "\"") && call.contains("30830") && call.contains("Admin@123");
            for (int i = 0; i < 150 && CALLS.stream().noneMatch(task); i++) {
                Thread.sleep(200);
            }
            assertTrue(CALLS.stream().anyMatch(task), CALLS::toString);
        }
    }

    @Test
    void requestsOfOneElementAtTwoIntervalsBecomeTasksWithTheirOwnResources() {
        // Same element and metric at 60 and 300 seconds, each with its own resource uuid tied to
        // its interval.
        List<CollectRequestPO> requests = new ArrayList<>();
        for (int interval : new int[] {60, 300}) {
            CollectRequestPO request = new CollectRequestPO();
            request.setUuid("dispatch-req" + interval);
            request.setNeUuid("dispatch-ne1");
            request.setResourceType("ne");
            request.setMetricGroupId("cpu");
            request.setCollectInterval(interval);
            request.setResUuid("dispatch-res" + interval);
            requests.add(request);
        }
        CollectParamPO param = new CollectParamPO();
        param.setCollectMode(EnumCollectMode.PULL);
        // Called directly, with an empty group and a PULL parameter; no database or agent is
        // involved.
        List<CollectTaskParam> tasks = TaskParamComposer.groupRequests(new CollectRequestGroupPO(), param, requests);
        // One task per interval: requests at different intervals must not be merged.
        assertEquals(2, tasks.size());
        for (CollectTaskParam task : tasks) {
            // Concatenating the uuids checks that each task holds only its own resource: the
            // 300-second task must yield "dispatch-res300" and nothing more.
            assertEquals("dispatch-res" + task.getCollectInterval(),
                task.getNeInfos().get(0).getResources().stream().map(NeResource::getUuid).reduce("", String::concat));
        }
    }

    /** The tests of other classes share the database. */
    @AfterEach
    void clearTasks() {
        // Deletes every row of these tables, not just this test's rows, since other classes may
        // leave agents or requests that would be dispatched too.
        JdbcTemplate db = new JdbcTemplate(dataSource);
        for (String table : new String[] {"tbl_agent", "tbl_collect_instance", "tbl_collect_request",
            "tbl_collect_instance2request", "tbl_collect_request_group", "tbl_collect_request_group2agent"}) {
            db.update("DELETE FROM " + table);
        }
    }

    /** Creates a collection of the metric on two elements through the manager's REST job, on an empty task state. */
    private void create(String app, String metric, String protocolInfo) throws Exception {
        // Starts from empty task tables, so earlier collections cannot produce the calls the test
        // is waiting for.
        clearTasks();
        JdbcTemplate db = new JdbcTemplate(dataSource);
        // An UPDATE, so it assumes the switch row is already seeded; dispatch is expected only
        // with the switch on.
        db.update("UPDATE tbl_global_config_param SET paramvalue = 'TRUE' WHERE paramkey = 'COLLECT_SCHEDULE_SWITCH'");
        long now = System.currentTimeMillis();
        // The only agent row after the clearing: ONLINE in group default, with fresh timestamps.
        db.update("INSERT INTO tbl_agent (uuid, groupId, type, ip, status, createTime, lastUpdateTime) VALUES"
            + " ('dispatch-agent', 'default', 'UNI_COLLECTOR', '127.0.0.1', 'ONLINE', ?, ?)", now, now);
        // The two %d fill the uuid and the last IP octet: format(ne, 2, 2) gives dispatch-ne2 at
        // 127.0.0.2. protocolInfo is either empty or starts with a comma, so it joins the element
        // object.
        String ne = "{\"baseInfo\":{\"uuid\":\"dispatch-ne%d\",\"ip\":\"127.0.0.%d\",\"groupId\":\"default\","
            + "\"productType\":\"NE40E\",\"productVersion\":\"V800R011C00\",\"vendor\":\"HUAWEI\",\"gatewayIps\":[]}"
            + protocolInfo + "}";
        // Only the 200 answer is checked here; the agent call comes later and is polled for by the
        // caller.
        webAppContextSetup(context).build().perform(post("/rest/unicollectmanagerservice/v3/collection")
            .contentType(MediaType.APPLICATION_JSON).content("{\"appName\":\"" + app + "\",\"authenType\":\"NONE\","
                + "\"collectInterval\":60,\"collectMetric\":{\"resource\":\"ne\",\"names\":[\"" + metric + "\"]},"
                + "\"pluginConfig\":{\"outputPlugin\":{\"id\":\"hfs\"}},\"neInfos\":[" + String.format(ne, 1, 1) + ","
                + String.format(ne, 2, 2) + "]}")).andExpect(status().isOk());
    }

    /**
     * Both elements must share one task that names the SNMP receiver and carries the inline port.
     */
    private static boolean snmpTask(String call) {
        return call.startsWith("/rest/unicollectagentservice/v3/add-collect-requests ")
            && call.contains("com.huawei.nce.collector.snmp.SnmpReceiver") && call.contains("dispatch-ne1")
            && call.contains("dispatch-ne2") && call.contains("16161");
    }
}
