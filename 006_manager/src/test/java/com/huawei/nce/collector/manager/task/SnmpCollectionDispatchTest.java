package com.huawei.nce.collector.manager.task;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * An SNMP collection of the shipped collect item cpu, over the manager's real context and database, is
 * dispatched to the online agent (a local HTTP responder) as a task of the SNMP receiver.
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class SnmpCollectionDispatchTest {
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static final List<String> SERVICES = List.of("unicollectagentservice", "collectoragent");

    private static final String[] TABLES = {"tbl_agent", "tbl_collect_instance", "tbl_collect_request",
        "tbl_collect_instance2request", "tbl_collect_request_group", "tbl_collect_request_group2agent"};

    private static HttpServer agent;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    @BeforeAll
    static void startAgent() throws Exception {
        agent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        agent.createContext("/", exchange -> {
            CALLS.add(exchange.getRequestURI().getPath() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"status\":true,\"errorCode\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        agent.start();
        for (String service : SERVICES) { // the agent's jobs and its alive check
            System.setProperty("rest." + service + ".url", "http://127.0.0.1:" + agent.getAddress().getPort());
        }
    }

    @AfterAll
    static void stopAgent() {
        agent.stop(0);
        SERVICES.forEach(service -> System.clearProperty("rest." + service + ".url"));
    }

    @Test
    void cpuCollectionReachesTheAgentAsAnSnmpReceiverTask() throws Exception {
        JdbcTemplate db = new JdbcTemplate(dataSource);
        clear(db);
        try {
            dispatch(db);
        } finally {
            clear(db); // the tests of other classes share the database
        }
    }

    private static void clear(JdbcTemplate db) {
        for (String table : TABLES) {
            db.update("DELETE FROM " + table);
        }
    }

    private void dispatch(JdbcTemplate db) throws Exception {
        db.update("UPDATE tbl_global_config_param SET paramvalue = 'TRUE' WHERE paramkey = 'COLLECT_SCHEDULE_SWITCH'");
        long now = System.currentTimeMillis();
        db.update("INSERT INTO tbl_agent (uuid, groupId, type, ip, status, createTime, lastUpdateTime) VALUES"
            + " ('p26-agent', 'default', 'UNI_COLLECTOR', '127.0.0.1', 'ONLINE', ?, ?)", now, now);
        String ne = "{\"baseInfo\":{\"uuid\":\"p26-ne%d\",\"ip\":\"127.0.0.%d\",\"groupId\":\"default\","
            + "\"productType\":\"NE40E\",\"productVersion\":\"V800R011C00\",\"vendor\":\"HUAWEI\",\"gatewayIps\":[]}}";
        webAppContextSetup(context).build().perform(post("/rest/unicollectmanagerservice/v3/collection")
            .contentType(MediaType.APPLICATION_JSON).content("{\"appName\":\"p26\",\"authenType\":\"NONE\","
                + "\"collectInterval\":60,\"collectMetric\":{\"resource\":\"ne\",\"names\":[\"cpu\"]},"
                + "\"pluginConfig\":{\"outputPlugin\":{\"id\":\"hfs\"}},\"neInfos\":[" + String.format(ne, 1, 1) + ","
                + String.format(ne, 2, 2) + "]}")).andExpect(status().isOk());
        for (int i = 0; i < 150 && CALLS.stream().noneMatch(SnmpCollectionDispatchTest::snmpTask); i++) {
            Thread.sleep(200);
        }
        assertTrue(CALLS.stream().anyMatch(SnmpCollectionDispatchTest::snmpTask), CALLS::toString);
    }

    private static boolean snmpTask(String call) {
        return call.startsWith("/rest/unicollectagentservice/v3/add-collect-requests ")
            && call.contains("com.huawei.nce.collector.snmp.SnmpReceiver") && call.contains("p26-ne1")
            && call.contains("p26-ne2");
    }
}
