/*
 * Flattens a HuaweiIfm telemetry message into a list of string maps, one row per interface, by
 * walking the container chain named in the collect path. staticParse normalizes the path, then
 * descends ifm, interfaces and interface only as far as the path reaches. Each interface row gets
 * its base fields from writeToMap0 plus at most one sub-container written by writeToMap1 to
 * writeToMap4, and the caller's timestamp entry closes every row. parse is the instance entry
 * point and only delegates, so the class keeps no state between calls.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import cynotix.HuaweiIfm.Ifm;
import cynotix.HuaweiIfm.Ifm.Interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiIfmFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * parse huaweiIfm telemetry data
     */
    public static List<Map<String, String>> staticParse(Message message, String collectPaths, String timestampKey,
        String timestampValue) {

        // Dashes and underscores are dropped and case is folded so that "huawei-ifm" and
        // "cynotix" both match "huaweiifm". The trailing "/" lets each contains() check below
        // match whole segments only.
        String paths = collectPaths.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Keeps the first module prefix and strips every later one. For example,
        // "huawei-ifm:ifm/huawei-ifm:interfaces" first becomes
        // "huaweiifm:ifm/huaweiifm:interfaces/". The first colon then turns into "/" so it
        // survives, giving "huaweiifm/ifm/huaweiifm:interfaces/". Each remaining "name:" is
        // removed, giving "huaweiifm/ifm/interfaces/". Finally the first "/" turns back into ":",
        // giving "huaweiifm:ifm/interfaces/".
        paths = paths.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "")
            .replaceFirst("/", ":");

        // The capacity of 100 only sizes the backing array; the list still grows past it.
        List<Map<String, String>> maps = new ArrayList<>(100);
        // Stays empty while interface rows copy it as their base; it receives the timestamp only
        // when the path stops above the interface list.
        Map<String, String> map = new HashMap<>();

        // A path that never reaches ifm returns an empty list; once it matches, the message must
        // be an Ifm or the cast throws ClassCastException.
        if (paths.contains("huaweiifm:ifm/")) {
            Ifm ifm = (Ifm) message;
            if (paths.contains("huaweiifm:ifm/interfaces/")) {
                Interfaces interfaces = ifm.getInterfaces();
                // Each level is read only when the path names it, and an empty interface list
                // yields an empty result.
                if (paths.contains("huaweiifm:ifm/interfaces/interface/")) {
                    List<Interfaces.Interface> list = interfaces.getInterfaceList();
                    for (Interfaces.Interface inter : list) {
                        // A separate map per interface, so rows never share entries.
                        Map<String, String> parseToMap0 = new HashMap<>(map);
                        writeToMap0(parseToMap0, inter);
                        // Only the first matching sub-container is read, in the order
                        // ifclearedstat, ifdynamicinfo, ifstatistics, so a path naming two of them
                        // gets only the earlier one. writeToMap1 and writeToMap3 both write
                        // sendByte and sendPacket, so the key alone does not tell which container
                        // a value came from.
                        if (paths.contains("huaweiifm:ifm/interfaces/interface/ifclearedstat/")) {
                            Interfaces.Interface.IfClearedStat ifClearedStat = inter.getIfClearedStat();
                            writeToMap1(parseToMap0, ifClearedStat);
                            // The timestamp is put after the fields, so it replaces any field
                            // whose key equals timestampKey.
                            parseToMap0.put(timestampKey, timestampValue);
                            maps.add(parseToMap0);
                        } else if (paths.contains("huaweiifm:ifm/interfaces/interface/ifdynamicinfo/")) {
                            Interfaces.Interface.IfDynamicInfo ifDynamicInfo = inter.getIfDynamicInfo();
                            writeToMap2(parseToMap0, ifDynamicInfo);
                            parseToMap0.put(timestampKey, timestampValue);
                            maps.add(parseToMap0);
                        } else if (paths.contains("huaweiifm:ifm/interfaces/interface/ifstatistics/")) {
                            Interfaces.Interface.IfStatistics ifStatistics = inter.getIfStatistics();
                            writeToMap3(parseToMap0, ifStatistics);
                            // ethPortErrSts is reached only through ifstatistics, and its counters
                            // land in the same row as the statistics counters.
                            if (paths.contains("huaweiifm:ifm/interfaces/interface/ifstatistics/ethporterrsts/")) {
                                Interfaces.Interface.IfStatistics.EthPortErrSts ethPortErrSts = ifStatistics.getEthPortErrSts();
                                writeToMap4(parseToMap0, ethPortErrSts);
                                parseToMap0.put(timestampKey, timestampValue);
                                maps.add(parseToMap0);
                            } else {
                                parseToMap0.put(timestampKey, timestampValue);
                                maps.add(parseToMap0);
                            }
                        } else {
                            // A path ending at interface gives rows with only ifAdminStatus,
                            // ifIndex, ifName and the timestamp.
                            parseToMap0.put(timestampKey, timestampValue);
                            maps.add(parseToMap0);
                        }
                    }
                } else {
                    // A path stopping at interfaces, or at ifm below, returns a single row holding
                    // only the timestamp.
                    map.put(timestampKey, timestampValue);
                    maps.add(map);
                }
            } else {
                map.put(timestampKey, timestampValue);
                maps.add(map);
            }
        }
        return maps;
    }

    /**
     * Every counter is stored as the String.valueOf text of its getter; a field unset in the
     * message comes through as its protobuf default.
     */
    private static void writeToMap4(Map<String, String> parseToMap, Interfaces.Interface.IfStatistics.EthPortErrSts ethPortErrSts) {
        parseToMap.put("rxAlignment", String.valueOf(ethPortErrSts.getRxAlignment()));
        parseToMap.put("rxCRC", String.valueOf(ethPortErrSts.getRxCRC()));
        parseToMap.put("rxFragment", String.valueOf(ethPortErrSts.getRxFragment()));
        parseToMap.put("rxInrangeLen", String.valueOf(ethPortErrSts.getRxInrangeLen()));
        parseToMap.put("rxJabber", String.valueOf(ethPortErrSts.getRxJabber()));
        parseToMap.put("rxJumboOctets", String.valueOf(ethPortErrSts.getRxJumboOctets()));
        parseToMap.put("rxLong", String.valueOf(ethPortErrSts.getRxLong()));
        parseToMap.put("rxOverrun", String.valueOf(ethPortErrSts.getRxOverrun()));
        parseToMap.put("rxPause", String.valueOf(ethPortErrSts.getRxPause()));
        parseToMap.put("rxSymbol", String.valueOf(ethPortErrSts.getRxSymbol()));
        parseToMap.put("rxUndersize", String.valueOf(ethPortErrSts.getRxUndersize()));
        parseToMap.put("txJumboOctets", String.valueOf(ethPortErrSts.getTxJumboOctets()));
        parseToMap.put("txLost", String.valueOf(ethPortErrSts.getTxLost()));
        parseToMap.put("txOverrun", String.valueOf(ethPortErrSts.getTxOverrun()));
        parseToMap.put("txPause", String.valueOf(ethPortErrSts.getTxPause()));
        parseToMap.put("txSystem", String.valueOf(ethPortErrSts.getTxSystem()));
        parseToMap.put("txUnderrun", String.valueOf(ethPortErrSts.getTxUnderrun()));
    }

    private static void writeToMap3(Map<String, String> parseToMap, Interfaces.Interface.IfStatistics ifStatistics) {
        parseToMap.put("rcvBroadPacket", String.valueOf(ifStatistics.getRcvBroadPacket()));
        parseToMap.put("rcvMutiPacket", String.valueOf(ifStatistics.getRcvMutiPacket()));
        parseToMap.put("rcvUniPacket", String.valueOf(ifStatistics.getRcvUniPacket()));
        parseToMap.put("receiveByte", String.valueOf(ifStatistics.getReceiveByte()));
        parseToMap.put("receivePacket", String.valueOf(ifStatistics.getReceivePacket()));
        parseToMap.put("sendBroadPacket", String.valueOf(ifStatistics.getSendBroadPacket()));
        parseToMap.put("sendByte", String.valueOf(ifStatistics.getSendByte()));
        parseToMap.put("sendMutiPacket", String.valueOf(ifStatistics.getSendMutiPacket()));
        parseToMap.put("sendPacket", String.valueOf(ifStatistics.getSendPacket()));
        parseToMap.put("sendUniPacket", String.valueOf(ifStatistics.getSendUniPacket()));
    }

    private static void writeToMap2(Map<String, String> parseToMap, Interfaces.Interface.IfDynamicInfo ifDynamicInfo) {
        parseToMap.put("ifOperStatus", String.valueOf(ifDynamicInfo.getIfOperStatus()));
    }

    private static void writeToMap1(Map<String, String> parseToMap, Interfaces.Interface.IfClearedStat ifClearedStat) {
        parseToMap.put("sendByte", String.valueOf(ifClearedStat.getSendByte()));
        parseToMap.put("sendPacket", String.valueOf(ifClearedStat.getSendPacket()));
    }

    /**
     * Base fields of every interface row, written before any sub-container, so a later writer
     * using the same key would replace them.
     */
    private static void writeToMap0(Map<String, String> parseToMap, Interfaces.Interface inter) {
        parseToMap.put("ifAdminStatus", String.valueOf(inter.getIfAdminStatus()));
        parseToMap.put("ifIndex", String.valueOf(inter.getIfIndex()));
        parseToMap.put("ifName", String.valueOf(inter.getIfName()));
    }

    /**
     * parse huaweiIfm telemetry data
     */
    @Override
    public List<Map<String, String>> parse(Message message, String collectPaths, String timestampKey, String timestampValue) {
        // Delegates to staticParse, so instance and static callers get identical rows.
        return staticParse(message, collectPaths, timestampKey, timestampValue);
    }
}
