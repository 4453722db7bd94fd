/*
 * Tests the connector against a real Spring web context and a small HTTP server on a free loopback
 * port, which records each request into the shared CALLS list and answers register and heartbeat
 * calls. setUp runs once before all tests: it copies the shipped approot into a temporary folder,
 * starts the server and only then sets APP_ROOT, NODE_ID and the manager URL as system properties,
 * because the URL needs the port the system chose. startRegistersAndHeartbeats calls the start
 * listener directly and polls CALLS. healthServiceInfoAndCleaners drives MockMvc, then
 * SendCmdDelegate with an inline connector whose sendCommand blocks on a latch, then a
 * CmdResultCache.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.listener.LocalStartListener;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.cache.CmdResultCache;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.MmlAsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.SendCmdDelegate;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.ConnectionResponseUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The connector's start (registration and heartbeat with a local responder standing for the manager),
 * its HTTP health check and service info over the real Spring context, and its cleaners.
 */
@SpringJUnitWebConfig(HwtransConnectorWebConfig.class)
class HwtransConnectorTest {
    /**
     * Path prefix of every REST request made through MockMvc here.
     */
    private static final String BASE = "/rest/uniconnectorhwtransservice/v1";

    /**
     * The server thread writes and the test thread reads, so a copy-on-write list is used; it is
     * static so the handler lambda created in the static setUp can reach it. Each entry is "path
     * body".
     */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static File appRoot;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private SendCmdDelegate sendCmdDelegate;

    @BeforeAll
    static void setUp() throws Exception {
        // laid out as jetty:run lays out its run folder below target/ (HwtransJobsTest.oneClickCollection)
        appRoot = new File(Files.createTempDirectory("hwtrans").toFile(),
            System.getProperty("run.approot", "run/approot"));
        // Tests work on this copy and never change src/main/approot, although the start listener
        // deletes folders and writes the connector id file.
        FileUtils.copyDirectory(new File("src/main/approot"), appRoot);
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        HttpServer manager = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match by path prefix, so this single handler answers both .../register and
        // .../heartbeat.
        manager.createContext("/rest/unicollectmanagerservice/v3/connectors/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The call is recorded before the answer is sent, so by the time a caller gets a reply
            // its request is already in CALLS.
            CALLS.add(path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A path ending in /register gets the success code with connectorId hw-1; every other
            // path gets the normal heartbeat code. The test later expects heartbeats to carry that
            // hw-1.
            byte[] body = (path.endsWith("/register")
                ? "{\"errorCode\":\"unicollectmgr.registerConnector.success\",\"connectorId\":\"hw-1\"}"
                : "{\"errorCode\":\"unicollectmgr.heartbt.normal\"}").getBytes(StandardCharsets.UTF_8);
            // The declared length equals the body's byte count, so the client reads exactly this
            // body.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            // Closing ends the exchange; the response is not complete until then.
            ex.close();
        });
        manager.start();
        System.setProperty("APP_ROOT", appRoot.getPath());
        System.setProperty("NODE_ID", "1");
        System.setProperty("rest.unicollectmanagerservice.url", "http://127.0.0.1:" + manager.getAddress().getPort());
    }

    @Test
    void startRegistersAndHeartbeats() throws Exception {
        // mkdirs returns false if the folder already exists, so this also proves the copied
        // approot has no such folder.
        File collectDir = new File(appRoot, "temp/commandcollect/old");
        assertTrue(collectDir.mkdirs());
        // The listener is called by hand with no servlet context rather than by a container.
        new LocalStartListener().contextInitialized(null);
        assertFalse(collectDir.getParentFile().exists());
        // Registration and heartbeat run on other threads, so the test polls every 200 ms for up
        // to 30 s until a heartbeat appears; on timeout the assertions below fail and print CALLS.
        long deadline = System.currentTimeMillis() + 30000;
        while (CALLS.stream().noneMatch(c -> c.contains("/heartbeat")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
        }
        // The first call must be the registration, sent with an empty connectorId because none is
        // stored yet in the copied app root.
        assertTrue(CALLS.get(0).contains("/register {\"connectorId\":\"\""), CALLS.get(0));
        assertTrue(CALLS.get(0).contains("\"businessIp\":\"127.0.0.1\""), CALLS.get(0));
        // endsWith pins the whole body: the heartbeat must carry exactly the id hw-1 that the
        // register answer returned.
        assertTrue(CALLS.stream().anyMatch(c -> c.endsWith("/heartbeat {\"connectorId\":\"hw-1\"}")), CALLS.toString());
        // The returned id is stored in this file; trim tolerates a trailing newline.
        assertEquals("hw-1", FileUtils.readFileToString(new File(appRoot, "conf/connectorconf/hwtransconnectorId"),
            StandardCharsets.UTF_8).trim());
    }

    @Test
    void healthServiceInfoAndCleaners() throws Exception {
        // MockMvc dispatches into the real web context without opening a socket.
        MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
        assertEquals(200, mvc.perform(get(BASE + "/healthcheck")).andReturn().getResponse().getStatus());
        assertEquals("UniConnectorHWTransService!",
            mvc.perform(get(BASE + "/serviceinfo")).andReturn().getResponse().getContentAsString());

        // a command still collecting is sent once; once its status is cleaned as expired, it is sent again
        NeBaseInfo ne = new NeBaseInfo();
        ne.setIp("127.0.0.2");
        SessionEntity session = new SessionEntity("s1", new Object(), new ConnectionParam(ne, null, EnumProtocol.SSH));
        CommandSendParam cmd = new CommandSendParam("display version",
            new CommandConfig(1L, 1000L, false, null, false, 0L, 1000L), null, EnumProtocol.SSH);
        // sent counts calls that reach the connector; the latch holds every such call until
        // countDown, which keeps the first command in progress.
        AtomicInteger sent = new AtomicInteger();
        CountDownLatch device = new CountDownLatch(1);
        // Only sendCommand does any work; the other methods return null or do nothing.
        IConnectorOperate connector = new IConnectorOperate() {
            @Override
            public SessionEntity createConnection(ConnectionParam args, NeCliProtocolConfig config) {
                return null;
            }

            @Override
            public ConnectionResponse sendCommand(SessionEntity entity, CommandSendParam param) {
                sent.incrementAndGet();
                try {
                    device.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return ConnectionResponseUtil.assembleConnectionResponse(true, "ok", "0", "v", "");
            }

            @Override
            public void closeConnection(SessionEntity entity) {
            }

            @Override
            public void sendAsyncCommand(SessionEntity entity, CommandSendParam param, boolean isVoip) {
            }

            @Override
            public MsgResult getAsyncCmdResult(SessionEntity entity, AsyncCmd asyncCmd) {
                return null;
            }
        };
        // The first send runs on its own thread because it blocks inside the connector until the
        // latch is released.
        new Thread(() -> sendCmdDelegate.sendCommand(cmd, "s1", connector, session)).start();
        // This waits until the first call has reached the connector, so the command is known as in
        // progress before the second send.
        while (sent.get() == 0) {
            Thread.sleep(20);
        }
        // The same command on the same session returns at once with "collecting", and sent stays
        // 1, so the connector is not called a second time.
        assertEquals("collecting", sendCmdDelegate.sendCommand(cmd, "s1", connector, session).getErrorMsg());
        assertEquals(1, sent.get());
        // The pause lets the in-progress entry age before cleanExpiredCmd runs; after cleaning,
        // the same command reaches the connector again.
        Thread.sleep(5);
        sendCmdDelegate.cleanExpiredCmd(1);
        new Thread(() -> sendCmdDelegate.sendCommand(cmd, "s1", connector, session)).start();
        // sent reaching 2 shows that the cleaned entry no longer blocks a resend.
        while (sent.get() == 1) {
            Thread.sleep(20);
        }
        // Releases both blocked sends so their threads can finish.
        device.countDown();

        // async results are kept for their valid time (1 s) and then swept
        CmdResultCache cache = new CmdResultCache();
        MmlAsyncCmd asyncCmd = new MmlAsyncCmd("s1", cmd, ne);
        cache.put(asyncCmd);
        assertNotNull(cache.get(asyncCmd));
        // 4.5 s leaves the sweep ample time past the 1 s valid time before get is checked.
        Thread.sleep(4500);
        assertNull(cache.get(asyncCmd));
    }
}
