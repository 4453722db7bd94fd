/*
 * Flattens an interface-management telemetry protobuf message into rows of string key/value maps,
 * choosing what to read from a normalized sensor path. staticParse normalizes the path, casts the
 * message to HuaweiIfm.Ifm, then walks down the containers that the path names. Each writeToMap
 * helper copies one container's fields into a row as text via String.valueOf. For the interface
 * list it builds one row per entry, writing the interface fields first and then at most one
 * sub-container's fields, and every row gets the timestamp entry last. parse just delegates, so
 * callers can use either the static form or the IHuaweiFieldsGetter interface.
 */
package com.huawei.nce.collector.yang.getter.cynotix;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_ifm.HuaweiIfm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no state; every call builds fresh lists and maps, and the no-argument constructor does
 * nothing.
 */
public class HuaweiIfmFieldsGetter implements IHuaweiFieldsGetter {
    public HuaweiIfmFieldsGetter() {
    }

    /**
     * Returns an empty list when the normalized path is outside the ifm tree. It returns one
     * timestamp-only row when the path stops at a container this method does not descend into, one
     * row for global, or one row per interface. Once the path matches, the message must be a
     * HuaweiIfm.Ifm or the cast throws ClassCastException; a null sensorPath throws
     * NullPointerException at the first replaceAll.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        // Drops hyphens and underscores and lowercases with a fixed locale, so the result does not
        // depend on the default locale. The appended slash lets a path ending at a container match
        // the slash-terminated checks below, e.g. "huawei-ifm:ifm/global" becomes
        // "huaweiifm:ifm/global/".
        String path = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Keeps the first module prefix and strips the rest: the first colon becomes a slash,
        // every remaining "name:" is deleted, then the first slash turns back into a colon.
        // Example: "huaweiifm:ifm/huaweiifm:interfaces/" goes to
        // "huaweiifm/ifm/huaweiifm:interfaces/", then "huaweiifm/ifm/interfaces/", then
        // "huaweiifm:ifm/interfaces/".
        path = path.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        // 100 is only an initial capacity; the list grows as needed.
        List<Map<String, String>> retList = new ArrayList(100);
        // Starts empty and each interface row is copied from it, so anything put here before the
        // loop would appear in every row.
        Map<String, String> rootMap = new HashMap();
        Map retMap;
        // All checks are substring tests on the normalized path, each more specific than the one
        // enclosing it. A path outside this tree skips everything, and the list comes back empty.
        if (path.contains("huaweiifm:ifm/")) {
            // Unchecked cast: a message of another type fails here with ClassCastException.
            HuaweiIfm.Ifm ifm = (HuaweiIfm.Ifm)message;
            if (path.contains("huaweiifm:ifm/global/")) {
                // Protobuf getters return a default instance for an unset message field, so an
                // absent container still gives a row of default values rather than null.
                HuaweiIfm.Ifm.Global global = ifm.getGlobal();
                writeToMap0(rootMap, global);
                // Written after the fields, so the timestamp wins if a field ever uses the same
                // key.
                rootMap.put(timestampKey, timestampValue);
                retList.add(rootMap);
            } else if (path.contains("huaweiifm:ifm/interfaces/")) {
                HuaweiIfm.Ifm.Interfaces interfaces = ifm.getInterfaces();
                if (path.contains("huaweiifm:ifm/interfaces/interface/")) {
                    List<HuaweiIfm.Ifm.Interfaces.Interface> interfaceList = interfaces.getInterfaceList();
                    Iterator iterator = interfaceList.iterator();

                    // The three nested infinite loops act as one loop over the interfaces,
                    // building one row per pass. The only exit is the return when the iterator
                    // runs out, so an empty interface list returns an empty list with no
                    // timestamp-only row.
                    while(true) {
                        while(true) {
                            while(true) {
                                if (!iterator.hasNext()) {
                                    return retList;
                                }

                                HuaweiIfm.Ifm.Interfaces.Interface anInterface = (HuaweiIfm.Ifm.Interfaces.Interface)iterator.next();
                                // A fresh copy per interface keeps rows independent; reusing one
                                // map would make every list entry the same object holding the last
                                // interface's values.
                                retMap = new HashMap(rootMap);
                                writeToMap1(retMap, anInterface);
                                // Only one sub-container is read per row. The choice is made in
                                // this order: dynamic, then mibstatistics, then commonstatistics,
                                // else interface fields alone.
                                if (path.contains("huaweiifm:ifm/interfaces/interface/dynamic/")) {
                                    HuaweiIfm.Ifm.Interfaces.Interface.Dynamic dynamic = anInterface.getDynamic();
                                    // Runs after writeToMap1, so the dynamic mtu, bandwidth and
                                    // mac_address values replace the configured ones under the
                                    // same keys.
                                    writeToMap2(retMap, dynamic);
                                    retMap.put(timestampKey, timestampValue);
                                    retList.add(retMap);
                                } else if (path.contains("huaweiifm:ifm/interfaces/interface/mibstatistics/")) {
                                    HuaweiIfm.Ifm.Interfaces.Interface.MibStatistics mibStatistics = anInterface.getMibStatistics();
                                    writeToMap3(retMap, mibStatistics);
                                    // The error-counter container sits inside mibstatistics, so
                                    // its fields are added on top of the MIB counters in the same
                                    // row.
                                    if (path.contains("huaweiifm:ifm/interfaces/interface/mibstatistics/ethporterrsts/")) {
                                        HuaweiIfm.Ifm.Interfaces.Interface.MibStatistics.EthPortErrSts ethPortErrSts = mibStatistics.getEthPortErrSts();
                                        writeToMap4(retMap, ethPortErrSts);
                                        retMap.put(timestampKey, timestampValue);
                                        retList.add(retMap);
                                    } else {
                                        retMap.put(timestampKey, timestampValue);
                                        retList.add(retMap);
                                    }
                                } else if (path.contains("huaweiifm:ifm/interfaces/interface/commonstatistics/")) {
                                    HuaweiIfm.Ifm.Interfaces.Interface.CommonStatistics commonStatistics = anInterface.getCommonStatistics();
                                    writeToMap5(retMap, commonStatistics);
                                    retMap.put(timestampKey, timestampValue);
                                    retList.add(retMap);
                                } else {
                                    retMap.put(timestampKey, timestampValue);
                                    retList.add(retMap);
                                }
                            }
                        }
                    }
                } else {
                    rootMap.put(timestampKey, timestampValue);
                    retList.add(rootMap);
                }
            } else {
                rootMap.put(timestampKey, timestampValue);
                retList.add(rootMap);
            }
        }

        // Reached by every branch except the interface loop, which returns from inside.
        return retList;
    }

    /**
     * Global settings. Its statistic_interval key is also written by writeToMap1, but the global
     * and interfaces branches exclude each other, so no row gets both.
     */
    private static void writeToMap0(Map<String, String> retMap, HuaweiIfm.Ifm.Global global) {
        retMap.put("statistic_interval", String.valueOf(global.getStatisticInterval()));
        retMap.put("ipv4_ignore_primary_sub", String.valueOf(global.getIpv4IgnorePrimarySub()));
    }

    /**
     * Configured interface attributes, written first in every interface row so that sub-container
     * helpers can overwrite shared keys. String.valueOf renders each value as text, e.g. a numeric
     * 1500 becomes "1500".
     */
    private static void writeToMap1(Map<String, String> retMap, HuaweiIfm.Ifm.Interfaces.Interface anInterface) {
        retMap.put("name", String.valueOf(anInterface.getName()));
        retMap.put("index", String.valueOf(anInterface.getIndex()));
        retMap.put("class", String.valueOf(anInterface.getClass_()));
        retMap.put("type", String.valueOf(anInterface.getType()));
        retMap.put("position", String.valueOf(anInterface.getPosition()));
        retMap.put("parent_name", String.valueOf(anInterface.getParentName()));
        retMap.put("number", String.valueOf(anInterface.getNumber()));
        retMap.put("description", String.valueOf(anInterface.getDescription()));
        retMap.put("aggregation_name", String.valueOf(anInterface.getAggregationName()));
        retMap.put("is_l2_switch", String.valueOf(anInterface.getIsL2Switch()));
        retMap.put("admin_status", String.valueOf(anInterface.getAdminStatus()));
        retMap.put("link_protocol", String.valueOf(anInterface.getLinkProtocol()));
        retMap.put("router_type", String.valueOf(anInterface.getRouterType()));
        retMap.put("clear_ip_df", String.valueOf(anInterface.getClearIpDf()));
        retMap.put("link_up_down_trap_enable", String.valueOf(anInterface.getLinkUpDownTrapEnable()));
        retMap.put("statistic_enable", String.valueOf(anInterface.getStatisticEnable()));
        retMap.put("statistic_mode", String.valueOf(anInterface.getStatisticMode()));
        retMap.put("bandwidth", String.valueOf(anInterface.getBandwidth()));
        retMap.put("mtu", String.valueOf(anInterface.getMtu()));
        retMap.put("spread_mtu_flag", String.valueOf(anInterface.getSpreadMtuFlag()));
        retMap.put("statistic_interval", String.valueOf(anInterface.getStatisticInterval()));
        retMap.put("vrf_name", String.valueOf(anInterface.getVrfName()));
        retMap.put("l2_mode_enable", String.valueOf(anInterface.getL2ModeEnable()));
        retMap.put("down_delay_time", String.valueOf(anInterface.getDownDelayTime()));
        retMap.put("mac_address", String.valueOf(anInterface.getMacAddress()));
    }

    /**
     * Runtime state of one interface. Its mtu, bandwidth and mac_address keys overlap writeToMap1
     * and overwrite those values.
     */
    private static void writeToMap2(Map<String, String> retMap, HuaweiIfm.Ifm.Interfaces.Interface.Dynamic dynamic) {
        retMap.put("oper_status", String.valueOf(dynamic.getOperStatus()));
        retMap.put("physical_status", String.valueOf(dynamic.getPhysicalStatus()));
        retMap.put("link_status", String.valueOf(dynamic.getLinkStatus()));
        retMap.put("mtu", String.valueOf(dynamic.getMtu()));
        retMap.put("bandwidth", String.valueOf(dynamic.getBandwidth()));
        retMap.put("ipv4_status", String.valueOf(dynamic.getIpv4Status()));
        retMap.put("ipv6_status", String.valueOf(dynamic.getIpv6Status()));
        retMap.put("is_control_flap_damp", String.valueOf(dynamic.getIsControlFlapDamp()));
        retMap.put("mac_address", String.valueOf(dynamic.getMacAddress()));
        retMap.put("line_protocol_up_time", String.valueOf(dynamic.getLineProtocolUpTime()));
        retMap.put("is_offline", String.valueOf(dynamic.getIsOffline()));
        retMap.put("link_quality_grade", String.valueOf(dynamic.getLinkQualityGrade()));
    }

    /**
     * MIB packet and byte counters. The same keys appear in writeToMap5, so which source a row's
     * counters come from depends only on the path branch.
     */
    private static void writeToMap3(Map<String, String> retMap, HuaweiIfm.Ifm.Interfaces.Interface.MibStatistics mibStatistics) {
        retMap.put("receive_byte", String.valueOf(mibStatistics.getReceiveByte()));
        retMap.put("send_byte", String.valueOf(mibStatistics.getSendByte()));
        retMap.put("receive_packet", String.valueOf(mibStatistics.getReceivePacket()));
        retMap.put("send_packet", String.valueOf(mibStatistics.getSendPacket()));
        retMap.put("receive_unicast_packet", String.valueOf(mibStatistics.getReceiveUnicastPacket()));
        retMap.put("receive_multicast_packet", String.valueOf(mibStatistics.getReceiveMulticastPacket()));
        retMap.put("receive_broad_packet", String.valueOf(mibStatistics.getReceiveBroadPacket()));
        retMap.put("send_unicast_packet", String.valueOf(mibStatistics.getSendUnicastPacket()));
        retMap.put("send_multicast_packet", String.valueOf(mibStatistics.getSendMulticastPacket()));
        retMap.put("send_broad_packet", String.valueOf(mibStatistics.getSendBroadPacket()));
        retMap.put("receive_error_packet", String.valueOf(mibStatistics.getReceiveErrorPacket()));
        retMap.put("receive_drop_packet", String.valueOf(mibStatistics.getReceiveDropPacket()));
        retMap.put("send_error_packet", String.valueOf(mibStatistics.getSendErrorPacket()));
        retMap.put("send_drop_packet", String.valueOf(mibStatistics.getSendDropPacket()));
    }

    /**
     * Ethernet port error counters, added to a row that already holds the interface fields and the
     * MIB counters.
     */
    private static void writeToMap4(Map<String, String> retMap, HuaweiIfm.Ifm.Interfaces.Interface.MibStatistics.EthPortErrSts ethPortErrSts) {
        retMap.put("rx_pause", String.valueOf(ethPortErrSts.getRxPause()));
        retMap.put("rx_jumbo_octets", String.valueOf(ethPortErrSts.getRxJumboOctets()));
        retMap.put("rx_crc", String.valueOf(ethPortErrSts.getRxCrc()));
        retMap.put("rx_symbol", String.valueOf(ethPortErrSts.getRxSymbol()));
        retMap.put("rx_over_run", String.valueOf(ethPortErrSts.getRxOverRun()));
        retMap.put("rx_inrange_len", String.valueOf(ethPortErrSts.getRxInrangeLen()));
        retMap.put("rx_long", String.valueOf(ethPortErrSts.getRxLong()));
        retMap.put("rx_jabber", String.valueOf(ethPortErrSts.getRxJabber()));
        retMap.put("rx_alignment", String.valueOf(ethPortErrSts.getRxAlignment()));
        retMap.put("rx_fragment", String.valueOf(ethPortErrSts.getRxFragment()));
        retMap.put("rx_undersize", String.valueOf(ethPortErrSts.getRxUndersize()));
        retMap.put("tx_pause", String.valueOf(ethPortErrSts.getTxPause()));
        retMap.put("tx_jumbo_octets", String.valueOf(ethPortErrSts.getTxJumboOctets()));
        retMap.put("tx_over_run", String.valueOf(ethPortErrSts.getTxOverRun()));
        retMap.put("tx_under_run", String.valueOf(ethPortErrSts.getTxUnderRun()));
        retMap.put("tx_system", String.valueOf(ethPortErrSts.getTxSystem()));
        retMap.put("tx_lost", String.valueOf(ethPortErrSts.getTxLost()));
    }

    /**
     * Rate and counter statistics. stati_interval is a different key from the interface-level
     * statistic_interval, so both survive in one row.
     */
    private static void writeToMap5(Map<String, String> retMap, HuaweiIfm.Ifm.Interfaces.Interface.CommonStatistics commonStatistics) {
        retMap.put("stati_interval", String.valueOf(commonStatistics.getStatiInterval()));
        retMap.put("in_byte_rate", String.valueOf(commonStatistics.getInByteRate()));
        retMap.put("in_bit_rate", String.valueOf(commonStatistics.getInBitRate()));
        retMap.put("in_packet_rate", String.valueOf(commonStatistics.getInPacketRate()));
        retMap.put("in_use_rate", String.valueOf(commonStatistics.getInUseRate()));
        retMap.put("out_byte_rate", String.valueOf(commonStatistics.getOutByteRate()));
        retMap.put("out_bit_rate", String.valueOf(commonStatistics.getOutBitRate()));
        retMap.put("out_packet_rate", String.valueOf(commonStatistics.getOutPacketRate()));
        retMap.put("out_use_rate", String.valueOf(commonStatistics.getOutUseRate()));
        retMap.put("receive_byte", String.valueOf(commonStatistics.getReceiveByte()));
        retMap.put("send_byte", String.valueOf(commonStatistics.getSendByte()));
        retMap.put("receive_packet", String.valueOf(commonStatistics.getReceivePacket()));
        retMap.put("send_packet", String.valueOf(commonStatistics.getSendPacket()));
        retMap.put("receive_unicast_packet", String.valueOf(commonStatistics.getReceiveUnicastPacket()));
        retMap.put("receive_multicast_packet", String.valueOf(commonStatistics.getReceiveMulticastPacket()));
        retMap.put("receive_broad_packet", String.valueOf(commonStatistics.getReceiveBroadPacket()));
        retMap.put("send_unicast_packet", String.valueOf(commonStatistics.getSendUnicastPacket()));
        retMap.put("send_multicast_packet", String.valueOf(commonStatistics.getSendMulticastPacket()));
        retMap.put("send_broad_packet", String.valueOf(commonStatistics.getSendBroadPacket()));
        retMap.put("receive_error_packet", String.valueOf(commonStatistics.getReceiveErrorPacket()));
        retMap.put("receive_drop_packet", String.valueOf(commonStatistics.getReceiveDropPacket()));
        retMap.put("send_error_packet", String.valueOf(commonStatistics.getSendErrorPacket()));
        retMap.put("send_drop_packet", String.valueOf(commonStatistics.getSendDropPacket()));
        retMap.put("send_unicast_bit", String.valueOf(commonStatistics.getSendUnicastBit()));
        retMap.put("receive_unicast_bit", String.valueOf(commonStatistics.getReceiveUnicastBit()));
        retMap.put("send_multicast_bit", String.valueOf(commonStatistics.getSendMulticastBit()));
        retMap.put("receive_multicast_bit", String.valueOf(commonStatistics.getReceiveMulticastBit()));
        retMap.put("send_broad_bit", String.valueOf(commonStatistics.getSendBroadBit()));
        retMap.put("receive_broad_bit", String.valueOf(commonStatistics.getReceiveBroadBit()));
        retMap.put("send_unicast_bit_rate", String.valueOf(commonStatistics.getSendUnicastBitRate()));
        retMap.put("receive_unicast_bit_rate", String.valueOf(commonStatistics.getReceiveUnicastBitRate()));
        retMap.put("send_multicast_bit_rate", String.valueOf(commonStatistics.getSendMulticastBitRate()));
        retMap.put("receive_multicast_bit_rate", String.valueOf(commonStatistics.getReceiveMulticastBitRate()));
        retMap.put("send_broad_bit_rate", String.valueOf(commonStatistics.getSendBroadBitRate()));
        retMap.put("receive_broad_bit_rate", String.valueOf(commonStatistics.getReceiveBroadBitRate()));
        retMap.put("send_unicast_packet_rate", String.valueOf(commonStatistics.getSendUnicastPacketRate()));
        retMap.put("receive_unicast_packet_rate", String.valueOf(commonStatistics.getReceiveUnicastPacketRate()));
        retMap.put("send_multicast_packet_rate", String.valueOf(commonStatistics.getSendMulticastPacketRate()));
        retMap.put("receive_multicast_packet_rate", String.valueOf(commonStatistics.getReceiveMulticastPacketRate()));
        retMap.put("send_broadcast_packet_rate", String.valueOf(commonStatistics.getSendBroadcastPacketRate()));
        retMap.put("receive_broadcast_packet_rate", String.valueOf(commonStatistics.getReceiveBroadcastPacketRate()));
    }

    /**
     * Instance entry point for IHuaweiFieldsGetter callers, giving the same result as staticParse.
     */
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
