/*
 * Flattens a HuaweiDebug telemetry message into a list of string maps, with one map per DebugInfo
 * row, depending on how deep the sensor path reaches. The parse method only forwards to
 * staticParse. staticParse normalizes the path, walks down the matching containers and calls
 * writeToMap0 for each row. The caller's timestamp key and value are added to every map last.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import dravino.HuaweiDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiDebugFieldsGetter implements IHuaweiFieldsGetter {
	public static List<Map<String, String>> staticParse(final Message message, final String sensorPath,
			final String timestampKey, final String timestampValue) {
		// Normalization example: "huawei-debug:debug/huawei-debug:debug-infos" loses dashes and
		// gains "/" to become "huaweidebug:debug/huaweidebug:debuginfos/". The first colon then
		// becomes "/", any remaining "prefix:" is stripped, and the first "/" turns back into ":",
		// giving "huaweidebug:debug/debuginfos/". The trailing slash lets a path that ends at a
		// node match the checks below.
		String sensorPathLowerCase = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
		sensorPathLowerCase = sensorPathLowerCase.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "")
				.replaceFirst("/", ":");

		List<Map<String, String>> list = new ArrayList<>(100);
		Map<String, String> map = new HashMap<>();
		// A path outside this root returns an empty list, and a message that is not a
		// HuaweiDebug.Debug fails the cast with ClassCastException.
		if (sensorPathLowerCase.contains("huaweidebug:debug/")) {
			HuaweiDebug.Debug debug_ = (HuaweiDebug.Debug) message;
			if (sensorPathLowerCase.contains("huaweidebug:debug/debuginfos/")) {
				HuaweiDebug.Debug.DebugInfos debugInfos_ = debug_.getDebugInfos();

				if (sensorPathLowerCase.contains("huaweidebug:debug/debuginfos/debuginfo/")) {
					List<HuaweiDebug.Debug.DebugInfos.DebugInfo> debugInfoList = debugInfos_.getDebugInfoList();
					for (HuaweiDebug.Debug.DebugInfos.DebugInfo debugInfo_ : debugInfoList) {
						// Each row starts from a copy of the still-empty base map, so rows share
						// no state. An empty DebugInfo list gives an empty result rather than a
						// timestamp-only row.
						Map<String, String> debugInfoMap = new HashMap<>(map);
						writeToMap0(debugInfoMap, debugInfo_);

						// The timestamp is written after the fields, so a timestampKey equal to a
						// field name such as Sn replaces that field's value.
						debugInfoMap.put(timestampKey, timestampValue);
						list.add(debugInfoMap);
					}
				} else {
					// A path that stops at a container returns one map that holds only the
					// timestamp.
					map.put(timestampKey, timestampValue);
					list.add(map);
				}
			} else {
				map.put(timestampKey, timestampValue);
				list.add(map);
			}
		}
		return list;
	}

	private static void writeToMap0(Map<String, String> debugInfoMap,
			HuaweiDebug.Debug.DebugInfos.DebugInfo debugInfo_) {
		// Keys use this capitalized spelling, and Sn is written here but not by the devm DebugInfo
		// writer.
		debugInfoMap.put("AppCid", String.valueOf(debugInfo_.getAppCid()));
		debugInfoMap.put("InfoId", String.valueOf(debugInfo_.getInfoId()));
		debugInfoMap.put("LogInfo", String.valueOf(debugInfo_.getLogInfo()));
		debugInfoMap.put("ProcessId", String.valueOf(debugInfo_.getProcessId()));
		debugInfoMap.put("Sn", String.valueOf(debugInfo_.getSn()));
		debugInfoMap.put("SwitchId", String.valueOf(debugInfo_.getSwitchId()));
	}

	@Override
	public List<Map<String, String>> parse(final Message message, final String sensorPath, final String timestampKey, final String timestampValue) {
		return staticParse(message,sensorPath,timestampKey,timestampValue);
	}
}
