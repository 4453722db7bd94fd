/*
 * Runs pipeline requests end to end through the agent's REST interface in one Spring web context,
 * and checks the files, reports and status entries they produce. appRoot() runs once. It builds a
 * temporary APP_ROOT and HFS roots, installs plug-in jars packed from this build's test classes
 * and two other modules' classes, and starts the scheduler and cleaner threads. Each test posts
 * requests with add() or call(), then polls. status() reads the request status cache, bodies()
 * reads HFS output files, and pushed() resends device data until it is written. The temp root, the
 * singletons and the system properties persist from test to test, so each test uses its own
 * request ids, NEs and ports.
 */
package com.huawei.nce.collector.agent.pipeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.huawei.nce.collector.agent.AgentWebConfig;
import com.huawei.nce.collector.agent.pipeline.controller.PipelineInstanceCleaner;
import com.huawei.nce.collector.agent.pipeline.controller.PipelineTaskScheduler;
import com.huawei.nce.collector.agent.pipeline.engine.asyncsource.PPLDataEventReceiver;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestItemsCache;
import com.huawei.nce.collector.agent.pipeline.monitor.PipelineSampleStatisticsInfoMonitor;
import com.huawei.nce.collector.agent.pipeline.monitor.PipelineStatisticsInfoMonitor;
import com.huawei.nce.collector.agent.pipeline.monitor.PipelineTaskMonitor;
import com.huawei.nce.collector.agent.pipeline.monitor.PluginsConfigMonitor;
import com.huawei.nce.collector.agent.pipeline.monitor.PluginsConfigUpdateMonitor;
import com.huawei.nce.collector.agent.pipeline.sample.PipelineSample;
import com.huawei.nce.collector.agent.pipeline.sample.PipelineSampleCache;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMgr;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.aoto.DataEventSourceServiceGrpc;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.DataEventItem;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.RawDataEvent;
import com.huawei.nce.collector.common.model.request.CollectRequestItem;
import com.huawei.nce.collector.flume.monitor.ClientStub;
import com.huawei.nce.collector.flume.monitor.PipelineMonitorService;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.pipeline.core.PipelineTask;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;
import com.huawei.nce.collector.pluginscheduler.DynamicNeTaskQueue;
import com.huawei.nce.collector.pluginscheduler.DynamicPluginPeriodTaskRunner;
import com.huawei.nce.collector.pluginscheduler.DynamicPluginReceiver;
import com.huawei.nce.collector.pluginscheduler.DynamicPluginTaskDeliveryRunner;
import com.huawei.nce.collector.pluginscheduler.DynamicPluginTaskRunner;
import com.huawei.nce.collector.sink.CollectSinkAdaptor;
import com.huawei.nce.collector.source.EventDrivenSourceManagerAdaptor;
import com.huawei.nce.collector.utils.FlumeWhitelistRedisUtil;
import com.huawei.nce.standin.ne.Vrp;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.google.protobuf.StringValue;

import melmera.HuaweiQosOuterClass.Qos;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Pipeline requests sent to the agent's REST interface run through its engine, with input and output
 * plug-ins loaded from jars under extendedlib/.
 */
@SpringJUnitWebConfig(AgentWebConfig.class)
class PipelineEngineTest {
    /**
     * The base path of the pipeline REST interface. call() appends each operation's path to it.
     */
    private static final String BASE = "/rest/unicollectagentservice/v3/pipeline";

    /**
     * A plug-in given as "name:TYPE:SDK", the format request() splits. echo is packed from the
     * test class EchoInput in appRoot().
     */
    private static final String ECHO = "echo:INPUT:INGESTION_BUILTIN_SDK";

    @TempDir
    static Path root;

    @Autowired
    private WebApplicationContext context;

    private MockMvc mvc;

    @BeforeAll
    static void appRoot() throws Exception {
        // HFS_ROOT is root/hfs, which is why hfsDir() reads under root/hfs.
        System.setProperty("APP_ROOT", root.toString());
        System.setProperty("NODE_ID", "1");
        System.setProperty("HFS_ROOT", root.resolve("hfs").toString());
        System.setProperty("HFS_SERVER_ROOT", root.resolve("hfs-server").toString());
        FileUtils.copyDirectory(new File("src/main/approot"), root.toFile());
        // The test-classes folder or jar this class was loaded from, for example
        // target/test-classes.
        Path testClasses = Path.of(EchoInput.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Only entries whose path contains "EchoInput" go into echo.jar, and only LineParser
        // entries into lines.jar.
        jar(testClasses, root.resolve("extendedlib/echo/echo.jar"), "EchoInput");
        jar(testClasses, root.resolve("extendedlib/lines/lines.jar"), "LineParser");
        // the plug-ins' own builds, in the build folder that this one uses
        Path build = testClasses.getParent().getFileName();
        // An empty filter packs every file of the module's classes folder.
        jar(Path.of("../002_hfs").resolve(build).resolve("classes"), root.resolve("extendedlib/hfs/hfs.jar"), "");
        jar(Path.of("../004_getversion").resolve(build).resolve("classes"), root.resolve("plugins/getversion.jar"), "");
        // A thread can be started only once. The NEW check lets this setup run again in the same
        // JVM without starting the scheduler and cleaner a second time.
        if (PipelineTaskScheduler.getInstance().getState() == Thread.State.NEW) {
            PipelineTaskScheduler.getInstance().start();
            PipelineInstanceCleaner.getInstance().start();
        }
    }

    @BeforeEach
    void mvc() {
        // A fresh MockMvc for each test over the shared web application context.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    @Test
    void pullRequestsWriteTheirEventsThroughHfsOutput() throws Exception {
        // A regular file is put where ne3's output directory would go. HFS output for r3 then
        // cannot create it, and r3 is expected to fail.
        Files.createDirectories(hfsDir("ne3").getParent());
        Files.writeString(hfsDir("ne3"), "a file where the NE's directory should be");
        // Four requests in one batch. ne1 gets two, r3 fails on its output, and r9 names a plug-in
        // that does not exist.
        add(request("r1", "ne1", 0, "v1", ECHO), request("r2", "ne1", 0, "v2", ECHO), request("r3", "ne3", 0, "v3", ECHO),
            request("r9", "ne9", 0, "v9", "nosuch:INPUT:INGESTION_BUILTIN_SDK"));
        assertEquals("FINISHED", status("r1").getStatus().name());
        assertEquals("FINISHED", status("r2").getStatus().name());
        // Both ne1 files are in metric group mg, and bodies() sorts them by file name, so they are
        // expected in the order v1, v2.
        assertEquals(List.of("v1", "v2"), bodies("ne1/mg"));
        assertEquals("FAILED", status("r3").getStatus().name());
        assertEquals("FAILED", status("r9").getStatus().name());
    }

    @Test
    void pullRequestWhoseParserCannotRunFailsAndWritesNothing() throws Exception {
        // The echo input works, but the parser plug-in does not exist. The request must fail and
        // leave nothing in ne18's output folder.
        add(request("r18", "ne18", 0, "v18", ECHO, "nosuch:PARSER:OPEN_SDK"));
        assertEquals("FAILED", status("r18").getStatus().name());
        assertEquals(List.of(), bodies("ne18/mg"));
    }

    @Test
    void pluginsSentByTheManagerServeTheNextRequests() throws Exception {
        byte[] jar = Files.readAllBytes(root.resolve("extendedlib/echo/echo.jar"));
        // Installs echo.jar again, sent as base64 under the new name echo2.
        call("/plugin", "{\"pluginName\":\"echo2\",\"sdkType\":\"INGESTION_BUILTIN_SDK\",\"base64Plugin\":\""
            + Base64.getEncoder().encodeToString(jar) + "\"}");
        // The OCD package is a zip with an empty pipelines/ folder, an empty pkg.json and the echo
        // jar as plugins/echo3.jar. It is placed under HFS_SERVER_ROOT, and the request gives it
        // as a path relative to that root.
        Path ocd = Files.createDirectories(root.resolve("hfs-server/ocd")).resolve("pkg.zip");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(ocd))) {
            for (String entry : new String[] {"pipelines/", "pkg.json", "plugins/echo3.jar"}) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.endsWith(".jar") ? jar : new byte[0]);
            }
        }
        call("/ocd-plugin", "{\"pluginFilePath\":\"ocd/pkg.zip\"}");
        // Both requests only finish if the plug-ins installed above load by their new names.
        add(request("r8", "ne8", 0, "v8", "echo2:INPUT:INGESTION_BUILTIN_SDK"),
            request("r10", "ne10", 0, "v10", "echo3:INPUT:INGESTION_BUILTIN_SDK"));
        assertEquals("FINISHED", status("r8").getStatus().name());
        assertEquals("FINISHED", status("r10").getStatus().name());
    }

    @Test
    void roundRequestRunsEachQuarterUntilDeleted() throws Exception {
        // A collect interval of 900000 ms is fifteen minutes, so the request runs as a round job
        // and not once.
        add(request("r5", "ne5", 900000, "v5", ECHO));
        // Looks up the default Quartz scheduler. The test expects it to be the one that holds r5's
        // job.
        Scheduler quartz = new StdSchedulerFactory().getScheduler();
        // Waits up to 5 s until the scheduler is started and has a job.
        for (int i = 0; i < 50 && (!quartz.isStarted() || quartz.getJobKeys(GroupMatcher.anyGroup()).isEmpty()); i++) {
            Thread.sleep(100);
        }
        // Fires the first job at once instead of waiting a quarter hour.
        quartz.triggerJob(quartz.getJobKeys(GroupMatcher.anyGroup()).iterator().next());
        // A round request stays RUNNING after a run, and that run wrote one file, v5.
        assertEquals("RUNNING", status("r5").getStatus().name());
        assertEquals(List.of("v5"), bodies("ne5/mg"));
        assertTrue(call("/collection/actions/batch-delete-pull", "[\"r5\"]").contains("\"status\":true"));
        // Deleting r5 must also empty the request items cache.
        assertEquals(0, PipelineRequestItemsCache.getInstance().size());
    }

    @Test
    void telemetryPushedOverGrpcIsWrittenAsRowsOfTheRequestsMetricGroupAndTask() throws Exception {
        // Writes the telemetry parser's template file, so "telemetry:PARSER:BUILT_IN_SDK"
        // resolves.
        Files.writeString(Files.createDirectories(root.resolve("extendedlib/telemetry")).resolve("telemetry.json"),
            "{\"pluginTemplate\":\"HW_BUILT_IN_TELEMETRY_PARSER_PLUGIN\",\"designingParamItems\":[]}");
        add(request("r4", "ne4", 0, "", "rcv:RECEIVER:BUILT_IN_SDK", "telemetry:PARSER:BUILT_IN_SDK"));
        // Waits up to 5 s for the receiver to register r4. Data pushed before that would have no
        // request to match.
        for (int i = 0; i < 50 && PPLDataEventReceiver.getInstance().getPplRequest("r4") == null; i++) {
            Thread.sleep(100);
        }
        // The agent's telemetry receiver is expected on port 28200. The data event is addressed to
        // it by subscriptionId r4 and neId ne4.
        ManagedChannel channel = ManagedChannelBuilder.forAddress("127.0.0.1", 28200).usePlaintext().build();
        StreamObserver<RawDataEvent> stream = DataEventSourceServiceGrpc.newStub(channel)
            .pushDataEvent(new StreamObserver<>() {
                public void onNext(com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.PushedResponse value) {
                }

                public void onError(Throwable t) {
                }

                public void onCompleted() {
                }
            });
        // One interface, GE0/0/4, with two CARs of cir 100 and 200. Each CAR should become one
        // output row.
        Qos.Builder qos = Qos.newBuilder();
        qos.getQosIfQossBuilder().addQosIfQosBuilder().setIfName("GE0/0/4").getQosIfCarsBuilder()
            .addQosIfCar(Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.newBuilder().setCir(100))
            .addQosIfCar(Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.newBuilder().setCir(200));
        stream.onNext(RawDataEvent.newBuilder().setSubscriptionId("r4").setNeId("ne4")
            .setProtocol(RawDataEvent.Protocol.GRPC).addItems(DataEventItem.newBuilder()
                .setSensorPath("huawei-qos:qos/qos-if-qoss/qos-if-qos/qos-if-cars/qos-if-car")
                .setContent(qos.build().toByteString())).build());
        // Completing the stream ends the push, after which r4 is expected to finish.
        stream.onCompleted();
        assertEquals("FINISHED", status("r4").getStatus().name());
        channel.shutdown().awaitTermination(5, TimeUnit.SECONDS);
        String[] rows = bodies("ne4/mg").get(0).split("\n");
        // Exactly one file name in ne4/mg, of the form p-r4_<digits>.txt. The joined names would
        // not match if there were two.
        assertTrue(String.join(",", hfsDir("ne4/mg").toFile().list()).matches("p-r4_\\d+\\.txt"));
        assertEquals(2, rows.length);
        for (int i = 0; i < 2; i++) {
            JsonNode row = new ObjectMapper().readTree(rows[i]);
            // Row 0 must read "GE0/0/4 100" and row 1 "GE0/0/4 200".
            assertEquals("GE0/0/4 " + (i + 1) * 100, row.path("ifName").asText() + " " + row.path("cir").asText());
        }
    }

    @Test
    void pushRequestTakesDatagramsUntilItsPipelineIsStopped() throws Exception {
        int port;
        // Binds a free UDP port and closes it right away, so the port can be written into
        // udp.properties for the input to take.
        try (DatagramSocket probe = new DatagramSocket()) {
            port = probe.getLocalPort();
        }
        Files.writeString(Files.createDirectories(root.resolve("extendedlib/udp")).resolve("udp.properties"),
            "port=" + port + "\nprotocol=udp\n");
        add(request("r6", "ne6", 0, "", "udp:INPUT:UDP_CONFIGURABLE_SDK", "lines:PARSER:OPEN_SDK"));
        // Resends "d1" until a file under ne6/push holds exactly "d1".
        assertTrue(pushed("ne6", port, "d1", "d1"));
        // Sets the lines parser's content of pipeline p-r6 to "new:". It takes effect only once
        // the update monitor runs.
        call("/plugin-config", "[{\"type\":\"PARSER\",\"pipelineId\":\"p-r6\",\"pluginId\":\"lines\",\"content\":\"new:\"}]");
        context.getBean(PluginsConfigUpdateMonitor.class).updatePluginsConfig();
        // After the update, a datagram "d2" must come out as "new:d2".
        assertTrue(pushed("ne6", port, "d2", "new:d2"));
        List<String> reports = new CopyOnWriteArrayList<>();
        HttpServer manager = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        manager.createContext("/rest/unicollectmanagerservice/v3/statistic/packet-monitor", ex -> {
            reports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        manager.start();
        // Points the manager URL at this local server. The property is not set back in this test.
        System.setProperty("rest.unicollectmanagerservice.url", "http://127.0.0.1:" + manager.getAddress().getPort());
        // Two uploads in a row. At least one packet-monitor post must carry p-r6 with a
        // receivedPacketCount that starts with a digit from 1 to 9, that is, one that is not zero.
        context.getBean(PipelineStatisticsInfoMonitor.class).uploadStatisticsInfo();
        context.getBean(PipelineStatisticsInfoMonitor.class).uploadStatisticsInfo();
        manager.stop(0);
        assertTrue(reports.stream().anyMatch(r -> r.contains("\"taskId\":\"p-r6\"")
            && r.matches(".*\"receivedPacketCount\":[1-9].*")), reports.toString());
        // Deleting the instance should stop the pipeline and close its UDP input.
        mvc.perform(delete(BASE + "/instance/p-r6"));
        assertTrue(await(() -> {
            // Binding the port only succeeds once the input has released it. await() retries for
            // up to 10 s, since a failed bind returns null.
            try (DatagramSocket listener = new DatagramSocket(port, InetAddress.getLoopbackAddress())) {
                return true;
            } catch (IOException e) {
                return null;
            }
        }) != null);
    }

    @Test
    void pushInputThatCouldNotListenIsRestartedByTheTaskMonitor() throws Exception {
        // Holds the port, so the input of r11 cannot bind when its pipeline starts.
        DatagramSocket taken = new DatagramSocket(0);
        int port = taken.getLocalPort();
        Files.writeString(Files.createDirectories(root.resolve("extendedlib/udp2")).resolve("udp2.properties"),
            "port=" + port + "\nprotocol=udp\n");
        add(request("r11", "ne11", 0, "", "udp2:INPUT:UDP_CONFIGURABLE_SDK", "lines:PARSER:OPEN_SDK"));
        // Gives the pipeline 2 s to start and fail to listen before the port is freed.
        Thread.sleep(2000);
        taken.close();
        // The monitor's restart pass must bring the input back, now able to bind.
        context.getBean(PipelineTaskMonitor.class).restartPipelineTask();
        assertTrue(pushed("ne11", port, "d3", "d3"));
    }

    @Test
    void tcpHttp2AndGrpcInputsHandEachMessageOn() throws Exception {
        // listen() writes a properties file for each input with a free port and the input's name
        // as protocol.
        int tcp = listen("tcp");
        int http2 = listen("http2");
        int grpc = listen("grpc");
        add(request("r13", "ne13", 0, "", "tcp:INPUT:TCP_CONFIGURABLE_SDK", "lines:PARSER:OPEN_SDK"),
            request("r14", "ne14", 0, "", "http2:INPUT:HTTP2_CONFIGURABLE_SDK", "lines:PARSER:OPEN_SDK"),
            request("r15", "ne15", 0, "", "grpc:INPUT:GRPC_CONFIGURABLE_SDK", "lines:PARSER:OPEN_SDK"));
        // A plain TCP connection that sends "t1" and closes.
        assertTrue(pushed("ne13", () -> {
            try (Socket device = new Socket(InetAddress.getLoopbackAddress(), tcp)) {
                device.getOutputStream().write("t1".getBytes());
            }
        }, "t1"));
        // The HTTP/2 input must both answer ":status 200" and pass the body "h1" on.
        assertTrue(pushed("ne14", () -> assertEquals((byte) 0x88, http2Post(http2, "h1")), "h1"));
        ManagedChannel channel = ManagedChannelBuilder.forAddress("127.0.0.1", grpc).usePlaintext().build();
        // A unary method described by hand. Its name only has to reach the agent's gRPC input, and
        // StringValue marshals both ways.
        MethodDescriptor<StringValue, StringValue> method = MethodDescriptor.<StringValue, StringValue>newBuilder()
            .setType(MethodDescriptor.MethodType.UNARY).setFullMethodName("device.Telemetry/Push")
            .setRequestMarshaller(ProtoUtils.marshaller(StringValue.getDefaultInstance()))
            .setResponseMarshaller(ProtoUtils.marshaller(StringValue.getDefaultInstance())).build();
        // The expected file holds the raw protobuf bytes of StringValue "g1", not the text "g1".
        // The input passes the message body on without decoding it. The result is kept so the
        // channel is shut down before the assertion.
        boolean written = pushed("ne15", () -> ClientCalls.blockingUnaryCall(channel, method,
            CallOptions.DEFAULT.withDeadlineAfter(2, TimeUnit.SECONDS), StringValue.of("g1")),
            new String(StringValue.of("g1").toByteArray()));
        channel.shutdownNow();
        assertTrue(written);
    }

    @Test
    void whitelistOfThePluginGroupReachesTheParserOnceTheMonitorReadsIt() throws Exception {
        int port = listen("tcp2");
        // Adds pluginGroup g12 to the request's extendData by string replacement on the JSON
        // request() built.
        add(request("r12", "ne12", 0, "", "tcp2:INPUT:TCP_CONFIGURABLE_SDK", "lines:PARSER:OPEN_SDK")
            .replace("\"extendData\":{", "\"extendData\":{\"pluginGroup\":\"g12\","));
        Device device = () -> {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                socket.getOutputStream().write("w".getBytes());
            }
        };
        assertTrue(pushed("ne12", device, "w"));
        // The whitelist key is the agent's collect group plus "_g12". Its entry maps ne12 to dn
        // ne12.
        String key = AgentConfig.getInstance().getBizCollectGroup() + "_g12";
        FlumeWhitelistRedisUtil.create().addToMap(key, "{\"ne12\":{\"dn\":\"ne12\"}}");
        try {
            // The key is removed in finally, so the shared store does not keep the entry for later
            // runs.
            context.getBean(PluginsConfigMonitor.class).updatePluginWhitelistConfig();
        } finally {
            FlumeWhitelistRedisUtil.create().deleteFromMap(key);
        }
        // Once the monitor has read the whitelist, the same data "w" comes out as "w ne12".
        assertTrue(pushed("ne12", device, "w ne12"));
    }

    @Test
    void samplingSettingKeepsEverySecondPacketOfTheOdaePipelineAndItsCountIsReported() throws Exception {
        int port = listen("tcp16");
        Files.writeString(Files.createDirectories(root.resolve("extendedlib/odae")).resolve("odae.properties"), "");
        // Swaps the HFS output for the ODAE output in the request JSON. odae.properties is empty.
        add(request("r16", "ne16", 0, "", "tcp16:INPUT:TCP_CONFIGURABLE_SDK", "lines:PARSER:OPEN_SDK")
            .replace("\"hfs\",\"pluginType\":\"OUTPUT\",\"sdkType\":\"OPEN_SDK",
                "\"odae\",\"pluginType\":\"OUTPUT\",\"sdkType\":\"ODAE_CONFIGURABLE_SDK"));
        Function<String, Device> device = data -> () -> {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                socket.getOutputStream().write(data.getBytes());
            }
        };
        // Resends "a" until the ODAE rows contain it, so the pipeline is known to run before
        // sampling is turned on.
        assertTrue(pushed(device.apply("a"), () -> odaeRows().contains("a")));
        List<String> reports = new CopyOnWriteArrayList<>();
        HttpServer manager = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        manager.createContext("/rest/unicollectmanagerservice/v1/taskmonitor/resourcemetric", ex -> {
            reports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        manager.start();
        System.setProperty("rest.unicollectmanagerservice.url", "http://127.0.0.1:" + manager.getAddress().getPort());
        String sampling = "{\"open\":true,\"sampleParaSet\":[{\"sampledObject\":\"127.0.0.1\",\"value\":2}]}";
        call("/plugin-config", new ObjectMapper().writeValueAsString(List.of(Map.of("type", "OUTPUT",
            "pipelineId", "p-r16", "pluginId", "odae", "content", sampling))));
        context.getBean(PluginsConfigUpdateMonitor.class).updatePluginsConfig();
        PipelineSample sample = PipelineSampleCache.getInstance().getPipelineSampleObjectCache().get("p-r16");
        for (int i = 1; i <= 4; i++) {
            device.apply("b" + i).send();
            Integer sent = i;
            assertTrue(await(() -> sent.equals(sample.getCountCache().get("127.0.0.1")) ? true : null) != null);
        }
        // With rate 2, every second packet is kept, so of b1 to b4 only b2 and b4 are written.
        assertEquals(List.of("b2", "b4"), await(() -> {
            List<String> kept = odaeRows().stream().filter(r -> r.startsWith("b")).sorted().collect(Collectors.toList());
            return kept.size() == 2 ? kept : null;
        }));
        context.getBean(PipelineSampleStatisticsInfoMonitor.class).uploadStatisticsInfo();
        context.getBean(PipelineSampleStatisticsInfoMonitor.class).uploadStatisticsInfo();
        manager.stop(0);
        // a scheduled run may have reported part of the count already
        long count = 0;
        for (String report : reports) {
            for (JsonNode info : new ObjectMapper().readTree(report)) {
                if ("p-r16".equals(info.path("taskId").asText())) {
                    count += info.path("packageCount").asLong();
                    assertEquals("127.0.0.1 2", info.at("/extendData/sampleObject").asText() + " "
                        + info.at("/extendData/sampleValue").asText());
                }
            }
        }
        assertEquals(2, count, reports.toString());
    }

    @Test
    void pushPipelineKeepsParsingAfterItsParserFailedOnEveryWorker() throws Exception {
        int port = listen("tcp17");
        add(request("r17", "ne17", 0, "", "tcp17:INPUT:TCP_CONFIGURABLE_SDK", "lines:PARSER:OPEN_SDK"));
        Function<String, Device> device = data -> () -> {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                socket.getOutputStream().write(data.getBytes());
            }
        };
        assertTrue(pushed("ne17", device.apply("a"), "a"));
        // the parser throws on data from an address that is no NE of the pipeline: once for each of its 16 workers
        for (int i = 0; i < 16; i++) {
            try (Socket other = new Socket(InetAddress.getLoopbackAddress(), port, InetAddress.getByName("127.0.0.2"), 0)) {
                other.getOutputStream().write("x".getBytes());
            }
        }
        // Gives the 16 failing parses time to finish before the pipeline is checked again.
        Thread.sleep(1000);
        // "b" from the NE's own address must still be written.
        assertTrue(pushed("ne17", device.apply("b"), "b"));
    }

    @Test
    void samplingResumesOnceTheDiscardWindowHasPassed() throws Exception {
        PipelineSample sample = new PipelineSample();
        // The second update sets only discardPacketTime. The rate 2 set by the first is expected
        // to stay.
        sample.updatePipelineSampleCache("{\"open\":true,\"sampleParaSet\":[{\"sampledObject\":\"ne\",\"value\":2}]}");
        sample.updatePipelineSampleCache("{\"open\":true,\"discardPacketTime\":1}");
        // The sleep takes the calls past the discard window set by discardPacketTime 1.
        Thread.sleep(10);
        // With rate 2, the first packet after the window is dropped and the second is kept, giving
        // false and then true.
        assertEquals(List.of(false, true), List.of(sample.recordSample("ne"), sample.recordSample("ne")));
    }

    /**
     * What the ODAE output wrote of push pipelines (which have no pipeline context, so no metric group).
     */
    private static List<String> odaeRows() {
        // The file may not exist yet, and then the result is an empty list. This lets callers poll
        // it.
        Path rows = root.resolve("var/odae/unknown.json");
        try {
            return Files.isRegularFile(rows) ? Files.readAllLines(rows) : List.of();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A push input plug-in's properties: a free port, which it gives.
     */
    private static int listen(String input) throws IOException {
        int port;
        // Binds port 0 to get a free TCP port and frees it again, so the plug-in can bind it after
        // reading the properties.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // The protocol value is the input's own name, for example "tcp" or "http2".
        Files.writeString(Files.createDirectories(root.resolve("extendedlib/" + input)).resolve(input + ".properties"),
            "port=" + port + "\nprotocol=" + input + "\n");
        return port;
    }

    /**
     * Posts the body over HTTP/2 with prior knowledge, its frames written by hand, and gives the first
     * byte of the answer's header block (0x88: ":status 200" of HPACK's static table).
     */
    private static byte http2Post(int port, String body) throws IOException {
        try (Socket device = new Socket(InetAddress.getLoopbackAddress(), port)) {
            // A read that gets no frame for 5 s throws, so the loop below cannot wait forever.
            device.setSoTimeout(5000);
            DataOutputStream out = new DataOutputStream(device.getOutputStream());
            // The HTTP/2 client connection preface, sent with prior knowledge and no upgrade.
            out.writeBytes("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");
            // SETTINGS, empty; HEADERS of stream 1 (:method POST, :scheme http, :path / from the static table)
            out.write(new byte[] {0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 3, 1, 4, 0, 0, 0, 1, (byte) 0x83, (byte) 0x86, (byte) 0x84});
            // DATA of stream 1, ending it
            out.write(new byte[] {0, 0, (byte) body.length(), 0, 1, 0, 0, 0, 1});
            out.writeBytes(body);
            DataInputStream in = new DataInputStream(device.getInputStream());
            while (true) {
                // An HTTP/2 frame header begins with a 24-bit length, read here as 16 bits shifted
                // left 8 and then the last 8 bits.
                int length = in.readUnsignedShort() << 8 | in.readUnsignedByte();
                int type = in.readUnsignedByte();
                in.skipBytes(5); // flags, stream
                // The payload is read in full even for frames that are not wanted, so the next
                // read starts at a frame header.
                byte[] payload = in.readNBytes(length);
                // Type 1 is HEADERS. Other frames, such as the server's SETTINGS, are skipped
                // until it arrives.
                if (type == 1) {
                    return payload[0];
                }
            }
        }
    }

    /**
     * Sends a datagram to the port, again until the body is written, and tells whether it is.
     */
    private static boolean pushed(String ne, int port, String data, String body) throws Exception {
        // One socket serves every retry. Each retry sends the datagram data to the loopback port.
        try (DatagramSocket device = new DatagramSocket()) {
            // data.length() is used as the byte count, which matches getBytes() only for ASCII
            // data, as in these tests.
            return pushed(ne, () -> device.send(new DatagramPacket(data.getBytes(), data.length(),
                InetAddress.getLoopbackAddress(), port)), body);
        }
    }

    /**
     * Lets the device send, again until the body is written (its input may not listen yet), and tells
     * whether it is.
     */
    private static boolean pushed(String ne, Device device, String body) throws Exception {
        // Push output lands in the NE's push folder. The body must equal one file's whole content.
        return pushed(device, () -> bodies(ne + "/push").contains(body));
    }

    /**
     * Lets the device send, again until the output is written, and tells whether it is.
     */
    private static boolean pushed(Device device, Supplier<Boolean> written) throws Exception {
        // Each try sends, waits 200 ms and then checks. With await() this gives up to 101 tries,
        // about 30 s. Since each try sends again, the output can hold several copies, which is why
        // callers check for one matching item.
        return await(() -> {
            try {
                device.send();
            } catch (Exception e) {
                // not listening yet
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Null tells await() to keep trying.
            return written.get() ? true : null;
        }) != null;
    }

    /**
     * A device pushing data.
     */
    private interface Device {
        void send() throws Exception;
    }

    @Test
    void dynamicPluginTaskRunsTheVersionGetterOnTheNe() throws Exception {
        // The NE is simulated by Vrp. The connector server below runs each command it is sent on
        // that NE.
        Vrp ne = new Vrp("NE7", new HashMap<>());
        ObjectMapper json = new ObjectMapper();
        HttpServer connector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> requests = new CopyOnWriteArrayList<>();
        // Requests ending in /commands get the NE's output for the command in the JSON body. Every
        // other connector path gets "c1" as its result.
        connector.createContext("/rest/uniconnectorhwtransservice/v1/connections", ex -> {
            String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(request);
            String result = ex.getRequestURI().getPath().endsWith("/commands")
                ? ne.run(new String[] {"user"}, json.readTree(request).get("command").asText()) : "c1";
            byte[] answer = json.writeValueAsBytes(Map.of("status", true, "result", result));
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        connector.start();
        System.setProperty("rest.uniconnectorhwtransservice.url", "http://127.0.0.1:" + connector.getAddress().getPort());
        // A Flume agent "a" with one source, one memory channel and one sink. Both the source and
        // the sink carry taskid task7, and the sink writes through the hfs plug-in.
        Path conf = Files.writeString(root.resolve("task7.properties"), String.join("\n", "a.sources = s",
            "a.channels = c", "a.sinks = k", "a.sources.s.channels = c", "a.sinks.k.channel = c",
            "a.sources.s.type = " + EventDrivenSourceManagerAdaptor.class.getName(), "a.sources.s.taskid = task7",
            "a.sources.s.dataReceiver = " + DynamicPluginReceiver.class.getName(), "a.channels.c.type = memory",
            "a.sinks.k.type = " + CollectSinkAdaptor.class.getName(), "a.sinks.k.taskid = task7",
            "a.sinks.k.plugin = hfs"));
        PipelineTask task = new PipelineTask();
        // startTask is expected to return 1 for a task that started.
        assertEquals(1, task.startTask(new String[] {"flume-ng", "agent", "-n", "a", "-t", "task7", "-f",
            conf.toString(), "-m", PipelineMonitorService.class.getName()}));
        TaskMessage message = new TaskMessage();
        message.setTaskId("task7");
        message.setMessageType(TaskMessageType.DYNAMIC_PLUGIN_INSTANCE_DELIVERY);
        // One NE, ne7, reached over SSH, for metric group ne40e. The status entry is keyed as
        // "ne7_ne40e", that is, uuid and metric group.
        message.setContent(("{\"neInfos\":[{\"uuid\":\"ne7\",\"ip\":\"127.0.0.1\",\"productType\":\"router\","
            + "\"productVersion\":\"V800R021C10\",\"vendor\":\"HUAWEI\",\"connectors\":{\"SSH\":\"127.0.0.1\"}}],"
            + "\"metricGroupIds\":[\"ne40e\"],\"metricResType\":\"ne\",\"collectionProtocol\":\"SSH\",\"extendData\":{}}")
            .getBytes(StandardCharsets.UTF_8));
        Map<String, CollectRequestItem> states = RequestStatusMgr.getInstance().getRequestInfoPOCacheMap();
        // the task's source starts on a flume thread: the agent sends again while the task can't take it
        for (int i = 0; i < 20 && !states.containsKey("ne7_ne40e"); i++) {
            new ClientStub().sendTaskMessage(message);
            Thread.sleep(500);
        }
        // Polls until the entry exists, and then expects FINISHED.
        assertEquals("FINISHED", await(() -> states.get("ne7_ne40e")).getStatus().name());
        List<String> files = await(() -> bodies("ne7/ne40e").isEmpty() ? null : bodies("ne7/ne40e"));
        // The task and the connector are stopped before the assertions on what they did.
        task.stopTask();
        connector.stop(0);
        // the connector (010) needs the scene of the NE's communication parameters
        assertTrue(requests.stream().anyMatch(r -> r.contains("\"commuParamScene\":\"COMMON\"")), requests.toString());
        // The written file must hold the version output that the NE returned for the command.
        assertTrue(files.get(0).contains("VRP (R) software, Version 5.160"), files.toString());
    }

    @Test
    void periodicDynamicTaskStillRunningIsNotQueuedAgainOnEachTick() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        // The overridden run counts each run and then blocks until released. A tick that still
        // sees it running must not queue it again.
        DynamicPluginTaskRunner runner = new DynamicPluginPeriodTaskRunner(new DynamicPluginTaskInstance(), null) {
            @Override
            public void run() {
                runs.incrementAndGet();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                super.run();
            }
        };
        // One thread only. Any run queued by the extra ticks would execute after release, within
        // the 500 ms wait, and raise runs above 1.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        DynamicPluginTaskDeliveryRunner ticks = new DynamicPluginTaskDeliveryRunner(runner, new DynamicNeTaskQueue(pool));
        // five ticks of the interval while the first run is still collecting
        for (int i = 0; i < 5; i++) {
            ticks.run();
        }
        release.countDown();
        Thread.sleep(500);
        pool.shutdown();
        assertEquals(1, runs.get());
    }

    private void add(String... requests) throws Exception {
        // Posts the requests as one JSON array to /collection and requires "status":true in the
        // answer.
        assertTrue(call("/collection", "[" + String.join(",", requests) + "]").contains("\"status\":true"));
    }

    /**
     * Returns the response body whatever the HTTP status. Callers check the body's own status
     * field.
     */
    private String call(String path, String body) throws Exception {
        return mvc.perform(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(body)).andReturn()
            .getResponse().getContentAsString();
    }

    /**
     * A request of an NE whose plug-ins ("name:TYPE:SDK") end in HfsOutput.
     */
    private static String request(String id, String ne, long interval, String value, String... plugins) {
        // Each "name:TYPE:SDK" becomes one plug-in model. The hfs OUTPUT model is always appended
        // last.
        StringBuilder models = new StringBuilder();
        for (String plugin : plugins) {
            String[] parts = plugin.split(":");
            models.append("{\"pluginName\":\"").append(parts[0]).append("\",\"pluginType\":\"").append(parts[1])
                .append("\",\"sdkType\":\"").append(parts[2]).append("\"},");
        }
        // For example, request("r1", "ne1", 0, "v1", ECHO) gives pipelineId "p-r1", metric group
        // mg, extendData with taskId r1 and value v1, and NE ne1 at 127.0.0.1. Output then goes to
        // hfsDir("ne1/mg").
        return "{\"priority\":1,\"requestId\":\"" + id + "\",\"pipelineId\":\"p-" + id + "\",\"metricGroupId\":\"mg\","
            + "\"collectInterval\":" + interval + ",\"extendData\":{\"taskId\":\"" + id + "\",\"value\":\"" + value
            + "\",\"pipelineId\":\"p-" + id + "\"},\"neInfo\":{\"baseInfo\":{\"uuid\":\"" + ne
            + "\",\"ip\":\"127.0.0.1\",\"vendor\":\"HUAWEI\"},\"connectors\":{}},\"pluginModels\":[" + models
            + "{\"pluginName\":\"hfs\",\"pluginType\":\"OUTPUT\",\"sdkType\":\"OPEN_SDK\"}]}";
    }

    private static CollectRequestItem status(String id) throws InterruptedException {
        // Waits until the request id appears in the status cache, and returns null if it has not
        // after about 10 s.
        return await(() -> RequestStatusMgr.getInstance().getRequestInfoPOCacheMap().get(id));
    }

    /**
     * The value once it is there, waiting up to ten seconds.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Calls the supplier up to 101 times, so a supplier with side effects runs each of those
        // times.
        for (int i = 0; i < 100 && value.get() == null; i++) {
            Thread.sleep(100);
        }
        return value.get();
    }

    private static Path hfsDir(String dir) {
        // The output tree under HFS_ROOT, which appRoot() sets to root/hfs.
        return root.resolve("hfs/trans/unicollect/hfs").resolve(dir);
    }

    /**
     * The contents of the files in an HFS directory, in file name order.
     */
    private static List<String> bodies(String dir) {
        // A missing directory yields an empty list instead of an exception, so callers can poll
        // before any output exists.
        try (Stream<Path> files = Files.isDirectory(hfsDir(dir)) ? Files.list(hfsDir(dir)) : Stream.empty()) {
            return files.sorted().map(f -> {
                try {
                    return Files.readString(f);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Installs a plug-in: a jar of the classes (and resources) in a folder.
     */
    private static void jar(Path classes, Path jar, String only) throws Exception {
        Files.createDirectories(jar.getParent());
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
            Stream<Path> files = Files.walk(classes)) {
            // A file is kept if its full path contains only. For example, "EchoInput" keeps
            // EchoInput.class and any EchoInput$… classes, and an empty string keeps every file.
            for (Path file : (Iterable<Path>) files.filter(f -> Files.isRegularFile(f) && f.toString().contains(only))::iterator) {
                // Jar entry names are relative to the classes folder and use '/', whatever the
                // platform's separator.
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
            }
        }
    }
}
