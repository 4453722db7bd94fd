/*
 * Flattens a HuaweiEsqm telemetry message into a list of string maps, with one map per TCP or GTP
 * flow row, as chosen by the sensor path. parse forwards to staticParse. staticParse normalizes
 * the path, tests the TCP branch before the GTP branch and calls writeToMap0 or writeToMap1 for
 * each row. Each row then gets the caller's timestamp pair last.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import huawei_esqm.HuaweiEsqm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiEsqmFieldsGetter implements IHuaweiFieldsGetter {
	public static List<Map<String, String>> staticParse(final Message message, final String sensorPath,
			final String timestampKey, final String timestampValue) {
		// Normalization example: "huawei-esqm:esqm/esqm-tcps/esqm-tcp" becomes
		// "huaweiesqm:esqm/esqmtcps/esqmtcp/". Any "module:" prefix on a later segment is removed,
		// while the first colon is preserved by briefly swapping it for "/".
		String sensorPathLowerCase = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
		sensorPathLowerCase = sensorPathLowerCase.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "")
				.replaceFirst("/", ":");

		List<Map<String, String>> list = new ArrayList<>(100);
		Map<String, String> map = new HashMap<>();
		// A path outside esqm returns an empty list, and a non-Esqm message under a matching path
		// throws ClassCastException.
		if (sensorPathLowerCase.contains("huaweiesqm:esqm/")) {
			HuaweiEsqm.Esqm esqm_ = (HuaweiEsqm.Esqm) message;
			// Only the first matching branch runs, so TCP is checked before GTP.
			if (sensorPathLowerCase.contains("huaweiesqm:esqm/esqmtcps/")) {
				HuaweiEsqm.Esqm.EsqmTcps esqmTcps_ = esqm_.getEsqmTcps();

				if (sensorPathLowerCase.contains("huaweiesqm:esqm/esqmtcps/esqmtcp/")) {
					List<HuaweiEsqm.Esqm.EsqmTcps.EsqmTcp> esqmTcpList = esqmTcps_.getEsqmTcpList();
					for (HuaweiEsqm.Esqm.EsqmTcps.EsqmTcp esqmTcp_ : esqmTcpList) {
						// Each flow row copies the empty base map, and an empty flow list returns
						// an empty list.
						Map<String, String> esqmTcpMap = new HashMap<>(map);
						writeToMap0(esqmTcpMap, esqmTcp_);

						// The timestamp goes in last and would replace a field whose key equals
						// timestampKey.
						esqmTcpMap.put(timestampKey, timestampValue);
						list.add(esqmTcpMap);
					}
				} else {
					// Stopping at the esqmtcps container yields one map holding only the
					// timestamp.
					map.put(timestampKey, timestampValue);
					list.add(map);
				}
			} else if (sensorPathLowerCase.contains("huaweiesqm:esqm/esqmgtps/")) {
				HuaweiEsqm.Esqm.EsqmGtps esqmGtps_ = esqm_.getEsqmGtps();

				if (sensorPathLowerCase.contains("huaweiesqm:esqm/esqmgtps/esqmgtp/")) {
					List<HuaweiEsqm.Esqm.EsqmGtps.EsqmGtp> esqmGtpList = esqmGtps_.getEsqmGtpList();
					for (HuaweiEsqm.Esqm.EsqmGtps.EsqmGtp esqmGtp_ : esqmGtpList) {
						Map<String, String> esqmGtpMap = new HashMap<>(map);
						writeToMap1(esqmGtpMap, esqmGtp_);

						esqmGtpMap.put(timestampKey, timestampValue);
						list.add(esqmGtpMap);
					}
				} else {
					map.put(timestampKey, timestampValue);
					list.add(map);
				}
			} else {
				// A path under esqm that names neither container still returns one timestamp-only
				// map.
				map.put(timestampKey, timestampValue);
				list.add(map);
			}
		}
		return list;
	}

	private static void writeToMap0(Map<String, String> esqmTcpMap,
			HuaweiEsqm.Esqm.EsqmTcps.EsqmTcp esqmTcp_) {
		// Writes twenty-one keys. Creation and ageing times each stay split into separate second
		// and nanosecond keys and are not combined.
		esqmTcpMap.put("addressFamily", String.valueOf(esqmTcp_.getAddressFamily()));
		esqmTcpMap.put("ageTimestampNanosecond", String.valueOf(esqmTcp_.getAgeTimestampNanosecond()));
		esqmTcpMap.put("ageTimestampSecond", String.valueOf(esqmTcp_.getAgeTimestampSecond()));
		esqmTcpMap.put("ageType", String.valueOf(esqmTcp_.getAgeType()));
		esqmTcpMap.put("createdTimestampNanosecond", String.valueOf(esqmTcp_.getCreatedTimestampNanosecond()));
		esqmTcpMap.put("createdTimestampSecond", String.valueOf(esqmTcp_.getCreatedTimestampSecond()));
		esqmTcpMap.put("dstIpAddr", String.valueOf(esqmTcp_.getDstIpAddr()));
		esqmTcpMap.put("dstPort", String.valueOf(esqmTcp_.getDstPort()));
		esqmTcpMap.put("flowDirection", String.valueOf(esqmTcp_.getFlowDirection()));
		esqmTcpMap.put("flowType", String.valueOf(esqmTcp_.getFlowType()));
		esqmTcpMap.put("innerLabel", String.valueOf(esqmTcp_.getInnerLabel()));
		esqmTcpMap.put("nextHop", String.valueOf(esqmTcp_.getNextHop()));
		esqmTcpMap.put("packetNum", String.valueOf(esqmTcp_.getPacketNum()));
		esqmTcpMap.put("portIfIndex", String.valueOf(esqmTcp_.getPortIfIndex()));
		esqmTcpMap.put("protocol", String.valueOf(esqmTcp_.getProtocol()));
		esqmTcpMap.put("restranNum", String.valueOf(esqmTcp_.getRestranNum()));
		esqmTcpMap.put("restranRadio", String.valueOf(esqmTcp_.getRestranRadio()));
		esqmTcpMap.put("routeIfIndex", String.valueOf(esqmTcp_.getRouteIfIndex()));
		esqmTcpMap.put("srcIpAddr", String.valueOf(esqmTcp_.getSrcIpAddr()));
		esqmTcpMap.put("srcPort", String.valueOf(esqmTcp_.getSrcPort()));
		esqmTcpMap.put("vpnName", String.valueOf(esqmTcp_.getVpnName()));
	}

	private static void writeToMap1(Map<String, String> esqmGtpMap,
			HuaweiEsqm.Esqm.EsqmGtps.EsqmGtp esqmGtp_) {
		// Writes nineteen keys. Compared with writeToMap0, it has heartbeat second and nanosecond
		// keys in place of the created and age time keys, adds packetBytes and packetType, and has
		// no restran keys.
		esqmGtpMap.put("addressFamily", String.valueOf(esqmGtp_.getAddressFamily()));
		esqmGtpMap.put("ageType", String.valueOf(esqmGtp_.getAgeType()));
		esqmGtpMap.put("dstIpAddr", String.valueOf(esqmGtp_.getDstIpAddr()));
		esqmGtpMap.put("dstPort", String.valueOf(esqmGtp_.getDstPort()));
		esqmGtpMap.put("flowDirection", String.valueOf(esqmGtp_.getFlowDirection()));
		esqmGtpMap.put("flowType", String.valueOf(esqmGtp_.getFlowType()));
		esqmGtpMap.put("heartbeatTimestampNanosecond", String.valueOf(esqmGtp_.getHeartbeatTimestampNanosecond()));
		esqmGtpMap.put("heartbeatTimestampSecond", String.valueOf(esqmGtp_.getHeartbeatTimestampSecond()));
		esqmGtpMap.put("innerLabel", String.valueOf(esqmGtp_.getInnerLabel()));
		esqmGtpMap.put("nextHop", String.valueOf(esqmGtp_.getNextHop()));
		esqmGtpMap.put("packetBytes", String.valueOf(esqmGtp_.getPacketBytes()));
		esqmGtpMap.put("packetNum", String.valueOf(esqmGtp_.getPacketNum()));
		esqmGtpMap.put("packetType", String.valueOf(esqmGtp_.getPacketType()));
		esqmGtpMap.put("portIfIndex", String.valueOf(esqmGtp_.getPortIfIndex()));
		esqmGtpMap.put("protocol", String.valueOf(esqmGtp_.getProtocol()));
		esqmGtpMap.put("routeIfIndex", String.valueOf(esqmGtp_.getRouteIfIndex()));
		esqmGtpMap.put("srcIpAddr", String.valueOf(esqmGtp_.getSrcIpAddr()));
		esqmGtpMap.put("srcPort", String.valueOf(esqmGtp_.getSrcPort()));
		esqmGtpMap.put("vpnName", String.valueOf(esqmGtp_.getVpnName()));
	}

	@Override
	public List<Map<String, String>> parse(final Message message, final String sensorPath, final String timestampKey, final String timestampValue) {
		return staticParse(message,sensorPath,timestampKey,timestampValue);
	}
}
