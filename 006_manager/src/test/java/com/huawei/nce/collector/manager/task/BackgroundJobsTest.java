/*
 * Runs five of the manager's background jobs once each against the context built from
 * ManagerConfig and its database, then checks what they did through table rows and through the
 * HTTP calls a local responder records. One HttpServer, started before all tests, answers every
 * path with errorCode 0 and appends "path body" to CALLS. Its port is published under the three
 * URL system properties in URLS, so the jobs' REST clients reach it. Before each test CALLS is
 * emptied, APP_ROOT points at a fresh temp directory and the FTP_PASSWD row is reset to 'old'.
 * After each test, only the rows keyed by the bg- identifiers are deleted.
 */
package com.huawei.nce.collector.manager.task;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.nce.collector.common.cert.SecretKeyMgrService;
import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PluginPoMapper;
import com.huawei.nce.collector.manager.schedule.AsyncPluginPushThread;
import com.huawei.nce.collector.manager.schedule.FtpPskeyMonitor;
import com.huawei.nce.collector.manager.schedule.SecretKeyChangedChecker;
import com.huawei.nce.collector.manager.service.model.AgentRegisterParams;
import com.huawei.nce.collector.manager.subscription.AbstractSubscriptionTask;
import com.huawei.nce.collector.manager.subscription.EnumSubscriptionTaskType;
import com.huawei.nce.collector.manager.subscription.GrpcConnectionTaskScheduler;
import com.huawei.nce.collector.manager.subscription.SubscriptionTaskScheduler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The manager's background jobs, each run once through its own entry point over the real context and
 * database, with a local HTTP responder standing for the agents and connectors.
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class BackgroundJobsTest {
    /**
     * Names of the system properties holding REST base URLs; all three point at the responder so
     * every outbound call lands in CALLS, and they are cleared again after the last test.
     */
    private static final String[] URLS = {"rest.unicollectagentservice.url", "rest.collectoragent.url",
        "rest.uniconnectorgrpcservice.url"};

    /** Calls the responder received: path and body. */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    /**
     * Shared by every test in the class; it is bound to port 0 so the OS picks a free port, which
     * is read back to build the URLs.
     */
    private static HttpServer peers;

    /**
     * JUnit gives each test its own directory and it becomes APP_ROOT; the pskey test writes its
     * input file here and the secret-key test reads root.key.flag from under it.
     */
    @TempDir
    Path appRoot;

    /**
     * Database of the real context; each test wraps it in a JdbcTemplate to seed and inspect
     * tables.
     */
    @Autowired
    private DataSource dataSource;

    /**
     * Handed straight to AsyncPluginPushThread, which the test builds by hand instead of taking
     * from the context.
     */
    @Autowired
    private PluginPoMapper pluginPoMapper;

    @Autowired
    private CollectRequestGroup2AgentPOMapper group2AgentMapper;

    /**
     * Context bean whose monitoring method is called directly rather than waiting for a schedule.
     */
    @Autowired
    private FtpPskeyMonitor ftpPskeyMonitor;

    @Autowired
    private SecretKeyChangedChecker secretKeyChangedChecker;

    /**
     * Rebuilt in prepare before every test, and also used by clean and ftpPassword.
     */
    private JdbcTemplate db;

    @BeforeAll
    static void startPeers() throws Exception {
        peers = HttpServer.create(new InetSocketAddress(0), 0);
        peers.createContext("/", exchange -> {
            // Path and body are joined by one space, so assertions can match a path prefix ending
            // in a space and then search the body.
            CALLS.add(exchange.getRequestURI().getPath() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Every path gets the same success answer, so no job takes a failure branch because of
            // its peer.
            byte[] answer = "{\"errorCode\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body length is known up front, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        peers.start();
        for (String url : URLS) {
            System.setProperty(url, "http://127.0.0.1:" + peers.getAddress().getPort());
        }
    }

    @AfterAll
    static void stopPeers() {
        // Stops with no grace period, since all calls are synchronous or already awaited by the
        // tests.
        peers.stop(0);
        for (String url : URLS) {
            System.clearProperty(url);
        }
    }

    @BeforeEach
    void prepare() {
        db = new JdbcTemplate(dataSource);
        // The responder is shared across tests, so calls left over from an earlier test are
        // dropped here.
        CALLS.clear();
        System.setProperty("APP_ROOT", appRoot.toString());
        // The key file is given as a relative path; the secret-key test expects its .flag
        // companion under this test's APP_ROOT.
        System.setProperty("CIPHER_KEY_FILE", "etc/cipher/root.key");
        // Upserts, so the row holds 'old' whether or not an earlier run left one behind; ON
        // CONFLICT relies on a unique constraint on paramkey.
        db.update("INSERT INTO tbl_global_config_param (type, paramkey, paramvalue) VALUES ('SYSTEM', 'FTP_PASSWD',"
            + " 'old') ON CONFLICT (paramkey) DO UPDATE SET paramvalue = 'old'");
    }

    @AfterEach
    void clean() {
        System.clearProperty("APP_ROOT");
        System.clearProperty("CIPHER_KEY_FILE");
        // Deletes only rows with the test keys, because other test classes share the database; the
        // agent row goes last, after the relation rows that name it.
        db.update("DELETE FROM tbl_global_config_param WHERE paramkey = 'FTP_PASSWD'");
        db.update("DELETE FROM tbl_plugin WHERE pluginId = 'bg_plugin'");
        db.update("DELETE FROM tbl_collect_request_group2agent WHERE agentUuid = 'bg-agent'");
        db.update("DELETE FROM tbl_connector WHERE connectorId = 'bg-connector'");
        db.update("DELETE FROM tbl_agent WHERE uuid = 'bg-agent'");
    }

    @Test
    void pluginsArePushedToARegisteringAgentAndItsRelationsCleared() {
        // The cast makes the whole byte array one bind argument for the content column.
        db.update("INSERT INTO tbl_plugin (pluginId, pluginName, content, sdkType) VALUES ('bg_plugin', 'bg_plugin',"
            + " ?, 'OPEN_SDK')", (Object) "jar".getBytes(StandardCharsets.UTF_8));
        db.update("INSERT INTO tbl_agent (uuid, groupId, type, ip, status) VALUES ('bg-agent', 'bg-group',"
            + " 'UNI_COLLECTOR', '127.0.0.1', 'OFFLINE')");
        // A RUNNING relation of the agent, which the push job is expected to remove.
        db.update("INSERT INTO tbl_collect_request_group2agent (uuid, requestGroupUuid, agentUuid, status) VALUES"
            + " ('bg-task', 'bg-group', 'bg-agent', 'RUNNING')");
        AgentRegisterParams params = new AgentRegisterParams();
        params.setAgentId("bg-agent");
        AgentPO agent = new AgentPO();
        agent.setUuid("bg-agent");
        agent.setType("UNI_COLLECTOR");
        agent.setIp("127.0.0.1");
        // run() is called on the test thread instead of starting a thread, so the push and the
        // cleanup have finished before the assertions.
        new AsyncPluginPushThread(params, agent, pluginPoMapper, group2AgentMapper).run();
        // Expects a plugin push call whose body names bg_plugin; the supplier prints every
        // recorded call when the assertion fails.
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("/rest/unicollectagentservice/v3/pipeline/plugin ")
            && c.contains("bg_plugin")), CALLS::toString);
        assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM tbl_collect_request_group2agent"
            + " WHERE agentUuid = 'bg-agent'", Integer.class));
    }

    @Test
    void ftpPskeyFileIsAppliedAndConsumed() throws Exception {
        Path file = appRoot.resolve("pskey.args");
        // Two entries; the test expects the ftpuser entry's value 'new' to be stored, while the
        // 'other' entry must not be.
        Files.write(file, ("{\"datalist\":[{\"username\":\"other\",\"newuserpad\":\"x\"},"
            + "{\"username\":\"ftpuser\",\"newuserpad\":\"new\"}]}").getBytes(StandardCharsets.UTF_8));
        ftpPskeyMonitor.monitorFtpInfo();
        assertEquals("new", ftpPassword());
        // The file must be deleted once applied, so the same change is not applied on the next
        // run.
        assertFalse(Files.exists(file));
    }

    @Test
    void storedSecretsAreReEncryptedWhenTheRootKeyChanges() throws Exception {
        SecretKeyMgrService.getInstance().updatePropertiesFlagKey();
        // Encrypts 'secret' under the key in use now and stores it as FTP_PASSWD, as an old
        // ciphertext for the checker to find.
        String old = String.valueOf(CipherManagerProxy.encrypt("secret".toCharArray(), CipherManagerProxy.currentKey()));
        db.update("UPDATE tbl_global_config_param SET paramvalue = ? WHERE paramkey = 'FTP_PASSWD'", old);
        // With the key file removed, the key obtained next is held as newKey for decrypting after
        // the checker has run.
        Files.delete(CipherManagerProxy.keyFile());
        byte[] newKey = CipherManagerProxy.currentKey();
        // The two assertions expect the stored value to decrypt under newKey and newKey to be
        // written to root.key.flag.
        secretKeyChangedChecker.checkSecretKeyChanged();
        assertEquals("secret", String.valueOf(CipherManagerProxy.decrypt(ftpPassword().toCharArray(), newKey)));
        assertArrayEquals(newKey, Files.readAllBytes(appRoot.resolve("etc/cipher/root.key.flag")));
    }

    @Test
    void subscriptionTasksRunOnePerNeInSubmissionOrder() throws Exception {
        // Tasks run on the scheduler's threads, so the recorded order uses a thread-safe list.
        List<String> order = new CopyOnWriteArrayList<>();
        // One count per submitted task; await returns true only after both tasks have run.
        CountDownLatch done = new CountDownLatch(2);
        for (EnumSubscriptionTaskType type : new EnumSubscriptionTaskType[] {EnumSubscriptionTaskType.SUBSCRIPTION_ENABLE,
            EnumSubscriptionTaskType.SUBSCRIPTION_DISABLE}) {
            // submitTask must accept both tasks for the same element, bg-ne.
            assertTrue(SubscriptionTaskScheduler.getInstance().submitTask(new AbstractSubscriptionTask(type, "bg-ne") {
                @Override
                public void runTask() {
                    order.add(type.name());
                    done.countDown();
                }
            }));
        }
        assertTrue(SubscriptionTaskScheduler.getInstance().isSubscriptionTaskExist("bg-ne",
            EnumSubscriptionTaskType.SUBSCRIPTION_DISABLE));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The same element's tasks must run in the order they were submitted, not in parallel.
        assertEquals(List.of("SUBSCRIPTION_ENABLE", "SUBSCRIPTION_DISABLE"), order);
    }

    @Test
    void grpcServerIsStartedOnTheNeGroupsConnector() {
        // An ONLINE GRPC connector in the element's group, so the scheduler has a connector to
        // call.
        db.update("INSERT INTO tbl_connector (connectorId, groupId, type, ip, status) VALUES ('bg-connector',"
            + " 'bg-group', 'GRPC', '127.0.0.1', 'ONLINE')");
        NePO ne = new NePO();
        ne.setGroupId("bg-group");
        GrpcConnectionTaskScheduler.getInstance().execute(ne, 0);
        // Expects a start call to the gRPC connector service whose body contains 28300.
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("/rest/uniconnectorgrpcservice/v1/start ")
            && c.contains("28300")), CALLS::toString);
    }

    /**
     * queryForObject throws when the row is missing, which would fail the test instead of
     * returning null.
     */
    private String ftpPassword() {
        return db.queryForObject("SELECT paramvalue FROM tbl_global_config_param WHERE paramkey = 'FTP_PASSWD'",
            String.class);
    }
}
