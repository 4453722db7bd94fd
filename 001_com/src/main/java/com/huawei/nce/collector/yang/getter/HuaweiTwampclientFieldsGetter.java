/*
 * Flattens a decoded TWAMP-client telemetry protobuf message into rows of string key/value maps,
 * and a normalized sensor path decides the shape of those rows. staticParse normalizes the path,
 * casts the message to the type named by the path's top segment, and walks down the nested
 * containers the path names. At each level it calls one write helper that copies that level's
 * fields into a map. A repeated list fans out into one row per element, each a copy of its
 * parent's map plus the element's own fields, so child rows carry their ancestors' columns. The
 * caller's timestamp pair is put into every row last, and parse just delegates to staticParse.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import huawei_twampclient.HuaweiTwampclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps no fields and every method is static, so calls share no state; each call builds its own
 * maps and result list.
 */
public class HuaweiTwampclientFieldsGetter implements IHuaweiFieldsGetter {

	/**
	 * Returns one row for a path that stops at a single container or event, one row per list
	 * element for a path that reaches a repeated list, and an empty list when the path names none
	 * of the handled nodes. A message whose runtime type differs from the type chosen by the path
	 * fails its cast with a ClassCastException, and a null sensorPath fails on the first
	 * replaceAll.
	 */
	public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey, String timestampValue) {
		// Removing '-' and '_' and lowercasing lets spellings such as
		// "huawei-twampclient:client-sessions" and "huawei_twampclient:clientSessions" reach the
		// same branch. The appended '/' closes the last segment, so a check for
		// "twampclient/client/" matches a path ending in "client" but never one that goes on into
		// "clientsessions/".
		sensorPath = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + '/';
		// Strips module prefixes from every segment but the first: the first colon becomes a
		// slash, each remaining "name:" run is deleted, then the first slash is turned back into a
		// colon. Example: "huaweitwampclient:twampclient/huaweitwampclient:clientsessions/"
		// becomes "huaweitwampclient/twampclient/huaweitwampclient:clientsessions/", then
		// "huaweitwampclient/twampclient/clientsessions/", then
		// "huaweitwampclient:twampclient/clientsessions/".
		sensorPath = sensorPath.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
		// The capacity only presizes the list; more rows simply grow it.
		List<Map<String, String>> resultList = new ArrayList<>(100);
		// Base row for the single-container branches and the seed copied into each list element's
		// row. It is itself added to the result only on paths that stop above a repeated list.
		Map<String, String> tempMap = new HashMap<>();
		// Top-level checks run in order and each names a distinct top segment, so one call
		// converts only one event or container type. A path that matches none of them falls
		// through and returns the empty list.
		if (sensorPath.contains("huaweitwampclient:hwtwampsendersessionnumexceed/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampSenderSessionNumExceed hwTwampSenderSessionNumExceed = (HuaweiTwampclient.HwTwampSenderSessionNumExceed)message;
			// The session-number events copy no fields, so their single row holds only the
			// timestamp pair.
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwampsendersessionnumrecovery/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampSenderSessionNumRecovery hwTwampSenderSessionNumRecovery = (HuaweiTwampclient.HwTwampSenderSessionNumRecovery)message;
			// Same as the exceed event above: a timestamp-only row.
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwamptwowaydelayexceed/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampTwoWayDelayExceed hwTwampTwoWayDelayExceed = (HuaweiTwampclient.HwTwampTwoWayDelayExceed)message;

			// The helper fills threshold, value, carrier and session columns first. The timestamp
			// is put afterwards, so if timestampKey equals one of those keys the timestamp wins.
			writeHwTwampTwoWayDelayExceed(tempMap, hwTwampTwoWayDelayExceed);
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwamptwowaydelayrecovery/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampTwoWayDelayRecovery hwTwampTwoWayDelayRecovery = (HuaweiTwampclient.HwTwampTwoWayDelayRecovery)message;

			// Recovery events have the same five columns as their exceed counterparts.
			writeHwTwampTwoWayDelayRecovery(tempMap, hwTwampTwoWayDelayRecovery);
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwamptwowayjitterexceed/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampTwoWayJitterExceed hwTwampTwoWayJitterExceed = (HuaweiTwampclient.HwTwampTwoWayJitterExceed)message;

			// Jitter events fill the same five columns as the delay events.
			writeHwTwampTwoWayJitterExceed(tempMap, hwTwampTwoWayJitterExceed);
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwamptwowayjitterrecovery/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampTwoWayJitterRecovery hwTwampTwoWayJitterRecovery = (HuaweiTwampclient.HwTwampTwoWayJitterRecovery)message;

			writeHwTwampTwoWayJitterRecovery(tempMap, hwTwampTwoWayJitterRecovery);
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwamptwowaylocexceed/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampTwoWayLocExceed hwTwampTwoWayLocExceed = (HuaweiTwampclient.HwTwampTwoWayLocExceed)message;

			// Loss-of-continuity events supply only value and session id, so these rows have no
			// threshold or carrier columns.
			writeHwTwampTwoWayLocExceed(tempMap, hwTwampTwoWayLocExceed);
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwamptwowaylocrecovery/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampTwoWayLocRecovery hwTwampTwoWayLocRecovery = (HuaweiTwampclient.HwTwampTwoWayLocRecovery)message;

			writeHwTwampTwoWayLocRecovery(tempMap, hwTwampTwoWayLocRecovery);
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwamptwowaylossratioexceed/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampTwoWayLossRatioExceed hwTwampTwoWayLossRatioExceed = (HuaweiTwampclient.HwTwampTwoWayLossRatioExceed)message;

			// Loss-ratio events again carry both limits, the value, the carrier and the session
			// id.
			writeHwTwampTwoWayLossRatioExceed(tempMap, hwTwampTwoWayLossRatioExceed);
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:hwtwamptwowaylossratiorecovery/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.HwTwampTwoWayLossRatioRecovery hwTwampTwoWayLossRatioRecovery = (HuaweiTwampclient.HwTwampTwoWayLossRatioRecovery)message;

			writeHwTwampTwoWayLossRatioRecovery(tempMap, hwTwampTwoWayLossRatioRecovery);
			tempMap.put(timestampKey, timestampValue);
			resultList.add(tempMap);
		} else if (sensorPath.contains("huaweitwampclient:twampclient/")) {
			// YANG节点(元素)，数据转换发生在此
			HuaweiTwampclient.Twampclient twampclient = (HuaweiTwampclient.Twampclient)message;
			// Each child segment of the container selects one sub-branch. Protobuf getters return
			// a default instance for an unset child message, so an absent container yields a row
			// of default values rather than a null.
			if (sensorPath.contains("huaweitwampclient:twampclient/client/")) {
				// 数据值，根据YANG节点的path下的元素逐步调用，也可为成员元素调用各自的方法进行解析
				HuaweiTwampclient.Twampclient.Client client = twampclient.getClient();

				// Client is a single container, so its one column goes straight into the base row.
				writeClient(tempMap, client);
				tempMap.put(timestampKey, timestampValue);
				resultList.add(tempMap);
			} else if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/")) {
				// 数据值，根据YANG节点的path下的元素逐步调用，也可为成员元素调用各自的方法进行解析
				HuaweiTwampclient.Twampclient.ClientSessions clientSessions = twampclient.getClientSessions();
				// A path ending at the sessions container writes no fields for it, so the else
				// branch emits one row holding only the timestamp.
				if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/")) {
					// 重复项在此，用getList
					List<HuaweiTwampclient.Twampclient.ClientSessions.ClientSession> clientSessionList = clientSessions.getClientSessionList();
					// An empty session list adds no rows, so the method returns an empty list for
					// this path.
					for (HuaweiTwampclient.Twampclient.ClientSessions.ClientSession clientSession : clientSessionList) {
						// 每一项干完全部的活，再进行下一项
						Map<String, String> clientSessionMap = new HashMap<>(tempMap);
						// Session identity columns (addresses, ports, sessionID, VRF name) are
						// written first so that every row derived below inherits them. Copying
						// from tempMap for each session keeps one session's columns from leaking
						// into the next session's row.
						writeClientSession(clientSessionMap, clientSession);
						// At most one child branch runs per session. The final else emits the
						// session row with only its own columns when the path ends at
						// clientsession or names a child not handled here.
						if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/sessionrunninginfo/")) {
							HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.SessionRunningInfo sessionRunningInfo = clientSession.getSessionRunningInfo();
							// Running-info columns join the session's own map, giving one row per
							// session that holds both levels.
							writeSessionRunningInfo(clientSessionMap, sessionRunningInfo);
							clientSessionMap.put(timestampKey, timestampValue);
							resultList.add(clientSessionMap);
						} else if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowaydelaythreshold/")) {
							HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayDelayThreshold twowayDelayThreshold = clientSession.getTwowayDelayThreshold();
							// Threshold branches add just a low and an up limit to each session
							// row.
							writeTwowayDelayThreshold(clientSessionMap, twowayDelayThreshold);
							clientSessionMap.put(timestampKey, timestampValue);
							resultList.add(clientSessionMap);
						} else if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowayjitterthreshold/")) {
							HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayJitterThreshold twowayJitterThreshold = clientSession.getTwowayJitterThreshold();
							writeTwowayJitterThreshold(clientSessionMap, twowayJitterThreshold);
							clientSessionMap.put(timestampKey, timestampValue);
							resultList.add(clientSessionMap);
						} else if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowaylossthreshold/")) {
							HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayLossThreshold twowayLossThreshold = clientSession.getTwowayLossThreshold();
							writeTwowayLossThreshold(clientSessionMap, twowayLossThreshold);
							clientSessionMap.put(timestampKey, timestampValue);
							resultList.add(clientSessionMap);
						} else if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowaydelayresult/")) {
							HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayDelayResult twowayDelayResult = clientSession.getTwowayDelayResult();
							// The delay summary goes into the session map before descending, so
							// per-sample rows copy the averages and extremes as well.
							writeTwowayDelayResult(clientSessionMap, twowayDelayResult);
							if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowaydelayresult/twowaydelaydatas/")) {
								HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayDelayResult.TwowayDelayDatas twowayDelayDatas = twowayDelayResult.getTwowayDelayDatas();
								if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowaydelayresult/twowaydelaydatas/twowaydelaydata/")) {
									// 重复项在此，用getList
									List<HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayDelayResult.TwowayDelayDatas.TwowayDelayData> twowayDelayDataList = twowayDelayDatas.getTwowayDelayDataList();
									// Each sample row is a fresh copy of the session map, and the
									// session map itself is not added on this path. Example:
									// session A with two samples and session B with none yields
									// two rows, both carrying A's columns, and nothing for B.
									for (HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayDelayResult.TwowayDelayDatas.TwowayDelayData twowayDelayData : twowayDelayDataList) {
										// 每一项干完全部的活，再进行下一项
										Map<String, String> twowayDelayDataMap = new HashMap<>(clientSessionMap);
										writeTwowayDelayData(twowayDelayDataMap, twowayDelayData);
										twowayDelayDataMap.put(timestampKey, timestampValue);
										resultList.add(twowayDelayDataMap);
									}
								} else {
									// Path stops at the samples container: one row per session
									// with the session columns and the delay summary.
									clientSessionMap.put(timestampKey, timestampValue);
									resultList.add(clientSessionMap);
								}
							} else {
								// Path stops at the summary: the same one-row-per-session shape as
								// the container case.
								clientSessionMap.put(timestampKey, timestampValue);
								resultList.add(clientSessionMap);
							}
						} else if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowaylossresult/")) {
							HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayLossResult twowayLossResult = clientSession.getTwowayLossResult();
							// Loss results follow the delay pattern: the summary is written into
							// the session map, then per-sample rows are copied from it.
							writeTwowayLossResult(clientSessionMap, twowayLossResult);
							if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowaylossresult/twowaylossdatas/")) {
								HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayLossResult.TwowayLossDatas twowayLossDatas = twowayLossResult.getTwowayLossDatas();
								if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twowaylossresult/twowaylossdatas/twowaylossdata/")) {
									// 重复项在此，用getList
									List<HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayLossResult.TwowayLossDatas.TwowayLossData> twowayLossDataList = twowayLossDatas.getTwowayLossDataList();
									// As with delay samples, a session contributes one row per
									// loss sample and none if its sample list is empty.
									for (HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayLossResult.TwowayLossDatas.TwowayLossData twowayLossData : twowayLossDataList) {
										// 每一项干完全部的活，再进行下一项
										Map<String, String> twowayLossDataMap = new HashMap<>(clientSessionMap);
										writeTwowayLossData(twowayLossDataMap, twowayLossData);
										twowayLossDataMap.put(timestampKey, timestampValue);
										resultList.add(twowayLossDataMap);
									}
								} else {
									// Path ends at the loss samples container: one summary row per
									// session.
									clientSessionMap.put(timestampKey, timestampValue);
									resultList.add(clientSessionMap);
								}
							} else {
								clientSessionMap.put(timestampKey, timestampValue);
								resultList.add(clientSessionMap);
							}
						} else if (sensorPath.contains("huaweitwampclient:twampclient/clientsessions/clientsession/twamptelemstat/")) {
							HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwampTelemStat twampTelemStat = clientSession.getTwampTelemStat();
							// This branch writes avgDelay and avgJitter, the same keys as the
							// delay summary. The branches exclude each other, so both never land
							// in one row.
							writeTwampTelemStat(clientSessionMap, twampTelemStat);
							clientSessionMap.put(timestampKey, timestampValue);
							resultList.add(clientSessionMap);
						} else {
							// Reached when the path ends at clientsession itself or names an
							// unhandled child: the row has only the session columns and the
							// timestamp.
							clientSessionMap.put(timestampKey, timestampValue);
							resultList.add(clientSessionMap);
						}
					}
				} else {
					// Path ends at clientsessions without naming the list: a timestamp-only row.
					tempMap.put(timestampKey, timestampValue);
					resultList.add(tempMap);
				}
			} else if (sensorPath.contains("huaweitwampclient:twampclient/sender/")) {
				// 数据值，根据YANG节点的path下的元素逐步调用，也可为成员元素调用各自的方法进行解析
				HuaweiTwampclient.Twampclient.Sender sender = twampclient.getSender();

				// Sender is a single container like Client: one row with its enable flag.
				writeSender(tempMap, sender);
				tempMap.put(timestampKey, timestampValue);
				resultList.add(tempMap);
			} else if (sensorPath.contains("huaweitwampclient:twampclient/sendersessions/")) {
				// 数据值，根据YANG节点的path下的元素逐步调用，也可为成员元素调用各自的方法进行解析
				HuaweiTwampclient.Twampclient.SenderSessions senderSessions = twampclient.getSenderSessions();
				if (sensorPath.contains("huaweitwampclient:twampclient/sendersessions/sendersession/")) {
					// 重复项在此，用getList
					List<HuaweiTwampclient.Twampclient.SenderSessions.SenderSession> senderSessionList = senderSessions.getSenderSessionList();
					// One row per sender session; an empty list adds nothing.
					for (HuaweiTwampclient.Twampclient.SenderSessions.SenderSession senderSession : senderSessionList) {
						// 每一项干完全部的活，再进行下一项
						Map<String, String> senderSessionMap = new HashMap<>(tempMap);
						// Each row is copied from the base map, so the three session columns never
						// carry over between sessions.
						writeSenderSession(senderSessionMap, senderSession);
						senderSessionMap.put(timestampKey, timestampValue);
						resultList.add(senderSessionMap);
					}
				} else {
					// Path ends at sendersessions without naming the list: a timestamp-only row.
					tempMap.put(timestampKey, timestampValue);
					resultList.add(tempMap);
				}
			} else if (sensorPath.contains("huaweitwampclient:twampclient/senderregularsessions/")) {
				// 数据值，根据YANG节点的path下的元素逐步调用，也可为成员元素调用各自的方法进行解析
				HuaweiTwampclient.Twampclient.SenderRegularSessions senderRegularSessions = twampclient.getSenderRegularSessions();
				if (sensorPath.contains("huaweitwampclient:twampclient/senderregularsessions/senderregularsession/")) {
					// 重复项在此，用getList
					List<HuaweiTwampclient.Twampclient.SenderRegularSessions.SenderRegularSession> senderRegularSessionList = senderRegularSessions.getSenderRegularSessionList();
					// Regular sessions fan out exactly like sender sessions, one row per element.
					for (HuaweiTwampclient.Twampclient.SenderRegularSessions.SenderRegularSession senderRegularSession : senderRegularSessionList) {
						// 每一项干完全部的活，再进行下一项
						Map<String, String> senderRegularSessionMap = new HashMap<>(tempMap);
						writeSenderRegularSession(senderRegularSessionMap, senderRegularSession);
						senderRegularSessionMap.put(timestampKey, timestampValue);
						resultList.add(senderRegularSessionMap);
					}
				} else {
					// Path ends at senderregularsessions without naming the list: a timestamp-only
					// row.
					tempMap.put(timestampKey, timestampValue);
					resultList.add(tempMap);
				}
			} else {
				// A path naming only twampclient, or a child not handled above, emits a single
				// timestamp-only row.
				tempMap.put(timestampKey, timestampValue);
				resultList.add(tempMap);
			}
		}
		// On single-container paths the one row is tempMap itself; on list paths every row is a
		// separate copy.
		return resultList;
	}

	/**
	 * Each getter result is turned into text with String.valueOf. The keys are literal and, unlike
	 * the path, are not normalized, so their mixed casing is what callers see.
	 */
	private static void writeHwTwampTwoWayDelayExceed(Map<String, String> tempMap, HuaweiTwampclient.HwTwampTwoWayDelayExceed hwTwampTwoWayDelayExceed) {
		tempMap.put("LowerLimitThreshold", String.valueOf(hwTwampTwoWayDelayExceed.getLowerLimitThreshold()));
		tempMap.put("UpperLimitThreshold", String.valueOf(hwTwampTwoWayDelayExceed.getUpperLimitThreshold()));
		tempMap.put("Value", String.valueOf(hwTwampTwoWayDelayExceed.getValue()));
		tempMap.put("carrierId", String.valueOf(hwTwampTwoWayDelayExceed.getCarrierId()));
		tempMap.put("session_id", String.valueOf(hwTwampTwoWayDelayExceed.getSessionId()));
	}

	/**
	 * Same five keys as the delay-exceed helper, read from the recovery event.
	 */
	private static void writeHwTwampTwoWayDelayRecovery(Map<String, String> tempMap, HuaweiTwampclient.HwTwampTwoWayDelayRecovery hwTwampTwoWayDelayRecovery) {
		tempMap.put("LowerLimitThreshold", String.valueOf(hwTwampTwoWayDelayRecovery.getLowerLimitThreshold()));
		tempMap.put("UpperLimitThreshold", String.valueOf(hwTwampTwoWayDelayRecovery.getUpperLimitThreshold()));
		tempMap.put("Value", String.valueOf(hwTwampTwoWayDelayRecovery.getValue()));
		tempMap.put("carrierId", String.valueOf(hwTwampTwoWayDelayRecovery.getCarrierId()));
		tempMap.put("session_id", String.valueOf(hwTwampTwoWayDelayRecovery.getSessionId()));
	}

	/**
	 * Same key set as the delay helpers, applied to jitter exceed events.
	 */
	private static void writeHwTwampTwoWayJitterExceed(Map<String, String> tempMap, HuaweiTwampclient.HwTwampTwoWayJitterExceed hwTwampTwoWayJitterExceed) {
		tempMap.put("LowerLimitThreshold", String.valueOf(hwTwampTwoWayJitterExceed.getLowerLimitThreshold()));
		tempMap.put("UpperLimitThreshold", String.valueOf(hwTwampTwoWayJitterExceed.getUpperLimitThreshold()));
		tempMap.put("Value", String.valueOf(hwTwampTwoWayJitterExceed.getValue()));
		tempMap.put("carrierId", String.valueOf(hwTwampTwoWayJitterExceed.getCarrierId()));
		tempMap.put("session_id", String.valueOf(hwTwampTwoWayJitterExceed.getSessionId()));
	}

	/**
	 * Same key set, applied to jitter recovery events.
	 */
	private static void writeHwTwampTwoWayJitterRecovery(Map<String, String> tempMap, HuaweiTwampclient.HwTwampTwoWayJitterRecovery hwTwampTwoWayJitterRecovery) {
		tempMap.put("LowerLimitThreshold", String.valueOf(hwTwampTwoWayJitterRecovery.getLowerLimitThreshold()));
		tempMap.put("UpperLimitThreshold", String.valueOf(hwTwampTwoWayJitterRecovery.getUpperLimitThreshold()));
		tempMap.put("Value", String.valueOf(hwTwampTwoWayJitterRecovery.getValue()));
		tempMap.put("carrierId", String.valueOf(hwTwampTwoWayJitterRecovery.getCarrierId()));
		tempMap.put("session_id", String.valueOf(hwTwampTwoWayJitterRecovery.getSessionId()));
	}

	/**
	 * Only two columns, so rows from this event have no threshold or carrier keys.
	 */
	private static void writeHwTwampTwoWayLocExceed(Map<String, String> tempMap, HuaweiTwampclient.HwTwampTwoWayLocExceed hwTwampTwoWayLocExceed) {
		tempMap.put("Value", String.valueOf(hwTwampTwoWayLocExceed.getValue()));
		tempMap.put("session_id", String.valueOf(hwTwampTwoWayLocExceed.getSessionId()));
	}

	/**
	 * Mirrors the loss-of-continuity exceed helper with the same two keys.
	 */
	private static void writeHwTwampTwoWayLocRecovery(Map<String, String> tempMap, HuaweiTwampclient.HwTwampTwoWayLocRecovery hwTwampTwoWayLocRecovery) {
		tempMap.put("Value", String.valueOf(hwTwampTwoWayLocRecovery.getValue()));
		tempMap.put("session_id", String.valueOf(hwTwampTwoWayLocRecovery.getSessionId()));
	}

	/**
	 * Loss-ratio exceed events use the same five keys as the delay and jitter helpers.
	 */
	private static void writeHwTwampTwoWayLossRatioExceed(Map<String, String> tempMap, HuaweiTwampclient.HwTwampTwoWayLossRatioExceed hwTwampTwoWayLossRatioExceed) {
		tempMap.put("LowerLimitThreshold", String.valueOf(hwTwampTwoWayLossRatioExceed.getLowerLimitThreshold()));
		tempMap.put("UpperLimitThreshold", String.valueOf(hwTwampTwoWayLossRatioExceed.getUpperLimitThreshold()));
		tempMap.put("Value", String.valueOf(hwTwampTwoWayLossRatioExceed.getValue()));
		tempMap.put("carrierId", String.valueOf(hwTwampTwoWayLossRatioExceed.getCarrierId()));
		tempMap.put("session_id", String.valueOf(hwTwampTwoWayLossRatioExceed.getSessionId()));
	}

	/**
	 * Same five keys, read from the loss-ratio recovery event.
	 */
	private static void writeHwTwampTwoWayLossRatioRecovery(Map<String, String> tempMap, HuaweiTwampclient.HwTwampTwoWayLossRatioRecovery hwTwampTwoWayLossRatioRecovery) {
		tempMap.put("LowerLimitThreshold", String.valueOf(hwTwampTwoWayLossRatioRecovery.getLowerLimitThreshold()));
		tempMap.put("UpperLimitThreshold", String.valueOf(hwTwampTwoWayLossRatioRecovery.getUpperLimitThreshold()));
		tempMap.put("Value", String.valueOf(hwTwampTwoWayLossRatioRecovery.getValue()));
		tempMap.put("carrierId", String.valueOf(hwTwampTwoWayLossRatioRecovery.getCarrierId()));
		tempMap.put("session_id", String.valueOf(hwTwampTwoWayLossRatioRecovery.getSessionId()));
	}

	/**
	 * Writes the single client enable column into the shared base row.
	 */
	private static void writeClient(Map<String, String> tempMap, HuaweiTwampclient.Twampclient.Client client) {
		tempMap.put("clientEnable", String.valueOf(client.getClientEnable()));
	}

	/**
	 * These ten columns form the inherited prefix of every client-session row, including the
	 * per-sample rows two levels down.
	 */
	private static void writeClientSession(Map<String, String> clientSessionMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession clientSession) {
		clientSessionMap.put("description", String.valueOf(clientSession.getDescription()));
		clientSessionMap.put("dscpValue", String.valueOf(clientSession.getDscpValue()));
		clientSessionMap.put("padLen", String.valueOf(clientSession.getPadLen()));
		clientSessionMap.put("paddingType", String.valueOf(clientSession.getPaddingType()));
		clientSessionMap.put("refIPAddr", String.valueOf(clientSession.getRefIPAddr()));
		clientSessionMap.put("refPort", String.valueOf(clientSession.getRefPort()));
		clientSessionMap.put("sendIPAddr", String.valueOf(clientSession.getSendIPAddr()));
		clientSessionMap.put("sendPort", String.valueOf(clientSession.getSendPort()));
		clientSessionMap.put("sessionID", String.valueOf(clientSession.getSessionID()));
		clientSessionMap.put("vrfName", String.valueOf(clientSession.getVrfName()));
	}

	/**
	 * Also writes a packetCount key, the same key that regular-session rows use. The two come from
	 * separate branches and never meet in one row.
	 */
	private static void writeSessionRunningInfo(Map<String, String> clientSessionMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.SessionRunningInfo sessionRunningInfo) {
		clientSessionMap.put("authMode", String.valueOf(sessionRunningInfo.getAuthMode()));
		clientSessionMap.put("durationTime", String.valueOf(sessionRunningInfo.getDurationTime()));
		clientSessionMap.put("lastStartTime", String.valueOf(sessionRunningInfo.getLastStartTime()));
		clientSessionMap.put("lastStopTime", String.valueOf(sessionRunningInfo.getLastStopTime()));
		clientSessionMap.put("packetCount", String.valueOf(sessionRunningInfo.getPacketCount()));
		clientSessionMap.put("state", String.valueOf(sessionRunningInfo.getState()));
		clientSessionMap.put("type", String.valueOf(sessionRunningInfo.getType()));
	}

	/**
	 * Adds the delay limit pair as text, with no check that the low limit is below the up limit.
	 */
	private static void writeTwowayDelayThreshold(Map<String, String> clientSessionMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayDelayThreshold twowayDelayThreshold) {
		clientSessionMap.put("dlyThreLowLimit", String.valueOf(twowayDelayThreshold.getDlyThreLowLimit()));
		clientSessionMap.put("dlyThreUpLimit", String.valueOf(twowayDelayThreshold.getDlyThreUpLimit()));
	}

	/**
	 * Adds the jitter limit pair, as with delay thresholds.
	 */
	private static void writeTwowayJitterThreshold(Map<String, String> clientSessionMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayJitterThreshold twowayJitterThreshold) {
		clientSessionMap.put("jitThreLowLimit", String.valueOf(twowayJitterThreshold.getJitThreLowLimit()));
		clientSessionMap.put("jitThreUpLimit", String.valueOf(twowayJitterThreshold.getJitThreUpLimit()));
	}

	/**
	 * Adds the loss limit pair, as with delay thresholds.
	 */
	private static void writeTwowayLossThreshold(Map<String, String> clientSessionMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayLossThreshold twowayLossThreshold) {
		clientSessionMap.put("losThreLowLimit", String.valueOf(twowayLossThreshold.getLosThreLowLimit()));
		clientSessionMap.put("losThreUpLimit", String.valueOf(twowayLossThreshold.getLosThreUpLimit()));
	}

	/**
	 * Six summary columns that per-sample delay rows inherit through the copied session map.
	 */
	private static void writeTwowayDelayResult(Map<String, String> clientSessionMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayDelayResult twowayDelayResult) {
		clientSessionMap.put("avgDelay", String.valueOf(twowayDelayResult.getAvgDelay()));
		clientSessionMap.put("avgJitter", String.valueOf(twowayDelayResult.getAvgJitter()));
		clientSessionMap.put("maxDelay", String.valueOf(twowayDelayResult.getMaxDelay()));
		clientSessionMap.put("maxJitter", String.valueOf(twowayDelayResult.getMaxJitter()));
		clientSessionMap.put("minDelay", String.valueOf(twowayDelayResult.getMinDelay()));
		clientSessionMap.put("minJitter", String.valueOf(twowayDelayResult.getMinJitter()));
	}

	/**
	 * Writes the per-sample columns; index tells the sample rows of one session apart.
	 */
	private static void writeTwowayDelayData(Map<String, String> twowayDelayDataMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayDelayResult.TwowayDelayDatas.TwowayDelayData twowayDelayData) {
		twowayDelayDataMap.put("delay", String.valueOf(twowayDelayData.getDelay()));
		twowayDelayDataMap.put("index", String.valueOf(twowayDelayData.getIndex()));
		twowayDelayDataMap.put("jitter", String.valueOf(twowayDelayData.getJitter()));
	}

	/**
	 * Six loss summary columns that per-sample loss rows inherit.
	 */
	private static void writeTwowayLossResult(Map<String, String> clientSessionMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayLossResult twowayLossResult) {
		clientSessionMap.put("avgLoss", String.valueOf(twowayLossResult.getAvgLoss()));
		clientSessionMap.put("avgLossRatio", String.valueOf(twowayLossResult.getAvgLossRatio()));
		clientSessionMap.put("maxLoss", String.valueOf(twowayLossResult.getMaxLoss()));
		clientSessionMap.put("maxLossRatio", String.valueOf(twowayLossResult.getMaxLossRatio()));
		clientSessionMap.put("minLoss", String.valueOf(twowayLossResult.getMinLoss()));
		clientSessionMap.put("minLossRatio", String.valueOf(twowayLossResult.getMinLossRatio()));
	}

	/**
	 * Writes the per-sample loss columns, keyed by the same index name as the delay samples.
	 */
	private static void writeTwowayLossData(Map<String, String> twowayLossDataMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwowayLossResult.TwowayLossDatas.TwowayLossData twowayLossData) {
		twowayLossDataMap.put("index", String.valueOf(twowayLossData.getIndex()));
		twowayLossDataMap.put("loss", String.valueOf(twowayLossData.getLoss()));
		twowayLossDataMap.put("lossRatio", String.valueOf(twowayLossData.getLossRatio()));
	}

	/**
	 * Writes the telemetry statistics columns; avgDelay and avgJitter reuse the delay summary key
	 * names.
	 */
	private static void writeTwampTelemStat(Map<String, String> clientSessionMap, HuaweiTwampclient.Twampclient.ClientSessions.ClientSession.TwampTelemStat twampTelemStat) {
		clientSessionMap.put("avgDelay", String.valueOf(twampTelemStat.getAvgDelay()));
		clientSessionMap.put("avgJitter", String.valueOf(twampTelemStat.getAvgJitter()));
		clientSessionMap.put("lossCount", String.valueOf(twampTelemStat.getLossCount()));
		clientSessionMap.put("sendCount", String.valueOf(twampTelemStat.getSendCount()));
	}

	/**
	 * Writes the single sender enable column into the shared base row.
	 */
	private static void writeSender(Map<String, String> tempMap, HuaweiTwampclient.Twampclient.Sender sender) {
		tempMap.put("senderEnable", String.valueOf(sender.getSenderEnable()));
	}

	/**
	 * Uses the sessionID key name that client-session rows also use; the two never share a row.
	 */
	private static void writeSenderSession(Map<String, String> senderSessionMap, HuaweiTwampclient.Twampclient.SenderSessions.SenderSession senderSession) {
		senderSessionMap.put("period", String.valueOf(senderSession.getPeriod()));
		senderSessionMap.put("sessionID", String.valueOf(senderSession.getSessionID()));
		senderSessionMap.put("timeOut", String.valueOf(senderSession.getTimeOut()));
	}

	/**
	 * Four columns per regular session, including packetCount and timeOut, which share names with
	 * keys in other branches.
	 */
	private static void writeSenderRegularSession(Map<String, String> senderRegularSessionMap, HuaweiTwampclient.Twampclient.SenderRegularSessions.SenderRegularSession senderRegularSession) {
		senderRegularSessionMap.put("packetCount", String.valueOf(senderRegularSession.getPacketCount()));
		senderRegularSessionMap.put("regularTime", String.valueOf(senderRegularSession.getRegularTime()));
		senderRegularSessionMap.put("sessionID", String.valueOf(senderRegularSession.getSessionID()));
		senderRegularSessionMap.put("timeOut", String.valueOf(senderRegularSession.getTimeOut()));
	}

	/**
	 * Delegates to staticParse, so the instance and static entry points return identical rows for
	 * the same arguments.
	 */
	@Override
	public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
		return staticParse(message, sensorPath, timestampKey, timestampValue);
	}
}
