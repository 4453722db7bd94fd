/*
 * Drives the connector's REST endpoints through MockMvc against local network-element servers
 * opened per test, and checks the JSON answers, the files written under a temporary HFS root and
 * the events pushed to a local gRPC receiver. setUp runs once before the tests: it fixes APP_ROOT
 * and HFS_ROOT, starts SshSessionUtil and serves protocol parameters from PARAMS over a local HTTP
 * server, so a test that logs in through the manager must put its "uuid/protocol" entry before
 * connecting. The helpers build on one another: call performs one request and parses the reply,
 * connect and connectWith open a session from the manager's parameters or from given ones, open
 * asserts success and returns the connection id, and cmd repeats a command while it reports 1002.
 * A few tests go below the REST layer to check the EQX resend queue, a NETCONF reply that arrives
 * after its timeout and the ownership rule for the cipher root key.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.aoto.DataEventSourceServiceGrpc;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout;
import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.netconf.model.NEParamCbb;
import com.huawei.nce.collector.common.netconf.model.NetconfParamCbb;
import com.huawei.nce.collector.common.netconf.util.NetconfSessionUtil;
import com.huawei.nce.collector.common.ssh.util.SshSessionUtil;
import com.huawei.nce.standin.ne.EqxNe;
import com.huawei.nce.standin.ne.HfcpNe;
import com.huawei.nce.standin.ne.HftpNe;
import com.huawei.nce.standin.ne.MmlNe;
import com.huawei.nce.standin.ne.NetconfNe;
import com.huawei.nce.standin.ne.TelnetNe;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.FrameCommon;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.IFrame;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSChannel;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.SBSEQXFrame;
import com.sun.net.httpserver.HttpServer;

import io.grpc.Server;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.UserPrincipal;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.util.PathWatcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The connector's jobs over HTTP against stand-in network elements on 127.0.0.1: sessions, commands per
 * protocol, queued commands pushed over gRPC, one-click collection and SSH fingerprints.
 */
@SpringJUnitWebConfig(HwtransConnectorWebConfig.class)
class HwtransJobsTest {
    private static final String BASE = "/rest/uniconnectorhwtransservice/v1";

    private static final ObjectMapper JSON = new ObjectMapper();

    /** Protocol parameters the stand-in manager gives, by "uuid/protocol". */
    private static final Map<String, String> PARAMS = new ConcurrentHashMap<>();

    /**
     * Temporary folder used as HFS_ROOT; hfsText resolves the paths that answers return against
     * it.
     */
    private static File hfs;

    @Autowired
    private WebApplicationContext context;

    @BeforeAll
    static void setUp() throws Exception {
        // the Spring context and the settings read once are shared with the other test classes of this JVM
        File appRoot = new File(System.getProperty("APP_ROOT", ""));
        // Without a usable APP_ROOT the tests get a fresh copy of src/main/approot under a
        // temporary folder, placed at the relative path run.approot (default run/approot);
        // oneClickCollection later climbs back up by that path's number of levels.
        if (!appRoot.isDirectory()) {
            appRoot = new File(Files.createTempDirectory("hwtransjobs").toFile(),
                System.getProperty("run.approot", "run/approot"));
            FileUtils.copyDirectory(new File("src/main/approot"), appRoot);
        }
        hfs = Files.createTempDirectory("hfs").toFile();
        System.setProperty("APP_ROOT", appRoot.getPath());
        System.setProperty("HFS_ROOT", hfs.getPath());
        // started by LocalStartListener in the service
        SshSessionUtil.getIns().start();
        // Port 0 lets the system pick a free port; the chosen port is published through
        // rest.unicollectmanagerservice.url below, so the manager URL is only known once the
        // server is bound.
        HttpServer manager = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String path = "/rest/unicollectmanagerservice/v3/ne/protocol/";
        manager.createContext(path, ex -> {
            // The key is whatever follows the context path, for example ".../protocol/ne1/MML"
            // gives "ne1/MML", which matches the PARAMS keys the tests put.
            String key = ex.getRequestURI().getPath().substring(path.length());
            // A missing key answers with the JSON literal null instead of an error status, so the
            // connector sees "no parameters" rather than a failed call.
            byte[] body = PARAMS.getOrDefault(key, "null").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        manager.start();
        System.setProperty("rest.unicollectmanagerservice.url", "http://127.0.0.1:" + manager.getAddress().getPort());
    }

    /**
     * Builds the protocol parameter JSON with user admin and SSL off, for example param("MML",
     * 4000, "x") gives
     * {"type":"MML","port":4000,"username":"admin","psKey":"x","sslSwitch":false}.
     */
    private static String param(String type, int port, String pwd) {
        return "{\"type\":\"" + type + "\",\"port\":" + port + ",\"username\":\"admin\",\"psKey\":\"" + pwd
            + "\",\"sslSwitch\":false}";
    }

    /**
     * Builds a fresh MockMvc on each call and parses the response body as JSON, so every endpoint
     * used here must answer with a JSON body.
     */
    private JsonNode call(MockHttpServletRequestBuilder request, String body) throws Exception {
        MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // A null body sends the request bare; any other body is sent as application/json.
        RequestBuilder req = body == null ? request : request.contentType(MediaType.APPLICATION_JSON).content(body);
        return JSON.readTree(mvc.perform(req).andReturn().getResponse().getContentAsString());
    }

    /**
     * Opens a session with commuParamScene MANAGER, so the login parameters come from the local
     * manager under "uuid/protocol"; gateways is inserted as raw JSON, either an array of
     * addresses or the literal null.
     */
    private JsonNode connect(String uuid, String protocol, String gateways) throws Exception {
        return call(post(BASE + "/connections"), "{\"uuid\":\"" + uuid + "\",\"ip\":\"127.0.0.1\",\"phyNeId\":\"0-5\","
            + "\"gatewayIps\":" + gateways + ",\"protocol\":\"" + protocol + "\",\"commuParamScene\":\"MANAGER\"}");
    }

    /** Sends a command and asks again while it is collecting, as the agent does. */
    private JsonNode cmd(String id, String command) throws Exception {
        JsonNode answer = call(post(BASE + "/connections/" + id + "/commands"),
            JSON.writeValueAsString(Map.of("command", command)));
        // Error code 1002 means the command is still collecting; at most 120 repeats 500 ms apart
        // give about one minute before the last answer is returned as it stands.
        for (int i = 0; i < 120 && "1002".equals(answer.get("errorCode").asText()); i++) {
            Thread.sleep(500);
            answer = call(post(BASE + "/connections/" + id + "/commands"),
                JSON.writeValueAsString(Map.of("command", command)));
        }
        return answer;
    }

    /**
     * Unlike connect, this passes the protocol parameters in the request itself, always with
     * password Admin@123, so PARAMS is not consulted.
     */
    private JsonNode connectWith(String uuid, String protocol, int port, String phyNeId) throws Exception {
        return call(post(BASE + "/connections/protocolinfo"), "{\"neConnectionArgs\":{\"uuid\":\"" + uuid
            + "\",\"ip\":\"127.0.0.1\",\"localSrcIps\":[],\"vendor\":\"HUAWEI\",\"phyNeId\":\"" + phyNeId
            + "\"},\"protocolParam\":" + param(protocol, port, "Admin@123") + ",\"protocolType\":\"" + protocol
            + "\"}");
    }

    /**
     * Fails the test at once when the connection is refused, so later steps never run with a
     * missing id.
     */
    private String open(String uuid, String protocol, int port) throws Exception {
        JsonNode answer = connectWith(uuid, protocol, port, "0-5");
        assertTrue(answer.get("status").asBoolean(), answer.toString());
        return answer.get("result").asText();
    }

    /**
     * Reads the file named by the given answer field, a path relative to the HFS root, as UTF-8
     * text.
     */
    private static String hfsText(JsonNode answer, String field) throws Exception {
        return FileUtils.readFileToString(new File(hfs, answer.get(field).asText()), StandardCharsets.UTF_8);
    }

    @Test
    void sessions() throws Exception {
        try (MmlNe ne1 = new MmlNe(0, "0-5", "admin", "Admin@123");
            MmlNe ne2 = new MmlNe(0, "0-6", "admin", "Admin@123")) {
            PARAMS.put("ne1/MML", param("MML", ne1.getPort(), "Admin@123"));
            // ne3 points at the same NE port as ne1 but with a wrong password, so its login is
            // expected to fail with the account error checked below.
            PARAMS.put("ne3/MML", param("MML", ne1.getPort(), "wrong"));
            // login parameters from the manager; the first gateway answers nothing, the second is the NE
            JsonNode first = connect("ne1", "MML", "[\"127.0.0.3\",\"127.0.0.1\"]");
            assertTrue(first.get("status").asBoolean(), first.toString());
            String id1 = first.get("result").asText();
            // Both NEs run on the same address with different phyNeId values; each session has to
            // reach its own NE, which the NE5 and NE6 names below tell apart.
            JsonNode second = connectWith("ne2", "MML", ne2.getPort(), "0-6");
            String id2 = second.get("result").asText();
            assertTrue(cmd(id1, ":cfg-get-nename;").get("result").asText().contains("NE-NAME  : NE5"));
            assertTrue(cmd(id2, ":cfg-get-nename;").get("result").asText().contains("NE-NAME  : NE6"));
            JsonNode bad = connect("ne3", "MML", "null");
            assertEquals("NSERR_SM_INVALID_ACCOUNTS", bad.get("errorMsg").asText(), bad.toString());
            assertTrue(call(delete(BASE + "/connections/" + id1), null).get("status").asBoolean());
            // Once a connection is deleted its id no longer works: a command on it answers with
            // status false.
            assertFalse(cmd(id1, ":cfg-get-nename;").get("status").asBoolean());
            assertTrue(call(delete(BASE + "/connections/" + id2), null).get("status").asBoolean());
        }
    }

    @Test
    void mmlCommandsAndResponseCache() throws Exception {
        try (MmlNe ne = new MmlNe(0, "0-5", "admin", "Admin@123")) {
            String id = open("mml", "MML", ne.getPort());
            // cacheValidTime 60000 keeps the first result for 60 seconds; the board added next
            // must not appear in the second answer, while the later cmd call without cmdConfig
            // sees it.
            String cached = "{\"command\":\":cfg-get-board;\",\"cmdConfig\":{\"cacheValidTime\":60000}}";
            JsonNode first = call(post(BASE + "/connections/" + id + "/commands"), cached);
            assertTrue(first.get("result").asText().contains("SL64"), first.toString());
            ne.addBoard(7, "TN12");
            JsonNode again = call(post(BASE + "/connections/" + id + "/commands"), cached);
            assertEquals("get from cache succeed", again.get("errorMsg").asText());
            assertEquals(first.get("result"), again.get("result"));
            assertTrue(cmd(id, ":cfg-get-board;").get("result").asText().contains("TN12"));
        }
    }

    @Test
    void mmlBigResult() throws Exception {
        try (MmlNe ne = new MmlNe(0, "0-5", "admin", "Admin@123")) {
            // 60000 boards make a result large enough to go to a file instead of the result field.
            for (int i = 0; i < 60000; i++) {
                ne.addBoard(100 + i, "BIG1");
            }
            JsonNode big = cmd(open("mmlbig", "MML", ne.getPort()), ":cfg-get-board;");
            // the result file goes to HFS in batches of lines, each line once
            assertEquals(60000, hfsText(big, "tempFilePath").lines().filter(l -> l.endsWith("BIG1")).count());
        }
    }

    @Test
    void eqxCommands() throws Exception {
        try (EqxNe ne = new EqxNe(0, "0-5", "admin", "Admin@123")) {
            String id = open("eqx", "EQX", ne.getPort());
            assertTrue(cmd(id, "display version").get("result").asText().contains("NE5"));
            for (int i = 0; i < 30000; i++) {
                ne.vrp.putInterface("GigabitEthernet0/0/" + i, i % 2 == 0);
            }
            JsonNode big = cmd(id, "display interface brief");
            // A large result leaves the result field empty and puts the whole output in the file
            // named by tempFilePath; the last interface, number 29999, shows the file is complete.
            assertEquals("", big.get("result").asText(), big.toString());
            assertTrue(hfsText(big, "tempFilePath").contains("GigabitEthernet0/0/29999"));
        }
    }

    @Test
    void eqxFrameNotAcknowledgedIsSentAgain() throws Exception {
        List<Long> sent = new CopyOnWriteArrayList<>();
        // Overriding sendEQXFrame records each sequence number put on the wire instead of writing
        // to a socket, so the test sees every send and every resend.
        OptixSBSChannel channel = new OptixSBSChannel(null, 5) {
            @Override
            public void sendEQXFrame(IFrame frame) {
                sent.add(((SBSEQXFrame) frame).getSequenceNumber());
            }
        };
        // The channel is marked as connected so that sendFrame queues the frame for sending.
        channel.setEQXConnectionEstablised(true);
        channel.sendFrame(new SBSEQXFrame(5, 0, 0, 0, "display version", StandardCharsets.UTF_8, new byte[2], 7,
            FrameCommon.PACKET_TYPE_EQX_DATA));
        // no ACK comes back: the first resend is due 4 seconds after the send
        for (int i = 0; i < 60 && sent.size() < 2; i++) {
            Thread.sleep(100);
        }
        // Stops the send queue thread so that no later resend changes the list while it is
        // compared.
        channel.eqxSendFrameQueueThreadInterrupt();
        // Exactly one resend of the same frame, sequence number 7 both times, is expected within
        // the wait.
        assertEquals(List.of(7L, 7L), sent);
    }

    @Test
    void eqxLoginWithNonAsciiPassword() throws Exception {
        // A password with non-ASCII characters checks that the login encodes it the same way the
        // NE expects; a mismatch shows up as a failed status.
        try (EqxNe ne = new EqxNe(0, "0-5", "admin", "Grüße@123")) {
            PARAMS.put("eqxpw/EQX", param("EQX", ne.getPort(), "Grüße@123"));
            JsonNode answer = connect("eqxpw", "EQX", "null");
            assertTrue(answer.get("status").asBoolean(), answer.toString());
        }
    }

    @Test
    void telnetCommands() throws Exception {
        try (TelnetNe ne = new TelnetNe(0, "NE5", "admin", "Admin@123")) {
            String id = open("telnet", "TELNET", ne.getPort());
            assertTrue(cmd(id, "display version").get("result").asText().contains("NE5"));
            // system-view is not accepted by the command check, so the command is refused before
            // it reaches the NE; the text holds two spaces between "command" and "failed".
            assertEquals("verify command  failed", cmd(id, "system-view").get("errorMsg").asText());
            for (int i = 0; i < 30000; i++) {
                ne.vrp.putInterface("GigabitEthernet0/0/" + i, true);
            }
            JsonNode big = cmd(id, "display current-configuration");
            assertTrue(hfsText(big, "tempFilePath").contains("interface GigabitEthernet0/0/29999"), big.toString());
        }
    }

    @Test
    void fileTransfers() throws Exception {
        try (HfcpNe hfcpNe = new HfcpNe(0, "0-5", "admin", "Admin@123");
            HftpNe hftpNe = new HftpNe(0, "0-5", "admin", "Admin@123")) {
            hfcpNe.putFile("/ofs1/log/alarm.log", "hfcp file".getBytes(StandardCharsets.UTF_8));
            hftpNe.putFile("/ofs1/log/event.log", "hftp file".getBytes(StandardCharsets.UTF_8));
            // For HFCP and HFTP the command is the NE file path; the answer's result is the HFS
            // path where the fetched file was stored.
            JsonNode hfcp = cmd(open("hfcp", "HFCP", hfcpNe.getPort()), "/ofs1/log/alarm.log");
            assertEquals("hfcp file", hfsText(hfcp, "result"), hfcp.toString());
            JsonNode hftp = cmd(open("hftp", "HFTP", hftpNe.getPort()), "/ofs1/log/event.log");
            assertEquals("hftp file", hfsText(hftp, "result"), hftp.toString());
        }
    }

    @Test
    void netconfEditSshCommandsAndFingerprint() throws Exception {
        // Each NetconfNe gets its own key file under this folder, "a" or "b", so the two NEs below
        // present different host keys on the same port.
        File keys = Files.createTempDirectory("keys").toFile();
        int port;
        try (NetconfNe ne = new NetconfNe(0, "admin", "Admin@123", new File(keys, "a").toPath())) {
            port = ne.getPort();
            // Deleting the stored fingerprint first lets this test pass whichever host key an
            // earlier test left recorded for 127.0.0.1.
            call(delete(BASE + "/sshfingerprint/127.0.0.1"), null);
            String id = open("nc", "NETCONF", port);
            JsonNode answer = cmd(id, "<ifm xmlns=\"urn:t\"><interfaces><interface><ifName>GE1</ifName>"
                + "<ifMtu>9000</ifMtu></interface></interfaces></ifm>");
            // An edit sent as a plain config fragment must answer Success and change the NE's
            // running configuration, checked next on the NE itself.
            assertEquals("Success", answer.get("result").asText(), answer.toString());
            assertTrue(ne.runningConfig().contains("<ifMtu>9000</ifMtu>"), ne.runningConfig());
            // an edit that the device rejects is a failure, with the device's message
            JsonNode rejected = cmd(id, "<ifm xmlns=\"urn:t\" xmlns:nc=\"urn:ietf:params:xml:ns:netconf:base:1.0\">"
                + "<interfaces><interface nc:operation=\"create\"><ifName>GE1</ifName></interface></interfaces></ifm>");
            assertFalse(rejected.get("status").asBoolean(), rejected.toString());
            assertEquals("interface already exists", rejected.get("errorMsg").asText());
            call(delete(BASE + "/connections/" + id), null);
            // the NE's command line over SSH, as the agent's command plug-ins reach it
            String ssh = open("ssh", "SSH", port);
            assertTrue(cmd(ssh, "display version").get("result").asText().contains("NE5"));
            call(delete(BASE + "/connections/" + ssh), null);
        }
        // the same address with another host key is refused until its stored fingerprint is deleted
        try (NetconfNe ne = new NetconfNe(port, "admin", "Admin@123", new File(keys, "b").toPath())) {
            assertFalse(connectWith("nc", "NETCONF", port, "0-5").get("status").asBoolean());
            assertTrue(call(delete(BASE + "/sshfingerprint/127.0.0.1"), null).get("status").asBoolean());
            open("nc", "NETCONF", port);
        }
    }

    @Test
    void netconfReplyAfterTimeoutIsNotTakenForTheNextRpc() throws Exception {
        try (NetconfNe ne = new NetconfNe(0, "admin", "Admin@123", null)) {
            call(delete(BASE + "/sshfingerprint/127.0.0.1"), null);
            NetconfParamCbb netconf = new NetconfParamCbb();
            netconf.setProtoPort(ne.getPort());
            netconf.setUserName("admin");
            netconf.setPsKey("Admin@123".toCharArray());
            netconf.setTimeout(1);
            NEParamCbb neParam = new NEParamCbb();
            neParam.setDn("late");
            neParam.setIp("127.0.0.1");
            neParam.setNetconfParams(netconf);
            // Goes through NetconfSessionUtil directly so the read timeout can be set to 1;
            // sessions are cached under the id -41, and both calls below share one session.
            NetconfSessionUtil sessions = NetconfSessionUtil.getIns();
            // the NE answers only when the lock is released, after the read timeout of one second
            synchronized (ne) {
                assertThrows(IOException.class, () -> sessions.getNetconfSession(neParam, -41L).rpc("<edit-config>"
                    + "<target><running/></target><config><a xmlns=\"urn:t\">1</a></config></edit-config>"));
            }
            // The late edit-config reply must not be taken as the answer to get; a reply holding
            // data shows this call got its own.
            String reply = sessions.getNetconfSession(neParam, -41L).rpc("<get/>");
            // Removes the cached session so that the id -41 leaves nothing open for other tests.
            sessions.closeCache(-41L);
            assertTrue(reply.contains("<data>"), reply);
        }
    }

    @Test
    void rootKeyInAFolderOfAnotherUserIsNotUsed() throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");
        Path shared = Files.createTempDirectory("shared");
        Path folder = Files.createDirectories(shared.resolve("collector-cipher"));
        Files.write(folder.resolve("root.key"), new byte[32]);
        // Both the key file and its folder are given to the account nobody, so neither belongs to
        // the user running the test.
        UserPrincipal other = shared.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName("nobody");
        Files.setOwner(folder.resolve("root.key"), other);
        Files.setOwner(folder, other);
        // currentKey reads java.io.tmpdir on every call, so redirecting it here makes the default
        // key path fall under the shared folder; it is restored in finally for the other tests.
        System.setProperty("java.io.tmpdir", shared.toString());
        try {
            // A 32-byte key of the right size is refused only because of its owners, which shows
            // the ownership check runs before the key is read.
            assertThrows(IOException.class, CipherManagerProxy::currentKey);
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
        }
    }

    @Test
    void queuedCommandsPushedOverGrpc() throws Exception {
        List<UniconnectorGrpcDialout.RawDataEvent> events = new CopyOnWriteArrayList<>();
        Server agent = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 28200))
            .addService(new DataEventSourceServiceGrpc.DataEventSourceServiceImplBase() {
                @Override
                public StreamObserver<UniconnectorGrpcDialout.RawDataEvent> pushDataEvent(
                    StreamObserver<UniconnectorGrpcDialout.PushedResponse> response) {
                    return new StreamObserver<>() {
                        @Override
                        public void onNext(UniconnectorGrpcDialout.RawDataEvent event) {
                            events.add(event);
                        }

                        @Override
                        public void onError(Throwable t) {
                        }

                        @Override
                        public void onCompleted() {
                        }
                    };
                }
            }).build().start();
        try (MmlNe mml = new MmlNe(0, "0-5", "admin", "Admin@123");
            EqxNe eqx = new EqxNe(0, "0-5", "admin", "Admin@123")) {
            // Template for one queued command as a JSON array, filled with the command and the
            // protocol.
            String body = "[{\"command\":\"%s\",\"protocol\":\"%s\",\"cmdConfig\":{\"cacheValidTime\":60000}}]";
            String id = open("amml", "MML", mml.getPort());
            assertTrue(call(post(BASE + "/connections/" + id + "/asynccommands"), String.format(body, ":cfg-get-board;",
                "MML")).get("status").asBoolean());
            assertTrue(call(post(BASE + "/connections/" + open("aeqx", "EQX", eqx.getPort()) + "/asynccommands"),
                String.format(body, "display version", "EQX")).get("status").asBoolean());
            // Waits up to 30 seconds for both events, one per connection, sampling every 200 ms.
            long deadline = System.currentTimeMillis() + 30000;
            while (events.size() < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
            }
            // the EQX connector runs no queued commands (sendAsyncCommand "not implemented"): its failure is pushed
            assertEquals(Set.of("amml", "aeqx"), events.stream().map(e -> e.getNeId()).collect(Collectors.toSet()));
            UniconnectorGrpcDialout.RawDataEvent event = events.stream().filter(e -> e.getNeId().equals("amml"))
                .findFirst().get();
            // The event's subscription id is the connection id the command was queued on.
            assertEquals(id, event.getSubscriptionId());
            assertTrue(event.getItems(0).getContent().toStringUtf8().contains("SL64"), events.toString());
        } finally {
            agent.shutdownNow();
        }
    }

    @Test
    void oneClickCollection() throws Exception {
        // jetty:run's forked Jetty restarts the webapp on each change that it sees beside its target/webApp.props;
        // the first one-click collection (which makes the app root's "temp") must make none
        Path target = Paths.get(System.getProperty("APP_ROOT"));
        // Climbs one level from APP_ROOT for each element of run.approot, for example two levels
        // for run/approot, reaching the folder that holds webApp.props.
        for (Path level : Paths.get(System.getProperty("run.approot", "run/approot"))) {
            target = target.getParent();
        }
        // Removing temp makes this collection create it again, which is the change under watch.
        FileUtils.deleteDirectory(new File(System.getProperty("APP_ROOT"), "temp"));
        List<PathWatcher.PathWatchEvent> restarts = new CopyOnWriteArrayList<>();
        PathWatcher jetty = new PathWatcher();
        // Without this the existing webApp.props would be reported when the watcher starts and
        // counted as a restart.
        jetty.setNotifyExistingOnStart(false);
        jetty.addListener((PathWatcher.Listener) restarts::add);
        jetty.watch(target.resolve("webApp.props"));
        jetty.start();
        try (HfcpNe ne = new HfcpNe(0, "0-5", "admin", "Admin@123")) {
            String id = open("pick", "HFCP", ne.getPort());
            // One MML command that asks for two collections, cfg-get-board and cfg-get-nename, on
            // an HFCP connection.
            String pick = ":errpick-start-pick:\"cfg-get-board\",\"cfg-get-nename\";";
            JsonNode answer = cmd(id, pick);
            assertTrue(answer.get("status").asBoolean(), answer.toString());
            // The result is a JSON array of file paths relative to APP_ROOT, one per collected
            // command, so two entries are expected.
            JsonNode files = JSON.readTree(answer.get("result").asText());
            assertEquals(2, files.size(), files.toString());
            String file = files.get(0).asText();
            File local = new File(System.getProperty("APP_ROOT"), file);
            String content = FileUtils.readFileToString(local, StandardCharsets.UTF_8);
            assertTrue(content.contains("SL64"), content);
            // Fetching the collect result uploads the local file to HFS and returns its HFS path;
            // the local copy is then gone.
            JsonNode hfsAnswer = call(get(BASE + "/collectresult").param("filePath", file).param("neUuid", "pick"),
                null);
            assertEquals(content, hfsText(hfsAnswer, "result"), hfsAnswer.toString());
            assertFalse(local.exists());
        }
        Thread.sleep(2000); // twice the watcher's quiet time before it reports
        jetty.stop();
        assertEquals(List.of(), restarts);
    }

    @Test
    void collectResultKeptWhenHfsWriteFails() throws Exception {
        // A local result written by hand, so the test needs no NE.
        String file = "temp/commandcollect/kept/a.log";
        File local = new File(System.getProperty("APP_ROOT"), file);
        FileUtils.writeStringToFile(local, "collected", StandardCharsets.UTF_8);
        // a file where the HFS needs the element's folder makes the upload fail
        FileUtils.touch(new File(hfs, "unicollect/hftp/kept"));
        JsonNode answer = call(get(BASE + "/collectresult").param("filePath", file).param("neUuid", "kept"), null);
        // The upload fails, and the local file must still be there so that the collected data is
        // not lost.
        assertFalse(answer.get("status").asBoolean(), answer.toString());
        assertTrue(local.exists());
    }
}
