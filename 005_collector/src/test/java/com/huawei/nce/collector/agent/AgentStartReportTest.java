/*
 * Starts the agent once, as a servlet container would, and points it at a local HTTP server that
 * plays the manager and ops-maint service, then checks what that server received. Every request
 * the server gets is appended to the static list CALLS as "path body", and calls() polls that
 * list. The list is never cleared, and the tests run in method-name order (job1 to job5), so later
 * tests also see the posts of earlier ones. start() seeds task and request state and sets the REST
 * URLs before it calls the start listener, so the first reports already carry that state. send()
 * hands MAINT_SWITCH and PACKET_STATISTIC messages straight to their registered handlers.
 */
package com.huawei.nce.collector.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.nce.collector.agent.listener.LocalStartListener;
import com.huawei.nce.collector.agent.pipeline.monitor.PipelineSampleStatisticsInfoMonitor;
import com.huawei.nce.collector.agent.pipeline.monitor.PipelineStatisticsInfoMonitor;
import com.huawei.nce.collector.agent.pipeline.sample.PipelineSample;
import com.huawei.nce.collector.agent.pipeline.sample.PipelineSampleCache;
import com.huawei.nce.collector.agent.service.taskrequest.RequestMgrInstance;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMgr;
import com.huawei.nce.collector.agent.services.model.TaskInfo;
import com.huawei.nce.collector.agent.taskmonitor.TaskMessageHandlerManager;
import com.huawei.nce.collector.agent.util.TaskStatusCnt;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.pipeline.statistics.PipelineStatisticsTemplateCache;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The agent started as the servlet container starts it, against a stand-in manager and 009: it
 * registers, heartbeats, registers again when the manager no longer knows it, sends its reports, and
 * answers its health check and service info.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class AgentStartReportTest {
    /** What the stand-in peers received, as "path body". */
    static final List<String> CALLS = new CopyOnWriteArrayList<>();

    /**
     * Runs once for the class. The server must be listening and the system properties set before
     * contextInitialized, so that what the listener starts sends its calls to this server.
     */
    @BeforeAll
    static void start() throws Exception {
        // Port 0 takes a free port from the OS. The real port is read back when the URL is built.
        HttpServer peers = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path. It records the call and then picks a fixed answer by
        // looking at the end of the path.
        peers.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            CALLS.add(path + " " + body);
            // The count is taken after the add, so the first register call sees 1. That call gets
            // 503. The second gets 200 with agentId agent-7. Every heartbeat then answers
            // agentNotExist, which job1 expects to lead to a third registration.
            long registers = CALLS.stream().filter(c -> c.contains("/agents/register")).count();
            String answer = path.endsWith("/register") ? "{\"errorCode\":\"unicollectmgr.registerAgent.success\","
                + "\"agentId\":\"agent-7\",\"uuidMap\":{}}"
                : path.endsWith("/heartbeat") ? "{\"errorCode\":\"unicollectmgr.heartbt.agentNotExist\"}"
                : path.contains("/system-config/") ? "{\"status\":true,\"result\":\"FALSE\"}"
                : "{\"error_code\":\"SUCCESS\",\"illegalTaskList\":[]}";
            // the first registration finds the manager down
            int code = registers == 1 && path.endsWith("/register") ? 503 : 200;
            // The length passed to sendResponseHeaders is the UTF-8 byte count, which must match
            // exactly what is written.
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        peers.start();
        String url = "http://127.0.0.1:" + peers.getAddress().getPort();
        // All three base URLs point at the same server, which tells the services apart only by
        // path.
        System.setProperty("rest.unicollectmanagerservice.url", url);
        System.setProperty("rest.unicollectopsmaintservice.url", url);
        System.setProperty("rest.default.url", url);
        // APP_ROOT is a temporary copy of src/main/approot, so whatever the agent writes there
        // stays out of the source tree.
        File appRoot = Files.createTempDirectory("approot").toFile();
        FileUtils.copyDirectory(new File("src/main/approot"), appRoot);
        System.setProperty("APP_ROOT", appRoot.getPath());
        System.setProperty("NODE_ID", "1");
        // These are seeded before start, so the first task-status report has two entries: task-1
        // at STARTING and task-2 at FAULT, both with count 0. job2 reads both from that one
        // report.
        RequestMgrInstance.getInstance().getTaskStatusMap().put("task-1",
            new TaskStatusCnt(TaskInfo.TaskStatusEnum.STARTING, 0));
        RequestMgrInstance.getInstance().getTaskStatusMap().put("task-2",
            new TaskStatusCnt(TaskInfo.TaskStatusEnum.FAULT, 0));
        // A FAILED request for ne-1 and mg-1 gives the request-status report an entry to send.
        RequestStatusMgr.getInstance().updateRequestStatus("ne-1", "mg-1", CollectStatusEnum.FAILED, "e.1", "no route");
        // The listener is called directly with a null servlet context; no container runs it.
        new LocalStartListener().contextInitialized(null);
    }

    /**
     * Polls CALLS every 200 ms until at least count calls to exactly this path have arrived or the
     * seconds run out. It then returns the bodies of all matches so far, oldest first. This can be
     * fewer than count, and the caller's assertion then prints CALLS.
     */
    static List<String> calls(String path, int count, long seconds) throws InterruptedException {
        // The trailing space keeps paths that share a prefix apart, so "/agents/register" does not
        // match a call to "/agents/registerX".
        Predicate<String> match = c -> c.startsWith(path + " ");
        // The deadline is computed once, in the loop's initializer. The condition only reads the
        // clock.
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end
            && CALLS.stream().filter(match).count() < count; ) {
            Thread.sleep(200);
        }
        // Cuts off "path " so only the body is left. For example, "/v1/agents/heartbeat {\"a\":1}"
        // gives "{\"a\":1}".
        return CALLS.stream().filter(match).map(c -> c.substring(path.length() + 1)).collect(Collectors.toList());
    }

    @Test
    void job1RegistersHeartbeatsAndRegistersAgainWhenUnknown() throws Exception {
        // Allows up to 80 s for three registrations: the one answered 503, the first success, and
        // the one after the heartbeats.
        List<String> registers = calls("/rest/unicollectmanagerservice/v1/agents/register", 3, 80);
        assertEquals(3, registers.size(), CALLS.toString());
        // Index 1 is the first registration that succeeded, so its body is checked for ip, type
        // and slotCapacity.
        assertTrue(registers.get(1).contains("\"ip\":\"127.0.0.1\"") && registers.get(1).contains(
            "\"type\":\"UNI_COLLECTOR\"") && registers.get(1).contains("\"slotCapacity\":"), registers.get(1));
        // after the manager answered three heartbeats "agent not exist", the agent registered with its id
        assertTrue(registers.get(2).contains("\"agentId\":\"agent-7\""), registers.get(2));
        // Heartbeats have been going since the second registration, so one second is enough. At
        // least three are expected, and the first already carries agent-7.
        List<String> beats = calls("/rest/unicollectmanagerservice/v1/agents/heartbeat", 3, 1);
        assertTrue(beats.size() >= 3 && beats.get(0).contains("\"agentId\":\"agent-7\""), beats.toString());
    }

    @Test
    void job2ReportsReachTheirReceivers() throws Exception {
        // Both task-status checks read get(0), the first report, so task-1 and task-2 must arrive
        // in the same post.
        assertTrue(calls("/rest/unicollectmanagerservice/v3/taskmonitor/taskstatus", 1, 30).get(0)
            .matches(".*\"agentId\":\"agent-7\".*\"taskId\":\"task-1\".*\"taskStatus\":\"STARTING\".*"), CALLS.toString());
        // a task already at FAULT is reported as FAULT before the agent drops it
        assertTrue(calls("/rest/unicollectmanagerservice/v3/taskmonitor/taskstatus", 1, 30).get(0)
            .contains("\"taskId\":\"task-2\",\"taskStatus\":\"FAULT\""), CALLS.toString());
        // The request-status post must carry the seeded ne-1 entry.
        assertTrue(calls("/rest/unicollectmanagerservice/v3/monitor/request-status", 1, 30).get(0)
            .matches(".*\"neUuid\":\"ne-1\".*"), CALLS.toString());
        // The packet statistic posted to the manager must keep receivedPacketCount 12 and also
        // carry the agent's IP, 127.0.0.1.
        send(TaskMessageType.PACKET_STATISTIC, "[{\"agentId\":\"agent-7\",\"receivedPacketCount\":12}]");
        String packets = calls("/rest/unicollectmanagerservice/v3/statistic/packet-monitor", 1, 5).get(0);
        assertTrue(packets.contains("\"receivedPacketCount\":12") && packets.contains("\"agentIp\":\"127.0.0.1\""), packets);
        // resource metrics: a sampled object at rate 5 that received 25 packets counts 5 in its minute
        PipelineSample sample = new PipelineSample();
        // getCache holds the sampling rate per sampled object and getCountCache the packets it
        // received. These are the 5 and 25 the expected packageCount is derived from.
        sample.getCache().put("127.0.0.3", 5);
        sample.getCountCache().put("127.0.0.3", 25);
        PipelineSampleCache.getInstance().addPipelineSample("pipe-1", sample);
        // A new monitor is called directly instead of waiting for the scheduled one. Only the
        // first resourcemetric post that arrives is checked.
        PipelineSampleStatisticsInfoMonitor monitor = new PipelineSampleStatisticsInfoMonitor();
        monitor.uploadStatisticsInfo();
        monitor.uploadStatisticsInfo();
        String metric = calls("/rest/unicollectmanagerservice/v1/taskmonitor/resourcemetric", 1, 5).get(0);
        assertTrue(metric.contains("\"taskId\":\"pipe-1\"") && metric.contains("\"packageCount\":5"), metric);
        // The ops-maint sample-data post must include the device IP from the switch message.
        send(TaskMessageType.MAINT_SWITCH, "{\"resTypeId\":\"ds-1\",\"deviceIp\":\"127.0.0.2\",\"schemaData\":{\"a\":1}}");
        assertTrue(calls("/rest/unicollectopsmaintservice/v1/configuration/mgr/sample-data", 1, 10).get(0)
            .contains("\"deviceIp\":\"127.0.0.2\""), CALLS.toString());
    }

    @Test
    void job4PipelinesOfOneRunReportTheSameWindow() throws Exception {
        // One received packet is counted on the statistics template of each of the two pipelines,
        // so both have data in the same upload.
        PipelineStatisticsTemplateCache.getInstance().getStatisticTemplateByPipelineId("pipe-a").addReceivedPacketCount();
        PipelineStatisticsTemplateCache.getInstance().getStatisticTemplateByPipelineId("pipe-b").addReceivedPacketCount();
        PipelineStatisticsInfoMonitor monitor = new PipelineStatisticsInfoMonitor();
        // Two uploads 20 ms apart. The test then expects the pipe- entries gathered from all
        // packet-monitor posts to number exactly two and to share one statisticStartTime.
        monitor.uploadStatisticsInfo();
        Thread.sleep(20);
        monitor.uploadStatisticsInfo();
        List<String> starts = new ArrayList<>();
        // Waits for three packet-monitor posts in all, which includes the one from job2. Each post
        // is a JSON array of entries.
        for (String report : calls("/rest/unicollectmanagerservice/v3/statistic/packet-monitor", 3, 5)) {
            for (JsonNode info : new ObjectMapper().readTree(report)) {
                if (info.path("taskId").asText().startsWith("pipe-")) {
                    starts.add(info.path("statisticStartTime").asText());
                }
            }
        }
        assertEquals(2, starts.size(), CALLS.toString());
        assertEquals(starts.get(0), starts.get(1));
    }

    @Test
    void job5MaintEntryAddedWhileTheBufferIsPostedIsSentNext() throws Exception {
        List<String> posts = new CopyOnWriteArrayList<>();
        // This separate ops-maint server holds each post for 1.5 s before answering, so the second
        // MAINT_SWITCH arrives while the first post is still open.
        HttpServer opsmaint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        opsmaint.createContext("/", ex -> {
            posts.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        opsmaint.start();
        // The shared URL is saved and restored in finally, so later tests post to the main server
        // again.
        String peers = System.getProperty("rest.unicollectopsmaintservice.url");
        System.setProperty("rest.unicollectopsmaintservice.url", "http://127.0.0.1:" + opsmaint.getAddress().getPort());
        try {
            send(TaskMessageType.MAINT_SWITCH, "{\"resTypeId\":\"ds-1\",\"deviceIp\":\"127.0.0.11\",\"schemaData\":{}}");
            // Waits up to 10 s for the first post to reach the server.
            for (int i = 0; i < 100 && posts.isEmpty(); i++) {
                Thread.sleep(100);
            }
            // the timer is posting the first entry now
            send(TaskMessageType.MAINT_SWITCH, "{\"resTypeId\":\"ds-1\",\"deviceIp\":\"127.0.0.12\",\"schemaData\":{}}");
            // Then waits up to 10 s more for any post carrying the second device IP.
            for (int i = 0; i < 100 && posts.stream().noneMatch(p -> p.contains("127.0.0.12")); i++) {
                Thread.sleep(100);
            }
            // The first post must carry .11 and some post must carry .12. This means the entry
            // added during the slow post was sent in a later one.
            assertTrue(posts.get(0).contains("127.0.0.11") && posts.stream().anyMatch(p -> p.contains("127.0.0.12")),
                posts.toString());
        } finally {
            opsmaint.stop(0);
            System.setProperty("rest.unicollectopsmaintservice.url", peers);
        }
    }

    /**
     * Builds a TaskMessage with the JSON as UTF-8 bytes and runs the handler registered for its
     * type on the caller's thread.
     */
    static void send(TaskMessageType type, String json) {
        TaskMessage message = new TaskMessage();
        message.setMessageType(type);
        message.setContent(json.getBytes(StandardCharsets.UTF_8));
        TaskMessageHandlerManager.getInstance().getTaskMessageHandler(type).handleTaskMessage(message);
    }

    @Test
    void job3HealthCheckAndServiceInfo() throws Exception {
        // A separate web context over AgentWebConfig with a mock servlet context, closed at the
        // end. MockMvc calls its REST endpoints without a server.
        AnnotationConfigWebApplicationContext ctx = new AnnotationConfigWebApplicationContext();
        ctx.setServletContext(new MockServletContext());
        ctx.register(AgentWebConfig.class);
        ctx.refresh();
        MockMvc mvc = MockMvcBuilders.webAppContextSetup(ctx).build();
        mvc.perform(get("/rest/unicollectagentservice/v1/healthcheck")).andExpect(status().isOk());
        String info = mvc.perform(get("/rest/collectoragent/v1/alive")).andExpect(status().isOk())
            .andReturn().getResponse().getContentAsString();
        // The alive endpoint returns the service info as JSON with ServiceName CollectorAgent.
        assertTrue(info.contains("\"ServiceName\":\"CollectorAgent\""), info);
        ctx.close();
    }
}
