/*
 * Drives the manager's REST endpoints through MockMvc on its real web context and database, with
 * one in-process HttpServer answering for the agent, the opsmaint service, the connector and the
 * other outside services. startPeer runs once and publishes the responder's address under each
 * rest.<service>.url property; addAgent then seeds an agent, a task, a request and a request group
 * before every test. Each test calls an endpoint, then checks the reply, the rows written and the
 * calls the responder recorded. The static CALLS and ANSWERS are shared between the responder
 * thread and the tests and are cleared after seeding, so each test sees only its own traffic.
 */
package com.huawei.nce.collector.manager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.common.netconf.service.NetconfAgentLifeCycle;
import com.huawei.nce.collector.common.ssh.util.SshFingerPrintMgr;
import com.huawei.nce.collector.manager.collectitem.NeMetricMgr;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.hfs.api.HFSUtil;
import com.huawei.nce.standin.ne.NetconfNe;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
 * The manager's REST jobs for telemetry, MDT/OCD, pipelines, SNMP, operations, whitelists and the
 * pass-through to agents, over its real context and database. The agent, the opsmaint service and the
 * outside peers are one local HTTP responder that the agent row and the rest.*.url settings point at.
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class ManagerRestJobs2Test {
    /**
     * Base path of every manager endpoint called below; each request path is this prefix plus a
     * versioned suffix.
     */
    private static final String M = "/rest/unicollectmanagerservice";

    /**
     * Uuid of the seeded agent row; the agent-list test expects it in the reply, and removeAgent
     * deletes by it.
     */
    private static final String AGENT = "peer-agent";

    /**
     * Each name becomes a rest.<name>.url property set to the responder's address, so all of these
     * services resolve to the same local port.
     */
    private static final List<String> SERVICES = List.of("collectoragent", "unicollectagentservice",
        "unicollectopsmaintservice", "uniconnectorhwtransservice", "default");

    /** Calls the responder got: method, path and query, body. */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    /** The responder's answers by path; "{}" otherwise. */
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();

    /**
     * Bound to port 0, so the OS picks a free port; the real port is read back through
     * getAddress().getPort().
     */
    private static HttpServer peer;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    /**
     * Rebuilt before every test from the shared web context.
     */
    private MockMvc mvc;

    private JdbcTemplate db;

    @BeforeAll
    static void startPeer() throws Exception {
        // Port 0 asks for any free port, and a backlog of 0 lets HttpServer use the system
        // default.
        peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single "/" context catches every path, so one handler serves all the services that
        // SERVICES points here.
        peer.createContext("/", exchange -> {
            // Records "METHOD URI BODY" separated by single spaces; the URI keeps its raw query,
            // so "a/b.txt" forwarded as a parameter is recorded as "a%2Fb.txt".
            CALLS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // Answers are looked up by path alone, without the query, so one entry for
            // /rest/collectoragent/v1/whitelist serves calls with any isLastReq or seqNum; unknown
            // paths get "{}".
            byte[] answer = ANSWERS.getOrDefault(exchange.getRequestURI().getPath(), "{}").getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Always status 200 with the exact body length, so the responder never reports a
            // failure of its own.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            // Closing the exchange ends the response; without it the caller would wait for more
            // body.
            exchange.close();
        });
        peer.start();
        // All five properties carry the same URL, differing only by nothing: every service call
        // lands on this one handler.
        SERVICES.forEach(s -> System.setProperty("rest." + s + ".url", "http://127.0.0.1:" + peer.getAddress().getPort()));
    }

    @AfterAll
    static void stopPeer() {
        // The properties are cleared so later test classes in the same JVM do not inherit an
        // address that is about to close.
        SERVICES.forEach(s -> System.clearProperty("rest." + s + ".url"));
        // A delay of 0 stops the server at once without waiting for open exchanges.
        peer.stop(0);
    }

    @BeforeEach
    void addAgent() {
        mvc = webAppContextSetup(context).build();
        // Assigned before removeAgent runs, since that method uses db.
        db = new JdbcTemplate(dataSource);
        // Clears rows a previous run may have left behind, so the inserts below do not collide on
        // their fixed uuids.
        removeAgent();
        db.update("INSERT INTO tbl_agent (uuid, ip, type, status, groupId, lastUpdateTime) VALUES (?, '127.0.0.1',"
            + " 'UNI_COLLECTOR', 'ONLINE', 'default', ?)", AGENT, System.currentTimeMillis());
        // Task peer-task ties request group peer-group to the agent; the task-list, traffic-limit
        // and calibration checks all expect this uuid.
        db.update("INSERT INTO tbl_collect_request_group2agent (uuid, requestGroupUuid, agentUuid, status)"
            + " VALUES ('peer-task', 'peer-group', ?, 'RUNNING')", AGENT);
        // Request peer-req puts metric group peer-metric into peer-group, which is how the
        // traffic-limit call with metricGroupIds ["peer-metric"] reaches peer-task.
        db.update("INSERT INTO tbl_collect_request (uuid, requestGroupUuid, metricGroupId) VALUES ('peer-req',"
            + " 'peer-group', 'peer-metric')");
        // The request group belongs to NE group "default", the same group as the agent.
        db.update("INSERT INTO tbl_collect_request_group (uuid, neGroupId) VALUES ('peer-group', 'default')");
        // Cleared after the seeding, so calls and answers from an earlier test cannot satisfy or
        // disturb this one.
        CALLS.clear();
        ANSWERS.clear();
    }

    @AfterEach
    void removeAgent() {
        // Deletes by the same fixed ids addAgent inserts, so it serves both as the after-test
        // cleanup and as the before-test reset.
        db.update("DELETE FROM tbl_agent WHERE uuid = ?", AGENT);
        db.update("DELETE FROM tbl_collect_request_group2agent WHERE uuid = 'peer-task'");
        db.update("DELETE FROM tbl_collect_request WHERE uuid = 'peer-req'");
        db.update("DELETE FROM tbl_collect_request_group WHERE uuid = 'peer-group'");
    }

    private String text(MockHttpServletRequestBuilder request, String body) throws Exception {
        // Every request is sent as JSON, even a GET with an empty body, and any non-200 status
        // fails the test here.
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(status().isOk())
            .andReturn().getResponse().getContentAsString();
    }

    private JsonNode json(MockHttpServletRequestBuilder request, String body) throws Exception {
        // Parses the text reply, so a non-JSON reply fails the test as an exception.
        return new ObjectMapper().readTree(text(request, body));
    }

    private boolean called(String start) {
        // Prefix match on the recorded "METHOD URI BODY" line, so a prefix can pin the method, the
        // path, the query and the start of the body; a trailing space after the path stops
        // "plugin" from also matching "plugin-config".
        return CALLS.stream().anyMatch(c -> c.startsWith(start));
    }

    @Test
    void snmpJobsGoToAnAgentAndReturnItsAnswer() throws Exception {
        // The agent replies with its own error code; the assertion below expects the manager's
        // reply to carry a different, manager-side code while keeping the result items.
        ANSWERS.put("/rest/collectoragent/v1/snmpagent/snmpjob", "{\"errorCode\":\"unicollectagent.snmpOperation.ok\","
            + "\"resultItems\":[{\"feature\":\"sysName\",\"neParams\":{\"ip\":\"127.0.0.2\",\"dn\":\"NE=2\"}}]}");
        // One job template whose %s is the operType; it is sent once as GET and once as SET, with
        // an empty write community.
        String job = "[{\"feature\":\"sysName\",\"itemParams\":[{\"itemName\":\"1.3.6.1.2.1.1.5.0\",\"operType\":\"%s\","
            + "\"cmdId\":\"1\",\"name2oid\":{\"sysName\":\"1.3.6.1.2.1.1.5.0\"}}],\"neParams\":{\"ip\":\"127.0.0.2\","
            + "\"type\":\"router\",\"snmpParams\":{\"version\":\"2\","
            + "\"port\":\"161\",\"timeout\":\"1000\",\"retries\":\"1\",\"readCommunity\":\"public\",\"writeCommunity\":\"\"}}}]";
        JsonNode answer = json(post(M + "/v1/snmp/snmpjob"), String.format(job, "GET"));
        // The code differs from the agent's, so the reply's errorCode comes from the manager, not
        // straight from the agent.
        assertEquals("unicollectmgr.snmpOperation.ok", answer.at("/errorCode").asText());
        assertEquals("sysName", answer.at("/resultItems/0/feature").asText());
        // the item's OIDs reach the agent
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("POST /rest/collectoragent/v1/snmpagent/snmpjob")
            && c.contains("\"name2oid\":{\"sysName\":\"1.3.6.1.2.1.1.5.0\"}")), CALLS.toString());

        // A SET is written down per element before it goes out.
        String operationId = json(post(M + "/v1/snmp/snmpjob"), String.format(job, "SET")).at("/operationId").asText();
        assertEquals("127.0.0.2", db.queryForObject("SELECT neIp FROM tbl_snmp_set WHERE operationId = ?",
            String.class, operationId));
        // Removed here because removeAgent does not touch tbl_snmp_set.
        db.update("DELETE FROM tbl_snmp_set WHERE operationId = ?", operationId);

        // The answer is keyed by the same id the request puts in pingParams, so the reply read at
        // /pingResps/<id> proves the agent's per-id result is passed back under that id.
        ANSWERS.put("/rest/collectoragent/v1/snmpagent/pingjob",
            "{\"errorCode\":\"unicollectagent.snmpPing.ok\",\"sessionID\":null,\"pingResps\":{\"11111111-2222-3333-4444-555555555555\":\"true\"}}");
        assertEquals("true", json(post(M + "/v1/snmp/pingjob"),
            "{\"pingParams\":{\"11111111-2222-3333-4444-555555555555\":\"127.0.0.2\"}}")
            .at("/pingResps/11111111-2222-3333-4444-555555555555").asText());
    }

    @Test
    void operationsListsSwitchAndSystemConfig() throws Exception {
        // The agent and task lists are checked for the uuids seeded in addAgent; the other lists
        // only need to be JSON arrays.
        assertTrue(text(get(M + "/v1/opsmaint/agent-list"), "").contains(AGENT));
        assertTrue(json(get(M + "/v1/opsmaint/metric"), "").isArray());
        // Empty metricGroupId and ip parameters must still be accepted and yield an array.
        assertTrue(json(get(M + "/v1/opsmaint/ne-list?isShowProperties=false&metricGroupId=&ip="), "").isArray());
        assertTrue(text(get(M + "/v1/opsmaint/task-list"), "").contains("peer-task"));
        assertTrue(json(get(M + "/v1/opsmaint/collect-instance-list?resourceType=router"), "").isArray());

        // The switch is stored upper-cased, "TRUE" or "FALSE", while the REST body and reply are
        // lower-case.
        String switchSql = "SELECT paramvalue FROM tbl_global_config_param WHERE paramkey = 'OPS_MAINT_SWITCH'";
        ANSWERS.put("/rest/unicollectagentservice/v1/opsmaint/maint-switch", "true");
        try {
            assertEquals("true", text(post(M + "/v1/opsmaint/maint-switch"), "true"));
            assertEquals("TRUE", db.queryForObject(switchSql, String.class));
            // The recorded call ends with the body "true", so the switch value itself is forwarded
            // to the agent service.
            assertTrue(called("POST /rest/unicollectagentservice/v1/opsmaint/maint-switch true"), CALLS.toString());
        } finally {
            // Runs even when an assertion above fails, so the switch is not left on; the reply is
            // "true" here too, so it does not echo the requested value.
            assertEquals("true", text(post(M + "/v1/opsmaint/maint-switch"), "false"));
        }
        assertEquals("FALSE", db.queryForObject(switchSql, String.class));

        String key = "SNMP_SET_CLEAN_PERIOD";
        // The new value travels as a query parameter, with an empty body.
        text(put(M + "/v1/opsmaint/system-config/" + key + "?value=91"), "");
        try {
            assertEquals("91", json(get(M + "/v1/opsmaint/system-config/" + key), "").at("/result").asText());
        } finally {
            // Written back straight to the table, so the key is left at 90 whatever the GET above
            // returned.
            db.update("UPDATE tbl_global_config_param SET paramvalue = '90' WHERE paramkey = ?", key);
        }
    }

    @Test
    void opsDataListsTheDevicesOfEveryAgentOfAGroup() throws Exception {
        // Two agents in group "default", the second OFFLINE, each gets its own element, request
        // group, task and request below.
        String[] agents = {AGENT, "peer-agent2"};
        db.update("INSERT INTO tbl_agent (uuid, ip, type, status, groupId, lastUpdateTime) VALUES ('peer-agent2',"
            + " '127.0.0.2', 'UNI_COLLECTOR', 'OFFLINE', 'default', ?)", System.currentTimeMillis());
        try {
            for (int i = 0; i < agents.length; i++) {
                db.update("INSERT INTO tbl_ne (uuid, ip, groupId) VALUES (?, ?, 'default')", "peer-ne" + i, "127.0.5." + i);
                db.update("INSERT INTO tbl_collect_request_group (uuid, neGroupId) VALUES (?, 'default')", "peer-g" + i);
                db.update("INSERT INTO tbl_collect_request_group2agent (uuid, requestGroupUuid, agentUuid, status)"
                    + " VALUES (?, ?, ?, 'RUNNING')", "peer-t" + i, "peer-g" + i, agents[i]);
                // Both requests use metric group peer-two, which is the dateSetId the sent data is
                // filtered on below.
                db.update("INSERT INTO tbl_collect_request (uuid, requestGroupUuid, neUuid, metricGroupId) VALUES"
                    + " (?, ?, ?, 'peer-two')", "peer-r" + i, "peer-g" + i, "peer-ne" + i);
            }
            // Turning the switch on triggers the sample-data call to the opsmaint service, which
            // is awaited afterwards.
            ANSWERS.put("/rest/unicollectagentservice/v1/opsmaint/maint-switch", "true");
            try {
                assertEquals("true", text(post(M + "/v1/opsmaint/maint-switch"), "true"));
                String sample = "POST /rest/unicollectopsmaintservice/v1/configuration/mgr/sample-data ";
                // The sample-data call is made asynchronously, so this polls up to 50 times 100
                // ms, about 5 seconds.
                for (int i = 0; i < 50 && !called(sample); i++) {
                    Thread.sleep(100);
                }
                // Reads the body after the recorded prefix; if the call never came, "[]" is parsed
                // instead, so the size check below fails with the sent data shown rather than with
                // an exception.
                JsonNode sent = new ObjectMapper().readTree(CALLS.stream().filter(c -> c.startsWith(sample))
                    .findFirst().orElse(sample + "[]").substring(sample.length()));
                // findParents collects every object at any depth that has an opsType field, then
                // keeps only the addDevice entries for data set peer-two.
                List<String> devices = sent.findParents("opsType").stream()
                    .filter(c -> c.get("opsType").asText().equals("addDevice") && c.get("dateSetId").asText().equals("peer-two"))
                    .map(c -> c.get("sampleDataList").toString()).toList();
                // Exactly one entry holding both IPs means the devices of both agents, the OFFLINE
                // one included, are merged into one list per data set.
                assertEquals(1, devices.size(), sent.toString());
                assertTrue(devices.get(0).contains("127.0.5.0") && devices.get(0).contains("127.0.5.1"), devices.toString());
            } finally {
                assertEquals("true", text(post(M + "/v1/opsmaint/maint-switch"), "false"));
            }
        } finally {
            db.update("DELETE FROM tbl_agent WHERE uuid = 'peer-agent2'");
            // Each pattern ends in "_", which matches exactly one character: peer-ne0 and
            // peer-ne1, but not the seeded peer-group, peer-task or peer-req.
            db.update("DELETE FROM tbl_ne WHERE uuid LIKE 'peer-ne_'");
            db.update("DELETE FROM tbl_collect_request_group WHERE uuid LIKE 'peer-g_'");
            db.update("DELETE FROM tbl_collect_request_group2agent WHERE uuid LIKE 'peer-t_'");
            db.update("DELETE FROM tbl_collect_request WHERE uuid LIKE 'peer-r_'");
        }
    }

    @Test
    void whitelistsAndMatchedNes() throws Exception {
        // Answer for every whitelist call to the agent, whatever the query.
        ANSWERS.put("/rest/collectoragent/v1/whitelist", "{\"errorCode\":\"success\"}");
        // The COLLECT_WHITELIST parameter is read before and after the POST and must change.
        String version = "SELECT paramvalue FROM tbl_global_config_param WHERE paramkey = 'COLLECT_WHITELIST'";
        String before = db.queryForObject(version, String.class);
        String list = "{\"task_type\":\"peer.task\",\"whitelist\":[{\"dn\":\"NE=1\"}]}";
        assertEquals("success", json(post(M + "/v1/collect/whitelist?isLastReq=true&seqNum=1"), list)
            .at("/errorCode").asText());
        // One manager POST is expected to produce exactly two agent calls with isLastReq=true.
        assertTrue(CALLS.stream().filter(c -> c.startsWith("POST /rest/collectoragent/v1/whitelist?isLastReq=true"))
            .count() == 2, CALLS.toString());
        assertTrue(!before.equals(db.queryForObject(version, String.class)));

        // Cuts the hashCode value out of the raw reply text with a regex; a reply without that
        // field is left unchanged and sent as the hash.
        String hash = text(get(M + "/v1/collect/whitelist-hashcode?taskType=peer.task"), "").replaceAll(".*\"hashCode\":\"([^\"]*)\".*", "$1");
        // Checking with the hash the manager just reported must succeed.
        assertEquals("success", json(put(M + "/v1/collect/whitelist-check"),
            "{\"taskId\":\"t\",\"hashCode\":\"" + hash + "\"}").at("/errorCode").asText());
        assertEquals("success", json(post(M + "/v1/collect/whitelist-upgrade"), list).at("/errorCode").asText());
        assertEquals("success", json(delete(M + "/v1/collect/whitelist?all=true"), list).at("/errorCode").asText());
        // At least four recorded calls carry the task type: the two from the POST plus those of
        // the later steps.
        assertTrue(CALLS.stream().filter(c -> c.contains("peer.task")).count() >= 4, CALLS.toString());

        // The shipped element model conf/ne_metric/model/ne/cpu.xml and its collect item conf/collect_item/ne/cpu.xml.
        assertTrue(text(get(M + "/v1/matched-ne-infos/details"), "").contains("{\"code\":\"cpuUsage\"}"));
        // Asking only by resource type "ne" returns the shipped model named above; its type and
        // version are joined with "/" and compared as one string.
        JsonNode matched = json(post(M + "/v1/matched-ne-infos"), "{\"neResType\":\"ne\"}");
        assertEquals("NE40E/V800R011C00", matched.at("/data/0/neType").asText() + "/" + matched.at("/data/0/neVersion").asText(),
            matched.toString());
    }

    @Test
    void whitelistHashIsThatOfTheWholeListHeld() throws Exception {
        ANSWERS.put("/rest/collectoragent/v1/whitelist", "{\"errorCode\":\"success\"}");
        // Each test step uses its own task type, peer.parts, peer.whole or peer.two, so each keeps
        // a separate held list and hash.
        String list = "{\"task_type\":\"peer.%s\",\"whitelist\":[%s]}";
        String one = "{\"dn\":\"NE=1\"}";
        String two = "{\"dn\":\"NE=2\"}";
        // a refresh in two parts holds both entries, as one upgrade with both does
        json(post(M + "/v1/collect/whitelist?isLastReq=false&seqNum=1"), String.format(list, "parts", one));
        json(post(M + "/v1/collect/whitelist?isLastReq=true&seqNum=2"), String.format(list, "parts", two));
        json(post(M + "/v1/collect/whitelist-upgrade"), String.format(list, "whole", one + "," + two));
        assertEquals(hash("whole"), hash("parts"));
        // deleting one entry leaves the other held
        json(delete(M + "/v1/collect/whitelist?all=false"), String.format(list, "parts", one));
        json(post(M + "/v1/collect/whitelist-upgrade"), String.format(list, "two", two));
        assertEquals(hash("two"), hash("parts"));
    }

    private String hash(String taskType) throws Exception {
        // Reads the hashCode field of the parsed reply, for the task type peer.<taskType>.
        return json(get(M + "/v1/collect/whitelist-hashcode?taskType=peer." + taskType), "").at("/hashCode").asText();
    }

    @Test
    void matchedNesOfAnAdaptWithoutVersion() throws Exception {
        // The shared NeMetricMgr cache is changed in place, so the shipped entry is kept to be put
        // back.
        Map<String, Set<String>> adapts = NeMetricMgr.getInstance().getMetricAdaptStrCache().get("ne");
        Set<String> shipped = adapts.get("cpu_cpuusage");
        String query = "{\"neResType\":\"ne\",\"rawMetricType\":\"METRIC\",\"rawMetrics\":[{\"id\":\"cpuUsage\"}]}";
        try {
            // an adapt naming vendor and type, then one naming the vendor only
            for (String[] adapt : new String[][] {{"HUAWEI/NE40E", "HUAWEI/NE40E/Common"}, {"HUAWEI", "HUAWEI/Common/Common"}}) {
                // Set.of gives a one-element set that replaces the shipped set for cpu_cpuusage
                // during the query.
                adapts.put("cpu_cpuusage", Set.of(adapt[0]));
                JsonNode matched = json(post(M + "/v1/matched-ne-infos"), query);
                assertEquals(adapt[1], matched.at("/data/0/neVendor").asText() + "/" + matched.at("/data/0/neType").asText()
                    + "/" + matched.at("/data/0/neVersion").asText(), matched.toString());
            }
        } finally {
            // Restored in finally, otherwise later tests in the same JVM would match against the
            // altered adapt.
            adapts.put("cpu_cpuusage", shipped);
        }
    }

    @Test
    void passThroughToAnAgent() throws Exception {
        // The status check uses the /status path, the deletion below the bare hfs-local-file path.
        ANSWERS.put("/rest/unicollectagentservice/v1/hfs-local-file/status", "{\"status\":true,\"localFileStatus\":\"EXIST\"}");
        assertEquals("EXIST", json(get(M + "/v1/hfs/local-file?fileRelativePath=a/b.txt"), "").at("/localFileStatus").asText());
        // The slash in fileRelativePath is forwarded percent-encoded, as the responder records the
        // raw query.
        assertTrue(called("GET /rest/unicollectagentservice/v1/hfs-local-file/status?fileRelativePath=a%2Fb.txt"), CALLS.toString());
        ANSWERS.put("/rest/unicollectagentservice/v1/hfs-local-file", "{\"status\":true,\"result\":null}");
        assertTrue(json(delete(M + "/v1/hfs/local-file?fileRelativePath=a/b.txt"), "").at("/status").asBoolean());
        assertTrue(called("DELETE /rest/unicollectagentservice/v1/hfs-local-file?fileRelativePath=a%2Fb.txt"), CALLS.toString());

        // For group "default" and metric group peer-metric, the forwarded policy must name
        // peer-task, which addAgent links to that metric through peer-req and peer-group.
        ANSWERS.put("/rest/unicollectagentservice/v3/traffic-limit/policy", "{\"status\":true}");
        assertTrue(json(post(M + "/v3/traffic-limit/policy"), "{\"groupId\":\"default\",\"metricGroupIds\":"
            + "[\"peer-metric\"],\"discardPacketTime\":1000}").at("/status").asBoolean());
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("POST /rest/unicollectagentservice/v3/traffic-limit/policy")
            && c.contains("peer-task")), CALLS.toString());

        // No answer is set for the calibration path, so the responder replies "{}"; asInt(-1)
        // makes a missing statusCode read as -1 and fail against 0.
        assertEquals(0, json(post(M + "/v1/wlan/calibration-tactics"), "{\"neParam\":{\"mac\":\"00-11-22-33-44-55\"},"
            + "\"tacticsParams\":[{\"serviceType\":14}]}").at("/statusCode").asInt(-1));
        // The call to the agent carries the seeded task as taskId.
        assertTrue(called("POST /rest/unicollectagentservice/v3/wlan-dev/calibration?taskId=peer-task"), CALLS.toString());
    }

    @Test
    void pipelinesAndPluginsUploadConfigurePageStopDelete() throws Exception {
        String plugin = "peer_plugin";
        String pipeline = "peer_pipeline";
        try {
            // Uploads the plug-in; the bytes stored in tbl_plugin are then compared with "jar".
            assertTrue(json(post(M + "/v3/pipeline/plugin"), "{\"pluginId\":\"" + plugin + "\",\"pluginName\":\"P\","
                + "\"base64Plugin\":\"amFy\",\"pluginType\":\"OUTPUT\",\"sdkType\":\"OPEN_SDK\",\"userId\":\"u\"}")
                .at("/status").asBoolean());
            assertEquals("jar", new String(db.queryForObject("SELECT content FROM tbl_plugin WHERE pluginId = ?",
                byte[].class, plugin), UTF_8));
            // pipelineJson is a JSON document carried as an escaped string inside the request,
            // naming the uploaded plug-in as its OUTPUT.
            assertTrue(json(post(M + "/v3/pipeline"), "{\"pipelineId\":\"" + pipeline + "\",\"pipelineName\":\"N\","
                + "\"type\":\"OPEN_SDK\",\"userId\":\"u\",\"pipelineJson\":\"{\\\"uuid\\\":\\\"" + pipeline
                + "\\\",\\\"plugins\\\":[{\\\"uuid\\\":\\\"" + plugin + "\\\",\\\"name\\\":\\\"P\\\","
                + "\\\"type\\\":\\\"OUTPUT\\\"}]}\"}").at("/status").asBoolean());
            assertEquals("N", db.queryForObject("SELECT pipelineName FROM tbl_pipeline WHERE pipelineId = ?",
                String.class, pipeline));

            String config = "[{\"pipelineId\":\"" + pipeline + "\",\"pluginId\":\"" + plugin
                + "\",\"name\":\"c\",\"type\":\"t\",\"content\":\"x=1\"}]";
            // The configuration is a list of entries, each tied to a pipeline and a plug-in by id;
            // its content lands in tbl_plugin_custom_config.
            assertTrue(json(put(M + "/v3/pipeline/plugin-config"), config).at("/status").asBoolean());
            assertEquals("x=1", db.queryForObject("SELECT content FROM tbl_plugin_custom_config WHERE pipelineId = ?",
                String.class, pipeline));
            assertEquals("c", json(get(M + "/v3/pipeline/plugin-config?pipelineId=" + pipeline), "").at("/0/name").asText());
            // The last page backwards holds the newest pipeline.
            int total = db.queryForObject("SELECT COUNT(*) FROM tbl_pipeline", Integer.class);
            assertEquals(pipeline, json(get(M + "/v3/pipeline?direction=BACKWARD&limit=1&offset=" + total), "")
                .at("/list/0/pipelineId").asText());
            assertTrue(text(get(M + "/v3/pipeline/plugin?direction=FORWARD&limit=1000&offset=0"), "").contains(plugin));

            // Stopping answers at once; the instance deletion on the agent is sent later, so it is
            // polled for up to 5 seconds.
            assertTrue(json(post(M + "/v3/pipeline/" + pipeline + "/stop"), "").at("/status").asBoolean());
            for (int i = 0; i < 50 && !called("DELETE /rest/unicollectagentservice/v3/pipeline/instance/"); i++) {
                Thread.sleep(100);
            }
            // The trailing space in these prefixes ends the path, so the plug-in upload and the
            // configuration calls are each matched separately.
            assertTrue(called("POST /rest/unicollectagentservice/v3/pipeline/plugin "), CALLS.toString());
            assertTrue(called("POST /rest/unicollectagentservice/v3/pipeline/plugin-config "), CALLS.toString());
            assertTrue(called("DELETE /rest/unicollectagentservice/v3/pipeline/instance/" + pipeline), CALLS.toString());

            assertTrue(json(delete(M + "/v3/pipeline/" + pipeline), "").at("/status").asBoolean());
            assertTrue(json(delete(M + "/v3/pipeline/plugin/" + plugin), "").at("/status").asBoolean());
            // One query sums both counts, so 0 means the pipeline and the plug-in are both gone.
            assertEquals(0, db.queryForObject("SELECT (SELECT COUNT(*) FROM tbl_pipeline WHERE pipelineId = ?)"
                + " + (SELECT COUNT(*) FROM tbl_plugin WHERE pluginId = ?)", Integer.class, pipeline, plugin));
        } finally {
            // These deletions repeat the endpoint deletions, so the rows go even if a step above
            // failed first.
            db.update("DELETE FROM tbl_plugin WHERE pluginId = ?", plugin);
            db.update("DELETE FROM tbl_pipeline WHERE pipelineId = ?", pipeline);
            db.update("DELETE FROM tbl_plugin_custom_config WHERE pipelineId = ?", pipeline);
        }
    }

    @Test
    void mdtNeModelsOcdImportAndOpmSubscriptions() throws Exception {
        // One element uuid is used by every step here and by the cleanup in finally.
        String ne = "00000000-0000-0000-0000-00000000d006";
        String zip = "peer/ocd.zip";
        // The package's plug-in lies inside the zip at plugins/out.jar, so the import is expected
        // to succeed.
        File file = ocdZip(zip, "peer-ocd", "peer_out", "plugins/out.jar");
        try {
            // The element is sent with product R1/V1, matching the NETELEMENT node of the pipeline
            // in ocdZip, and with one NETCONF parameter set, so one cli-param row is expected.
            assertEquals("200", json(post(M + "/v1/mdt/ne-instances?subscriberId=peer-app"), "[{\"neUuid\":\"" + ne
                + "\",\"ipv4Addr\":\"127.0.0.3\",\"extendData\":{},\"neProduct\":{\"devVendor\":\"huawei\",\"devType\":"
                + "\"R1\",\"devSwVersion\":\"V1\"},\"neProtocol\":{\"cliParams\":[{\"type\":\"NETCONF\",\"port\":830,\"username\":\"u\","
                + "\"psKey\":\"p\"}]}}]").at("/errorCode").asText());
            assertEquals(1, db.queryForObject("SELECT COUNT(*) FROM tbl_ne_protocol_cli_param WHERE neUuid = ? AND subscriberId = 'peer-app'",
                Integer.class, ne));
            JsonNode models = json(get(M + "/v1/mdt/ne-models?subscriberId=peer-app&limit=10&offset=0"), "");
            // The vendor sent in lower case comes back upper-cased in the model list.
            assertEquals("HUAWEI", models.at("/neInstances/0/neProduct/devVendor").asText(), models.toString());

            // errorCode is the text "200"; the plug-in row peer_out must exist right after, while
            // the agent call is awaited below.
            assertEquals("200", json(post(M + "/v1/mdt/ocd-file?ocdFilePath=" + zip), "").at("/errorCode").asText());
            assertEquals(1, db.queryForObject("SELECT COUNT(*) FROM tbl_ocd_plugin WHERE uuid = 'peer_out'", Integer.class));
            for (int i = 0; i < 50 && !called("POST /rest/unicollectagentservice/v3/pipeline/ocd-plugin"); i++) {
                Thread.sleep(100);
            }
            // The forwarded body starts with the zip's HFS-relative path, not a local file path.
            assertTrue(called("POST /rest/unicollectagentservice/v3/pipeline/ocd-plugin {\"pluginFilePath\":\"" + zip),
                CALLS.toString());
            // the agents are sent its HFS path: the zip stays on the HFS server, the manager's local copy goes
            assertTrue(file.isFile());
            assertFalse(new File(HFSUtil.getHFSRoot(), zip).exists());

            // An ONLINE GRPC connector in group "default" is added before the subscription and
            // removed in finally.
            db.update("INSERT INTO tbl_connector (connectorId, groupId, type, ip, status, lastUpdateTime) VALUES"
                + " ('peer-grpc', 'default', 'GRPC', '127.0.0.1', 'ONLINE', ?)", System.currentTimeMillis());
            // Subscribes peer-app to object Board with metric group cpu every 60 seconds, which
            // matches the APP node of the imported pipeline.
            JsonNode status = json(post(M + "/v1/mdt/ne/" + ne + "/opm-subscriptions"), "{\"subscriberId\":\"peer-app\","
                + "\"opmObjectType\":\"Board\",\"opmMetricGroupSubscriptions\":[{\"metricGroupName\":\"cpu\","
                + "\"subscriptionPeriod\":60}]}");
            assertEquals("cpu", status.at("/0/metricGroup").asText(), status.toString());
            assertEquals(1, db.queryForObject("SELECT COUNT(*) FROM tbl_ne_subscription WHERE neUuid = ?", Integer.class, ne));
            // The pipeline collection call is sent asynchronously, so it is polled for up to 5
            // seconds.
            for (int i = 0; i < 50 && !called("POST /rest/unicollectagentservice/v3/pipeline/collection"); i++) {
                Thread.sleep(100);
            }
            assertTrue(called("POST /rest/unicollectagentservice/v3/pipeline/collection"), CALLS.toString());
        } finally {
            // tbl_ne is keyed by uuid, the other tables by neUuid, hence the chosen WHERE clause.
            for (String table : List.of("tbl_ne", "tbl_ne_protocol_cli_param", "tbl_ne_app_relation", "tbl_ne_subscription")) {
                db.update("DELETE FROM " + table + (table.equals("tbl_ne") ? " WHERE uuid = ?" : " WHERE neUuid = ?"), ne);
            }
            db.update("DELETE FROM tbl_connector WHERE connectorId = 'peer-grpc'");
            db.update("DELETE FROM tbl_ne_connector_relation WHERE neIp = '127.0.0.3'");
            db.update("DELETE FROM tbl_ocd WHERE uuid = 'peer-ocd'");
            db.update("DELETE FROM tbl_ocd_plugin WHERE uuid = 'peer_out'");
            // The zip is created on the HFS server root, so it is deleted here together with the
            // rows.
            file.delete();
        }
    }

    @Test
    void ocdImportReadsNoFileOutsideItsPackage() throws Exception {
        String zip = "peer/ocd-up.zip";
        // pluginPath "../ocd-up.zip" names a file one level above the unzipped folder; the zip
        // still holds only plugins/out.jar.
        File file = ocdZip(zip, "peer-ocd-up", "peer_up", "../ocd-up.zip");
        try {
            // the plug-in path leads out of the unzipped folder, to the zip's own local copy
            assertEquals("500", json(post(M + "/v1/mdt/ocd-file?ocdFilePath=" + zip), "").at("/errorCode").asText());
            // The import must stop before the plug-in row is written, so no row named peer_up
            // remains.
            assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM tbl_ocd_plugin WHERE uuid = 'peer_up'", Integer.class));
        } finally {
            db.update("DELETE FROM tbl_ocd WHERE uuid = 'peer-ocd-up'");
            db.update("DELETE FROM tbl_ocd_plugin WHERE uuid = 'peer_up'");
            file.delete();
        }
    }

    /** An OCD package on the HFS server: one pipeline of the app peer-app, with the output plug-in at pluginPath. */
    private static File ocdZip(String zip, String ocdId, String plugin, String pluginPath) throws Exception {
        // pkg.json lists one pipeline file and one plug-in, n3, at pluginPath; the plug-in node n3
        // in the YAML carries the name given as plugin.
        String pkg = "{\"ocd-id\":\"" + ocdId + "\",\"name\":\"ocd\",\"producer\":\"HUAWEI\",\"pipelines\":[{\"name\":"
            + "\"pl\",\"path\":\"pipelines/pl.yaml\"}],\"plugins\":[{\"id\":\"n3\",\"path\":\"" + pluginPath + "\"}]}";
        // The YAML links app peer-app (object Board, metric group cpu), an element node of type R1
        // version V1 and the OUTPUT plug-in node n3.
        String yaml = "name: pl\nnodes:\n- {id: peer-app, type: APP, subscriptions: [{opmObjects: [{id: Board,"
            + " opmMetricGroups: [{id: cpu}]}]}]}\n- {id: n2, type: NETELEMENT, neModels: [{neType: R1, versions: [{id: V1}]}]}\n"
            + "- {id: n3, name: " + plugin + ", type: PLUGIN, subType: OUTPUT, sdkType: OPEN_SDK}\n";
        // Written under the HFS server root, the place the import reads ocdFilePath from; parent
        // folders are created first.
        File file = new File(HFSUtil.getServerRoot(), zip);
        file.getParentFile().mkdirs();
        // Closing the stream in try-with-resources writes the zip's central directory, without
        // which the file is not a readable zip.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // The three entries are always the same, so pluginPath only changes what pkg.json
            // points at, never where the jar is stored.
            for (String[] entry : new String[][] {{"pkg.json", pkg}, {"pipelines/pl.yaml", yaml}, {"plugins/out.jar", "jar"}}) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(entry[1].getBytes(UTF_8));
            }
        }
        return file;
    }

    @Test
    void telemetrySubscribeAndUnsubscribeByDeviceAddress() throws Exception {
        NetconfAgentLifeCycle.getInstance().init(); // SSH client and NETCONF scheduler, as at start
        SshFingerPrintMgr.getInstance().deleteFingerPrint("127.0.0.1"); // a stand-in of another run had another key
        // Port 0 lets the device pick a free port, which the commu-params answer reports; the
        // credentials nc/pw match that answer.
        try (NetconfNe device = new NetconfNe(0, "nc", "pw", null)) {
            // The resource lookup maps the element to resId peer-ne and nativeId peer-native; the
            // rows checked below use peer-ne, and the commu-params query uses peer-native.
            ANSWERS.put("/rest/resource/v3/instances/objects/FixedNetworkElement", "{\"objList\":[{\"resId\":"
                + "\"peer-ne\",\"nativeId\":\"peer-native\",\"productName\":\"NE40E\",\"version\":\"V800R011C00SPC100\"}]}");
            ANSWERS.put("/rest/commuparamservice/v1/ne-commu-params", "{\"neCommuParams\":[{\"commuParamType\":\"NETCONF\","
                + "\"port\":" + device.getPort() + ",\"username\":\"nc\",\"password\":\"pw\"}]}");
            // One subscription with two sensor paths, a 1000 ms sample interval and one
            // destination; no heartbeat is given.
            JsonNode added = json(post(M + "/v3/telemetry/127.0.0.1/subscription"), "{\"subscriptions\":{\"subscription\":"
                + "[{\"subscriptionName\":\"peer-sub\",\"sensorProfile\":{\"sampleInterval\":1000,\"sensorGroups\":"
                + "{\"sensorGroup\":[{\"sensorGroupId\":\"g1\",\"sensorPaths\":{\"sensorPath\":[{\"path\":"
                + "\"huawei-debug:debug/cpu-infos/cpu-info\"},{\"path\":\"huawei-devm:devm/cpu-infos/cpu-info\"}]}}]}},\"destinationGroups\":{\"destinationGroup\":[{\"groupId\":"
                + "\"d1\",\"destination\":{\"destinationAddress\":\"127.0.0.1\",\"destinationPort\":50051}}]}}]}}");
            assertTrue(added.at("/status").asBoolean(), added.toString());
            assertTrue(called("GET /rest/commuparamservice/v1/ne-commu-params?neId=peer-native"), CALLS.toString());
            assertTrue(device.runningConfig().contains("huawei-debug:debug/cpu-infos/cpu-info")
                && device.runningConfig().contains("huawei-devm:devm/cpu-infos/cpu-info"), device.runningConfig());
            // no heartbeat asked: the leaf is left out rather than sent as "null"
            assertFalse(device.runningConfig().contains("heartbeat-interval"), device.runningConfig());
            String rows = "SELECT status FROM tbl_ne_subscription WHERE neUuid = 'peer-ne'";
            // Two RUNNING rows are expected for the single subscription with its two sensor paths.
            assertEquals(List.of("RUNNING", "RUNNING"), db.queryForList(rows, String.class));

            // The removal goes to the device through the transmission-device connector.
            String connection = "/rest/uniconnectorhwtransservice/v1/connections";
            // The connector opens a connection with id c1, takes commands on it and closes it; the
            // answers for all three paths are set before the call.
            ANSWERS.put(connection, "{\"status\":true,\"result\":\"c1\"}");
            ANSWERS.put(connection + "/c1/commands", "{\"status\":true,\"result\":\"<ok/>\"}");
            ANSWERS.put(connection + "/c1", "{\"status\":true}");
            JsonNode removed = json(post(M + "/v3/telemetry/127.0.0.1/unsubscription"),
                "{\"subscriptions\":{\"subscription\":[{\"subscriptionName\":\"peer-sub\"}]}}");
            assertTrue(removed.at("/status").asBoolean(), removed.toString());
            assertEquals(List.of("STOPPED", "STOPPED"), db.queryForList(rows, String.class));
            // The connection is closed asynchronously, so this polls up to 100 times 100 ms, about
            // 10 seconds.
            for (int i = 0; i < 100 && !called("DELETE " + connection + "/c1"); i++) {
                Thread.sleep(100);
            }
            // the connector takes commands as JSON {"command": ...}, the content under edit-config's <config>
            assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("POST " + connection
                + "/c1/commands {\"command\":\"<telemetry-system")
                && c.contains("peer-sub") && c.contains("delete")), CALLS.toString());
            // The NETCONF username fetched from the commu-params service is kept in
            // tbl_ne_protocol_cli_param.
            assertEquals("nc", db.queryForObject("SELECT username FROM tbl_ne_protocol_cli_param WHERE neUuid = 'peer-ne'",
                String.class));
        } finally {
            // Rows are removed in finally, while try-with-resources closes the device after this
            // block runs.
            db.update("DELETE FROM tbl_ne_subscription WHERE neUuid = 'peer-ne'");
            db.update("DELETE FROM tbl_ne_protocol_cli_param WHERE neUuid = 'peer-ne'");
        }
    }
}
