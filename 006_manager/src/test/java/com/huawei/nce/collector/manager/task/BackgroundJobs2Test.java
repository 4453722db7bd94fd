/*
 * Runs the manager's background jobs one pass each inside the real Spring context and database,
 * calling the methods their schedulers call. One static HttpServer is set as the REST URL of all
 * four peer services. It records every request into CALLS and answers from ANSWERS by path, or
 * otherwise with a default success. Tests assert on that log, and use await where the work runs on
 * another thread. Test rows use ids starting with bg2, and clean runs before and after each test
 * to delete them, reset the LVS float IP parameter, clear the system properties the HA test sets
 * and reload the LVS convergence settings.
 */
package com.huawei.nce.collector.manager.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.huawei.nce.collector.common.lvs.LvsIpConvergenceMgr;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.dispatcher.RemoteHAHandler;
import com.huawei.nce.collector.manager.schedule.AppVersionMonitor;
import com.huawei.nce.collector.manager.schedule.ScheduleTaskManager;
import com.huawei.nce.collector.manager.whitelist.UpgradeHandleService;
import com.huawei.nce.collector.manager.whitelist.service.WhitelistUpdateHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * The manager's timed jobs (statistics trim and data aging, whitelist pushes and upgrade, the HA float IP
 * watch, LVS registration), each turned once through the entry its scheduler calls, over the real context
 * and database; one local HTTP responder stands for the agents, the connector and the LVS service (003).
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class BackgroundJobs2Test {
    /**
     * Each name becomes the system property rest.<name>.url, pointing that service's client at the
     * local responder.
     */
    private static final List<String> SERVICES = List.of("collectoragent", "unicollectagentservice",
        "uniconnectorhwtransservice", "unirclvsservice");

    /**
     * Connection path of the connector service; the HA test answers it and its c1 commands path.
     */
    private static final String CONNECTION = "/rest/uniconnectorhwtransservice/v1/connections";

    /** Calls the responder got: method, path and query, body. */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    /** The responder's answers by path; a success otherwise. */
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();

    /**
     * Started once for the class, so requests from a job still running after one test can appear
     * in the next test's log; prepare clears it first.
     */
    private static HttpServer peer;

    /**
     * A fresh folder for each test; the HA test writes its app.conf here.
     */
    @TempDir
    Path dir;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ScheduleTaskManager scheduleTaskManager;

    @Autowired
    private UpgradeHandleService upgradeHandleService;

    @Autowired
    private AppVersionMonitor appVersionMonitor;

    @Autowired
    private RemoteHAHandler remoteHAHandler;

    /**
     * Set in prepare, before clean uses it.
     */
    private JdbcTemplate db;

    @BeforeAll
    static void startPeer() throws Exception {
        // Bound on all addresses with a port the system chooses, while the service URLs use
        // 127.0.0.1.
        peer = HttpServer.create(new InetSocketAddress(0), 0);
        peer.createContext("/", exchange -> {
            // Each entry reads "METHOD path?query body", so assertions match on a prefix of
            // method, path and a space or query.
            CALLS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Looked up by path alone, so the query string never changes the answer.
            byte[] answer = ANSWERS.getOrDefault(exchange.getRequestURI().getPath(),
                "{\"status\":true,\"errorCode\":\"0\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent up front, and close ends the exchange so the client
            // does not wait for more.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        peer.start();
        String url = "http://127.0.0.1:" + peer.getAddress().getPort();
        // Set after start, once the chosen port is known.
        SERVICES.forEach(s -> System.setProperty("rest." + s + ".url", url));
    }

    @AfterAll
    static void stopPeer() {
        SERVICES.forEach(s -> System.clearProperty("rest." + s + ".url"));
        peer.stop(0);
    }

    @BeforeEach
    void prepare() {
        db = new JdbcTemplate(dataSource);
        // Cleaning first as well keeps rows left by an aborted earlier run from affecting this
        // test.
        clean();
        CALLS.clear();
        ANSWERS.clear();
    }

    @AfterEach
    void clean() {
        // Each entry is a table and its key column, finished below with LIKE 'bg2%'.
        for (String table : List.of("tbl_agent WHERE uuid", "tbl_ne WHERE uuid", "tbl_collect_request WHERE uuid",
            "tbl_collect_request_group2agent WHERE uuid", "tbl_collect_instance WHERE uuid",
            "tbl_collect_instance2request WHERE collectInstanceUuid", "tbl_ne_subscription WHERE uuid",
            "tbl_connector WHERE connectorId", "tbl_ops_packet_statistics_by_second WHERE agentId",
            "tbl_whitelist WHERE agentGroupId")) {
            db.update("DELETE FROM " + table + " LIKE 'bg2%'");
        }
        // The agent registered in the LVS test gets an id this test does not choose, so it is
        // removed by its address.
        db.update("DELETE FROM tbl_agent WHERE ip = '127.0.0.11'");
        db.update("DELETE FROM tbl_global_config_param WHERE paramkey = 'INSTANCE_AGING_NUM'");
        db.update("UPDATE tbl_global_config_param SET paramvalue = '127.0.0.1' WHERE paramkey = 'LVS_FLOAT_IP'");
        List.of("APP_CONF_FILE", "LVS_VIPS", "LVS_IP_CONVERGENCE").forEach(System::clearProperty);
        // Reloaded after the properties are cleared, so the LVS convergence settings drop this
        // test's values.
        LvsIpConvergenceMgr.getInstance().reload();
    }

    @Test
    void statisticsAreTrimmedAndAgedDataCleaned() {
        long now = System.currentTimeMillis();
        String stat = "INSERT INTO tbl_ops_packet_statistics_by_second (agentId, statisticStartTime, statisticEndTime)"
            + " VALUES ('bg2-agent', ?, ?)";
        // The first row ended 540 000 ms (nine minutes) ago and the second ends now, so only the
        // second is within five minutes.
        db.update(stat, now - 600_000, now - 540_000);
        db.update(stat, now - 60_000, now);
        // Set only for this test; clean deletes it by key.
        db.update("INSERT INTO tbl_global_config_param (type, paramkey, paramvalue) VALUES ('SYSTEM',"
            + " 'INSTANCE_AGING_NUM', '0')");
        // bg2-old was last updated 1 ms after the epoch and bg2-new now, so only bg2-old counts as
        // a week old.
        db.update("INSERT INTO tbl_collect_instance (uuid, status, lastUpdateTime) VALUES ('bg2-old', 'STOPPED', 1),"
            + " ('bg2-new', 'STOPPED', ?)", now);
        // A link row for the old instance, expected to go together with it.
        db.update("INSERT INTO tbl_collect_instance2request VALUES ('bg2-old', 'bg2-req')");
        db.update("INSERT INTO tbl_ne_subscription (uuid, status, lastUpdateTime) VALUES ('bg2-sub', 'STOPPED', 1)");

        // The three entries are called in turn on this thread, so their effects are in the
        // database when the asserts run.
        scheduleTaskManager.secondToMinuteTask();
        scheduleTaskManager.invalidDataCleanTask();
        scheduleTaskManager.zenithSpaceCleanTask();

        // Statistics that ended five minutes ago go; instances and subscriptions a week old go.
        assertEquals(List.of(now), db.queryForList("SELECT statisticEndTime FROM tbl_ops_packet_statistics_by_second"
            + " WHERE agentId = 'bg2-agent'", Long.class));
        // UNION ALL over the three tables must leave only bg2-new: the old instance, its link row
        // and the old subscription are all gone.
        assertEquals(List.of("bg2-new"), db.queryForList("SELECT uuid FROM tbl_collect_instance WHERE uuid LIKE 'bg2%'"
            + " UNION ALL SELECT collectInstanceUuid FROM tbl_collect_instance2request WHERE collectInstanceUuid LIKE"
            + " 'bg2%' UNION ALL SELECT uuid FROM tbl_ne_subscription WHERE uuid = 'bg2-sub'", String.class));
    }

    @Test
    void changedNesArePushedAsWhitelistToTheirTaskGroupsAgent() throws Exception {
        // The chain of rows runs from NE bg2-ne to request bg2-req, then task group bg2-group and
        // then agent bg2-agent, so the NE's change is sent to that agent under the group id.
        db.update("INSERT INTO tbl_agent (uuid, ip, type, status, groupId) VALUES ('bg2-agent', '127.0.0.1',"
            + " 'UNI_COLLECTOR', 'ONLINE', 'default')");
        db.update("INSERT INTO tbl_collect_request_group2agent (uuid, requestGroupUuid, agentUuid, status) VALUES"
            + " ('bg2-task', 'bg2-group', 'bg2-agent', 'RUNNING')");
        db.update("INSERT INTO tbl_collect_request (uuid, neUuid, requestGroupUuid, status) VALUES ('bg2-req',"
            + " 'bg2-ne', 'bg2-group', 'RUNNING')");
        db.update("INSERT INTO tbl_ne (uuid, groupId, ip, vendor, gateWayFlag) VALUES ('bg2-ne', 'default',"
            + " '127.0.3.5', 'HUAWEI', true)");
        webAppContextSetup(context).build().perform(put("/rest/unicollectmanagerservice/v3/ne/base-info")
            .contentType(MediaType.APPLICATION_JSON)
            .content("[{\"baseInfo\":{\"uuid\":\"bg2-ne\",\"ip\":\"127.0.3.6\"}}]"))
            .andExpect(status().isOk());

        // The handler's next pass (started at the manager's start, else every five minutes) sends them.
        WhitelistUpdateHandler handler = WhitelistUpdateHandler.getInstance();
        // If the thread is already running, interrupting it cuts short its wait so that a pass
        // comes now; otherwise starting it runs the first pass.
        if (handler.isAlive()) {
            handler.interrupt();
        } else {
            handler.start();
        }
        // Waits for a PUT whose path ends in the task group id and whose body carries the new
        // address.
        await(() -> CALLS.stream().anyMatch(c -> c.startsWith("PUT /rest/collectoragent/v3/whitelist/bg2-group ")
            && c.contains("127.0.3.6")));
    }

    @Test
    void storedWhitelistsAreUpgradedToTheAgentsBackedUpAndRemoved() throws Exception {
        // This path gets an errorCode of success rather than the default reply.
        ANSWERS.put("/rest/collectoragent/v1/whitelist", "{\"errorCode\":\"success\"}");
        db.update("INSERT INTO tbl_agent (uuid, ip, type, status, groupId) VALUES ('bg2-agent', '127.0.0.1',"
            + " 'UNI_COLLECTOR', 'ONLINE', 'bg2grp')");
        db.update("INSERT INTO tbl_whitelist (taskType, agentGroupId, whitelist) VALUES ('bg2.task', 'bg2grp',"
            + " '[{\"dn\":\"NE=1\"}]')");
        upgradeHandleService.init(); // as at start: a round ten seconds later
        // Waits until the group's stored whitelist row has been deleted.
        await(() -> db.queryForObject("SELECT COUNT(*) FROM tbl_whitelist WHERE agentGroupId = 'bg2grp'",
            Integer.class) == 0);
        // isLastReq=false is in the query, and the body names the task type.
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("POST /rest/collectoragent/v1/whitelist?isLastReq=false ")
            && c.contains("bg2.task")), CALLS::toString);
        // Backups are found as .bak files in the conf folder under APP_ROOT and are deleted in the
        // finally block, even when the assert fails.
        File[] backups = new File(System.getProperty("APP_ROOT"), "conf").listFiles((d, name) -> name.endsWith(".bak"));
        try {
            assertTrue(backups.length > 0 && Files.readString(backups[0].toPath()).contains("NE=1"));
        } finally {
            for (File backup : backups) {
                backup.delete();
            }
        }
    }

    @Test
    void aNewFloatIpIsStoredAndRunningSubscriptionsAreMovedToIt() throws Exception {
        // version=2 in the file named by APP_CONF_FILE is what the version check reads.
        Path appConf = Files.writeString(dir.resolve("app.conf"), "version=2");
        System.setProperty("APP_CONF_FILE", appConf.toString());
        System.setProperty("LVS_IP_CONVERGENCE", "true");
        System.setProperty("LVS_VIPS", "127.0.0.9");
        db.update("UPDATE tbl_global_config_param SET paramvalue = '127.0.0.8' WHERE paramkey = 'LVS_FLOAT_IP'");
        appVersionMonitor.checkAppVersionChanged();
        assertEquals("127.0.0.9", db.queryForObject("SELECT paramvalue FROM tbl_global_config_param"
            + " WHERE paramkey = 'LVS_FLOAT_IP'", String.class));

        // What its timer runs 45 s later: once the connectors answer, running subscriptions move to the new address.
        ANSWERS.put(CONNECTION, "{\"status\":true,\"result\":\"c1\"}");
        ANSWERS.put(CONNECTION + "/c1/commands", "{\"status\":true,\"result\":\"<ok/>\"}");
        db.update("INSERT INTO tbl_connector (connectorId, groupId, type, ip, status) VALUES ('bg2-connector',"
            + " 'default', 'HWTRANSE', '127.0.0.1', 'ONLINE')");
        db.update("INSERT INTO tbl_ne (uuid, groupId, ip, vendor, type, version, gateWayFlag) VALUES ('bg2-ne',"
            + " 'default', '127.0.3.5', 'HUAWEI', 'NE40E', 'V800R011C00SPC100', true)");
        db.update("INSERT INTO tbl_ne_subscription (uuid, neUuid, serviceType, status, destinationIp, destinationPort,"
            + " subscriptionName, sensorPath, sampleInterval, neProtocol) VALUES ('bg2-sub', 'bg2-ne',"
            + " 'GRPC_TELEMETRY', 'RUNNING', '127.0.0.8', 50051, 'bg2-sub', 'huawei-debug:debug/cpu-infos/cpu-info',"
            + " 1000, 'NETCONF')");
        // Called with the old address: the stored destination changes before this returns, and the
        // commands to the NE follow on another thread.
        remoteHAHandler.invoke("127.0.0.8");
        assertEquals("127.0.0.9", db.queryForObject("SELECT destinationIp FROM tbl_ne_subscription"
            + " WHERE uuid = 'bg2-sub'", String.class));
        // The commands body is JSON, so the XML quotes come escaped: the old destination is
        // deleted and the new one configured.
        await(() -> CALLS.stream().anyMatch(c -> c.startsWith("POST " + CONNECTION + "/c1/commands")
            && c.contains("<destination nc:operation=\\\"delete\\\"><destination-address>127.0.0.8<")
            && c.contains("<config><destination-address>127.0.0.9<")));
        // The connection request carries the NE's address.
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("POST " + CONNECTION + " ")
            && c.contains("\"ip\":\"127.0.3.5\"")), CALLS::toString);
    }

    @Test
    void aRegisteringAgentsServicePortIsRegisteredWithTheLvsService() throws Exception {
        // The LVS service answers with the float address and port the later requests must use.
        ANSWERS.put("/rest/ies/unirclvsservice/v1/lvs-config",
            "{\"retCode\":\"0\",\"data\":{\"lvsIp\":\"127.0.0.50\",\"lvsPort\":\"6000\"}}");
        // An empty agentId registers a new agent, whose row clean removes by its address
        // 127.0.0.11.
        webAppContextSetup(context).build().perform(post("/rest/unicollectmanagerservice/v1/agents/register")
            .contentType(MediaType.APPLICATION_JSON).content("{\"agentId\":\"\",\"agentName\":\"uniagent\","
                + "\"ip\":\"127.0.0.11\",\"agentMgrIp\":\"127.0.0.11\",\"lvsFloatIp\":\"127.0.0.50\","
                + "\"type\":\"UNI_COLLECTOR\",\"slotCapacity\":2,\"taskFiles\":[]}"))
            .andExpect(status().isOk());
        // The float address and port of the type, then the agent as real server behind it
        // (SERVICE_PORT_UDP_NETSTREAM of the global parameters).
        await(() -> CALLS.stream().filter(c -> c.startsWith("POST /rest/ies/unirclvsservice/v1/lvs-config ")
            && c.contains("\"typeId\":\"UniCollect_6000\"") && c.contains("\"backendIp\":\"127.0.0.11\"")).count() == 2);
        // The float address and port are also registered with the LVS service's lvsinfo entry.
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("POST /rest/ies/unirclvsservice/v1/configuration/lvsinfo")
            && c.contains("\"vipAddress\":\"127.0.0.50\"") && c.contains("\"lvsPort\":\"6000\"")), CALLS::toString);
    }

    /**
     * Checks up to 300 times at 100 ms (about thirty seconds) and fails with the whole call log if
     * the condition is still false.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), CALLS::toString);
    }
}
