/*
 * Exercises OPM subscription requests end to end against a GrpcConnector handler that runs on a
 * local HTTP server, which a system property points the manager's client to. The single test first
 * uploads an OCD package zip written under the HFS server root and adds one NE for the subscriber.
 * It then subscribes once with no GRPC connector in the table and once after registering one.
 * Along the way it checks the stored rows, the report servers the handler recorded and the
 * filtered query. The finally block deletes the rows and the zip, so a rerun starts from the same
 * state.
 */
package com.huawei.nce.collector.manager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.hfs.api.HFSUtil;
import com.huawei.nce.standin.grpcconnector.GrpcConnector;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.WebApplicationContext;

/**
 * OPM subscriptions through the manager's real context and database: they start the report server on the
 * GRPC connector of the NE's group (the gRPC connector stand-in, over HTTP), and without one they are still
 * stored and answered.
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class OpmGrpcConnectorTest {
    /**
     * Prefix of every manager REST path used here.
     */
    private static final String M = "/rest/unicollectmanagerservice";

    /**
     * The one NE uuid this test creates; cleanup deletes by it in every NE table.
     */
    private static final String NE = "00000000-0000-0000-0000-0000000e2201";

    /**
     * Shared by all calls and kept for the whole class, so its recorded servers build up over the
     * test and are read back through getServers.
     */
    private static final GrpcConnector CONNECTOR = new GrpcConnector();

    private static HttpServer server;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    @BeforeAll
    static void startConnector() throws Exception {
        // Port 0 lets the system choose a free port, bound to loopback only.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/uniconnectorgrpcservice/", CONNECTOR);
        server.start();
        // Set after start so the real port is known; it must be in place before the manager's
        // client makes its first call.
        System.setProperty("rest.uniconnectorgrpcservice.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stopConnector() {
        // Cleared first, so no later lookup finds a URL to a server that is going away.
        System.clearProperty("rest.uniconnectorgrpcservice.url");
        server.stop(0);
        CONNECTOR.stop();
    }

    /**
     * Posts the JSON body to the manager path, requires HTTP 200 and parses the reply as a tree; a
     * reply that is not JSON makes this throw.
     */
    private JsonNode call(MockMvc mvc, String path, String body) throws Exception {
        return new ObjectMapper().readTree(mvc.perform(post(M + path).contentType(MediaType.APPLICATION_JSON)
            .content(body)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
    }

    @Test
    void opmSubscriptionsStartTheReportServerOfTheGroupsGrpcConnector() throws Exception {
        MockMvc mvc = webAppContextSetup(context).build();
        JdbcTemplate db = new JdbcTemplate(dataSource);
        String yaml = "name: pl\nnodes:\n- {id: grpc-app, type: APP, subscriptions: [{opmObjects: [{id: GrpcBoard,"
            + " opmMetricGroups: [{id: grpccpu}, {id: grpcmem}]}]}]}\n"
            + "- {id: n2, type: NETELEMENT, neModels: [{neType: R1, versions: [{id: V1}]}]}\n"
            + "- {id: n3, name: grpc_out, type: PLUGIN, subType: OUTPUT, sdkType: OPEN_SDK}\n";
        // The ocdFilePath passed to the upload call below is this file's path relative to the HFS
        // server root.
        File zip = new File(HFSUtil.getServerRoot(), "grpcopm/ocd.zip");
        zip.getParentFile().mkdirs();
        // The package descriptor names the pipeline and plug-in paths that the zip entries below
        // must match, and its plug-in id n3 matches node n3 of the pipeline yaml.
        String pkg = "{\"ocd-id\":\"grpc-ocd\",\"name\":\"ocd\",\"producer\":\"HUAWEI\",\"pipelines\":[{\"name\":"
            + "\"pl\",\"path\":\"pipelines/pl.yaml\"}],\"plugins\":[{\"id\":\"n3\",\"path\":\"plugins/out.jar\"}]}";
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each pair is an entry name and its text; the plug-in jar holds only the three bytes
            // of "jar".
            for (String[] entry : new String[][] {{"pkg.json", pkg}, {"pipelines/pl.yaml", yaml}, {"plugins/out.jar", "jar"}}) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(entry[1].getBytes(UTF_8));
            }
        }
        // Left open on purpose: each request appends its metric group list and the closing
        // brackets.
        String opm = "{\"subscriberId\":\"grpc-app\",\"opmObjectType\":\"GrpcBoard\",\"opmMetricGroupSubscriptions\":[";
        try {
            // The errorCode inside the body is checked separately from the HTTP status, which call
            // already requires to be 200.
            assertEquals("200", call(mvc, "/v1/mdt/ocd-file?ocdFilePath=grpcopm/ocd.zip", "").path("errorCode").asText());
            // The NE's devType R1 and devSwVersion V1 match the neModels of node n2 in the
            // pipeline yaml, and its address is removed from the NE–connector relation during
            // cleanup.
            assertEquals("200", call(mvc, "/v1/mdt/ne-instances?subscriberId=grpc-app", "[{\"neUuid\":\"" + NE
                + "\",\"ipv4Addr\":\"127.0.0.22\",\"extendData\":{},\"neProduct\":{\"devVendor\":"
                + "\"huawei\",\"devType\":\"R1\",\"devSwVersion\":\"V1\"},\"neProtocol\":{\"cliParams\":[{\"type\":"
                + "\"NETCONF\",\"port\":830,\"username\":\"u\",\"psKey\":\"p\"}]}}]").path("errorCode").asText());

            // no online GRPC connector in the NE's group: stored and answered all the same, nothing started
            db.update("DELETE FROM tbl_connector WHERE type = 'GRPC'");
            JsonNode alone = call(mvc, "/v1/mdt/ne/" + NE + "/opm-subscriptions",
                opm + "{\"metricGroupName\":\"grpccpu\",\"subscriptionPeriod\":60}]}");
            // The whole reply is passed as the failure message, so an unexpected status shows what
            // came back.
            assertEquals("WAITING", alone.path(0).path("subscriptionStatus").asText(), alone.toString());
            // Without a GRPC connector, no report server is started.
            assertTrue(CONNECTOR.getServers().isEmpty());

            // the connector registers as the stand-in does; two metric groups start its report server once
            assertTrue(call(mvc, "/v3/connectors/register", "{\"ip\":\"127.0.0.1\",\"type\":\"GRPC\","
                + "\"connectorGroupId\":\"default\"}").hasNonNull("connectorId"));
            JsonNode two = call(mvc, "/v1/mdt/ne/" + NE + "/opm-subscriptions", opm
                + "{\"metricGroupName\":\"grpccpu\",\"subscriptionPeriod\":60},{\"metricGroupName\":\"grpcmem\","
                + "\"subscriptionPeriod\":30}]}");
            // Replies come in the order the metric groups were sent: grpccpu, then grpcmem.
            assertEquals(List.of("grpccpu", "grpcmem"), List.of(two.path(0).path("metricGroup").asText(),
                two.path(1).path("metricGroup").asText()), two.toString());
            // Three WAITING rows on the port: the one grpccpu row from the first request plus the
            // two from this one.
            assertEquals(3, db.queryForObject("SELECT COUNT(*) FROM tbl_ne_subscription WHERE neUuid = ? AND status ="
                + " 'WAITING' AND destinationPort = 28300", Integer.class, NE));
            // The message points to a port already in use as a likely cause, since the handler
            // needs that port free on this host.
            assertTrue(CONNECTOR.getServers().containsKey(28300), "no report listener on 28300: is the port taken?");
            Map<String, Object> started = CONNECTOR.getServers().get(28300).state();
            // Two metric groups but starts equals 1, so the report server on a port is started
            // once however many groups use it; the count is a Long in the state map.
            assertEquals(1L, started.get("starts"), started.toString());
            assertEquals("NONE", started.get("authenType"));

            // the query answers the NE's stored subscriptions, narrowed by subscriber and subscription ids
            String query = M + "/v1/mdt/ne/" + NE + "/opm-subscriptions?subscriberId=";
            // The two subscription uuids from the reply are joined with a comma into the
            // subscriptionIds filter.
            JsonNode stored = new ObjectMapper().readTree(mvc.perform(get(query + "grpc-app&subscriptionIds="
                + two.path(0).path("subscriptionUuid").asText() + "," + two.path(1).path("subscriptionUuid").asText()))
                .andReturn().getResponse().getContentAsString());
            // Both metric groups come back inside one object for the object type and subscriber,
            // with the unset fields shown as null.
            assertEquals("[{\"opmMetricGroupSubscriptions\":[{\"metricGroupName\":\"grpccpu\",\"sensorPath\":null,"
                + "\"subscriptionPeriod\":60},{\"metricGroupName\":\"grpcmem\",\"sensorPath\":null,\"subscriptionPeriod\":"
                + "30}],\"opmObjectType\":\"GrpcBoard\",\"subscriberId\":\"grpc-app\",\"subscriberRunningParams\":null}]",
                stored.toString());
            // An unknown subscriber gets an empty JSON array, not an error.
            assertEquals("[]", mvc.perform(get(query + "other-app")).andReturn().getResponse().getContentAsString());
        } finally {
            // tbl_ne is keyed by uuid and the other three by neUuid, hence the chosen WHERE
            // clause.
            for (String table : List.of("tbl_ne", "tbl_ne_protocol_cli_param", "tbl_ne_app_relation", "tbl_ne_subscription")) {
                db.update("DELETE FROM " + table + (table.equals("tbl_ne") ? " WHERE uuid = ?" : " WHERE neUuid = ?"), NE);
            }
            db.update("DELETE FROM tbl_connector WHERE type = 'GRPC'");
            db.update("DELETE FROM tbl_ne_connector_relation WHERE neIp = '127.0.0.22'");
            db.update("DELETE FROM tbl_ocd WHERE uuid = 'grpc-ocd'");
            // grpc_out is the name of node n3 in the pipeline yaml.
            db.update("DELETE FROM tbl_ocd_plugin WHERE uuid = 'grpc_out'");
            zip.delete();
        }
    }
}
