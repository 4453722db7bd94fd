/*
 * Flattens an Ethernet port KPI protobuf message into one string map per port record, keyed by
 * snake_case counter names. `staticParse` normalises the sensor path and checks whether it reaches
 * the record list. It then either writes each record through `writeEthernetPortKpiRecordToMap` or
 * emits a single timestamp-only row. `parse` forwards to `staticParse`.
 */
package com.huawei.nce.collector.yang.getter.huawei_ethernet_kpi;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_ethernet_kpi.HuaweiEthernetKpi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiEthernetKpiFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * Returns one map per port record, one timestamp-only map for a container-only path, or an
     * empty list when the path is outside ethernetportkpirecords.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        // For example "huawei-ethernet-kpi:ethernet-port-kpi-records/ethernet-port-kpi-record"
        // becomes "huaweiethernetkpi:ethernetportkpirecords/ethernetportkpirecord/", which matches
        // both tests below.
        String path = sensorPath.replaceAll("[-_]","").toLowerCase(Locale.ENGLISH) + "/";
        // Protects the leading module prefix while stripping any later "prefix:" segments, so a
        // repeated module prefix inside the path does not break the substring tests.
        path = path.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");

        List<Map<String,String>> resultList = new ArrayList<>(100);
        Map<String,String> baseMap = new HashMap<>();
        if (path.contains("huaweiethernetkpi:ethernetportkpirecords/")) {
            // Reached only when the path names the records container, so a message of another type
            // throws ClassCastException.
            HuaweiEthernetKpi.EthernetPortKpiRecords ethernetPortKpiRecords = (HuaweiEthernetKpi.EthernetPortKpiRecords) message;
            if (path.contains("huaweiethernetkpi:ethernetportkpirecords/ethernetportkpirecord/")) {
                List<HuaweiEthernetKpi.EthernetPortKpiRecords.EthernetPortKpiRecord> dataListEthernetPortKpiRecordList = ethernetPortKpiRecords.getEthernetPortKpiRecordList();
                // An empty record list yields an empty result rather than a timestamp-only row.
                for (HuaweiEthernetKpi.EthernetPortKpiRecords.EthernetPortKpiRecord ethernetPortKpiRecord : dataListEthernetPortKpiRecordList) {
                    // Each record gets its own map copied from the empty base, so rows stay
                    // independent.
                    Map<String,String> tempBaseMap = new HashMap<>(baseMap);
                    writeEthernetPortKpiRecordToMap(tempBaseMap,ethernetPortKpiRecord);
                    // The timestamp goes in last, so a timestampKey such as "name" would replace
                    // the port name.
                    tempBaseMap.put(timestampKey,timestampValue);
                    resultList.add(tempBaseMap);
                }
            } else {
                // A path ending at the container produces a single row with only the timestamp.
                baseMap.put(timestampKey,timestampValue);
                resultList.add(baseMap);
            }

        }
        return resultList;
    }

    /**
     * Writes the port name plus transmit and receive counters, rates and peak rates as strings; an
     * unset numeric field appears as its protobuf default, for example "0".
     */
    private static void writeEthernetPortKpiRecordToMap(Map<String, String> tempBaseMap, HuaweiEthernetKpi.EthernetPortKpiRecords.EthernetPortKpiRecord ethernetPortKpiRecord) {
        tempBaseMap.put("name",String.valueOf(ethernetPortKpiRecord.getName()));
        tempBaseMap.put("port_tx_bytes",String.valueOf(ethernetPortKpiRecord.getPortTxBytes()));
        tempBaseMap.put("port_rx_bytes",String.valueOf(ethernetPortKpiRecord.getPortRxBytes()));
        tempBaseMap.put("port_tx_packets",String.valueOf(ethernetPortKpiRecord.getPortTxPackets()));
        tempBaseMap.put("port_rx_packets",String.valueOf(ethernetPortKpiRecord.getPortRxPackets()));
        tempBaseMap.put("port_tx_discard_packets",String.valueOf(ethernetPortKpiRecord.getPortTxDiscardPackets()));
        tempBaseMap.put("port_rx_discard_packets",String.valueOf(ethernetPortKpiRecord.getPortRxDiscardPackets()));
        tempBaseMap.put("port_rx_alignment_error_packets",String.valueOf(ethernetPortKpiRecord.getPortRxAlignmentErrorPackets()));
        tempBaseMap.put("port_tx_crc_error_packets",String.valueOf(ethernetPortKpiRecord.getPortTxCrcErrorPackets()));
        tempBaseMap.put("port_rx_crc_error_packets",String.valueOf(ethernetPortKpiRecord.getPortRxCrcErrorPackets()));
        tempBaseMap.put("port_tx_oversized_packets",String.valueOf(ethernetPortKpiRecord.getPortTxOversizedPackets()));
        tempBaseMap.put("port_rx_oversized_packets",String.valueOf(ethernetPortKpiRecord.getPortRxOversizedPackets()));
        tempBaseMap.put("port_tx_undersized_packets",String.valueOf(ethernetPortKpiRecord.getPortTxUndersizedPackets()));
        tempBaseMap.put("port_rx_undersized_packets",String.valueOf(ethernetPortKpiRecord.getPortRxUndersizedPackets()));
        tempBaseMap.put("port_tx_fragment_packets",String.valueOf(ethernetPortKpiRecord.getPortTxFragmentPackets()));
        tempBaseMap.put("port_rx_fragment_packets",String.valueOf(ethernetPortKpiRecord.getPortRxFragmentPackets()));
        tempBaseMap.put("port_tx_jabber_packets",String.valueOf(ethernetPortKpiRecord.getPortTxJabberPackets()));
        tempBaseMap.put("port_rx_jabber_packets",String.valueOf(ethernetPortKpiRecord.getPortRxJabberPackets()));
        tempBaseMap.put("port_tx_error_packets",String.valueOf(ethernetPortKpiRecord.getPortTxErrorPackets()));
        tempBaseMap.put("port_rx_error_packets",String.valueOf(ethernetPortKpiRecord.getPortRxErrorPackets()));
        tempBaseMap.put("port_tx_rate",String.valueOf(ethernetPortKpiRecord.getPortTxRate()));
        tempBaseMap.put("port_rx_rate",String.valueOf(ethernetPortKpiRecord.getPortRxRate()));
        tempBaseMap.put("port_tx_peak_rate",String.valueOf(ethernetPortKpiRecord.getPortTxPeakRate()));
        tempBaseMap.put("port_rx_peak_rate",String.valueOf(ethernetPortKpiRecord.getPortRxPeakRate()));
    }


    /**
     * Instance entry point that delegates to staticParse without adding any state.
     */
    @Override
    public List<Map<String,String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return HuaweiEthernetKpiFieldsGetter.staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
