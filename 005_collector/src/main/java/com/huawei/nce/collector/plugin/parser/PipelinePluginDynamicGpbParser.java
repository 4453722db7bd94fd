/*
 * Turns telemetry data events into JSON rows by matching their sensor path to a protobuf model.
 * The static block loads each GETTERS entry's getter and the top-level messages of its proto file
 * as Roots in MODULES, keyed by normalized module name. parse calls select to rank the module's
 * roots by how far depth follows the path through their fields. rows then decodes each byte[] of
 * the body, preferring a root for which known finds no unknown fields. The chosen getter's row
 * maps are serialized to JSON.
 */
package com.huawei.nce.collector.plugin.parser;

import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.CommonDataEvent;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.spi.parser.AbstractCollectionParser;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Built-in telemetry parser: picks the fields getter by the YANG module of the sensor path, decodes
 * each GPB content of the data event into the module's root message and gives one JSON row per
 * entry of the list the path reaches.
 */
public class PipelinePluginDynamicGpbParser extends AbstractCollectionParser {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelinePluginDynamicGpbParser.class);

    private static final String TIMESTAMP = "timestamp";

    /**
     * The fields getters (under collector.yang.getter), each with the outer class of the messages it
     * reads: the one named after a blank, else com.huawei.proto.&lt;getter without "FieldsGetter"&gt;.
     * The module is the name of the outer class's proto file; of two getters of a module the first
     * listed wins a tie.
     */
    private static final String[] GETTERS = {
        "huawei_apon.HuaweiAponFieldsGetter",
        "huawei_bb_queue_kpi.HuaweiBbQueueKpiFieldsGetter",
        "huawei_bb_service_flow_kpi.HuaweiBbServiceFlowKpiFieldsGetter",
        "huawei_bras_pppox_access.HuaweiBrasPppoxAccessFieldsGetter",
        "huawei_eai_service.HuaweiEaiServiceFieldsGetter",
        "huawei_ethernet_kpi.HuaweiEthernetKpiFieldsGetter",
        "huawei_gpon_pm_olt_running_info.HuaweiGponPmOltRunningInfoFieldsGetter",
        "huawei_gpon_pm_olt_traffic.HuaweiGponPmOltTrafficFieldsGetter",
        "huawei_gpon_pm_olt_transceivers.HuaweiGponPmOltTransceiversFieldsGetter",
        "huawei_gpon_pm_ont_line_quality.HuaweiGponPmOntLineQualityFieldsGetter",
        "huawei_gpon_pm_ont_running_info.HuaweiGponPmOntRunningInfoFieldsGetter",
        "huawei_gpon_pm_ont_transceivers.HuaweiGponPmOntTransceiversFieldsGetter",
        "huawei_network_instance.HuaweiNetworkInstanceFieldsGetter",
        "huawei_pbb_app_kpi.HuaweiPbbAppKpiFieldsGetter",
        "huawei_twamp_controller.HuaweiTwampControllerFieldsGetter",
        "huawei_ueip.HuaweiUeipFieldsGetter",
        "HuaweiRmFieldsGetter huawei_rm.HuaweiRm",
        "HuaweiTwampclientFieldsGetter huawei_twampclient.HuaweiTwampclient",
        "dravino.HuaweiDebugFieldsGetter com.huawei.proto.huawei_debug.HuaweiDebug",
        "HuaweiDebugFieldsGetter dravino.HuaweiDebug",
        "huawei_devm.HuaweiDevmFieldsGetter",
        "HuaweiDevmFieldsGetter huawei_devm.HuaweiDevm",
        "huawei_emdi.HuaweiEmdiFieldsGetter",
        "HuaweiEmdiFieldsGetter huawei_emdi.HuaweiEmdi",
        "huawei_esqm.HuaweiEsqmFieldsGetter",
        "HuaweiEsqmFieldsGetter huawei_esqm.HuaweiEsqm",
        "huawei_ifit.HuaweiIfitFieldsGetter",
        "HuaweiIfitFieldsGetter huawei_ifit.HuaweiIfit",
        "cynotix.HuaweiIfmFieldsGetter com.huawei.proto.huawei_ifm.HuaweiIfm",
        "HuaweiIfmFieldsGetter cynotix.HuaweiIfm",
        "huawei_kpi.HuaweiKpiFieldsGetter",
        "HuaweiKpiFieldsGetter com.huawei.proto.huawei_kpi.HuaweiKpi",
        "melmera.HuaweiQosFieldsGetter com.huawei.proto.huawei_qos.HuaweiQos",
        "HuaweiQosOuterClassFieldsGetter melmera.HuaweiQosOuterClass",
    };

    /**
     * Root messages of each getter's proto file with the getter, by normalized module name.
     */
    private static final Map<String, List<Root>> MODULES = new HashMap<>();

    static {
        for (String entry : GETTERS) {
            // The default class is appended before splitting, so a one-word entry gets it as
            // names[1], while a two-word entry keeps its own second word there and the rest is
            // ignored; "huawei_apon.HuaweiAponFieldsGetter" gives names[1]
            // "com.huawei.proto.huawei_apon.HuaweiApon".
            String[] names = (entry + " com.huawei.proto." + entry.replace("FieldsGetter", "")).split(" ");
            try {
                FileDescriptor file = (FileDescriptor) Class.forName(names[1]).getMethod("getDescriptor").invoke(null);
                // The getter class is resolved under IHuaweiFieldsGetter's own package, with
                // names[0] possibly adding a subpackage, and is built through its no-argument
                // constructor.
                IHuaweiFieldsGetter getter = (IHuaweiFieldsGetter) Class.forName(
                    IHuaweiFieldsGetter.class.getPackageName() + "." + names[0]).getDeclaredConstructor().newInstance();
                // The module key is the proto file name without its directories or ".proto",
                // normalized, so "a/huawei-ifm.proto" files under "huaweiifm"; getters of one
                // module share a list in GETTERS order.
                List<Root> roots = MODULES.computeIfAbsent(normalize(file.getName().replaceAll(".*/|\\.proto$", "")),
                    key -> new ArrayList<>());
                for (Descriptor type : file.getMessageTypes()) {
                    // Each top-level message type is reached as the nested class outer$Name and
                    // kept as its default instance, paired with this entry's getter.
                    roots.add(new Root(getter, (Message) Class.forName(names[1] + "$" + type.getName())
                        .getMethod("getDefaultInstance").invoke(null)));
                }
            } catch (ReflectiveOperationException e) {
                // A failing entry is logged and skipped so the rest still load; roots it added
                // before the failure stay in its list.
                LOGGER.error("telemetry getter {} cannot be loaded", names[0], e);
            }
        }
    }

    @Override
    public void initialize(Map<String, Object> param) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public DataEvent parse(PipelinePluginContext context, DataEvent dataEvent) throws PipelineTaskRunException {
        // Headers must be present: "sensorPath" picks the model and "pullTimestamp" is passed on
        // to the getter.
        Map<String, String> headers = dataEvent.getHeaders();
        String sensorPath = headers.get("sensorPath");
        List<byte[]> rows = new ArrayList<>();
        List<Root> roots = select(sensorPath);
        if (roots.isEmpty()) {
            LOGGER.warn("no telemetry model for sensor path {}", sensorPath);
        }
        // With no matching roots the body is not read and an event with no rows is returned;
        // otherwise every body element must be a byte[] holding one GPB content.
        for (Object content : roots.isEmpty() ? List.of() : (List<?>) dataEvent.getBody()) {
            for (Map<String, String> row : rows(roots, (byte[]) content, sensorPath, headers.get("pullTimestamp"))) {
                rows.add(JsonFormatParser.parse(row).getBytes(StandardCharsets.UTF_8));
            }
        }
        CommonDataEvent result = new CommonDataEvent();
        // The headers are copied into a new map, so changes to the result's headers leave the
        // input event's map as it was.
        result.setHeaders(new HashMap<>(headers));
        result.setPushedRawData(rows);
        return result;
    }

    /**
     * Of the root messages of the path's module, gives those named as the path's first segment that
     * resolve the most further segments as their fields, in the order of GETTERS.
     */
    private static List<Root> select(String sensorPath) {
        String path = normalize(sensorPath);
        int colon = path.indexOf(':');
        // After normalizing, "huawei-ifm:ifm/interfaces/huawei-ifm:interface" gives module
        // "huaweiifm" and segments [ifm, interfaces, interface], since lower-case prefixes ending
        // in a colon are stripped from every segment.
        String[] segments = path.substring(colon + 1).replaceAll("[a-z0-9]+:", "").split("/");
        List<Root> best = new ArrayList<>();
        // Starting at 1 drops roots whose name differs from the first segment (depth 0); with
        // depths 1, 3, 3 and 2, the two roots of depth 3 are returned, in list order.
        int bestDepth = 1;
        for (Root root : MODULES.getOrDefault(path.substring(0, Math.max(colon, 0)), List.of())) {
            int depth = depth(root.prototype.getDescriptorForType(), segments);
            if (depth > bestDepth) {
                best.clear();
                bestDepth = depth;
            }
            if (depth == bestDepth) {
                best.add(root);
            }
        }
        return best;
    }

    /**
     * Decodes the content with the first of the roots that reads it without unknown fields, else the
     * first that reads it at all, and gives the rows of that root's getter.
     */
    private static List<Map<String, String>> rows(List<Root> roots, byte[] content, String sensorPath,
        String timestamp) throws PipelineTaskRunException {
        Root found = null;
        Message message = null;
        for (Root root : roots) {
            try {
                Message decoded = root.prototype.getParserForType().parseFrom(content);
                // && binds tighter than ||, so the first root that decodes is taken, and a later
                // one replaces it only when its message is fully known and the current one is not;
                // between two fully known decodes the earlier root wins.
                if (message == null || known(decoded) && !known(message)) {
                    found = root;
                    message = decoded;
                }
            } catch (InvalidProtocolBufferException e) {
                LOGGER.debug("{} cannot read {}: {}", root.prototype.getDescriptorForType().getFullName(), sensorPath,
                    e.getMessage());
            }
        }
        if (found == null) {
            // Reached only when roots were given and none of them could parse the content.
            throw new PipelineTaskRunException("telemetry data of " + sensorPath + " cannot be decoded");
        }
        // The getter gets the parsed message, the field name "timestamp" and the header's pull
        // time, which may be null.
        return found.getter.parse(message, sensorPath, TIMESTAMP, timestamp);
    }

    private static boolean known(Message message) {
        // Unknown fields at any depth count: the check recurses into every set message field and
        // into each message element of repeated fields.
        if (!message.getUnknownFields().asMap().isEmpty()) {
            return false;
        }
        for (Object value : message.getAllFields().values()) {
            for (Object each : value instanceof List ? (List<?>) value : List.of(value)) {
                if (each instanceof Message && !known((Message) each)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int depth(Descriptor root, String[] segments) {
        if (!normalize(root.getName()).equals(segments[0])) {
            return 0;
        }
        // Returns 0 when the root's name is not the first segment. Otherwise it returns 1 plus the
        // number of following segments found as fields, one level deeper each, and a non-message
        // field ends the walk after being counted. For [ifm, interfaces, interface, name], with
        // message fields interfaces and interface and a string field name, the result is 4.
        int depth = 1;
        Descriptor type = root;
        while (type != null && depth < segments.length) {
            FieldDescriptor field = null;
            for (FieldDescriptor each : type.getFields()) {
                if (normalize(each.getName()).equals(segments[depth])) {
                    // When two fields normalize to the same name, the last one in declaration
                    // order is used.
                    field = each;
                }
            }
            if (field == null) {
                break;
            }
            type = field.getJavaType() == FieldDescriptor.JavaType.MESSAGE ? field.getMessageType() : null;
            depth++;
        }
        return depth;
    }

    private static String normalize(String name) {
        // Removing '-' and '_' and lower-casing with a fixed locale makes "huawei-ifm",
        // "huawei_ifm" and "HuaweiIfm" all compare as "huaweiifm".
        return name.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH);
    }

    /**
     * A root message of a module with the getter that reads it.
     */
    private static final class Root {
        private final IHuaweiFieldsGetter getter;

        private final Message prototype;

        /**
         * The prototype is a default instance, used only for its descriptor and its parser.
         */
        Root(IHuaweiFieldsGetter getter, Message prototype) {
            this.getter = getter;
            this.prototype = prototype;
        }
    }
}
