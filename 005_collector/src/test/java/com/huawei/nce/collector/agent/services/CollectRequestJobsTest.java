/*
 * Runs one end-to-end scenario against the agent's collect-request REST endpoints. A local JDK
 * HttpServer records the path and body of every call it receives, and both upstream service URL
 * properties point at it before mvc() is called. Two requests are added, and the test checks the
 * generated task config files, the receiver's RUNNING map, the RUNNING task-monitor notification
 * and the NE-add message. The same tasks then carry a refused add, a traffic limit policy, a
 * maintenance-switch sample upload, a WLAN calibration, an NE delete and a stop, so the steps must
 * keep their order.
 */
package com.huawei.nce.collector.agent.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.wlancalibration.WlanCalibrationSender;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collect requests start pipeline tasks, which then get the traffic limit policy, the maintenance
 * switch and WLAN calibration tactics, and stop on request.
 */
class CollectRequestJobsTest extends AgentRestBase {
    private static final String V3 = "/rest/unicollectagentservice/v3/";

    @Test
    void collectRequestsRunAsTasksThatTakeTheAgentsMessages() throws Exception {
        // The server's handler threads append here while the test thread streams the list inside
        // await, so a copy-on-write list avoids concurrent modification errors.
        List<String> calls = new CopyOnWriteArrayList<>();
        // Port 0 lets the OS choose a free port, which is read back through getAddress() when the
        // URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            calls.add(exchange.getRequestURI().getPath() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Both properties are set before mvc() runs, and they stay set for the rest of the JVM.
        for (String service : new String[] {"unicollectopsmaintservice", "unicollectmanagerservice"}) {
            System.setProperty("rest." + service + ".url", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        mvc();
        // This array is sent again to stop-tasks at the end, which stops both tasks.
        String two = "[" + request("req-t1", true) + "," + request("req-t2", true) + "]";
        assertTrue(call(HttpMethod.POST, V3 + "add-collect-requests", two).contains("\"status\":true"));
        assertTrue(Files.readString(appRoot.resolve("tasks/req-t2/conf/flume-req-t2.properties"))
            .contains(RecordingReceiver.class.getName()));
        // the first task started, before any agent id was cached, carries its request's agent id
        assertTrue(Files.readString(appRoot.resolve("tasks/req-t1/conf/flume-req-t1.properties"))
            .contains(".agent_id=req-agent"));
        assertTrue(RecordingReceiver.RUNNING.keySet().containsAll(List.of("req-t1", "req-t2")));
        // The notification reaches the recorder on a server thread, so the check is retried
        // through await instead of asserted once.
        await(() -> calls.stream().anyMatch(c -> c.startsWith("/rest/unicollectmanagerservice/v1/taskmonitor/notify ")
            && c.contains("req-t2") && c.contains("RUNNING")));
        await(() -> RecordingReceiver.RECEIVED.stream().anyMatch(m -> m.startsWith("req-t2 ")
            && m.contains("TASK_NE_ADD")));

        // Built with withOutput false, so this request has no output plugin, and the agent is
        // expected to refuse it with the sink id message.
        String refused = call(HttpMethod.POST, V3 + "add-collect-requests", "[" + request("req-t3", false) + "]");
        assertTrue(refused.contains("\"status\":false") && refused.contains("The sink id is error"), refused);

        assertTrue(call(HttpMethod.POST, V3 + "traffic-limit/policy", "{\"taskIds\":[\"req-t1\"]}")
            .contains("\"status\":true"));
        await(() -> RecordingReceiver.RECEIVED.stream().anyMatch(m -> m.startsWith("req-t1 ")
            && m.contains("TRAFFIC_LIMIT_POLICY")));

        assertEquals("true", call(HttpMethod.POST, "/rest/unicollectagentservice/v1/opsmaint/maint-switch", "true"));
        BasicEvent<String> event = new BasicEvent<>();
        event.setSourceIP("127.0.0.5");
        event.setBody("{\"cpu\":7}".getBytes(StandardCharsets.UTF_8));
        RecordingReceiver.RUNNING.get("req-t2").addParseTask(event);
        await(() -> calls.stream().anyMatch(c -> c.startsWith("/rest/unicollectopsmaintservice/v1/configuration/mgr"
            + "/sample-data ") && c.contains("127.0.0.5")));
        // The switch is turned back off, and the answer is not checked.
        call(HttpMethod.POST, "/rest/unicollectagentservice/v1/opsmaint/maint-switch", "false");

        call(HttpMethod.POST, V3 + "wlan-dev/calibration?taskId=req-t1",
            "{\"neParam\":{\"mac\":\"req-mac\"},\"tacticsParams\":[]}");
        List<String> macs = new CopyOnWriteArrayList<>();
        // macs is checked right after register with no await, so the check relies on register
        // handing over the tactic already received for req-mac.
        WlanCalibrationSender.getInstance().register(tactic -> macs.add(tactic.getNeParam().getMac()));
        assertTrue(macs.contains("req-mac"));

        // The delete sends a single request object, not an array.
        assertTrue(call(HttpMethod.POST, V3 + "delete-collect-requests", request("req-t1", true))
            .contains("\"status\":true"));
        await(() -> RecordingReceiver.RECEIVED.stream().anyMatch(m -> m.startsWith("req-t1 ")
            && m.contains("TASK_NE_DEL")));
        assertTrue(call(HttpMethod.POST, V3 + "stop-tasks", two).contains("\"status\":true"));
        // Once both tasks are stopped, none may stay in RUNNING, including req-t1 after its NE
        // delete.
        assertTrue(RecordingReceiver.RUNNING.isEmpty());
        server.stop(0);
    }

    /**
     * Each call takes a fresh free port for receiverPort, so the tasks do not share a receiver
     * port.
     */
    private static String request(String id, boolean withOutput) {
        return "{\"agentRequestId\":\"" + id + "\",\"agentId\":\"req-agent\",\"requestGroupId\":\"req\","
            + "\"requestType\":\"PULL_COMMON\",\"receiverPort\":" + freePort() + ",\"metricGroupIds\":[\"req-group\"],\"extendData\":{},\"neInfos\":[{\"baseInfo\":{\"uuid\":\"ne-" + id
            + "\",\"ip\":\"127.0.0.5\"}}],\"pluginConfig\":{\"input\":{\"pluginId\":\""
            + RecordingReceiver.class.getName() + "\"},\"parser\":{\"pluginId\":\"com.huawei.nce.collector.parser.DummyDataParser\"}"
            + (withOutput ? ",\"output\":{\"pluginId\":\"com.huawei.nce.collector.plugin.output.PipelinePluginOutputOdae\"}"
            : "") + "}}";
    }
}
