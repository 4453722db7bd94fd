/*
 * Each test builds a pull collect request with request(), ne() and login(), and posts it to
 * add-collect-requests. It then waits for the HFS output's files through outputs(), and stops the
 * tasks in a finally block so a failed assertion leaves no task collecting into later tests.
 * Devices listen on 127.0.0.1. One is an SNMP4J responder answering from an in-memory MIB through
 * answer(); the others are NetconfNe serving either files over SFTP or running data. Every request
 * names the "hfs" output, so outputs() reads hfs/trans/unicollect/hfs/<ne uuid>/<metric group>.
 */
package com.huawei.nce.collector.agent.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.nce.standin.ne.NetconfNe;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.http.HttpMethod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Pull collect requests whose input is the SNMP, KPI-file (SFTP) or NETCONF receiver: the agent's tasks collect
 * from stand-in NEs on 127.0.0.1 and what they get lands in the HFS output (002's HfsOutput, the "hfs" plug-in).
 */
class CollectReceiversTest extends AgentRestBase {
    /**
     * Prefix of the add, delete and stop jobs used here.
     */
    private static final String V3 = "/rest/unicollectagentservice/v3/";

    private static final String LOAD = "1.3.6.1.2.1.25.3.3.1.2";

    /**
     * The directory whose files NetconfNe serves over SFTP in the KPI test.
     */
    @TempDir
    Path files;

    /**
     * Runs before every test, since every request built by request() names the "hfs" output.
     */
    @BeforeEach
    void hfs() throws Exception {
        hfsOutput();
    }

    @Test
    void snmpLoadLandsEveryIntervalUntilTheRequestIsDeleted() throws Exception {
        // Sorted by OID, the third entry comes after both LOAD rows, so a GETNEXT or GETBULK past
        // LOAD.2 answers an OID outside the LOAD subtree rather than nothing.
        NavigableMap<OID, Variable> mib = new TreeMap<>(Map.of(new OID(LOAD + ".1"), new Integer32(37),
            new OID(LOAD + ".2"), new Integer32(41), new OID("1.3.6.1.2.1.25.4.1"), new Integer32(0)));
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
        Snmp device = new Snmp(transport);
        device.addCommandResponder(new CommandResponder() {
            @Override
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                answer(event, mib);
            }
        });
        // listen() starts the transport, so the responder answers only after this line.
        device.listen();
        String snmp = "{\"type\":\"SNMP\",\"port\":\"" + transport.getListenAddress().getPort()
            + "\",\"version\":\"V2C\",\"readCommunity\":\"public\"}";
        // The second NE's address is no IPv4 address, which the SNMP operation check refuses.
        String request = request("pullsnmp", "com.huawei.nce.collector.snmp.SnmpReceiver", "cpu", "SNMP", 1,
            ne("pullsnmp-ne1", "127.0.0.1", snmp), ne("pullsnmp-ne2", "127.0.0.300", snmp));
        try {
            assertTrue(call(HttpMethod.POST, V3 + "add-collect-requests", "[" + request + "]").contains("\"status\":true"));
            // With an interval of 1, two files are awaited; the first must carry LOAD.2's value 41
            // under index 2, and ne2 must get none.
            await(() -> outputs("pullsnmp-ne1/cpu").size() >= 2);
            assertTrue(outputs("pullsnmp-ne1/cpu").get(0).contains("{\"index\":\"2\",\"cpuUsage\":\"41\"}"));
            assertTrue(outputs("pullsnmp-ne2/cpu").isEmpty());

            // After the delete, 1.5 s lets a collection already under way land; the following 2.5
            // s must add no file, as the two counts are compared.
            call(HttpMethod.POST, V3 + "delete-collect-requests", request);
            Thread.sleep(1500);
            int landed = outputs("pullsnmp-ne1/cpu").size();
            Thread.sleep(2500);
            assertEquals(landed, outputs("pullsnmp-ne1/cpu").size());
        } finally {
            // Runs even when an assertion fails, so the tasks stop and the SNMP port is released.
            call(HttpMethod.POST, V3 + "stop-tasks", "[" + request + "]");
            device.close();
        }
    }

    @Test
    void kpiFilesAreFetchedOverSftpOnceEach() throws Exception {
        Files.writeString(files.resolve("kpi_1.csv"), "time,cpu\n0,17\n");
        Files.writeString(files.resolve("kpi_2.csv"), "time,mem\n0,60\n");
        try (NetconfNe ne = new NetconfNe(0, "admin", "Admin@123", null).serveFiles(files)) {
            String request = request("pullkpi", "com.huawei.nce.collector.sftp.SftpReceiver", "kpiFile", "SFTP", 1,
                ne("pullkpi-ne1", "127.0.0.1", login("SFTP", ne.getPort(), "Admin@123")));
            try {
                call(HttpMethod.POST, V3 + "add-collect-requests", "[" + request + "]");
                // Two served files give exactly two outputs. After 2.5 s, spanning several
                // intervals of 1, there must still be two, so a fetched file is not fetched again;
                // together the outputs hold a data row of each file.
                await(() -> outputs("pullkpi-ne1/kpiFile").size() == 2);
                Thread.sleep(2500);
                String landed = String.join("", outputs("pullkpi-ne1/kpiFile"));
                assertEquals(2, outputs("pullkpi-ne1/kpiFile").size());
                assertTrue(landed.contains("0,17") && landed.contains("0,60"), landed);
            } finally {
                call(HttpMethod.POST, V3 + "stop-tasks", "[" + request + "]");
            }
        }
    }

    @Test
    void netconfDataOfTheNeLandsAndAWrongPasswordGetsNothing() throws Exception {
        try (NetconfNe ne = new NetconfNe(0, "admin", "Admin@123", null)
            .loadRunning("<cpu-infos xmlns=\"urn:pull\"><systemCpuUsage>23</systemCpuUsage></cpu-infos>")) {
            // ne2 points at the same server with a wrong psKey and must get no output.
            String request = request("pullnetconf", "com.huawei.nce.collector.netconf.NetconfReceiver", "cpu", "NETCONF", 1,
                ne("pullnetconf-ne1", "127.0.0.1", login("NETCONF", ne.getPort(), "Admin@123")),
                ne("pullnetconf-ne2", "127.0.0.1", login("NETCONF", ne.getPort(), "wrong")));
            try {
                call(HttpMethod.POST, V3 + "add-collect-requests", "[" + request + "]");
                await(() -> !outputs("pullnetconf-ne1/cpu").isEmpty());
                assertTrue(outputs("pullnetconf-ne1/cpu").get(0).contains("<systemCpuUsage>23</systemCpuUsage>"));
                assertTrue(outputs("pullnetconf-ne2/cpu").isEmpty());
            } finally {
                call(HttpMethod.POST, V3 + "stop-tasks", "[" + request + "]");
            }
        }
    }

    /**
     * Protocol JSON of an NE with user admin; the given password goes into psKey.
     */
    private static String login(String type, int port, String password) {
        return "{\"type\":\"" + type + "\",\"port\":\"" + port + "\",\"username\":\"admin\",\"psKey\":\"" + password
            + "\"}";
    }

    /**
     * One NE: a baseInfo with uuid and ip, plus a protocols list holding the one protocol JSON.
     */
    private static String ne(String uuid, String ip, String protocol) {
        return "{\"baseInfo\":{\"uuid\":\"" + uuid + "\",\"ip\":\"" + ip + "\",\"vendor\":\"HUAWEI\","
            + "\"productType\":\"NE40E\"},\"protocols\":[" + protocol + "]}";
    }

    /**
     * Builds a PULL_COMMON request with the given receiver as input plug-in, the dummy parser and
     * the "hfs" output. receiverPort takes a value from freePort() for each request, and the NEs
     * are joined with commas into neInfos.
     */
    private static String request(String id, String receiver, String group, String protocol, int interval,
        String... nes) {
        return "{\"agentRequestId\":\"" + id + "\",\"agentId\":\"pull-agent\",\"requestGroupId\":\"pull\","
            + "\"requestType\":\"PULL_COMMON\",\"collectProtocol\":\"" + protocol + "\",\"receiverPort\":" + freePort()
            + ",\"collectInterval\":" + interval + ",\"metricGroupIds\":[\"" + group + "\"],\"extendData\":{},"
            + "\"neInfos\":[" + String.join(",", nes) + "],\"pluginConfig\":{\"input\":{\"pluginId\":\"" + receiver
            + "\"},\"parser\":{\"pluginId\":\"com.huawei.nce.collector.input.parser.DummyDataParser\"},"
            + "\"output\":{\"pluginId\":\"hfs\"}}}";
    }

    /**
     * GET answers the OID, GETNEXT the one after it, GETBULK up to max repetitions after it.
     */
    private static void answer(CommandResponderEvent<?> event, NavigableMap<OID, Variable> mib) {
        PDU request = event.getPDU();
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        // Only the first binding's OID is read, so a request of several OIDs is answered for the
        // first alone.
        OID oid = request.get(0).getOid();
        // Example: a GETBULK from LOAD with max repetitions 10 gives LOAD.1, LOAD.2 and the entry
        // after them, three bindings, as the map holds no more; a GETNEXT from LOAD gives LOAD.1
        // alone.
        int count = request.getType() == PDU.GETBULK ? request.getMaxRepetitions() : 1;
        // tailMap with false excludes the asked OID itself, so a GETNEXT of LOAD.1 answers LOAD.2.
        response.setVariableBindings(request.getType() == PDU.GET ? List.of(new VariableBinding(oid, mib.get(oid)))
            : mib.tailMap(oid, false).entrySet().stream().limit(count)
                .map(e -> new VariableBinding(e.getKey(), e.getValue())).collect(Collectors.toList()));
        try {
            // The response goes back over the event's own dispatcher with the request's security
            // settings and state reference; a MessageException is rethrown unchecked because
            // processPdu declares none.
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
        } catch (MessageException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The files that the HFS output wrote for an NE and metric group, oldest first.
     */
    private static List<String> outputs(String neAndGroup) {
        // A group with no output yet has no directory, which gives an empty list rather than an
        // exception; the await() conditions rely on that.
        Path dir = appRoot.resolve("hfs/trans/unicollect/hfs").resolve(neAndGroup);
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> all = Files.list(dir)) {
            // Files come in path order; IOExceptions inside the lambda are wrapped as
            // UncheckedIOException because the lambda cannot throw checked ones.
            return all.sorted().map(file -> {
                try {
                    return Files.readString(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
