/*
 * Flattens a HuaweiDevm telemetry message into a list of string maps, with one map per row of the
 * container that the sensor path selects: cpu, debug, Ethernet port statistics or memory. parse
 * forwards to staticParse. staticParse normalizes the path, picks the first matching container
 * branch and calls that container's writeToMapN helper for each row. Every map gets the caller's
 * timestamp pair after the row fields. Paths that reach only a container return a single
 * timestamp-only map.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import huawei_devm.HuaweiDevm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiDevmFieldsGetter implements IHuaweiFieldsGetter {
	public static List<Map<String, String>> staticParse(final Message message, final String sensorPath,
			final String timestampKey, final String timestampValue) {
		// Normalization example: "huawei-devm:devm/cpu-infos/cpu-info" becomes
		// "huaweidevm:devm/cpuinfos/cpuinfo/". Dashes and underscores are dropped, the text is
		// lowercased and a trailing "/" is added. The first colon is temporarily turned into "/"
		// so that the prefix-stripping regex removes only later "module:" prefixes, and then it is
		// restored.
		String sensorPathLowerCase = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
		sensorPathLowerCase = sensorPathLowerCase.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "")
				.replaceFirst("/", ":");

		List<Map<String, String>> list = new ArrayList<>(100);
		Map<String, String> map = new HashMap<>();
		// An unrelated path returns an empty list, while a matching path with a message of another
		// type throws ClassCastException at the cast.
		if (sensorPathLowerCase.contains("huaweidevm:devm/")) {
			HuaweiDevm.Devm devm_ = (HuaweiDevm.Devm) message;
			// Branches are tested in the order cpu, debug, Ethernet port, memory, and only the
			// first match is read. Each branch descends the same way as this one.
			if (sensorPathLowerCase.contains("huaweidevm:devm/cpuinfos/")) {
				HuaweiDevm.Devm.CpuInfos cpuInfos_ = devm_.getCpuInfos();

				if (sensorPathLowerCase.contains("huaweidevm:devm/cpuinfos/cpuinfo/")) {
					List<HuaweiDevm.Devm.CpuInfos.CpuInfo> cpuInfoList = cpuInfos_.getCpuInfoList();
					for (HuaweiDevm.Devm.CpuInfos.CpuInfo cpuInfo_ : cpuInfoList) {
						// Copying the empty base map keeps every row independent. An empty cpu
						// list returns an empty result.
						Map<String, String> cpuInfoMap = new HashMap<>(map);
						writeToMap0(cpuInfoMap, cpuInfo_);

						// The timestamp is written after the fields, so a timestampKey such as
						// "position" would overwrite that field.
						cpuInfoMap.put(timestampKey, timestampValue);
						list.add(cpuInfoMap);
					}
				} else {
					// A path ending at cpuinfos yields one map containing only the timestamp.
					map.put(timestampKey, timestampValue);
					list.add(map);
				}
			} else if (sensorPathLowerCase.contains("huaweidevm:devm/debuginfos/")) {
				HuaweiDevm.Devm.DebugInfos debugInfos_ = devm_.getDebugInfos();

				if (sensorPathLowerCase.contains("huaweidevm:devm/debuginfos/debuginfo/")) {
					List<HuaweiDevm.Devm.DebugInfos.DebugInfo> debugInfoList = debugInfos_.getDebugInfoList();
					for (HuaweiDevm.Devm.DebugInfos.DebugInfo debugInfo_ : debugInfoList) {
						Map<String, String> debugInfoMap = new HashMap<>(map);
						writeToMap1(debugInfoMap, debugInfo_);

						debugInfoMap.put(timestampKey, timestampValue);
						list.add(debugInfoMap);
					}
				} else {
					map.put(timestampKey, timestampValue);
					list.add(map);
				}
			} else if (sensorPathLowerCase.contains("huaweidevm:devm/ethportstastss/")) {
				HuaweiDevm.Devm.EthPortStaStss ethPortStaStss_ = devm_.getEthPortStaStss();

				if (sensorPathLowerCase.contains("huaweidevm:devm/ethportstastss/ethportstasts/")) {
					List<HuaweiDevm.Devm.EthPortStaStss.EthPortStaSts> ethPortStaStsList = ethPortStaStss_
							.getEthPortStaStsList();
					for (HuaweiDevm.Devm.EthPortStaStss.EthPortStaSts ethPortStaSts_ : ethPortStaStsList) {
						Map<String, String> ethPortStaStsMap = new HashMap<>(map);
						writeToMap2(ethPortStaStsMap, ethPortStaSts_);

						ethPortStaStsMap.put(timestampKey, timestampValue);
						list.add(ethPortStaStsMap);
					}
				} else {
					map.put(timestampKey, timestampValue);
					list.add(map);
				}
			} else if (sensorPathLowerCase.contains("huaweidevm:devm/memoryinfos/")) {
				HuaweiDevm.Devm.MemoryInfos memoryInfos_ = devm_.getMemoryInfos();

				if (sensorPathLowerCase.contains("huaweidevm:devm/memoryinfos/memoryinfo/")) {
					List<HuaweiDevm.Devm.MemoryInfos.MemoryInfo> memoryInfoList = memoryInfos_.getMemoryInfoList();
					for (HuaweiDevm.Devm.MemoryInfos.MemoryInfo memoryInfo_ : memoryInfoList) {
						Map<String, String> memoryInfoMap = new HashMap<>(map);
						writeToMap3(memoryInfoMap, memoryInfo_);

						memoryInfoMap.put(timestampKey, timestampValue);
						list.add(memoryInfoMap);
					}
				} else {
					map.put(timestampKey, timestampValue);
					list.add(map);
				}
			} else {
				// A path under devm that names none of the four containers still yields a single
				// timestamp-only map.
				map.put(timestampKey, timestampValue);
				list.add(map);
			}
		}
		return list;
	}

	private static void writeToMap0(Map<String, String> cpuInfoMap,
			HuaweiDevm.Devm.CpuInfos.CpuInfo cpuInfo_) {
		// The keys entIndex, position, ovloadThreshold and unovloadThreshold are the same strings
		// writeToMap3 uses for memory rows.
		cpuInfoMap.put("entIndex", String.valueOf(cpuInfo_.getEntIndex()));
		cpuInfoMap.put("interval", String.valueOf(cpuInfo_.getInterval()));
		cpuInfoMap.put("ovloadThreshold", String.valueOf(cpuInfo_.getOvloadThreshold()));
		cpuInfoMap.put("position", String.valueOf(cpuInfo_.getPosition()));
		cpuInfoMap.put("systemCpuUsage", String.valueOf(cpuInfo_.getSystemCpuUsage()));
		cpuInfoMap.put("unovloadThreshold", String.valueOf(cpuInfo_.getUnovloadThreshold()));
	}

	private static void writeToMap1(Map<String, String> debugInfoMap,
			HuaweiDevm.Devm.DebugInfos.DebugInfo debugInfo_) {
		// Unlike the HuaweiDebug getter, this writer puts no Sn key into devm debug rows.
		debugInfoMap.put("AppCid", String.valueOf(debugInfo_.getAppCid()));
		debugInfoMap.put("InfoId", String.valueOf(debugInfo_.getInfoId()));
		debugInfoMap.put("LogInfo", String.valueOf(debugInfo_.getLogInfo()));
		debugInfoMap.put("ProcessId", String.valueOf(debugInfo_.getProcessId()));
		debugInfoMap.put("SwitchId", String.valueOf(debugInfo_.getSwitchId()));
	}

	private static void writeToMap2(Map<String, String> ethPortStaStsMap,
			HuaweiDevm.Devm.EthPortStaStss.EthPortStaSts ethPortStaSts_) {
		// Values go through String.valueOf, so a numeric counter such as a receiveByte of 1024 is
		// stored as the text "1024".
		ethPortStaStsMap.put("ifName", String.valueOf(ethPortStaSts_.getIfName()));
		ethPortStaStsMap.put("receiveByte", String.valueOf(ethPortStaSts_.getReceiveByte()));
		ethPortStaStsMap.put("receivePacket", String.valueOf(ethPortStaSts_.getReceivePacket()));
		ethPortStaStsMap.put("sendByte", String.valueOf(ethPortStaSts_.getSendByte()));
		ethPortStaStsMap.put("sendPacket", String.valueOf(ethPortStaSts_.getSendPacket()));
	}

	private static void writeToMap3(Map<String, String> memoryInfoMap,
			HuaweiDevm.Devm.MemoryInfos.MemoryInfo memoryInfo_) {
		// Writes sixteen keys: the do, os and simple memory groups with four keys each, plus
		// entIndex, position and the two thresholds.
		memoryInfoMap.put("doMemoryFree", String.valueOf(memoryInfo_.getDoMemoryFree()));
		memoryInfoMap.put("doMemoryTotal", String.valueOf(memoryInfo_.getDoMemoryTotal()));
		memoryInfoMap.put("doMemoryUsage", String.valueOf(memoryInfo_.getDoMemoryUsage()));
		memoryInfoMap.put("doMemoryUse", String.valueOf(memoryInfo_.getDoMemoryUse()));
		memoryInfoMap.put("entIndex", String.valueOf(memoryInfo_.getEntIndex()));
		memoryInfoMap.put("osMemoryFree", String.valueOf(memoryInfo_.getOsMemoryFree()));
		memoryInfoMap.put("osMemoryTotal", String.valueOf(memoryInfo_.getOsMemoryTotal()));
		memoryInfoMap.put("osMemoryUsage", String.valueOf(memoryInfo_.getOsMemoryUsage()));
		memoryInfoMap.put("osMemoryUse", String.valueOf(memoryInfo_.getOsMemoryUse()));
		memoryInfoMap.put("ovloadThreshold", String.valueOf(memoryInfo_.getOvloadThreshold()));
		memoryInfoMap.put("position", String.valueOf(memoryInfo_.getPosition()));
		memoryInfoMap.put("simpleMemoryFree", String.valueOf(memoryInfo_.getSimpleMemoryFree()));
		memoryInfoMap.put("simpleMemoryTotal", String.valueOf(memoryInfo_.getSimpleMemoryTotal()));
		memoryInfoMap.put("simpleMemoryUsage", String.valueOf(memoryInfo_.getSimpleMemoryUsage()));
		memoryInfoMap.put("simpleMemoryUse", String.valueOf(memoryInfo_.getSimpleMemoryUse()));
		memoryInfoMap.put("unovloadThreshold", String.valueOf(memoryInfo_.getUnovloadThreshold()));
	}

	@Override
	public List<Map<String, String>> parse(final Message message, final String sensorPath, final String timestampKey, final String timestampValue) {
		return staticParse(message,sensorPath,timestampKey,timestampValue);
	}
	
}
