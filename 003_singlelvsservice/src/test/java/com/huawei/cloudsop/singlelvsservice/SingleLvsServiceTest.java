package com.huawei.cloudsop.singlelvsservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.cloudsop.singlelvsservice.config.SingleLvsServiceConfig;
import com.huawei.cloudsop.singlelvsservice.impl.CheckRsStatusImpl;
import com.huawei.cloudsop.singlelvsservice.impl.CheckerKeepalivedAndFloatIpStatusImpl;
import com.huawei.cloudsop.singlelvsservice.impl.KeepalivedOnlineOfflineReport;
import com.huawei.cloudsop.singlelvsservice.localdata.LocalDataCopyToFile;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.DriverManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The service's jobs over its real Spring context and database, in order: start-up, LVS configuration, real
 * servers, background checks, health. A copy of the shipped approot holds the keepalived stand-in
 * scripts; local HTTP responders stand for the fault service, the backends and the router agent.
 */
@SpringJUnitWebConfig(SingleLvsServiceConfig.class)
@TestMethodOrder(MethodOrderer.MethodName.class)
class SingleLvsServiceTest {
    private static final String BASE = "/rest/ies/unirclvsservice/v1";

    /**
     * Responder threads append while the test thread streams and searches the list, so a
     * copy-on-write list is used.
     */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static final Path ROOT;

    private static final String[] VIPS;

    /**
     * Listens on a random port. rest.default.url and rest.collectoragent.url point at it, so the
     * fault and collector-agent calls land here.
     */
    private static final HttpServer PEER;

    private static final HttpServer ROUTER_AGENT;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    private MockMvc mvc;

    private JdbcTemplate db;

    static {
        // Runs when the class loads, which is before the test context is built, so every system
        // property and file is in place when the service reads them.
        try {
            PEER = responder(new InetSocketAddress("127.0.0.1", 0));
            ROUTER_AGENT = responder(new InetSocketAddress("127.0.0.3", 26307));
            ROOT = Files.createTempDirectory("lvsroot");
            Path source = Paths.get("src/main/approot");
            try (Stream<Path> files = Files.walk(source)) {
                // Files.walk lists each directory before its contents, so directories exist before
                // their files are copied in. The source root maps onto ROOT itself, which already
                // exists and is empty. REPLACE_EXISTING lets that copy succeed. COPY_ATTRIBUTES
                // keeps the permission bits, so the copied init scripts stay runnable from
                // ProcessBuilder in job3.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, ROOT.resolve(source.relativize(file).toString()),
                        StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            VIPS = freeAddresses();
            // Declares one node with a maintenance address on lo and VIPS[0] as its LVS-VIP
            // address. job0 expects start-up to register VIPS[0] for region 1 with vip_from 'lvs'.
            Files.writeString(ROOT.resolve("etc/sysconf/nodelist.json"), "{\"nodeList\": {\"lvsnode1\": {\"IPAddresses\": ["
                + "{\"IP\": \"127.0.0.1\", \"iface\": \"lo\", \"usage\": \"maintenance\"},"
                + "{\"IP\": \"" + VIPS[0] + "\", \"usage\": \"LVS-VIP\"}]}}}");
            Files.writeString(ROOT.resolve("etc/app.conf"), Files.readString(ROOT.resolve("etc/app.conf"))
                .replace("127.0.0.1", "127.0.0.3"));
            // Drops the test database with FORCE, which also ends any open sessions, so each run
            // starts from empty tables. The dataSource bean then creates the database and its
            // tables again.
            try (java.sql.Connection admin =
                DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "postgres")) {
                admin.createStatement().execute("DROP DATABASE IF EXISTS unirclvsservicedb_test WITH (FORCE)");
            }
            String peer = "http://127.0.0.1:" + PEER.getAddress().getPort();
            // db.name selects the test database. The one-hour check interval keeps the scheduled
            // checks out of the run. Both REST base URLs point at PEER.
            String[][] settings = {{"APP_ROOT", ROOT.toString()}, {"APP_CONF_FILE", ROOT + "/etc/app.conf"},
                {"PROCESS_INSTANCE_ID", "singlelvsservice-0-0"},
                {"TENANT_NAME", "collector"}, {"STAGE_NAME", "local"}, {"APP_VERSION", "1.0.0"}, {"db.name", "unirclvsservicedb_test"},
                {"lvs.check.interval", "3600000"}, {"rest.default.url", peer}, {"rest.collectoragent.url", peer}};
            for (String[] setting : settings) {
                System.setProperty(setting[0], setting[1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two addresses that no host answers at, in the subnet of the test network interface that
     * .ci/run makes (LVS_TEST_NIC, default lvs0: a veth whose peer sits in a network namespace), so
     * that no packet leaves this machine.
     */
    private static String[] freeAddresses() throws IOException {
        String name = System.getenv().getOrDefault("LVS_TEST_NIC", "lvs0");
        NetworkInterface nic = NetworkInterface.getByName(name);
        for (InterfaceAddress address : nic == null ? List.<InterfaceAddress>of() : nic.getInterfaceAddresses()) {
            byte[] ip = address.getAddress().getAddress();
            if (ip.length == 4 && address.getNetworkPrefixLength() <= 24) {
                String prefix = (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + ".";
                return new String[] {prefix + 245, prefix + 246};
            }
        }
        throw new IllegalStateException("no IPv4 test interface " + name + " for the LVS float addresses (see .ci/run)");
    }

    /**
     * Records each request as method, URI, body and Content-Type header, with the header last so
     * checks can use endsWith. Every request gets status 200. Paths ending in /heart-beat get a
     * JSON body with retCode 00000000 and a data status of 0. All other paths get {}.
     */
    private static HttpServer responder(InetSocketAddress address) throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", ex -> {
            CALLS.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + " "
                + ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = (ex.getRequestURI().getPath().endsWith("/heart-beat")
                ? "{\"retCode\":\"00000000\",\"data\":{\"status\":0}}" : "{}").getBytes(StandardCharsets.UTF_8);
            // The length must be sent before the body is written. The body is built in full first
            // so its exact size is known.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    @AfterAll
    static void stopResponders() {
        // Stop delay 0 closes the responders without waiting for exchanges still in progress.
        PEER.stop(0);
        ROUTER_AGENT.stop(0);
    }

    @BeforeEach
    void setUp() {
        // The context is cached across tests, but MockMvc and JdbcTemplate are rebuilt for each
        // one.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        db = new JdbcTemplate(dataSource);
    }

    @Test
    void job0StartSetsUpEnvIdAndRegistersFloatAddress() throws Exception {
        // Start-up runs in the background, so the env id file is polled. queryForObject fails
        // unless the table holds exactly one env id, and that id must appear in the file.
        await(() -> !read("share/localdata/envIdFile.json").isEmpty());
        assertTrue(read("share/localdata/envIdFile.json").contains(
            db.queryForObject("SELECT env_id FROM t_env_id_info", String.class)));
        await(() -> db.queryForList("SELECT vip_address FROM t_lvs_vip_info WHERE region_id = '1' AND vip_from = 'lvs'",
            String.class).equals(List.of(VIPS[0])));
        await(() -> read("share/localdata/regionVIP.json").contains("\"VIP\":\"" + VIPS[0] + "\""));
    }

    @Test
    void job1LvsConfigurationIsAddedRefusedAndDeleted() throws Exception {
        // Counts lines in the applied log before any change, so that the delete at the end can be
        // shown to cause a further apply.
        long refreshes = read("var/lvs-applied.log").lines().count();
        assertEquals("00000000", call(post(BASE + "/configuration/lvsinfo"), lvsInfo("1", "typeA", VIPS[0], "9001"))
            .getString("retCode"));
        assertEquals("00000000", call(post(BASE + "/configuration/lvsinfo"), lvsInfo("2", "typeB", VIPS[1], "9002"))
            .getString("retCode"));
        // Reusing region 1's address and port 9001 for a new type is expected to give 00101071.
        // The port table afterwards still holds only the two accepted ports.
        assertEquals("00101071", call(post(BASE + "/configuration/lvsinfo"), lvsInfo("1", "typeC", VIPS[0], "9001"))
            .getString("retCode"));
        assertEquals(VIPS[1], db.queryForObject("SELECT vip_address FROM t_lvs_vip_info WHERE region_id = '2'",
            String.class));
        assertEquals(List.of("9001", "9002"), db.queryForList("SELECT lvs_port FROM t_lvs_port_info ORDER BY lvs_port",
            String.class));
        assertTrue(read("share/localdata/regionVIP.json").contains("\"VIP\":\"" + VIPS[1] + "\""));

        // A null body makes call send no content type or content, which is what the DELETE with
        // query parameters needs.
        assertEquals("00000000", call(delete(BASE + "/configuration/lvsinfo?regionId=2&typeId=typeB"), null)
            .getString("retCode"));
        assertEquals(List.of("9001"), db.queryForList("SELECT lvs_port FROM t_lvs_port_info", String.class));
        await(() -> read("var/lvs-applied.log").lines().count() > refreshes);
    }

    @Test
    void job2RealServersAreRegisteredListedAndDeleted() throws Exception {
        // Registering under region 1 / typeA answers with that region's address and port from
        // job1, here VIPS[0] and 9001.
        JSONObject registered = call(post(BASE + "/lvs-config"), realServer("127.0.0.1"));
        assertEquals(VIPS[0], registered.getJSONObject("data").getString("lvsIp"));
        assertEquals("9001", registered.getJSONObject("data").getString("lvsPort"));
        call(post(BASE + "/lvs-config"), realServer("127.0.0.2"));
        assertEquals(2, JSON.parseArray(mvc.perform(get(BASE + "/lvs-config")).andReturn().getResponse()
            .getContentAsString()).size());

        assertEquals("00000000", call(delete(BASE + "/lvs-config?regionId=1&typeId=typeA&backendIp=127.0.0.2"), null)
            .getString("retCode"));
        assertEquals(List.of("127.0.0.1"), db.queryForList("SELECT backend_ip FROM t_real_server_info", String.class));
        // Deleting a backend leads, in time, to a JSON PUT on the sync URL given at registration.
        // It reaches PEER through rest.collectoragent.url and carries the region's address and
        // port.
        await(() -> CALLS.stream().anyMatch(c -> c.startsWith("PUT /rest/collectoragent/v1/lvs/lvsconfig-sync ")
            && c.contains("\"lvsIp\":\"" + VIPS[0] + "\"") && c.contains("\"lvsPort\":\"9001\"")
            && c.endsWith(" application/json")));
        // An lvsMode outside the accepted values is expected to give 00101002.
        assertEquals("00101002", call(post(BASE + "/lvs-config"), "{\"regionId\":\"1\",\"lvsMode\":\"BAD\"}")
            .getString("retCode"));
    }

    @Test
    void job3BackgroundAppliesChecksAndReports() throws Exception {
        // The apply line carries, in order, the address, the LVS port, the backend port, the mode
        // and the algorithm. The body's lvsMode NAT_TCP appears here as "NAT TCP".
        await(() -> read("var/lvs-applied.log").contains("lvs_load_run.sh " + VIPS[0] + " 9001 19001 NAT TCP lc"));
        context.getBean(CheckRsStatusImpl.class).checkRsStatus();
        assertEquals("127.0.0.1/19001\n", read("etc/snmp-listener-list.txt"));

        // Writes the state file that report reads: a BACKUP role with action offline. report must
        // then post to the router agent's update URL with action=offline.
        Files.writeString(ROOT.resolve("share/keepalived.properties"), "keepalivedMasterSlaveStatus=BACKUP\naction=offline\n");
        context.getBean(KeepalivedOnlineOfflineReport.class).report();
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("POST /rest/routeragent/v1/svcs/update?")
            && c.contains("action=offline")));

        // Stops through the copied init script, which must exit with 0. The check that follows
        // must raise alarm 100551 with category 1 at the fault URL on PEER.
        assertEquals(0, new ProcessBuilder(ROOT + "/init/mgr_keepalived.sh", "stop").start().waitFor());
        context.getBean(CheckerKeepalivedAndFloatIpStatusImpl.class).check();
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("PUT /rest/fault/v1/alarms ")
            && c.contains("\"alarmId\":\"100551\"") && c.contains("\"category\":1,")));
        call(post(BASE + "/lvs-config"), realServer("127.0.0.4"));
        await(() -> CALLS.stream().anyMatch(c -> c.startsWith("PUT /rest/fault/v1/alarms ")
            && c.contains("\"alarmId\":\"100550\"") && c.contains("\"category\":1,")));

        // Deletes the region address file so that copyData is shown to write it again from the
        // stored data.
        Files.delete(ROOT.resolve("share/localdata/regionVIP.json"));
        context.getBean(LocalDataCopyToFile.class).copyData();
        assertTrue(read("share/localdata/regionVIP.json").contains("\"VIP\":\"" + VIPS[0] + "\""));
    }

    @Test
    void job4HealthCheck() throws Exception {
        // Passes when the delegate throws nothing, since the void endpoint then answers 200.
        assertEquals(200, mvc.perform(get(BASE + "/healthcheck")).andReturn().getResponse().getStatus());
    }

    private JSONObject call(org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request,
        String body) throws Exception {
        // A null body sends the request as it is. Any other body is sent as JSON. The answer is
        // parsed as a JSON object, so it must be one.
        RequestBuilder builder = body == null ? request : request.contentType(MediaType.APPLICATION_JSON).content(body);
        return JSON.parseObject(mvc.perform(builder).andReturn().getResponse().getContentAsString());
    }

    private static String lvsInfo(String region, String type, String vip, String port) {
        return "{\"regionId\":\"" + region + "\",\"typeId\":\"" + type + "\",\"accessSystemTypeId\":\"" + type
            + "\",\"vipAddress\":\"" + vip + "\",\"lvsPort\":\"" + port + "\"}";
    }

    /**
     * Every registration uses region 1 / typeA, backend port 19001, NAT_TCP and lc. The irIp is
     * set equal to the backend address. The heartbeat URL asks for port 9001.
     */
    private static String realServer(String backendIp) {
        return "{\"realServerName\":\"FABRICINSIGHT_UniCollect\",\"regionId\":\"1\",\"typeId\":\"typeA\","
            + "\"backendIp\":\"" + backendIp + "\",\"backendPort\":\"19001\",\"lvsMode\":\"NAT_TCP\","
            + "\"scheduleAlgorithm\":\"lc\",\"irIp\":\"" + backendIp + "\","
            + "\"lvsConfigSyncUrl\":\"/rest/collectoragent/v1/lvs/lvsconfig-sync\","
            + "\"heartbeatUrl\":\"/rest/collectoragent/v1/lvs/heart-beat?port=9001\"}";
    }

    private static String read(String file) {
        try {
            Path path = ROOT.resolve(file);
            // A missing file reads as "", so await conditions can poll before the service has
            // written it.
            return Files.exists(path) ? Files.readString(path) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 450 times, 200 ms apart, which is about 90 seconds. The final assertTrue
        // checks the condition once more, so a timeout fails the test instead of passing silently.
        for (int i = 0; i < 450 && !condition.getAsBoolean(); i++) {
            Thread.sleep(200);
        }
        assertTrue(condition.getAsBoolean());
    }
}
