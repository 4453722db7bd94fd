package com.huawei.nce.collector.agent.services;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.nce.collector.agent.service.taskrequest.RequestMgrInstance;
import com.huawei.nce.collector.agent.services.model.TaskInfo;
import com.huawei.nce.collector.aoto.DataEventSourceServiceGrpc;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.DataEventItem;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.PushedResponse;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.RawDataEvent;
import com.huawei.proto.huawei_kpi.HuaweiKpi.Kpi;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

import io.grpc.ManagedChannel;
import io.grpc.netty.NettyChannelBuilder;
import io.grpc.stub.StreamObserver;

import melmera.HuaweiQosOuterClass.Qos;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Push collect tasks: UDP and gRPC telemetry of the task's network elements becomes rows of the
 * built-in telemetry parser, data that does not decode is dropped, and netstream packets go on as
 * they came.
 */
class PushReceiverJobsTest extends AgentRestBase {
    /**
     * Receiver class names such as "UDPReceiver" are appended to this prefix.
     */
    private static final String RECEIVER = "com.huawei.nce.collector.input.receiver.";

    private static final String TELEMETRY_PARSER = "com.huawei.nce.collector.input.parser.TelemetryParser";

    /**
     * Sensor path that reaches the list of cars of an interface, so the parser gives one row per
     * car.
     */
    private static final String QOS_PATH = "huawei-qos:qos/qos-if-qoss/qos-if-qos/qos-if-cars/qos-if-car";

    @Test
    void udpTelemetryOfTwoElementsBecomesRowsAndDataThatDoesNotDecodeIsDropped() throws Exception {
        int port = start("pushudp", "UDPReceiver", TELEMETRY_PARSER, true);
        // Of the three datagrams from ne1, the text is no RawDataEvent and the bytes -1, -1, 1 do
        // not parse as KPI data, so only the QoS one gives rows, two of them.
        send("127.0.0.11", port, "not telemetry".getBytes(StandardCharsets.UTF_8));
        send("127.0.0.11", port, telemetry("huawei-kpi:kpi/kpi-datas/kpi-data", new byte[] {-1, -1, 1}));
        send("127.0.0.11", port, telemetry(QOS_PATH, qos().toByteArray()));
        Kpi.Builder kpi = Kpi.newBuilder();
        kpi.getKpiDatasBuilder().addKpiDataBuilder().setModuleName("cpu").setModuleId(7);
        send("127.0.0.12", port, telemetry("huawei-kpi:kpi/kpi-datas/kpi-data", kpi.build().toByteArray()));
        // Three rows in send order, each "neId metricGroupId json": the two cars of ne1, then the
        // KPI entry of ne2.
        List<String> rows = written("pushudp", 3);
        assertTrue(rows.get(0).startsWith("ne1 pushudp {") && rows.get(0).contains("\"cir\":\"100\"")
            && rows.get(1).contains("\"cir\":\"200\"") && rows.get(1).contains("\"ifName\":\"GE0/0/1\""), rows::toString);
        assertTrue(rows.get(2).startsWith("ne2 pushudp {") && rows.get(2).contains("\"module_name\":\"cpu\"")
            && rows.get(2).contains("\"module_id\":\"7\""), rows::toString);
        // After another 500 ms there must still be three rows, so the undecodable datagrams give
        // none later.
        Thread.sleep(500);
        assertEquals(3, written("pushudp", 3).size());
    }

    @Test
    void grpcTelemetryBecomesRows() throws Exception {
        int port = start("pushgrpc", "GrpcRecevier", TELEMETRY_PARSER, false);
        ManagedChannel channel = NettyChannelBuilder.forAddress("127.0.0.1", port).usePlaintext()
            .localSocketPicker(new NettyChannelBuilder.LocalSocketPicker() {
                @Override
                public SocketAddress createSocketAddress(SocketAddress remote, io.grpc.Attributes attributes) {
                    return new InetSocketAddress("127.0.0.11", 0);
                }
            }).build();
        // Counted down when the agent completes the stream; the channel is shut down only after
        // that, so the event is not cut off.
        CountDownLatch answered = new CountDownLatch(1);
        StreamObserver<RawDataEvent> stream = DataEventSourceServiceGrpc.newStub(channel)
            .pushDataEvent(new StreamObserver<PushedResponse>() {
                @Override
                public void onNext(PushedResponse response) {
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onCompleted() {
                    answered.countDown();
                }
            });
        // telemetry() gives the bytes of a RawDataEvent, parsed back here into the message the
        // stream takes.
        stream.onNext(RawDataEvent.parseFrom(telemetry(QOS_PATH, qos().toByteArray())));
        stream.onCompleted();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        channel.shutdownNow();
        // Waits for the two rows of the two cars, though only the first is checked.
        List<String> rows = written("pushgrpc", 2);
        assertTrue(rows.get(0).startsWith("ne1 pushgrpc {") && rows.get(0).contains("\"cir\":\"100\""), rows::toString);
    }

    @Test
    void netstreamPacketsGoOnUnchanged() throws Exception {
        // A null parser becomes "pluginId":null in the request; the row is then the payload as
        // sent, prefixed by ne2 because it came from 127.0.0.12.
        int port = start("pushnetstream", "UDPReceiver", null, true);
        send("127.0.0.12", port, "netstream v9 flow".getBytes(StandardCharsets.UTF_8));
        assertEquals(List.of("ne2 pushnetstream netstream v9 flow"), written("pushnetstream", 1));
    }

    @Test
    void theRowsOfOneDatagramLandInTheHfsOutputAsTheParserGaveThem() throws Exception {
        hfsOutput();
        int port = start("pushhfstelemetry", "UDPReceiver", TELEMETRY_PARSER, true, "hfs");
        send("127.0.0.11", port, cars(200));
        // Bytes that are not valid UTF-8, plus a quote and a newline, so the array comparison
        // shows they land with no decoding, escaping or line split.
        byte[] netstream = {0, 9, -1, -2, '"', '\n', 'x'};
        send("127.0.0.12", start("pushhfsnetstream", "UDPReceiver", null, true, "hfs"), netstream);
        // Polls up to 100 times 100 ms, 10 s, for the netstream file; the telemetry file is read
        // once that file is there.
        for (int i = 0; i < 100 && landed("ne2/pushhfsnetstream").length == 0; i++) {
            Thread.sleep(100);
        }
        assertArrayEquals(netstream, landed("ne2/pushhfsnetstream"));
        // The 200 cars of the one datagram give 200 lines in car order, so rows[199], the last,
        // holds cir 200, as cars() numbers the cir from 1.
        String[] rows = new String(landed("ne1/pushhfstelemetry"), StandardCharsets.UTF_8).split("\n");
        assertEquals(200, rows.length);
        assertTrue(rows[199].startsWith("{") && rows[199].contains("\"cir\":\"200\""), rows[199]);
    }

    @Test
    void datagramsSentBackToBackEachLandInAFileOfTheirOwn() throws Exception {
        hfsOutput();
        int port = start("pushhfsburst", "UDPReceiver", TELEMETRY_PARSER, true, "hfs");
        // Four cars per datagram, so each file must hold four lines.
        byte[] datagram = cars(4);
        for (int i = 0; i < 50; i++) {
            send("127.0.0.11", port, datagram);
        }
        Path dir = appRoot.resolve("hfs/trans/unicollect/hfs/ne1/pushhfsburst");
        // Waits for 50 files, one per datagram; each must then have exactly four lines, so no two
        // datagrams share a file and none is split.
        await(() -> dir.toFile().list() != null && dir.toFile().list().length == 50);
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                assertEquals(4, Files.readAllLines(file).size(), file::toString);
            }
        }
    }

    /**
     * Starts a push task of the two network elements 127.0.0.11 and 127.0.0.12 as the agent's
     * add-collect-requests job does, waits until they reached its receiver and gives its port.
     */
    private static int start(String id, String receiver, String parser, boolean udp) throws Exception {
        // Uses RecordingOutput, by its class name, as the output plug-in.
        return start(id, receiver, parser, udp, RecordingOutput.class.getName());
    }

    private static int start(String id, String receiver, String parser, boolean udp, String output) throws Exception {
        // The port is taken by protocol, UDP or TCP, before the request, which names it as
        // receiverPort.
        int port = freePort(udp);
        // With a null parser the expression yields the bare text null, so the JSON reads
        // "parser":{"pluginId":null}; otherwise the name is quoted.
        String request = "{\"agentRequestId\":\"" + id + "\",\"agentId\":\"push-agent\",\"requestGroupId\":\"" + id
            + "\",\"requestType\":\"PUSH_COMMON\",\"receiverPort\":" + port + ",\"metricGroupIds\":[\"" + id
            + "\"],\"extendData\":{},\"neInfos\":[{\"baseInfo\":{\"uuid\":\"ne1\",\"ip\":\"127.0.0.11\"}},"
            + "{\"baseInfo\":{\"uuid\":\"ne2\",\"ip\":\"127.0.0.12\"}}],\"pluginConfig\":{\"input\":{\"pluginId\":\""
            + RECEIVER + receiver + "\"},\"parser\":{\"pluginId\":" + (parser == null ? null : '"' + parser + '"')
            + "},\"output\":{\"pluginId\":\"" + output + "\"}}}";
        assertTrue(call(HttpMethod.POST, "/rest/unicollectagentservice/v3/add-collect-requests", "[" + request + "]")
            .contains("\"status\":true"));
        // Polls up to 100 times 100 ms, 10 s, while the id is still in the task request map or its
        // status is not RUNNING; the port is returned either way.
        for (int i = 0; i < 100 && (RequestMgrInstance.getInstance().getTaskRequestMap().containsKey(id)
            || RequestMgrInstance.getInstance().getTaskStatus(id) != TaskInfo.TaskStatusEnum.RUNNING); i++) {
            Thread.sleep(100);
        }
        return port;
    }

    /**
     * One interface GE0/0/1 with two cars, cir 100 and 200, which the tests find as two rows.
     */
    private static Message qos() {
        Qos.Builder qos = Qos.newBuilder();
        qos.getQosIfQossBuilder().addQosIfQosBuilder().setIfName("GE0/0/1").getQosIfCarsBuilder()
            .addQosIfCar(Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.newBuilder().setCir(100))
            .addQosIfCar(Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.newBuilder().setCir(200));
        return qos.build();
    }

    /**
     * A QoS telemetry datagram of one interface with this many cars, their cir 1, 2, ...
     */
    private static byte[] cars(int count) {
        Qos.Builder qos = Qos.newBuilder();
        // Builder of the one interface's car list; cars(3) gives cir 1, 2 and 3.
        var cars = qos.getQosIfQossBuilder().addQosIfQosBuilder().getQosIfCarsBuilder();
        for (int i = 1; i <= count; i++) {
            cars.addQosIfCar(Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.newBuilder().setCir(i));
        }
        return telemetry(QOS_PATH, qos.build().toByteArray());
    }

    private static byte[] telemetry(String sensorPath, byte[] content) {
        // One item with the given path and content, under a fixed pull timestamp.
        return RawDataEvent.newBuilder().setPullTimestamp(1700000000000L).addItems(DataEventItem.newBuilder()
            .setSensorPath(sensorPath).setContent(ByteString.copyFrom(content))).build().toByteArray();
    }

    private static void send(String from, int port, byte[] data) throws IOException {
        // Binding to the from address with port 0 makes it the datagram's source address, which is
        // how the agent tells ne1 from ne2; the target is always 127.0.0.1.
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(from, 0))) {
            socket.send(new DatagramPacket(data, data.length, new InetSocketAddress("127.0.0.1", port)));
        }
    }

    /**
     * The bytes of the files that the HFS output wrote for an NE and metric group, oldest first.
     */
    private static byte[] landed(String neAndGroup) throws IOException {
        Path dir = appRoot.resolve("hfs/trans/unicollect/hfs").resolve(neAndGroup);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // A missing directory gives an empty array, which the polling loop waits past; closing the
        // sorted stream also closes the directory listing.
        try (Stream<Path> files = Files.isDirectory(dir) ? Files.list(dir).sorted() : Stream.empty()) {
            for (Path file : (Iterable<Path>) files::iterator) {
                all.writeBytes(Files.readAllBytes(file));
            }
        }
        return all.toByteArray();
    }

    private static List<String> written(String metricGroup, int count) throws InterruptedException {
        // Polls up to 10 s until count rows exist, then returns all there are, which may be fewer
        // or more than count.
        for (int i = 0; i < 100 && rows(metricGroup).size() < count; i++) {
            Thread.sleep(100);
        }
        return rows(metricGroup);
    }

    private static List<String> rows(String metricGroup) {
        // Field 1 of a row split at spaces is the metric group, because RecordingOutput writes
        // "neId metricGroupId row".
        return RecordingOutput.WRITTEN.stream().filter(row -> row.split(" ")[1].equals(metricGroup)).toList();
    }

    /**
     * Binds port 0 to get a free port of the right kind and releases it at once, so the agent can
     * bind it.
     */
    private static int freePort(boolean udp) throws IOException {
        if (udp) {
            try (DatagramSocket socket = new DatagramSocket(0)) {
                return socket.getLocalPort();
            }
        }
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
