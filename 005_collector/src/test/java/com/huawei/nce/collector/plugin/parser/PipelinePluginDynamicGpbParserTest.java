/*
 * Runs the agent's pipeline directly, with no REST call. plugins() points APP_ROOT at a copy of
 * src/main/approot and writes descriptors for the built-in telemetry parser and output. push()
 * registers a request under an id, feeds one RawDataEvent to DataEventPushingObserver, waits for
 * the request to finish and reads var/odae/<id>.json. The tests share appRoot and the singletons,
 * so each uses its own id and with it its own file.
 */
package com.huawei.nce.collector.plugin.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.nce.collector.agent.pipeline.constants.BuiltinPluginConstants;
import com.huawei.nce.collector.agent.pipeline.engine.asyncsource.DataEventPushingObserver;
import com.huawei.nce.collector.agent.pipeline.engine.asyncsource.PPLDataEventReceiver;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineContextPool;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRuntimeContext;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMgr;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.DataEventItem;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.RawDataEvent;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.model.PluginModel;
import com.huawei.proto.huawei_kpi.HuaweiKpi.Kpi;

import com.google.protobuf.Message;

import cynotix.HuaweiIfm.Ifm;
import melmera.HuaweiQosOuterClass.Qos;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Telemetry data pushed to the agent runs through its pipeline, the built-in telemetry parser and
 * then the built-in output, and comes out as one row per entry of the list the sensor path reaches.
 */
class PipelinePluginDynamicGpbParserTest {
    /**
     * Static, so one directory serves every test of the class and plugins() can fill it once.
     */
    @TempDir
    static Path appRoot;

    @BeforeAll
    static void plugins() throws Exception {
        // Set before any test runs, so pipeline code reading them finds the copied app root.
        System.setProperty("APP_ROOT", appRoot.toString());
        System.setProperty("NODE_ID", "1");
        FileUtils.copyDirectory(new File("src/main/approot"), appRoot.toFile());
        // Each pair is a plug-in name and its template; the name gives
        // extendedlib/<name>/<name>.json and must match the names plugin() is given in push().
        for (String[] plugin : new String[][] {{"telemetry", BuiltinPluginConstants.BUILT_IN_TELEMETRY_PARSER_PLUGIN},
            {"odae", BuiltinPluginConstants.BUILT_IN_OPM_OUTPUT_ODAE_PLUGIN}}) {
            Path dir = Files.createDirectories(appRoot.resolve("extendedlib").resolve(plugin[0]));
            Files.writeString(dir.resolve(plugin[0] + ".json"),
                "{\"pluginTemplate\":\"" + plugin[1] + "\",\"designingParamItems\":[]}");
        }
    }

    @Test
    void qosAndKpiDataBecomeRows() throws Exception {
        Qos.Builder qos = Qos.newBuilder();
        qos.getQosIfQossBuilder().addQosIfQosBuilder().setIfName("GE0/0/1").getQosIfCarsBuilder()
            .addQosIfCar(Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.newBuilder().setCir(100))
            .addQosIfCar(Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.newBuilder().setCir(200));
        // Two cars give two rows; the second carries its cir 200 together with the interface's
        // ifName and the event's pull timestamp, all as strings.
        List<String> rows = push("qos", "huawei-qos:qos/qos-if-qoss/qos-if-qos/qos-if-cars/qos-if-car", qos.build());
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("\"cir\":\"200\"") && rows.get(1).contains("\"ifName\":\"GE0/0/1\"")
            && rows.get(1).contains("\"timestamp\":\"1700000000000\""), rows.get(1));

        Kpi.Builder kpi = Kpi.newBuilder();
        kpi.getKpiDatasBuilder().addKpiDataBuilder().setModuleName("cpu").setModuleId(7);
        // One KPI entry gives one row, its fields named module_name and module_id.
        rows = push("kpi", "huawei-kpi:kpi/kpi-datas/kpi-data", kpi.build());
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("\"module_name\":\"cpu\"") && rows.get(0).contains("\"module_id\":\"7\""),
            rows.get(0));
    }

    @Test
    void pathOfTwoSchemasIsReadByTheSchemaTheDataFits() throws Exception {
        Ifm.Builder ifm = Ifm.newBuilder();
        // One interface entry gives one row with its ifName.
        ifm.getInterfacesBuilder().addInterfaceBuilder().setIfName("GE0/0/2");
        List<String> rows = push("ifm", "huawei-ifm:ifm/interfaces/interface", ifm.build());
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("\"ifName\":\"GE0/0/2\""), rows.get(0));
    }

    @Test
    void unknownModuleGivesNoRows() throws Exception {
        // A module with no known schema gives no rows; readAllLines in push() still needs the
        // output file, so it must exist even when empty.
        assertEquals(List.of(), push("other", "huawei-other:other/items/item", Kpi.getDefaultInstance()));
    }

    /**
     * Pushes the message as the connector's gRPC stream does and gives the rows the output wrote.
     */
    private static List<String> push(String id, String sensorPath, Message message) throws Exception {
        // Request id and metric group are both id; the NE info is empty and the interval is 0.
        PipelineRequestItem item = new PipelineRequestItem();
        item.setRequestId(id);
        item.setMetricGroupId(id);
        item.setNeInfo(new PipelineNeInfo());
        item.setCollectInterval(0L);
        // Parser first, then output, the order the plug-ins follow.
        item.setPluginsFollowing(List.of(plugin("telemetry", PipelinePluginType.PARSER),
            plugin("odae", PipelinePluginType.OUTPUT)));
        // Both registrations come before onNext; the event's subscription id is set to the same
        // id, which ties it to them.
        PPLDataEventReceiver.getInstance().putPplRequest(id, item);
        PipelineContextPool.getInstance().putContext(id, new PipelineRuntimeContext(item, null));
        new DataEventPushingObserver().onNext(RawDataEvent.newBuilder().setSubscriptionId(id)
            .setPullTimestamp(1700000000000L)
            .addItems(DataEventItem.newBuilder().setSensorPath(sensorPath).setContent(message.toByteString()))
            .build());
        // Polls up to 100 times 100 ms, 10 s, until RequestStatusMgr has recorded the request; if
        // it never does, the get below gives null and the test fails there.
        for (int i = 0; i < 100 && !RequestStatusMgr.getInstance().getRequestInfoPOCacheMap().containsKey(id); i++) {
            Thread.sleep(100);
        }
        assertEquals("FINISHED", RequestStatusMgr.getInstance().getRequestInfoPOCacheMap().get(id).getStatus().name());
        // One line of the file per row.
        return Files.readAllLines(appRoot.resolve("var/odae/" + id + ".json"));
    }

    /**
     * A built-in plug-in model of the given name and type, its type stored by enum name.
     */
    private static PluginModel plugin(String name, PipelinePluginType type) {
        PluginModel plugin = new PluginModel();
        plugin.setPluginName(name);
        plugin.setPluginType(type.name());
        plugin.setPluginSDKType(PluginModel.PluginSDKTypeEnum.BUILT_IN_SDK);
        return plugin;
    }
}
