/*
 * Drives the SNMP connector end to end through MockMvc over its full web configuration. Before any
 * test, the app root is copied into a temp directory and APP_ROOT, NODE_ID and the manager URL are
 * set as system properties. A local HTTP server answers as the manager and two local SNMP agents
 * answer as devices, and only then is the Spring context built. The manager answers by path:
 * registrations are recorded in REGISTERS and answered with registerCode, heartbeats with
 * heartbeatCode, and any other path with the parameter JSON of the NE uuid in the path.
 */
package com.huawei.nce.collector.snmpconnector.listener.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.snmpconnector.SnmpConnectorWebConfig;
import com.huawei.nce.collector.snmpconnector.listener.LocalStartListener;
import com.huawei.nce.collector.snmpconnector.util.ConnectorConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

/**
 * The connector's jobs: SNMP connections to two stand-in devices, registration and heartbeat with
 * a local responder standing in for the manager, and the health check.
 */
class SnmpConnectorTest {
    private static final String BASE = "/rest/uniconnectorsnmpservice/v1";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Raw body of each registration, in arrival order; copy-on-write because the server thread
     * appends while the test thread reads.
     */
    private static final List<String> REGISTERS = new CopyOnWriteArrayList<>();

    /**
     * Starts as a refusing code, so the first registration fails and a second one must follow;
     * volatile because the server thread reads it.
     */
    private static volatile String registerCode = "unicollectmgr.registerConnector.fail";

    /**
     * Heartbeat answer code; the registration test switches it to connectorNotExist to make
     * heartbeats fail.
     */
    private static volatile String heartbeatCode = "unicollectmgr.heartbt.normal";

    private static Map<String, String> neParams;

    private static HttpServer manager;

    private static SnmpDevice deviceA;

    private static SnmpDevice deviceB;

    private static MockMvc mvc;

    /**
     * The manager's port is known only after start(), so the URL property is set from it before
     * the Spring context is built.
     */
    @BeforeAll
    static void start(@TempDir Path appRoot) throws Exception {
        FileUtils.copyDirectory(new File("src/main/approot"), appRoot.toFile());
        System.setProperty("APP_ROOT", appRoot.toString());
        System.setProperty("NODE_ID", "1");
        // Port 0 lets the system pick a free port.
        manager = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        manager.createContext("/rest/unicollectmanagerservice/v3/", SnmpConnectorTest::answerAsManager);
        manager.start();
        System.setProperty("rest.unicollectmanagerservice.url", "http://127.0.0.1:" + manager.getAddress().getPort());
        deviceA = new SnmpDevice("public", "dev-a");
        deviceB = new SnmpDevice("public", "dev-b");
        // ne-v3 shares deviceB's port because one agent serves both its community and its USM
        // user; ne-bad points at deviceA with a community the agent ignores.
        neParams = Map.of("ne-v1", "{\"version\":\"V1\",\"port\":" + deviceA.port + ",\"readCommunity\":\"public\"}",
            "ne-v2c", "{\"version\":\"V2C\",\"port\":" + deviceB.port + ",\"readCommunity\":\"public\"}",
            "ne-v3", "{\"version\":\"V3\",\"port\":" + deviceB.port + ",\"username\":\"v3user\","
                + "\"authType\":\"SHA2_HMAC192SHA256\",\"authPwd\":\"authpass1\",\"encryptType\":\"AES128\","
                + "\"encryptPwd\":\"privpass1\"}",
            "ne-bad", "{\"version\":\"V2C\",\"port\":" + deviceA.port + ",\"readCommunity\":\"wrong\"}");
        // Built by hand on a mock servlet context, so all tests share one context through the
        // static mvc.
        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        context.setServletContext(new MockServletContext());
        context.register(SnmpConnectorWebConfig.class);
        context.refresh();
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    @AfterAll
    static void stop() throws IOException {
        manager.stop(0);
        deviceA.close();
        deviceB.close();
    }

    /**
     * The other branch takes element 6 of the split path as the NE uuid; the leading slash yields
     * an empty element 0, so for "/rest/unicollectmanagerservice/v3/a/b/ne-v1" it is "ne-v1".
     */
    private static void answerAsManager(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.endsWith("/connectors/register")) {
            REGISTERS.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = "{\"errorCode\":\"" + registerCode + "\",\"connectorId\":\"snmp-1\"}";
        } else if (path.endsWith("/connectors/heartbeat")) {
            body = "{\"errorCode\":\"" + heartbeatCode + "\"}";
        } else {
            body = neParams.getOrDefault(path.split("/")[6], "");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpServer there is no body, while 0 would mean chunked encoding;
        // an unknown uuid therefore gets an empty 200.
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Fails unless HTTP 200 and parses the body as JSON; failed connections still come back as 200
     * with status false.
     */
    private static JsonNode call(RequestBuilder request) throws Exception {
        return MAPPER.readTree(mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
            .getContentAsString());
    }

    /**
     * result holds the device answer as a JSON string, so it is parsed a second time into an
     * object keyed by OID.
     */
    private static JsonNode send(String connectionId, String command) throws Exception {
        JsonNode answer = call(post(BASE + "/connections/" + connectionId + "/commands").content(command));
        assertTrue(answer.get("status").asBoolean(), command);
        return MAPPER.readTree(answer.get("result").asText());
    }

    @Test
    void connectsRunsCommandsAndDisconnects() throws Exception {
        for (String ne : List.of("ne-v1", "ne-v2c", "ne-v3")) {
            JsonNode created = call(post(BASE + "/connections").contentType(MediaType.APPLICATION_JSON)
                .content("{\"uuid\":\"" + ne + "\",\"ip\":\"127.0.0.1\",\"vendor\":\"HUAWEI\"}"));
            assertTrue(created.get("status").asBoolean(), ne);
            String id = created.get("result").asText();
            // ne-v1 uses deviceA, so its sysName is dev-a; the others reach deviceB.
            JsonNode values = send(id, "{\"type\":\"GET\",\"oids\":[\"1.3.6.1.2.1.1.5.0\",\"1.3.6.1.2.1.1.6.0\"]}");
            assertEquals(ne.equals("ne-v1") ? "dev-a" : "dev-b", values.get("1.3.6.1.2.1.1.5.0").asText());
            assertEquals("lab", values.get("1.3.6.1.2.1.1.6.0").asText());
            // The agent holds four values, but 1.3.6.1.2.1.2.1.0 lies outside the walked subtree,
            // leaving 3.
            assertEquals(3, send(id, "{\"type\":\"WALK\",\"oids\":[\"1.3.6.1.2.1.1\"]}").size());
            // BULK is skipped for v1, which has no GETBULK; from ...1.1.0 with two repetitions the
            // agent steps to ...1.5.0 and then ...1.6.0.
            if (!ne.equals("ne-v1")) {
                assertEquals("dev-b", send(id, "{\"type\":\"BULK\",\"oids\":[\"1.3.6.1.2.1.1.1.0\"],"
                    + "\"maxRepetitions\":2}").get("1.3.6.1.2.1.1.5.0").asText());
            }
            assertTrue(call(delete(BASE + "/connections/" + id)).get("status").asBoolean());
            // A second delete of the same id answers status false, showing the first one removed
            // it.
            assertFalse(call(delete(BASE + "/connections/" + id)).get("status").asBoolean());
        }
        // The agent drops ne-bad's requests unanswered, so creation fails with errorCode 1004
        // inside a 200 answer.
        JsonNode wrongCommunity = call(post(BASE + "/connections").contentType(MediaType.APPLICATION_JSON)
            .content("{\"uuid\":\"ne-bad\",\"ip\":\"127.0.0.1\"}"));
        assertFalse(wrongCommunity.get("status").asBoolean());
        assertEquals("1004", wrongCommunity.get("errorCode").asText());
    }

    @Test
    void registersUntilAcceptedAndAgainAfterThreeMissedHeartbeats() throws Exception {
        // Registration runs in the background, so the test polls REGISTERS instead of expecting it
        // at once.
        new LocalStartListener().contextInitialized(null);
        waitForRegisters(1);
        registerCode = "unicollectmgr.registerConnector.success";
        waitForRegisters(2);
        // Index 1 is the registration sent after the code was switched to success.
        JsonNode registration = MAPPER.readTree(REGISTERS.get(1));
        assertEquals("SNMP", registration.get("type").asText());
        assertEquals("127.0.0.1", registration.get("businessIp").asText());
        assertEquals("snmp-1", ConnectorConfig.getInstance().getConnectorId());
        assertTrue(ConnectorHeartbeatReport.getInstance().sendRequest());

        heartbeatCode = "unicollectmgr.heartbt.connectorNotExist";
        // Calling run() directly makes each call one heartbeat cycle on the test thread.
        ConnectorResponser.ConnectorHeartbeatReporter reporter =
            ConnectorResponser.getInstance().new ConnectorHeartbeatReporter();
        reporter.run();
        reporter.run();
        assertEquals(2, REGISTERS.size());
        // Two failed heartbeats leave the count at 2; the third adds one registration.
        reporter.run();
        assertEquals(3, REGISTERS.size());
    }

    /**
     * Polls up to 100 times 100 ms, then requires exactly count, so an extra registration also
     * fails.
     */
    private static void waitForRegisters(int count) throws InterruptedException {
        for (int i = 0; i < 100 && REGISTERS.size() < count; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
        }
        assertEquals(count, REGISTERS.size());
    }

    @Test
    void answersHealthCheckAndServiceInfo() throws Exception {
        mvc.perform(get(BASE + "/healthcheck")).andExpect(status().isOk());
        // The service info answer is plain text, so it is compared raw rather than parsed as JSON.
        assertEquals("snmpconnectservice", mvc.perform(get(BASE + "/serviceinfo")).andReturn().getResponse()
            .getContentAsString());
    }
}
