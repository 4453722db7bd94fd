/*
 * Exercises the manager's REST jobs through MockMvc on the Spring web context built from
 * ManagerConfig, then checks each effect with SQL on the same DataSource. A loopback HttpServer,
 * started once before any test, answers the manager's outbound calls to rest.default.url and
 * records each request body by path in PEER_CALLS, so tests can check what was sent. Every test
 * first deletes rows keyed by its own ips, uuids or names, so it starts from a known state on a
 * reused database. call fails the test on any status other than 200 and parses the reply as JSON,
 * and one reads a single value back as a string.
 */
package com.huawei.nce.collector.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.huawei.nce.collector.common.model.nemetric.NeMetricGroup;
import com.huawei.nce.collector.manager.collectitem.NeMetricMgr;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.heartbeat.AgentHeartBeatMgr;
import com.huawei.nce.collector.manager.service.delegate.AgentManagerServiceDelegate;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.context.WebApplicationContext;

/**
 * The manager's REST jobs over its real Spring context and database, with the
 * paths and bodies its callers send; each change is read back from the database.
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class ManagerRestJobsTest {
    /**
     * Base path of the v1 API, used here for agents, system configuration and the task notify and
     * timeclean jobs.
     */
    private static final String V1 = "/rest/unicollectmanagerservice/v1";

    /**
     * Base path of the v3 API, used for connectors, NEs, statistics, monitoring, task status and
     * collections.
     */
    private static final String V3 = "/rest/unicollectmanagerservice/v3";

    /**
     * Base path of the v2 API, used only for a collector instance's status and its deletion.
     */
    private static final String V2 = "/rest/unicollectmanagerservice/v2";

    /**
     * The two NE ids the peer inventory knows, so NEs created under these ids are the ones its
     * queries return.
     */
    private static final String NE1 = "mgr-ne-1";

    private static final String NE2 = "mgr-ne-2";

    /**
     * Last request body seen per path on the peer server; a later call to the same path overwrites
     * the earlier entry. It is a concurrent map because the server's handler thread writes it
     * while the test thread reads it.
     */
    private static final Map<String, String> PEER_CALLS = new ConcurrentHashMap<>();

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    /**
     * Rebuilt before each test from the injected context.
     */
    private MockMvc mvc;

    private JdbcTemplate db;

    /**
     * The peers outside the program (rest.default.url): the inventory holds NE1 and NE2 and lets every user
     * see them; other calls get an empty JSON object.
     */
    @BeforeAll
    static void startPeers() throws Exception {
        // Port 0 lets the operating system pick a free port, which is read back below when
        // rest.default.url is set; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String answer = "{}";
            byte[] request = exchange.getRequestBody().readAllBytes();
            // The body is recorded before the response is written.
            PEER_CALLS.put(exchange.getRequestURI().getPath(), new String(request, StandardCharsets.UTF_8));
            // Only inventory queries get a real answer; every other path keeps the "{}" set above.
            if (exchange.getRequestURI().getPath().endsWith("FixedNetworkElement/actions/query")) {
                // The asked NE ids sit at /condition/filter/simple/0/value; when that path is
                // absent, at() yields a missing node of size 0, so the query counts as unfiltered
                // and both NEs are returned.
                JsonNode asked = new ObjectMapper().readTree(request).at("/condition/filter/simple/0/value");
                List<String> objects = new ArrayList<>();
                for (String ne : new String[] {NE1, NE2}) {
                    // Matching the id inside quotes keeps "mgr-ne-1" from matching inside a longer
                    // id such as "mgr-ne-10"; for a value of ["mgr-ne-2"] only NE2 is added.
                    if (asked.size() == 0 || asked.toString().contains('"' + ne + '"')) {
                        objects.add("{\"resId\":\"" + ne + "\",\"name\":\"" + ne + "\"}");
                    }
                }
                // Reply shape is {"objList":[{"resId":"mgr-ne-1","name":"mgr-ne-1"},...]}, or an
                // empty objList when no NE matched.
                answer = "{\"objList\":[" + String.join(",", objects) + "]}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length sent is the UTF-8 byte count, which is what the header needs rather than
            // the character count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The manager reads this property for its peer base address; it is set here, in a static
        // method, before any test runs.
        System.setProperty("rest.default.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @BeforeEach
    void setUp() {
        // MockMvc runs requests through the full web application context, so real controllers and
        // services handle them.
        mvc = webAppContextSetup(context).build();
        db = new JdbcTemplate(dataSource);
    }

    /**
     * Sets the JSON content type only when a body is given. The test fails unless the status is
     * 200, and an empty reply is parsed as JSON null, so callers can still chain path() and get
     * empty text instead of an exception.
     */
    private JsonNode call(MockHttpServletRequestBuilder request, String json) throws Exception {
        if (json != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(json);
        }
        String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return new ObjectMapper().readTree(body.isEmpty() ? "null" : body);
    }

    /**
     * queryForObject throws unless the query yields exactly one row, so every SQL passed here must
     * select a single row; numbers come back as text, so COUNT(*) reads as "2".
     */
    private String one(String sql, Object... args) {
        return db.queryForObject(sql, String.class, args);
    }

    @Test
    void agentsRegisterBeatListAndGoOffline() throws Exception {
        // Parameter rows are removed first, because the subquery finds them through the tbl_agent
        // rows deleted on the next line.
        db.update("DELETE FROM tbl_collect_agent_param WHERE agentId IN "
            + "(SELECT uuid FROM tbl_agent WHERE ip = '127.0.0.9')");
        db.update("DELETE FROM tbl_agent WHERE ip = '127.0.0.9'");
        // The body as the agent (005 AgentRegister) sends it.
        String register = "{\"agentId\":\"\",\"agentName\":\"uniagent\",\"ip\":\"127.0.0.9\","
            + "\"type\":\"UNI_COLLECTOR\","
            + "\"slotCapacity\":2,\"cpuNum\":4,\"memorySize\":8,\"taskFiles\":[],\"extendData\":{\"k\":\"%s\"}}";
        // An empty agentId asks for a new registration; the reply carries the id the manager
        // assigned.
        JsonNode res = call(post(V1 + "/agents/register"), String.format(register, "v1"));
        assertEquals("unicollectmgr.registerAgent.success", res.path("errorCode").asText());
        String id = res.path("agentId").asText();
        assertEquals("ONLINE", one("SELECT status FROM tbl_agent WHERE uuid = ? AND ip = '127.0.0.9'", id));
        // A second registration by ip and type keeps the id and replaces the parameter.
        assertEquals(id, call(post(V1 + "/agents/register"), String.format(register, "v2")).path("agentId").asText());
        // string_agg joins every parameter value of the agent, so a result of exactly "v2" shows
        // the v1 row was replaced, not kept beside it.
        assertEquals("v2",
            one("SELECT string_agg(paramValue, ',') FROM tbl_collect_agent_param WHERE agentId = ?", id));

        // An old timestamp and UNKNOWN status are set so the heartbeat's effect on the row can be
        // seen.
        db.update("UPDATE tbl_agent SET lastUpdateTime = 1, status = 'UNKNOWN' WHERE uuid = ?", id);
        assertEquals("unicollectmgr.heartbt.normal",
            call(post(V1 + "/agents/heartbeat"), "{\"agentId\":\"" + id + "\"}").path("errorCode").asText());
        // The heartbeat cache is flushed to the database explicitly before the status is read.
        AgentHeartBeatMgr.INSTANCE.updateHeartBeatCache2Db();
        assertEquals("ONLINE", one("SELECT status FROM tbl_agent WHERE uuid = ?", id));
        // The agent list is paged by current and size; a size of 100 keeps this agent on the first
        // page.
        assertTrue(call(get(V1 + "/agents").param("current", "0").param("size", "100"), null).toString()
            .contains("127.0.0.9"));
        assertTrue(call(get(V1 + "/agents/type/UNI_COLLECTOR"), null).toString().contains("127.0.0.9"));
        assertTrue(call(get(V1 + "/agents/status/ONLINE"), null).toString().contains("\"ip\":\"127.0.0.9"));

        // Two minutes without heartbeats after the start window: the cron check marks it unknown.
        AgentHeartBeatMgr.INSTANCE.updateHeartBeat2Cache(id, 0L);
        // A lastUpdateTime of 1 puts the last heartbeat far in the past.
        db.update("UPDATE tbl_agent SET lastUpdateTime = 1 WHERE uuid = ?", id);
        // Setting initialTime to 0 through reflection makes the start window, counted from that
        // field, long over, so the monitor check judges the agent.
        ReflectionTestUtils.setField(context.getBean(AgentManagerServiceDelegate.class), "initialTime", 0L);
        assertEquals("unicollectmgr.checkstatus.ok",
            call(post(V1 + "/agents/monitor"), null).path("errorCode").asText());
        assertEquals("UNKNOWN", one("SELECT status FROM tbl_agent WHERE uuid = ?", id));
    }

    @Test
    void connectorsRegisterBeatInfoAndStatus() throws Exception {
        db.update("DELETE FROM tbl_connector WHERE ip = '127.0.0.8'");
        // Relation rows for this NE ip are removed so the info call below has to create one.
        db.update("DELETE FROM tbl_ne_connector_relation WHERE neIp = '127.0.1.8'");
        // The body as 007/010 ConnectorRegister sends it, without an id.
        JsonNode res = call(post(V3 + "/connectors/register"), "{\"connectorId\":\"\",\"ip\":\"127.0.0.8\","
            + "\"businessIp\":\"127.0.0.8\",\"type\":\"SNMP\",\"connectorGroupId\":\"g8\"}");
        // An empty connectorId makes the manager assign one, which the reply carries.
        assertEquals("unicollectmgr.registerConnector.success", res.path("errorCode").asText());
        String id = res.path("connectorId").asText();
        assertEquals("g8", one("SELECT groupId FROM tbl_connector WHERE connectorId = ?", id));
        // Status is forced to UNKNOWN so that ONLINE after the heartbeat comes from that call.
        db.update("UPDATE tbl_connector SET status = 'UNKNOWN' WHERE connectorId = ?", id);
        assertEquals("unicollectmgr.heartbt.normal",
            call(post(V3 + "/connectors/heartbeat"), "{\"connectorId\":\"" + id + "\"}").path("errorCode").asText());
        assertEquals("ONLINE", one("SELECT status FROM tbl_connector WHERE connectorId = ?", id));
        // The info reply maps connector type to connector ip for the NE's group; the SNMP
        // connector of group g8 is the one registered above.
        assertEquals("127.0.0.8", call(get(V3 + "/connectors/info").param("neGroupId", "g8").param("neIp", "127.0.1.8"),
            null).path("SNMP").asText());
        // Asking for info also records which connector serves that NE ip.
        assertEquals("127.0.0.8", one("SELECT connectorIp FROM tbl_ne_connector_relation WHERE neIp = '127.0.1.8'"));
        // An old lastUpdateTime lets the monitor job below mark the connector UNKNOWN.
        db.update("UPDATE tbl_connector SET lastUpdateTime = 1 WHERE connectorId = ?", id);
        assertEquals("unicollectmgr.checkstatus.ok",
            call(post(V3 + "/connectors/monitor"), null).path("errorCode").asText());
        assertEquals("UNKNOWN", one("SELECT status FROM tbl_connector WHERE connectorId = ?", id));
    }

    @Test
    void nesAndProtocolsCreateReadUpdateDelete() throws Exception {
        // Each entry names a table and its key column, and " IN (?, ?)" is appended, so every
        // table loses its rows for NE1 and NE2.
        for (String table : new String[] {"tbl_ne WHERE uuid", "tbl_ne_protocol_snmp_param WHERE neUuid",
            "tbl_ne_protocol_cli_param WHERE neUuid", "tbl_ne_connection WHERE uuid"}) {
            db.update("DELETE FROM " + table + " IN (?, ?)", NE1, NE2);
        }
        // %1$s reuses the first argument, so the sysname equals the uuid; the two arguments are
        // uuid and ip.
        String ne = "{\"uuid\":\"%s\",\"ip\":\"%s\",\"sysname\":\"%1$s\",\"groupId\":\"g\",\"vendor\":\"HUAWEI\","
            + "\"gateWayFlag\":false,\"gatewayIps\":[],\"localSrcIps\":[]}";
        assertTrue(call(post(V3 + "/ne/base-info"), "[" + String.format(ne, NE1, "127.0.2.1") + ","
            + String.format(ne, NE2, "127.0.2.2") + "]").path("status").asBoolean());
        assertEquals("2", one("SELECT COUNT(*) FROM tbl_ne WHERE uuid IN (?, ?)", NE1, NE2));
        // The update wraps each NE in baseInfo and sends only the uuid and the new ip.
        call(put(V3 + "/ne/base-info"), "[{\"baseInfo\":{\"uuid\":\"" + NE1 + "\",\"ip\":\"127.0.2.11\"}}]");
        assertEquals("127.0.2.11", one("SELECT ip FROM tbl_ne WHERE uuid = ?", NE1));

        // SNMP of NE1 is stored encrypted and read back as 007 CollectTaskMgr reads it; NE2's SNMPv3 without
        // a user is refused.
        assertTrue(call(put(V3 + "/ne/protocol/" + NE1).header("user-id", "u1"), "{\"snmp\":{\"type\":\"SNMP\","
            + "\"version\":\"V3\",\"port\":161,\"readCommunity\":\"pub\",\"username\":\"u3\",\"authType\":\"SHA\","
            + "\"authPwd\":\"ap\",\"encryptType\":\"3DES\",\"encryptPwd\":\"ep\"}}")
            .path("status").asBoolean());
        // The stored authPwd must differ from the plain "ap"; the read back on the next lines
        // still has to return "ap".
        assertTrue(!"ap".equals(one("SELECT authPwd FROM tbl_ne_protocol_snmp_param WHERE neUuid = ?", NE1)));
        JsonNode snmp = call(get(V3 + "/ne/protocol/" + NE1 + "/SNMP"), null);
        StringBuilder fields = new StringBuilder();
        for (String field : new String[] {"version", "port", "readCommunity", "username", "authType", "authPwd",
            "encryptType", "encryptPwd"}) {
            // Each field is followed by '/', so the expected string ends with a slash.
            fields.append(snmp.path(field).asText()).append('/');
        }
        assertEquals("V3/161/pub/u3/SHA/ap/3DES/ep/", fields.toString());
        // SNMPv3 without a username or keys fails, and the reply gives the reason in errorMsg.
        assertEquals("ne.protocol.params.faild", call(put(V3 + "/ne/protocol/" + NE2).header("user-id", "u1"),
            "{\"snmp\":{\"type\":\"SNMP\",\"version\":\"V3\",\"port\":161}}").path("errorMsg").asText());
        // The batch call applies one CLI setting to every listed NE; here only NE2.
        assertTrue(call(post(V3 + "/ne/protocol/batch").header("user-id", "u1"), "{\"neUuids\":[\"" + NE2 + "\"],"
            + "\"protocolInfo\":{\"cli\":{\"type\":\"NETCONF\",\"port\":830,\"username\":\"u\",\"psKey\":\"k\"}}}")
            .path("status").asBoolean());
        // Two subqueries joined into one string check at once that NE2 has no SNMP row and that
        // its CLI row is NETCONF.
        assertEquals("0/NETCONF", one("SELECT (SELECT COUNT(*) FROM tbl_ne_protocol_snmp_param WHERE neUuid = ?) "
            + "|| '/' || "
            + "(SELECT type FROM tbl_ne_protocol_cli_param WHERE neUuid = ?)", NE2, NE2));
        // Reading without a type returns every protocol of the NE, with the CLI settings under
        // cli.
        assertEquals("u", call(get(V3 + "/ne/protocol/" + NE2).header("user-id", "u1"), null).path("cli")
            .path("username").asText());
        // An SSH update replaces NE2's NETCONF row; NE1, with no CLI row, gets one.
        for (String uuid : new String[] {NE2, NE1}) {
            assertTrue(call(put(V3 + "/ne/protocol/" + uuid).header("user-id", "u1"), "{\"cli\":{\"type\":\"SSH\","
                + "\"port\":22,\"username\":\"s\",\"psKey\":\"k\"}}").path("status").asBoolean());
            // Reading by type SSH shows the update replaced or created the row for each NE.
            assertEquals(22, call(get(V3 + "/ne/protocol/" + uuid + "/SSH"), null).path("port").asInt());
        }
        assertTrue(call(get(V3 + "/ne/protocol/cli?offset=0&limit=1000"), null).toString().contains(NE2));
        assertTrue(call(get(V3 + "/ne/base-info?offset=0&limit=1000"), null).toString().contains(NE1));
        assertTrue(call(post(V3 + "/ne/base-info/page"), "{\"userId\":\"u1\",\"offset\":0,\"limit\":10,"
            + "\"retNeConnection\":false,\"neIps\":[\"127.0.2.11\"]}").toString().contains(NE1));

        // Connections: set, check, delete; the totals come from the inventory.
        String connected = "{\"neUuid\":\"%s\",\"status\":{\"type\":\"SNMP\",\"status\":\"CONNECTED\"}}";
        // Both NEs are marked CONNECTED for SNMP in one list.
        call(put(V3 + "/ne/connection"),
            "[" + String.format(connected, NE1) + "," + String.format(connected, NE2) + "]");
        assertEquals("CONNECTED", one("SELECT status FROM tbl_ne_connection WHERE uuid = ?", NE1));
        // The check is filtered by NE ip, here NE1's updated address.
        assertTrue(call(post(V3 + "/ne/connection/check"), "{\"userId\":\"u1\",\"neIps\":[\"127.0.2.11\"]}")
            .path("checkResult").asBoolean());
        call(delete(V3 + "/ne/connection/" + NE1), null);
        assertEquals("0", one("SELECT COUNT(*) FROM tbl_ne_connection WHERE uuid = ?", NE1));
        // The count of 2 matches the two NEs the peer inventory returns for a query with no
        // filter.
        assertEquals(2,
            call(post(V3 + "/ne/total"), "{\"userId\":\"u1\",\"devAccessId\":\"d\"}").path("count").asInt());
        // Deleting NE1's protocols removes its SNMP row, as the next query confirms.
        assertTrue(call(delete(V3 + "/ne/protocol/" + NE1).header("user-id", "u1"), null).path("status").asBoolean());
        assertEquals("0", one("SELECT COUNT(*) FROM tbl_ne_protocol_snmp_param WHERE neUuid = ?", NE1));
    }

    @Test
    void nePageAfterTheLastIsEmpty() throws Exception {
        // NE2 is recreated with only uuid, ip and group, so a single NE matches the ip filter
        // below.
        db.update("DELETE FROM tbl_ne WHERE uuid = ?", NE2);
        db.update("INSERT INTO tbl_ne (uuid, ip, groupId) VALUES (?, '127.0.2.2', 'g')", NE2);
        // With one matching NE, offset 10 lies past the end, so the page's list is empty rather
        // than an error.
        assertEquals(0, call(post(V3 + "/ne/base-info/page"), "{\"userId\":\"u1\",\"offset\":10,\"limit\":10,"
            + "\"retNeConnection\":false,\"neIps\":[\"127.0.2.2\"]}").path("list").size());
    }

    @Test
    void systemConfigByKeyTypeAndFtpPassword() throws Exception {
        db.update("DELETE FROM tbl_global_config_param WHERE paramkey IN ('MGR_KEY', 'FTP_PASSWD')");
        // As 009 SystemServiceDelegateImpl sends it: key in the path, value and type in the query; then a change.
        for (String value : new String[] {"a", "b"}) {
            // Key in the path, value and type in the query; running it for "a" and then "b" shows
            // a second put overwrites the value.
            assertTrue(call(put(V1 + "/system/config/MGR_KEY?value=" + value + "&type=MGR"), null)
                .path("status").asBoolean());
            assertEquals(value, one("SELECT paramvalue FROM tbl_global_config_param WHERE paramkey = 'MGR_KEY'"));
        }
        assertEquals("b", call(get(V1 + "/system/config/MGR_KEY"), null).path("result").asText());
        // Listing by type MGR returns the key in the first entry of systemConfigs.
        assertEquals("MGR_KEY", call(get(V1 + "/system/config/bytype/MGR"), null)
            .path("systemConfigs").path(0).path("paramkey").asText());

        // The password goes in the body as a JSON string literal, hence the escaped quotes.
        assertTrue(call(put(V1 + "/system/config/passwd/FTP_PASSWD"), "\"ftp-secret\"").path("status").asBoolean());
        assertTrue(!"ftp-secret".equals(
            one("SELECT paramvalue FROM tbl_global_config_param WHERE paramkey = 'FTP_PASSWD'")));
        // The stored value is not the plain text, yet reading it through the API gives
        // "ftp-secret" back.
        assertEquals("ftp-secret", call(get(V1 + "/system/config/passwd/FTP_PASSWD"), null).path("result").asText());
    }

    @Test
    void statisticsReceivedQueriedAndRequestStatusUpdated() throws Exception {
        db.update("DELETE FROM tbl_ops_packet_statistics_by_second WHERE agentId = 'mgr-agent'");
        db.update("DELETE FROM tbl_request_round WHERE collectRequestUuid = 'mgr-req'");
        db.update("DELETE FROM tbl_collect_request WHERE uuid = 'mgr-req'");
        // Two counts of one pipeline, as 005 PipelineStatisticsInfoMonitor reports them.
        String count = "{\"agentId\":\"mgr-agent\",\"agentIp\":\"127.0.0.9\",\"groupId\":\"g5\","
            + "\"metricGroup\":\"mg\","
            + "\"neIp\":\"127.0.3.1\",\"neUuid\":\"n5\",\"outputPacketCount\":%d,\"receivedPacketCount\":%1$d,"
            + "\"statisticStartTime\":1000,\"statisticEndTime\":2000,\"taskId\":\"t5\"}";
        // The two reports carry 5 and 7; %1$d reuses the same number for the received count, so
        // the stored received total is 5 + 7 = 12.
        assertEquals("COLLECTOR_MGR_NONE", call(post(V3 + "/statistic/packet-monitor"),
            "[" + String.format(count, 5) + "," + String.format(count, 7) + "]").path("errorCode").asText());
        assertEquals("12", one("SELECT SUM(receivedPacketCount) FROM tbl_ops_packet_statistics_by_second "
            + "WHERE agentId = 'mgr-agent'"));
        // The query window 0 to 3000 contains the reported 1000 to 2000; the first result's first
        // agent entry is examined.
        JsonNode stat = call(get(V3 + "/monitor/packet-count?statisticStartTime=0&statisticEndTime=3000&pipelineId=t5"
            + "&ip=127.0.3.1"), null).path(0).path("agentStatisticList").path(0);
        // Both the RECEIVED total and the sample count for metric group mg must come to 12, joined
        // as "12/12".
        assertEquals("12/12", stat.path("statistic").path("RECEIVED").asText() + "/"
            + stat.path("sampleStatistic").path("mg").asText());

        // The request is inserted directly in STARTING so the status report below is what moves
        // it.
        db.update("INSERT INTO tbl_collect_request (uuid, neUuid, metricGroupId, status) VALUES ('mgr-req', 'n5',"
            + " 'mg', 'STARTING')");
        // A report by requestId sets the request's status and writes its round counts to
        // tbl_request_round; the join below checks both.
        call(post(V3 + "/monitor/request-status"), "[{\"requestId\":\"mgr-req\",\"neUuid\":\"n5\","
            + "\"status\":\"RUNNING\",\"successRounds\":3,\"failedRounds\":1,\"missedRounds\":0}]");
        assertEquals("RUNNING/3", one("SELECT r.status || '/' || o.successRounds FROM tbl_collect_request r "
            + "JOIN tbl_request_round o ON o.collectRequestUuid = r.uuid WHERE r.uuid = 'mgr-req'"));
        // a command plug-in's failure comes by NE and metric group, without a request id
        call(post(V3 + "/monitor/request-status"), "[{\"neUuid\":\"n5\",\"metricGroupId\":\"mg\","
            + "\"status\":\"FAILED\",\"errorCode\":\"1004\"}]");
        assertEquals("FAILED/1004", one("SELECT status || '/' || errorCode FROM tbl_collect_request"
            + " WHERE uuid = 'mgr-req'"));
    }

    @Test
    void taskStatusNotifiedReportedAndCleaned() throws Exception {
        db.update("DELETE FROM tbl_collect_request_group2agent WHERE agentUuid = 'mgr-agent6'");
        db.update("DELETE FROM tbl_collect_request WHERE uuid = 'mgr-req6'");
        db.update("DELETE FROM tbl_snmp_set WHERE operationId = 'mgr'");
        // Two tasks of one agent: t1 in group rg1 and t2 in group rg2, the group of the request
        // inserted next.
        db.update("INSERT INTO tbl_collect_request_group2agent (uuid, requestGroupUuid, agentUuid, status) VALUES "
            + "('mgr-t1', 'mgr-rg1', 'mgr-agent6', 'STARTING'), "
            + "('mgr-t2', 'mgr-rg2', 'mgr-agent6', 'RUNNING')");
        db.update("INSERT INTO tbl_collect_request (uuid, requestGroupUuid, status) "
            + "VALUES ('mgr-req6', 'mgr-rg2', 'RUNNING')");
        // One snmp_set row with timestamp 1 and one stamped now; the clean job should drop only
        // the old one.
        db.update("INSERT INTO tbl_snmp_set (operationId, timeStamp) VALUES ('mgr', 1), ('mgr', ?)",
            System.currentTimeMillis());

        // The notify body uses snake_case keys; it moves t1 from STARTING to RUNNING.
        assertEquals("unicollectmgr.notifyTask.success", call(post(V1 + "/taskmonitor/notify"),
            "{\"agent_id\":\"mgr-agent6\",\"task_id\":\"mgr-t1\",\"task_status\":\"RUNNING\"}")
            .path("errorCode").asText());
        assertEquals("RUNNING", one("SELECT status FROM tbl_collect_request_group2agent WHERE uuid = 'mgr-t1'"));
        // The agent reports its task t2 as faulty and a task the manager does not know.
        assertEquals("[\"mgr-x\"]", call(post(V3 + "/taskmonitor/taskstatus"), "{\"agentId\":\"mgr-agent6\","
            + "\"taskStatusEntitys\":[{\"taskId\":\"mgr-t2\",\"taskStatus\":\"FAULT\"},{\"taskId\":\"mgr-x\","
            + "\"taskStatus\":\"RUNNING\"}]}").path("illegalTaskList").toString());
        // FAULT on t2 passes to the request of t2's group, and the t2 row itself is gone, so the
        // result reads "FAULT/0".
        assertEquals("FAULT/0", one("SELECT status || '/' || (SELECT COUNT(*) FROM tbl_collect_request_group2agent "
            + "WHERE uuid = 'mgr-t2') FROM tbl_collect_request WHERE uuid = 'mgr-req6'"));
        assertEquals("unicollectmgr.metrics.cleanOk",
            call(post(V1 + "/taskmonitor/timeclean"), null).path("errorCode").asText());
        // One row left means the row with timestamp 1 was removed and the current one kept.
        assertEquals("1", one("SELECT COUNT(*) FROM tbl_snmp_set WHERE operationId = 'mgr'"));
        // Removes t1, which the test leaves behind.
        db.update("DELETE FROM tbl_collect_request_group2agent WHERE agentUuid = 'mgr-agent6'");
    }

    @Test
    void collectionDetailPageKeepsTheSortAndCountsAllRequests() throws Exception {
        db.update("DELETE FROM tbl_collect_instance2request WHERE collectRequestUuid LIKE 'mgr-d%'");
        db.update("DELETE FROM tbl_collect_request WHERE uuid LIKE 'mgr-d%'");
        db.update("DELETE FROM tbl_collect_instance WHERE uuid = 'mgr-detail'");
        db.update("INSERT INTO tbl_collect_instance (uuid, appName, status, createTime, lastUpdateTime)"
            + " VALUES ('mgr-detail', 'mgr-app', 'RUNNING', 1, 1)");
        for (int i = 1; i <= 8; i++) {
            db.update("INSERT INTO tbl_collect_request (uuid, neIp, metricGroupId, status) VALUES (?, ?, 'g', 'RUNNING')",
                "mgr-d" + i, "127.0.6." + i);
            db.update("INSERT INTO tbl_collect_instance2request VALUES ('mgr-detail', ?)", "mgr-d" + i);
        }
        // sort=-ip sorts descending by ip; with limit 6, the page holds the six highest ips.
        JsonNode page = call(get(V3 + "/collection/mgr-detail/status/detail?limit=6&offset=0&sort=-ip"), null);
        List<String> ips = new ArrayList<>();
        page.path("list").forEach(detail -> ips.add(detail.path("ip").asText()));
        // All last octets are single digits, so text order and numeric order agree: .8 down to .3.
        assertEquals(List.of("127.0.6.8", "127.0.6.7", "127.0.6.6", "127.0.6.5", "127.0.6.4", "127.0.6.3"), ips);
        // total counts all eight linked requests, not only the six on the page.
        assertEquals(8, page.path("total").asInt());
        // Rows are removed again at the end.
        db.update("DELETE FROM tbl_collect_instance2request WHERE collectRequestUuid LIKE 'mgr-d%'");
        db.update("DELETE FROM tbl_collect_request WHERE uuid LIKE 'mgr-d%'");
        db.update("DELETE FROM tbl_collect_instance WHERE uuid = 'mgr-detail'");
    }

    @Test
    void collectionInstancesCreateStopAndQuery() throws Exception {
        db.update("DELETE FROM tbl_collect_instance2request WHERE collectRequestUuid LIKE 'mgr-r%'");
        db.update("DELETE FROM tbl_collect_request WHERE uuid LIKE 'mgr-r%'");
        db.update("DELETE FROM tbl_collect_instance WHERE appName = 'mgr-app'");
        String ne = "{\"baseInfo\":{\"uuid\":\"mgr-ne-7\",\"ip\":\"127.0.4.1\",\"vendor\":\"HUAWEI\","
            + "\"gatewayIps\":[],"
            + "\"localSrcIps\":[]},\"resInfos\":[]}";
        // The metric and plug-in fragments are shared by the create, receiver and delete-by-app
        // bodies.
        String metric = "\"collectMetric\":{\"resource\":\"router\",\"names\":[\"g\"]}";
        String plugin = "\"pluginConfig\":{\"outputPlugin\":{\"id\":\"org.example.MgrSink\"}}";
        // The reply carries the new instance id, under which the interval of 60 is stored.
        String id = call(post(V3 + "/collection"), "{\"appName\":\"mgr-app\",\"collectInterval\":60,"
            + "\"neInfos\":[" + ne
            + "]," + metric + "," + plugin + "}").path("instanceId").asText();
        assertEquals("60", one("SELECT collectInterval FROM tbl_collect_instance WHERE uuid = ?", id));
        // A receiver instance is created without an interval and is stored with 0.
        String receiver = call(post(V3 + "/collection/receiver"), "{\"appName\":\"mgr-app\",\"neInfos\":[" + ne + "],"
            + metric + "," + plugin + "}").path("instanceId").asText();
        assertEquals("0", one("SELECT collectInterval FROM tbl_collect_instance WHERE uuid = ?", receiver));

        // Three running requests of the running instance, as the scheduler makes them.
        db.update("UPDATE tbl_collect_instance SET status = 'RUNNING' WHERE uuid = ?", id);
        for (String r : new String[] {"1", "2", "3"}) {
            // Request uuids mgr-r1 to mgr-r3 belong to NEs mgr-ne-71 to mgr-ne-73 with resources
            // res1 to res3.
            db.update("INSERT INTO tbl_collect_request (uuid, neUuid, resUuid, metricGroupId, status) "
                + "VALUES (?, ?, ?, 'g', "
                + "'RUNNING')", "mgr-r" + r, "mgr-ne-7" + r, "res" + r);
            db.update("INSERT INTO tbl_collect_instance2request VALUES (?, ?)", id, "mgr-r" + r);
        }
        assertEquals("RUNNING", call(get(V3 + "/collection/" + id + "/status"), null).path("status").asText());
        // All three linked requests are counted.
        assertEquals(3,
            call(get(V3 + "/collection/" + id + "/status/detail?limit=10&offset=0"), null).path("total").asInt());
        assertEquals("3", call(get(V3 + "/collection/" + id + "/statistics"), null).path("statusStatistics")
            .path("RUNNING").asText());
        // Three ways to remove one request each: by NE, by NE and resource res2, and by app name
        // with an NE list.
        call(delete(V3 + "/collection/" + id + "/ne/mgr-ne-71"), null);
        call(delete(V3 + "/collection/" + id + "/ne/mgr-ne-72/request?neResId=res2"), null);
        call(post(V3 + "/collection/ne/delete-by-app"), "{\"appName\":\"mgr-app\",\"neUuids\":[\"mgr-ne-73\"],"
            + metric + "}");
        // All three requests end in STOPPING and every link row of the instance is gone, read as
        // "STOPPING,STOPPING,STOPPING/0".
        assertEquals("STOPPING,STOPPING,STOPPING/0", one("SELECT string_agg(status, ',') || '/' || "
            + "(SELECT COUNT(*) FROM "
            + "tbl_collect_instance2request WHERE collectInstanceUuid = ?) FROM tbl_collect_request "
            + "WHERE uuid LIKE 'mgr-r%'", id));
        call(delete(V3 + "/collection/" + id), null);
        // Deleting the instance leaves it in STOPPING.
        assertEquals("STOPPING", one("SELECT status FROM tbl_collect_instance WHERE uuid = ?", id));

        // v2/v3 collector instance with APON sub-health on: the NE is enabled at the config adapter first.
        NeMetricGroup group = new NeMetricGroup();
        // The group is put into NeMetricMgr's cache under resource type mgr_res, so the raw metric
        // id mgr_group in the request below can be found.
        group.setId("mgr_group");
        NeMetricMgr.getInstance().getGroupCache().computeIfAbsent("mgr_res", k -> new ConcurrentHashMap<>())
            .put("mgr_group", group);
        String v3 = call(post(V3 + "/collector-instance"), "{\"appName\":\"mgr-app\",\"collectInterval\":300,"
            + "\"enableConfigs\":[{\"feature\":\"apon-sub-health-enable\"}],\"neResType\":\"mgr_res\","
            + "\"rawMetricType\":\"GROUP\",\"rawMetrics\":[{\"id\":\"mgr_group\"}],"
            + "\"sinkPlugin\":{\"id\":\"org.example.MgrSink\"},"
            + "\"neResInstances\":[{\"neModel\":{\"id\":\"mgr-ne-8\",\"ip\":\"127.0.4.2\",\"neVendor\":\"huawei\"},"
            + "\"neResource\":{\"neResourceValues\":[]}}]}").path("taskId").asText();
        // The recorded peer call shows the NE id was sent to the config adapter's sub-health path.
        assertTrue(PEER_CALLS.get("/rest/uniconfigadapterservice/v1/otn/setnesubhealthstatus").contains("mgr-ne-8"));
        // The interval and the metric group ids are both stored on the instance.
        assertEquals("300/mgr_group", one("SELECT collectInterval || '/' || metricGroupIds FROM tbl_collect_instance "
            + "WHERE uuid = ?", v3));
        // The v2 status read must equal whatever status the database holds.
        assertEquals(one("SELECT status FROM tbl_collect_instance WHERE uuid = ?", v3),
            call(get(V2 + "/collector-instance/" + v3 + "/status"), null).path("status").asText());
        assertTrue(call(post(V3 + "/collector-instance/" + v3 + "/unsubscribe"), "{\"neResType\":\"mgr_res\","
            + "\"rawMetricType\":"
            + "\"GROUP\",\"rawMetrics\":[{\"id\":\"mgr_group\"}],"
            + "\"neResInstances\":[{\"neModel\":{\"id\":\"mgr-ne-8\"}}]}")
            .path("status").asBoolean());
        call(delete(V2 + "/collector-instance/" + v3), null);
        assertEquals("STOPPING", one("SELECT status FROM tbl_collect_instance WHERE uuid = ?", v3));

        // Stop all: every active instance stops and scheduling is switched off until the cleaner is done.
        String switchOn = "UPDATE tbl_global_config_param SET paramvalue = 'TRUE' "
            + "WHERE paramkey = 'COLLECT_SCHEDULE_SWITCH'";
        // Scheduling is switched on before stop-all so the call has a switch to turn off.
        db.update(switchOn);
        assertTrue(call(delete(V3 + "/collection"), null).path("status").asBoolean());
        // No instance stays RUNNING or WAITING after stop-all.
        assertEquals("0", one("SELECT COUNT(*) FROM tbl_collect_instance WHERE status IN ('RUNNING', 'WAITING')"));
        // The switch is set back to TRUE so later tests find scheduling on.
        db.update(switchOn);
    }
}
