/*
 * Every module's getter is created by reflection from the CSV rows below and run on a message from
 * fill, whose lists have two entries each and whose fields all hold a known number. Each row in
 * the result must carry the timestamp pair "ts" and "9" and a key field set to its entry's
 * position. The getter is then given a path from a module none of the getters handle. The expected
 * row count for that path comes from the last column.
 */
package com.huawei.nce.collector.yang.getter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.util.List;
import java.util.Map;

/**
 * Each module's getter flattens a message with two entries in every list into one row per entry
 * of the list that the sensor path reaches; a path of another module gives no rows (apon: one
 * timestamp-only row, as its code says).
 */
class FieldsGetterTest {
    /**
     * The columns are: the getter class, the generated message class, the sensor path, the
     * expected row count, the field read in each row, and the row count for the foreign path. A
     * message class name is binary, with "$" before the nested message type, so Class.forName can
     * load it.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "HuaweiDebugFieldsGetter|dravino.HuaweiDebug$Debug|huawei-debug:debug/debug-infos/debug-info|2|AppCid|0",
        "HuaweiDevmFieldsGetter|huawei_devm.HuaweiDevm$Devm|huawei-devm:devm/cpu-infos/cpu-info|2|entIndex|0",
        "HuaweiEmdiFieldsGetter|huawei_emdi.HuaweiEmdi$Emdi|huawei-emdi:emdi/emdi-telem-reps/emdi-telem-rep|2|channelName|0",
        "HuaweiEsqmFieldsGetter|huawei_esqm.HuaweiEsqm$Esqm|huawei-esqm:esqm/esqm-tcps/esqm-tcp|2|srcPort|0",
        "HuaweiIfitFieldsGetter|huawei_ifit.HuaweiIfit$Ifit|huawei-ifit:ifit/flow-statistics/flow-statistic|2|flowId|0",
        "HuaweiIfmFieldsGetter|cynotix.HuaweiIfm$Ifm|huawei-ifm:ifm/interfaces/interface|2|ifName|0",
        "HuaweiKpiFieldsGetter|com.huawei.proto.huawei_kpi.HuaweiKpi$Kpi|huawei-kpi:kpi/kpi-datas/kpi-data|2|moduleName|0",
        "HuaweiQosOuterClassFieldsGetter|melmera.HuaweiQosOuterClass$Qos|huawei-qos:qos/qos-if-qoss/qos-if-qos/qos-if-cars/qos-if-car|4|cir|0",
        "HuaweiRmFieldsGetter|huawei_rm.HuaweiRm$Rm|huawei-rm:rm/rmbase/relay-defaults/relay-default|2|protocolId|0",
        "HuaweiTwampclientFieldsGetter|huawei_twampclient.HuaweiTwampclient$Twampclient|huawei-twampclient:twampclient/client-sessions/client-session|2|sessionID|0",
        "cynotix.HuaweiIfmFieldsGetter|com.huawei.proto.huawei_ifm.HuaweiIfm$Ifm|huawei-ifm:ifm/interfaces/interface|2|name|0",
        "dravino.HuaweiDebugFieldsGetter|com.huawei.proto.huawei_debug.HuaweiDebug$Debug|huawei-debug:debug/cpu-infos/cpu-info|2|index|0",
        "huawei_apon.HuaweiAponFieldsGetter|com.huawei.proto.huawei_apon.HuaweiApon$Apon|huawei-apon:apon/evoas/evoa|2|port_id|1",
        "huawei_bb_queue_kpi.HuaweiBbQueueKpiFieldsGetter|com.huawei.proto.huawei_bb_queue_kpi.HuaweiBbQueueKpi$QueueKpiRecords|huawei-bb-queue-kpi:queue-kpi-records/queue-kpi-record|2|name|0",
        "huawei_bb_service_flow_kpi.HuaweiBbServiceFlowKpiFieldsGetter|com.huawei.proto.huawei_bb_service_flow_kpi.HuaweiBbServiceFlowKpi$ServiceFlowKpiRecords|huawei-bb-service-flow-kpi:service-flow-kpi-records/service-flow-kpi-record|2|index|0",
        "huawei_bras_pppox_access.HuaweiBrasPppoxAccessFieldsGetter|com.huawei.proto.huawei_bras_pppox_access.HuaweiBrasPppoxAccess$BrasPppoxAccess|huawei-bras-pppox-access:bras-pppox-access/ppp-chasten-infos/ppp-chasten-info|2|interface_name|0",
        "huawei_devm.HuaweiDevmFieldsGetter|com.huawei.proto.huawei_devm.HuaweiDevm$Devm|huawei-devm:devm/physical-entitys/physical-entity|2|name|0",
        "huawei_eai_service.HuaweiEaiServiceFieldsGetter|com.huawei.proto.huawei_eai_service.HuaweiEaiService$EaiService|huawei-eai-service:eai-service/anomaly-identify-datas/anomaly-identify-data|2|object_id|0",
        "huawei_emdi.HuaweiEmdiFieldsGetter|com.huawei.proto.huawei_emdi.HuaweiEmdi$Emdi|huawei-emdi:emdi/emdi-channels/emdi-channel|2|channel_name|0",
        "huawei_esqm.HuaweiEsqmFieldsGetter|com.huawei.proto.huawei_esqm.HuaweiEsqm$Esqm|huawei-esqm:esqm/tcp-datas/tcp-data|2|src_port|0",
        "huawei_ethernet_kpi.HuaweiEthernetKpiFieldsGetter|com.huawei.proto.huawei_ethernet_kpi.HuaweiEthernetKpi$EthernetPortKpiRecords|huawei-ethernet-kpi:ethernet-port-kpi-records/ethernet-port-kpi-record|2|name|0",
        "huawei_gpon_pm_olt_running_info.HuaweiGponPmOltRunningInfoFieldsGetter|com.huawei.proto.huawei_gpon_pm_olt_running_info.HuaweiGponPmOltRunningInfo$GponPmOltRunningInfo|huawei-gpon-pm-olt-running-info:gpon-pm-olt-running-info/running-infos/running-info|2|name|0",
        "huawei_gpon_pm_olt_traffic.HuaweiGponPmOltTrafficFieldsGetter|com.huawei.proto.huawei_gpon_pm_olt_traffic.HuaweiGponPmOltTraffic$GponPmOltTraffics|huawei-gpon-pm-olt-traffic:gpon-pm-olt-traffics/gpon-pm-olt-traffic|2|name|0",
        "huawei_gpon_pm_olt_transceivers.HuaweiGponPmOltTransceiversFieldsGetter|com.huawei.proto.huawei_gpon_pm_olt_transceivers.HuaweiGponPmOltTransceivers$GponPmOltTransceivers|huawei-gpon-pm-olt-transceivers:gpon-pm-olt-transceivers/gpon-pm-olt-transceiver|2|name|0",
        "huawei_gpon_pm_ont_line_quality.HuaweiGponPmOntLineQualityFieldsGetter|com.huawei.proto.huawei_gpon_pm_ont_line_quality.HuaweiGponPmOntLineQuality$GponPmOntLineQualitys|huawei-gpon-pm-ont-line-quality:gpon-pm-ont-line-qualitys/gpon-pm-ont-line-quality|2|name|0",
        "huawei_gpon_pm_ont_running_info.HuaweiGponPmOntRunningInfoFieldsGetter|com.huawei.proto.huawei_gpon_pm_ont_running_info.HuaweiGponPmOntRunningInfo$GponPmOntTraffics|huawei-gpon-pm-ont-running-info:gpon-pm-ont-traffics/gpon-pm-ont-traffic|2|name|0",
        "huawei_gpon_pm_ont_transceivers.HuaweiGponPmOntTransceiversFieldsGetter|com.huawei.proto.huawei_gpon_pm_ont_transceivers.HuaweiGponPmOntTransceivers$GponPmOntTransceivers|huawei-gpon-pm-ont-transceivers:gpon-pm-ont-transceivers/gpon-pm-ont-transceiver|2|name|0",
        "huawei_ifit.HuaweiIfitFieldsGetter|com.huawei.proto.huawei_ifit.HuaweiIfit$Ifit|huawei-ifit:ifit/flow-statistics/flow-statistic|2|flow_id|0",
        "huawei_kpi.HuaweiKpiFieldsGetter|com.huawei.proto.huawei_kpi.HuaweiKpi$Kpi|huawei-kpi:kpi/kpi-datas/kpi-data|2|module_name|0",
        "huawei_network_instance.HuaweiNetworkInstanceFieldsGetter|com.huawei.proto.huawei_network_instance.HuaweiNetworkInstance$NetworkInstance|huawei-network-instance:network-instance/instances/instance|2|name|0",
        "huawei_pbb_app_kpi.HuaweiPbbAppKpiFieldsGetter|com.huawei.proto.huawei_pbb_app_kpi.HuaweiPbbAppKpi$PbbAppKpi|huawei-pbb-app-kpi:pbb-app-kpi/rtp-records/rtp-record|2|application_identify|0",
        "huawei_twamp_controller.HuaweiTwampControllerFieldsGetter|com.huawei.proto.huawei_twamp_controller.HuaweiTwampController$TwampController|huawei-twamp-controller:twamp-controller/client/sessions/session|2|id|0",
        "huawei_ueip.HuaweiUeipFieldsGetter|com.huawei.proto.huawei_ueip.HuaweiUeip$KpiRecords|huawei-ueip:kpi-records/kpi-record|2|flow|0",
        "melmera.HuaweiQosFieldsGetter|com.huawei.proto.huawei_qos.HuaweiQos$Qos|huawei-qos:qos/queue-scheduler-template/profiles/profile/cars/car|4|type|0",
    })
    void flattensTwoEntries(String getter, String type, String path, int count, String key, int foreign) throws Exception {
        // The getter name is resolved against this test's own package. An entry such as
        // "cynotix.HuaweiIfmFieldsGetter" therefore loads from a subpackage of it, and a name with
        // no dot loads from the package itself.
        IHuaweiFieldsGetter fieldsGetter = (IHuaweiFieldsGetter) Class.forName(getClass().getPackageName() + "." + getter)
            .getDeclaredConstructor().newInstance();
        // getDefaultInstance is reached by reflection because the type is known only as text.
        // newBuilderForType gives an empty builder, and index 0 makes every field outside a list
        // read 0.
        Message message = fill(((Message) Class.forName(type).getMethod("getDefaultInstance").invoke(null))
            .newBuilderForType(), 0);
        List<Map<String, String>> rows = fieldsGetter.parse(message, path, "ts", "9");
        assertEquals(count, rows.size());
        for (int i = 0; i < count; i++) {
            assertEquals("9", rows.get(i).get("ts"));
            // Each list entry's fields hold that entry's position, so the key reads i % 2. With
            // two nested lists (count 4), the expected order is outer entry first: the keys read
            // 0, 1, 0, 1, and the outer list adds its own 0, 0, 1, 1 under another name.
            assertEquals(String.valueOf(i % 2), rows.get(i).get(key));
        }
        // The expected count here is the foreign column, which is 1 in just one row of the CSV and
        // 0 in all others.
        assertEquals(foreign, fieldsGetter.parse(message, "huawei-other:other/items/item", "ts", "9").size());
    }

    /**
     * Builds a message in which each repeated field gets two entries. A nested message under a
     * repeated field is filled with its entry position (0 or 1). A nested message under a single
     * field, and every scalar, takes the index passed in. Both entries of a repeated scalar field
     * therefore hold the same value.
     */
    private static Message fill(Message.Builder builder, int index) {
        for (FieldDescriptor field : builder.getDescriptorForType().getFields()) {
            // Two entries per list are what make the expected counts in the CSV: one list level
            // gives 2 rows, and two nested levels give 2 × 2 = 4.
            for (int i = 0; i < (field.isRepeated() ? 2 : 1); i++) {
                Object value;
                switch (field.getJavaType()) {
                    // Passing i for a list entry, and the parent's index otherwise, means every
                    // field below entry i reads i. This is what the i % 2 check relies on.
                    case MESSAGE: value = fill(builder.newBuilderForField(field), field.isRepeated() ? i : index); break;
                    case STRING: value = String.valueOf(index); break;
                    case INT: value = index; break;
                    case LONG: value = (long) index; break;
                    // Booleans follow the same pattern: false at index 0 and true at index 1.
                    case BOOLEAN: value = index == 1; break;
                    default: value = ByteString.copyFromUtf8(String.valueOf(index));
                }
                if (field.isRepeated()) {
                    builder.addRepeatedField(field, value);
                } else {
                    builder.setField(field, value);
                }
            }
        }
        return builder.build();
    }
}
