/*
 * Flattens a decoded BrasPppoxAccess protobuf message into rows of string key/value maps, and a
 * sensor path picks which part of the message is read. staticParse first rewrites the path into
 * one uniform form. It then walks an if/else chain of prefix checks that mirrors the nesting of
 * the message, and at most one sub-container or repeated list is chosen per call. A repeated list
 * gives one map per element, a single container gives one map, and a path that stops at a
 * container level gives one map holding only the timestamp. The writeToMapN helpers each copy the
 * fields of one message type into a map under snake_case keys, and parse exposes staticParse
 * through the instance interface.
 */
package com.huawei.nce.collector.yang.getter.huawei_bras_pppox_access;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_bras_pppox_access.HuaweiBrasPppoxAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @description: to extract message column values according to proto file
 */
public class HuaweiBrasPppoxAccessFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * If the normalized path lacks the root module and container prefix, the returned list is
     * empty: no row at all, not even a timestamp row. Otherwise message must be a BrasPppoxAccess,
     * or the cast below throws ClassCastException. Every emitted row gets timestampKey and
     * timestampValue as its last write. A null sensorPath throws NullPointerException at the first
     * replaceAll.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestampKey,
        String timestampValue) {
        // to remove all '-' and '_', Turn the path string to lower case, with a '/' to make sure the last path word can be matched
        String sensorPathLowerCase = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";

        // change the sensor path to a uniform format: drop inner schema prefixes, keep only the leading module name
        String sensorPathFirstWord = sensorPathLowerCase.replaceFirst(":", "/");
        // Strips every remaining prefix made of lowercase letters and digits followed by a colon;
        // the leading module name is kept because its colon was turned into '/' just above.
        // Example: 'Mod-A:top/mod-a:child_x/leaf' first becomes 'moda:top/moda:childx/leaf/', then
        // 'moda/top/moda:childx/leaf/', then 'moda/top/childx/leaf/'. Lowercasing runs before this
        // step, so uppercase prefixes are stripped too.
        String sensorPathWithoutSchema = sensorPathFirstWord.replaceAll("[a-z0-9]+:", "");
        // Puts the colon back after the module name, which gives 'moda:top/childx/leaf/' in the
        // example. A path with no colon still has its first '/' turned into ':', so 'a/b' ends as
        // 'a:b/'.
        String sensorPathFinal = sensorPathWithoutSchema.replaceFirst("/", ":");

        // 100 is only the initial capacity, and the list grows past it when a repeated list is
        // long.
        List<Map<String, String>> result = new ArrayList<>(100);
        // Nothing is written here before the branches below. So the per-element copies made from
        // it in list branches start empty, while single-container branches write their fields
        // straight into it and return it as the one row.
        Map<String, String> basicNodeInfo = new HashMap<String, String>();
        // The '/' added at the end of the path makes every contains check match whole segments. A
        // path ending in '.../pppdampening' became '.../pppdampening/' and so matches, while a
        // segment such as 'pppchastensx' does not match 'pppchastens/'. These are substring tests,
        // so text around the matched prefix is ignored.
        if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/")) {
            // Assumes the caller paired this path with a BrasPppoxAccess message; any other
            // Message type throws ClassCastException here.
            HuaweiBrasPppoxAccess.BrasPppoxAccess brasPppoxAccess_ =
                (HuaweiBrasPppoxAccess.BrasPppoxAccess)message;
            // The else-if chain picks at most one sub-container, so a single call yields rows for
            // only one branch of the message tree.
            if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppchastens/")) {
                // Protobuf getters return a default instance for an unset sub-message, never null.
                // An absent container therefore reads as an empty list or as default field values,
                // not as an error.
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens ppp_chastens_ = brasPppoxAccess_.getPppChastens();
                if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppchastens/pppchasten/")) {
                    // An empty repeated list yields no rows. The result stays empty even though
                    // the path matched, and the timestamp is not emitted either.
                    List<HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens.PppChasten> PppChastenList = ppp_chastens_.getPppChastenList();
                    for (HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens.PppChasten ppp_chasten_ : PppChastenList) {
                        // Each element gets its own copy of basicNodeInfo, so the rows added to
                        // result never share one mutable map.
                        Map<String, String> ppp_chastenMap = new HashMap<String, String>(basicNodeInfo);
                        // Element fields are written first, and then at most one value from the
                        // element's ChastenType (chasten or option105) is added to the same map.
                        writeToMap0(ppp_chastenMap, ppp_chasten_);
                        if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppchastens/pppchasten/chastentype/")) {
                            HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens.PppChasten.ChastenType chasten_type_ = ppp_chasten_.getChastenType();
                            // The path picks only one of chasten and option105 per call. A path
                            // that stops at '.../chastentype/' falls to the last else, and its row
                            // carries only the writeToMap0 fields plus the timestamp.
                            if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppchastens/pppchasten/chastentype/chasten/")) {
                                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens.PppChasten.ChastenType.Chasten chasten_ = chasten_type_.getChasten();
                                writeToMap1(ppp_chastenMap, chasten_);
                                // The timestamp is written after the fields, so if timestampKey
                                // equals a field key such as 'chasten', the timestamp value
                                // replaces that field.
                                ppp_chastenMap.put(timestampKey, timestampValue);
                                result.add(ppp_chastenMap);
                            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppchastens/pppchasten/chastentype/option105/")) {
                                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens.PppChasten.ChastenType.Option105 option105_ = chasten_type_.getOption105();
                                writeToMap2(ppp_chastenMap, option105_);
                                ppp_chastenMap.put(timestampKey, timestampValue);
                                result.add(ppp_chastenMap);
                            } else {
                                ppp_chastenMap.put(timestampKey, timestampValue);
                                result.add(ppp_chastenMap);
                            }
                        } else {
                            // A path ending at '.../pppchasten/' gives one row per element with
                            // the six element fields and the timestamp, without reading
                            // ChastenType.
                            ppp_chastenMap.put(timestampKey, timestampValue);
                            result.add(ppp_chastenMap);
                        }
                    }
                } else {
                    // The path names only the pppchastens container, so one row holding just the
                    // timestamp is returned and the list is not read.
                    basicNodeInfo.put(timestampKey, timestampValue);
                    result.add(basicNodeInfo);
                }
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppdampening/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppDampening ppp_dampening_ = brasPppoxAccess_.getPppDampening();
                // Single-container branches like this one write into basicNodeInfo itself and
                // always return exactly one row, whether or not the container was set in the
                // message.
                writeToMap3(basicNodeInfo, ppp_dampening_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppechoslowacl/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppEchoSlowAcl ppp_echo_slow_acl_ = brasPppoxAccess_.getPppEchoSlowAcl();
                writeToMap4(basicNodeInfo, ppp_echo_slow_acl_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/userthreshold/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.UserThreshold user_threshold_ = brasPppoxAccess_.getUserThreshold();
                writeToMap5(basicNodeInfo, user_threshold_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/bgpoverpppoeenable/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.BgpOverPppoeEnable bgp_over_pppoe_enable_ = brasPppoxAccess_.getBgpOverPppoeEnable();
                writeToMap6(basicNodeInfo, bgp_over_pppoe_enable_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppoeuseraaa/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppoeUserAaa pppoe_user_aaa_ = brasPppoxAccess_.getPppoeUserAaa();
                writeToMap7(basicNodeInfo, pppoe_user_aaa_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppoeruisessionsegment/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppoeRuiSessionSegment pppoe_rui_session_segment_ = brasPppoxAccess_.getPppoeRuiSessionSegment();
                writeToMap8(basicNodeInfo, pppoe_rui_session_segment_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppvlansubinterface/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppVlanSubinterface ppp_vlan_subinterface_ = brasPppoxAccess_.getPppVlanSubinterface();
                writeToMap9(basicNodeInfo, ppp_vlan_subinterface_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppoeoption82suboption/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppoeOption82SubOption pppoe_option82_sub_option_ = brasPppoxAccess_.getPppoeOption82SubOption();
                writeToMap10(basicNodeInfo, pppoe_option82_sub_option_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppoeserver/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppoeServer pppoe_server_ = brasPppoxAccess_.getPppoeServer();
                writeToMap11(basicNodeInfo, pppoe_server_);
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppuserinfos/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppUserInfos ppp_user_infos_ = brasPppoxAccess_.getPppUserInfos();
                // Same pattern as pppchastens: with the list segment in the path there is one row
                // per PppUserInfo; without it there is one row holding only the timestamp.
                if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppuserinfos/pppuserinfo/")) {
                    List<HuaweiBrasPppoxAccess.BrasPppoxAccess.PppUserInfos.PppUserInfo> PppUserInfoList = ppp_user_infos_.getPppUserInfoList();
                    for (HuaweiBrasPppoxAccess.BrasPppoxAccess.PppUserInfos.PppUserInfo ppp_user_info_ : PppUserInfoList) {
                        // The copy starts empty because basicNodeInfo has not been written yet on
                        // this branch.
                        Map<String, String> ppp_user_infoMap = new HashMap<String, String>(basicNodeInfo);
                        writeToMap12(ppp_user_infoMap, ppp_user_info_);
                        ppp_user_infoMap.put(timestampKey, timestampValue);
                        result.add(ppp_user_infoMap);
                    }
                } else {
                    basicNodeInfo.put(timestampKey, timestampValue);
                    result.add(basicNodeInfo);
                }
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/braspppoeuserdelays/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.BrasPppoeUserDelays bras_pppoe_user_delays_ = brasPppoxAccess_.getBrasPppoeUserDelays();
                // With the braspppoeuserdelay segment in the path there is one row per delay
                // entry; otherwise there is one row holding only the timestamp.
                if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/braspppoeuserdelays/braspppoeuserdelay/")) {
                    List<HuaweiBrasPppoxAccess.BrasPppoxAccess.BrasPppoeUserDelays.BrasPppoeUserDelay> BrasPppoeUserDelayList = bras_pppoe_user_delays_.getBrasPppoeUserDelayList();
                    for (HuaweiBrasPppoxAccess.BrasPppoxAccess.BrasPppoeUserDelays.BrasPppoeUserDelay bras_pppoe_user_delay_ : BrasPppoeUserDelayList) {
                        Map<String, String> bras_pppoe_user_delayMap = new HashMap<String, String>(basicNodeInfo);
                        // writeToMap13 writes a 'time_stamp' key. If timestampKey is also
                        // 'time_stamp', the put on the next line replaces the element's own value
                        // with timestampValue.
                        writeToMap13(bras_pppoe_user_delayMap, bras_pppoe_user_delay_);
                        bras_pppoe_user_delayMap.put(timestampKey, timestampValue);
                        result.add(bras_pppoe_user_delayMap);
                    }
                } else {
                    basicNodeInfo.put(timestampKey, timestampValue);
                    result.add(basicNodeInfo);
                }
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppchasteninfos/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastenInfos ppp_chasten_infos_ = brasPppoxAccess_.getPppChastenInfos();
                // With the pppchasteninfo segment in the path there is one row per entry;
                // otherwise there is one row holding only the timestamp.
                if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppchasteninfos/pppchasteninfo/")) {
                    List<HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastenInfos.PppChastenInfo> PppChastenInfoList = ppp_chasten_infos_.getPppChastenInfoList();
                    for (HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastenInfos.PppChastenInfo ppp_chasten_info_ : PppChastenInfoList) {
                        Map<String, String> ppp_chasten_infoMap = new HashMap<String, String>(basicNodeInfo);
                        writeToMap14(ppp_chasten_infoMap, ppp_chasten_info_);
                        ppp_chasten_infoMap.put(timestampKey, timestampValue);
                        result.add(ppp_chasten_infoMap);
                    }
                } else {
                    basicNodeInfo.put(timestampKey, timestampValue);
                    result.add(basicNodeInfo);
                }
            } else if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppoption105chastenstatistics/")) {
                HuaweiBrasPppoxAccess.BrasPppoxAccess.PppOption105ChastenStatistics ppp_option105_chasten_statistics_ = brasPppoxAccess_.getPppOption105ChastenStatistics();
                // With the list segment in the path there is one row per option105 statistic
                // entry; otherwise there is one row holding only the timestamp.
                if (sensorPathFinal.contains("huaweibraspppoxaccess:braspppoxaccess/pppoption105chastenstatistics/pppoption105chastenstatistic/")) {
                    List<HuaweiBrasPppoxAccess.BrasPppoxAccess.PppOption105ChastenStatistics.PppOption105ChastenStatistic> PppOption105ChastenStatisticList = ppp_option105_chasten_statistics_.getPppOption105ChastenStatisticList();
                    for (HuaweiBrasPppoxAccess.BrasPppoxAccess.PppOption105ChastenStatistics.PppOption105ChastenStatistic ppp_option105_chasten_statistic_ : PppOption105ChastenStatisticList) {
                        Map<String, String> ppp_option105_chasten_statisticMap = new HashMap<String, String>(basicNodeInfo);
                        writeToMap15(ppp_option105_chasten_statisticMap, ppp_option105_chasten_statistic_);
                        ppp_option105_chasten_statisticMap.put(timestampKey, timestampValue);
                        result.add(ppp_option105_chasten_statisticMap);
                    }
                } else {
                    basicNodeInfo.put(timestampKey, timestampValue);
                    result.add(basicNodeInfo);
                }
            } else {
                basicNodeInfo.put(timestampKey, timestampValue);
                result.add(basicNodeInfo);
            }
        } 
        // The result holds no rows when the root prefix did not match or the chosen list was
        // empty, and otherwise one or more maps that all carry the timestamp.
        return result;
    }

    /**
     * Copies the six PppChasten fields into the element's row. String.valueOf turns each getter
     * result into text. Protobuf returns default values for unset fields, so all six keys are
     * always present, even for an unset field.
     */
    private static void writeToMap0(Map<String, String> ppp_chastenMap,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens.PppChasten ppp_chasten_) {
        ppp_chastenMap.put("quick_offline", String.valueOf(ppp_chasten_.getQuickOffline()));
        ppp_chastenMap.put("padi_discard", String.valueOf(ppp_chasten_.getPadiDiscard()));
        ppp_chastenMap.put("multi_sessions_per_mac", String.valueOf(ppp_chasten_.getMultiSessionsPerMac()));
        ppp_chastenMap.put("request_sessions", String.valueOf(ppp_chasten_.getRequestSessions()));
        ppp_chastenMap.put("request_period", String.valueOf(ppp_chasten_.getRequestPeriod()));
        ppp_chastenMap.put("block_period", String.valueOf(ppp_chasten_.getBlockPeriod()));
    }

    /**
     * Adds one key to a row already filled by writeToMap0. The caller's else-if means writeToMap1
     * and writeToMap2 are never both applied to the same row.
     */
    private static void writeToMap1(Map<String, String> ppp_chastenMap,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens.PppChasten.ChastenType.Chasten chasten_) {
        ppp_chastenMap.put("chasten", String.valueOf(chasten_.getChasten()));
    }

    /**
     * Adds the option105 key to a row already filled by writeToMap0; it is only reached when the
     * path names '.../chastentype/option105/'.
     */
    private static void writeToMap2(Map<String, String> ppp_chastenMap,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastens.PppChasten.ChastenType.Option105 option105_) {
        ppp_chastenMap.put("option105", String.valueOf(option105_.getOption105()));
    }

    /**
     * Fills the shared basicNodeInfo map, which becomes the single returned row for a pppdampening
     * path. All five keys are written even when the container is unset, holding protobuf default
     * values.
     */
    private static void writeToMap3(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppDampening ppp_dampening_) {
        basicNodeInfo.put("dampen_level", String.valueOf(ppp_dampening_.getDampenLevel()));
        basicNodeInfo.put("half_life_period", String.valueOf(ppp_dampening_.getHalfLifePeriod()));
        basicNodeInfo.put("suppress_value", String.valueOf(ppp_dampening_.getSuppressValue()));
        basicNodeInfo.put("reuse_value", String.valueOf(ppp_dampening_.getReuseValue()));
        basicNodeInfo.put("max_suppress_time", String.valueOf(ppp_dampening_.getMaxSuppressTime()));
    }

    /**
     * Writes one key into basicNodeInfo; for a pppechoslowacl path the result is a two-entry row
     * once the timestamp is added.
     */
    private static void writeToMap4(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppEchoSlowAcl ppp_echo_slow_acl_) {
        basicNodeInfo.put("acl_number", String.valueOf(ppp_echo_slow_acl_.getAclNumber()));
    }

    /**
     * Writes the two threshold keys into basicNodeInfo, the single row returned for a
     * userthreshold path.
     */
    private static void writeToMap5(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.UserThreshold user_threshold_) {
        basicNodeInfo.put("slot_warning_value", String.valueOf(user_threshold_.getSlotWarningValue()));
        basicNodeInfo.put("entire_warning_value", String.valueOf(user_threshold_.getEntireWarningValue()));
    }

    /**
     * Writes one key into basicNodeInfo; note that the key is 'over_pppoe_enable', not the full
     * container name.
     */
    private static void writeToMap6(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.BgpOverPppoeEnable bgp_over_pppoe_enable_) {
        basicNodeInfo.put("over_pppoe_enable", String.valueOf(bgp_over_pppoe_enable_.getOverPppoeEnable()));
    }

    /**
     * Writes three keys into basicNodeInfo, the single row returned for a pppoeuseraaa path.
     */
    private static void writeToMap7(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppoeUserAaa pppoe_user_aaa_) {
        basicNodeInfo.put("name_check", String.valueOf(pppoe_user_aaa_.getNameCheck()));
        basicNodeInfo.put("gateway_loopback", String.valueOf(pppoe_user_aaa_.getGatewayLoopback()));
        basicNodeInfo.put("offline_standardize", String.valueOf(pppoe_user_aaa_.getOfflineStandardize()));
    }

    /**
     * Writes the start and end session id keys into basicNodeInfo as two separate entries, so a
     * consumer that needs a range must read both.
     */
    private static void writeToMap8(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppoeRuiSessionSegment pppoe_rui_session_segment_) {
        basicNodeInfo.put("start_session_id", String.valueOf(pppoe_rui_session_segment_.getStartSessionId()));
        basicNodeInfo.put("end_session_id", String.valueOf(pppoe_rui_session_segment_.getEndSessionId()));
    }

    /**
     * Writes one key into basicNodeInfo for a pppvlansubinterface path.
     */
    private static void writeToMap9(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppVlanSubinterface ppp_vlan_subinterface_) {
        basicNodeInfo.put("statistic_enable", String.valueOf(ppp_vlan_subinterface_.getStatisticEnable()));
    }

    /**
     * Writes one key into basicNodeInfo for a pppoeoption82suboption path.
     */
    private static void writeToMap10(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppoeOption82SubOption pppoe_option82_sub_option_) {
        basicNodeInfo.put("option82_sub_option_enable", String.valueOf(pppoe_option82_sub_option_.getOption82SubOptionEnable()));
    }

    /**
     * Writes five keys into basicNodeInfo, the single row returned for a pppoeserver path.
     */
    private static void writeToMap11(Map<String, String> basicNodeInfo,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppoeServer pppoe_server_) {
        basicNodeInfo.put("ncp_limit_enable", String.valueOf(pppoe_server_.getNcpLimitEnable()));
        basicNodeInfo.put("same_user_forbid_flag", String.valueOf(pppoe_server_.getSameUserForbidFlag()));
        basicNodeInfo.put("padt_delay_flag", String.valueOf(pppoe_server_.getPadtDelayFlag()));
        basicNodeInfo.put("remote_mac_max_session_number", String.valueOf(pppoe_server_.getRemoteMacMaxSessionNumber()));
        basicNodeInfo.put("max_pay_load_flag", String.valueOf(pppoe_server_.getMaxPayLoadFlag()));
    }

    /**
     * Writes 63 keys into one user's row, each named after its getter in snake_case. Every key is
     * written even when the field is unset, so each user row has the same key set plus the
     * timestamp. Keys such as circuit_id and interface_name also appear in other writers, but
     * those serve other path branches and never share this row.
     */
    private static void writeToMap12(Map<String, String> ppp_user_infoMap,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppUserInfos.PppUserInfo ppp_user_info_) {
        ppp_user_infoMap.put("user_id", String.valueOf(ppp_user_info_.getUserId()));
        ppp_user_infoMap.put("user_name", String.valueOf(ppp_user_info_.getUserName()));
        ppp_user_infoMap.put("circuit_id", String.valueOf(ppp_user_info_.getCircuitId()));
        ppp_user_infoMap.put("remote_id", String.valueOf(ppp_user_info_.getRemoteId()));
        ppp_user_infoMap.put("ipv4_address", String.valueOf(ppp_user_info_.getIpv4Address()));
        ppp_user_infoMap.put("ipv6_address", String.valueOf(ppp_user_info_.getIpv6Address()));
        ppp_user_infoMap.put("vpn_instance_name", String.valueOf(ppp_user_info_.getVpnInstanceName()));
        ppp_user_infoMap.put("session_id", String.valueOf(ppp_user_info_.getSessionId()));
        ppp_user_infoMap.put("mac", String.valueOf(ppp_user_info_.getMac()));
        ppp_user_infoMap.put("interface_name", String.valueOf(ppp_user_info_.getInterfaceName()));
        ppp_user_infoMap.put("pe_vlan", String.valueOf(ppp_user_info_.getPeVlan()));
        ppp_user_infoMap.put("ce_vlan", String.valueOf(ppp_user_info_.getCeVlan()));
        ppp_user_infoMap.put("ip", String.valueOf(ppp_user_info_.getIp()));
        ppp_user_infoMap.put("gateway", String.valueOf(ppp_user_info_.getGateway()));
        ppp_user_infoMap.put("user_ip_netmask_client", String.valueOf(ppp_user_info_.getUserIpNetmaskClient()));
        ppp_user_infoMap.put("user_ip_netmask_radius", String.valueOf(ppp_user_info_.getUserIpNetmaskRadius()));
        ppp_user_infoMap.put("user_ip_netmask_result", String.valueOf(ppp_user_info_.getUserIpNetmaskResult()));
        ppp_user_infoMap.put("primary_dns", String.valueOf(ppp_user_info_.getPrimaryDns()));
        ppp_user_infoMap.put("second_dns", String.valueOf(ppp_user_info_.getSecondDns()));
        ppp_user_infoMap.put("ipv6_interfaceid_type", String.valueOf(ppp_user_info_.getIpv6InterfaceidType()));
        ppp_user_infoMap.put("ipv6_local_interfaceid", String.valueOf(ppp_user_info_.getIpv6LocalInterfaceid()));
        ppp_user_infoMap.put("ipv6_peer_interfaceid", String.valueOf(ppp_user_info_.getIpv6PeerInterfaceid()));
        ppp_user_infoMap.put("user_ip_type", String.valueOf(ppp_user_info_.getUserIpType()));
        ppp_user_infoMap.put("authentication", String.valueOf(ppp_user_info_.getAuthentication()));
        ppp_user_infoMap.put("mtu", String.valueOf(ppp_user_info_.getMtu()));
        ppp_user_infoMap.put("mru", String.valueOf(ppp_user_info_.getMru()));
        ppp_user_infoMap.put("magic_number", String.valueOf(ppp_user_info_.getMagicNumber()));
        ppp_user_infoMap.put("called_number", String.valueOf(ppp_user_info_.getCalledNumber()));
        ppp_user_infoMap.put("calling_number", String.valueOf(ppp_user_info_.getCallingNumber()));
        ppp_user_infoMap.put("keep_alive_time", String.valueOf(ppp_user_info_.getKeepAliveTime()));
        ppp_user_infoMap.put("retransmit_times", String.valueOf(ppp_user_info_.getRetransmitTimes()));
        ppp_user_infoMap.put("datacheck", String.valueOf(ppp_user_info_.getDatacheck()));
        ppp_user_infoMap.put("negotiation_timer", String.valueOf(ppp_user_info_.getNegotiationTimer()));
        ppp_user_infoMap.put("request_timeout", String.valueOf(ppp_user_info_.getRequestTimeout()));
        ppp_user_infoMap.put("host_name", String.valueOf(ppp_user_info_.getHostName()));
        ppp_user_infoMap.put("challenge_retry_times", String.valueOf(ppp_user_info_.getChallengeRetryTimes()));
        ppp_user_infoMap.put("challenge_timeout", String.valueOf(ppp_user_info_.getChallengeTimeout()));
        ppp_user_infoMap.put("min_challenge_length", String.valueOf(ppp_user_info_.getMinChallengeLength()));
        ppp_user_infoMap.put("max_challenge_length", String.valueOf(ppp_user_info_.getMaxChallengeLength()));
        ppp_user_infoMap.put("challenge_retry_times_msv1", String.valueOf(ppp_user_info_.getChallengeRetryTimesMsv1()));
        ppp_user_infoMap.put("challenge_timeout_msv1", String.valueOf(ppp_user_info_.getChallengeTimeoutMsv1()));
        ppp_user_infoMap.put("min_challenge_length_msv1", String.valueOf(ppp_user_info_.getMinChallengeLengthMsv1()));
        ppp_user_infoMap.put("max_challenge_length_msv1", String.valueOf(ppp_user_info_.getMaxChallengeLengthMsv1()));
        ppp_user_infoMap.put("challenge_retry_times_msv2", String.valueOf(ppp_user_info_.getChallengeRetryTimesMsv2()));
        ppp_user_infoMap.put("challenge_timeout_msv2", String.valueOf(ppp_user_info_.getChallengeTimeoutMsv2()));
        ppp_user_infoMap.put("min_challenge_length_msv2", String.valueOf(ppp_user_info_.getMinChallengeLengthMsv2()));
        ppp_user_infoMap.put("max_challenge_length_msv2", String.valueOf(ppp_user_info_.getMaxChallengeLengthMsv2()));
        ppp_user_infoMap.put("lac_peer_ip", String.valueOf(ppp_user_info_.getLacPeerIp()));
        ppp_user_infoMap.put("lac_peer_tunnel_id", String.valueOf(ppp_user_info_.getLacPeerTunnelId()));
        ppp_user_infoMap.put("lac_peer_session_id", String.valueOf(ppp_user_info_.getLacPeerSessionId()));
        ppp_user_infoMap.put("lac_local_ip", String.valueOf(ppp_user_info_.getLacLocalIp()));
        ppp_user_infoMap.put("lac_local_tunnel_id", String.valueOf(ppp_user_info_.getLacLocalTunnelId()));
        ppp_user_infoMap.put("lac_local_session_id", String.valueOf(ppp_user_info_.getLacLocalSessionId()));
        ppp_user_infoMap.put("lac_source_udp_port", String.valueOf(ppp_user_info_.getLacSourceUdpPort()));
        ppp_user_infoMap.put("lac_destination_udp_port", String.valueOf(ppp_user_info_.getLacDestinationUdpPort()));
        ppp_user_infoMap.put("lns_peer_ip", String.valueOf(ppp_user_info_.getLnsPeerIp()));
        ppp_user_infoMap.put("lns_peer_tunnel_id", String.valueOf(ppp_user_info_.getLnsPeerTunnelId()));
        ppp_user_infoMap.put("lns_peer_session_id", String.valueOf(ppp_user_info_.getLnsPeerSessionId()));
        ppp_user_infoMap.put("lns_local_ip", String.valueOf(ppp_user_info_.getLnsLocalIp()));
        ppp_user_infoMap.put("lns_local_tunnel_id", String.valueOf(ppp_user_info_.getLnsLocalTunnelId()));
        ppp_user_infoMap.put("lns_local_session_id", String.valueOf(ppp_user_info_.getLnsLocalSessionId()));
        ppp_user_infoMap.put("lns_source_udp_port", String.valueOf(ppp_user_info_.getLnsSourceUdpPort()));
        ppp_user_infoMap.put("lns_destination_udp_port", String.valueOf(ppp_user_info_.getLnsDestinationUdpPort()));
    }

    /**
     * Writes three keys per delay entry. Its 'time_stamp' key can be replaced by the caller's
     * timestamp when timestampKey has the same name.
     */
    private static void writeToMap13(Map<String, String> bras_pppoe_user_delayMap,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.BrasPppoeUserDelays.BrasPppoeUserDelay bras_pppoe_user_delay_) {
        bras_pppoe_user_delayMap.put("user_mac", String.valueOf(bras_pppoe_user_delay_.getUserMac()));
        bras_pppoe_user_delayMap.put("detecting_delay_time", String.valueOf(bras_pppoe_user_delay_.getDetectingDelayTime()));
        bras_pppoe_user_delayMap.put("time_stamp", String.valueOf(bras_pppoe_user_delay_.getTimeStamp()));
    }

    /**
     * Writes 26 keys per chasten-info entry, with the key text taken from the getter names as
     * spelled. Each entry gets its own row, so duplicate entries in the list produce duplicate
     * rows rather than being merged.
     */
    private static void writeToMap14(Map<String, String> ppp_chasten_infoMap,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppChastenInfos.PppChastenInfo ppp_chasten_info_) {
        ppp_chasten_infoMap.put("slot_id", String.valueOf(ppp_chasten_info_.getSlotId()));
        ppp_chasten_infoMap.put("mac_address", String.valueOf(ppp_chasten_info_.getMacAddress()));
        ppp_chasten_infoMap.put("circuit_id", String.valueOf(ppp_chasten_info_.getCircuitId()));
        ppp_chasten_infoMap.put("remote_id", String.valueOf(ppp_chasten_info_.getRemoteId()));
        ppp_chasten_infoMap.put("vlan_mac_fail", String.valueOf(ppp_chasten_info_.getVlanMacFail()));
        ppp_chasten_infoMap.put("vlan_mac_qucik_offline", String.valueOf(ppp_chasten_info_.getVlanMacQucikOffline()));
        ppp_chasten_infoMap.put("vlan_option_fail", String.valueOf(ppp_chasten_info_.getVlanOptionFail()));
        ppp_chasten_infoMap.put("vlan_option_quick", String.valueOf(ppp_chasten_info_.getVlanOptionQuick()));
        ppp_chasten_infoMap.put("global_mac_fail", String.valueOf(ppp_chasten_info_.getGlobalMacFail()));
        ppp_chasten_infoMap.put("global_mac_quick_offline", String.valueOf(ppp_chasten_info_.getGlobalMacQuickOffline()));
        ppp_chasten_infoMap.put("global_option_fail", String.valueOf(ppp_chasten_info_.getGlobalOptionFail()));
        ppp_chasten_infoMap.put("global_option_quick", String.valueOf(ppp_chasten_info_.getGlobalOptionQuick()));
        ppp_chasten_infoMap.put("global_online_fail", String.valueOf(ppp_chasten_info_.getGlobalOnlineFail()));
        ppp_chasten_infoMap.put("global_quick_offline", String.valueOf(ppp_chasten_info_.getGlobalQuickOffline()));
        ppp_chasten_infoMap.put("vlan_online_fail", String.valueOf(ppp_chasten_info_.getVlanOnlineFail()));
        ppp_chasten_infoMap.put("vlan_quick_offline", String.valueOf(ppp_chasten_info_.getVlanQuickOffline()));
        ppp_chasten_infoMap.put("global_online_fail_number", String.valueOf(ppp_chasten_info_.getGlobalOnlineFailNumber()));
        ppp_chasten_infoMap.put("global_quick_offline_number", String.valueOf(ppp_chasten_info_.getGlobalQuickOfflineNumber()));
        ppp_chasten_infoMap.put("vlan_online_fail_number", String.valueOf(ppp_chasten_info_.getVlanOnlineFailNumber()));
        ppp_chasten_infoMap.put("vlan_quick_offline_number", String.valueOf(ppp_chasten_info_.getVlanQuickOfflineNumber()));
        ppp_chasten_infoMap.put("index", String.valueOf(ppp_chasten_info_.getIndex()));
        ppp_chasten_infoMap.put("interface_name", String.valueOf(ppp_chasten_info_.getInterfaceName()));
        ppp_chasten_infoMap.put("pe_vlan", String.valueOf(ppp_chasten_info_.getPeVlan()));
        ppp_chasten_infoMap.put("ce_vlan", String.valueOf(ppp_chasten_info_.getCeVlan()));
        ppp_chasten_infoMap.put("free_time", String.valueOf(ppp_chasten_info_.getFreeTime()));
        ppp_chasten_infoMap.put("chasten_type", String.valueOf(ppp_chasten_info_.getChastenType()));
    }

    /**
     * Writes 18 keys per statistic entry. It shares names such as slot_id, circuit_id and
     * chasten_type with writeToMap14, but the two never fill the same row because they serve
     * different path branches.
     */
    private static void writeToMap15(Map<String, String> ppp_option105_chasten_statisticMap,
        HuaweiBrasPppoxAccess.BrasPppoxAccess.PppOption105ChastenStatistics.PppOption105ChastenStatistic ppp_option105_chasten_statistic_) {
        ppp_option105_chasten_statisticMap.put("slot_id", String.valueOf(ppp_option105_chasten_statistic_.getSlotId()));
        ppp_option105_chasten_statisticMap.put("circuit_id", String.valueOf(ppp_option105_chasten_statistic_.getCircuitId()));
        ppp_option105_chasten_statisticMap.put("remote_id", String.valueOf(ppp_option105_chasten_statistic_.getRemoteId()));
        ppp_option105_chasten_statisticMap.put("mac_address", String.valueOf(ppp_option105_chasten_statistic_.getMacAddress()));
        ppp_option105_chasten_statisticMap.put("global_online_fail", String.valueOf(ppp_option105_chasten_statistic_.getGlobalOnlineFail()));
        ppp_option105_chasten_statisticMap.put("global_quick_offline", String.valueOf(ppp_option105_chasten_statistic_.getGlobalQuickOffline()));
        ppp_option105_chasten_statisticMap.put("vlan_online_fail", String.valueOf(ppp_option105_chasten_statistic_.getVlanOnlineFail()));
        ppp_option105_chasten_statisticMap.put("vlan_quick_offline", String.valueOf(ppp_option105_chasten_statistic_.getVlanQuickOffline()));
        ppp_option105_chasten_statisticMap.put("global_online_fail_number", String.valueOf(ppp_option105_chasten_statistic_.getGlobalOnlineFailNumber()));
        ppp_option105_chasten_statisticMap.put("global_quick_offline_number", String.valueOf(ppp_option105_chasten_statistic_.getGlobalQuickOfflineNumber()));
        ppp_option105_chasten_statisticMap.put("vlan_online_fail_number", String.valueOf(ppp_option105_chasten_statistic_.getVlanOnlineFailNumber()));
        ppp_option105_chasten_statisticMap.put("vlan_quick_offline_number", String.valueOf(ppp_option105_chasten_statistic_.getVlanQuickOfflineNumber()));
        ppp_option105_chasten_statisticMap.put("index", String.valueOf(ppp_option105_chasten_statistic_.getIndex()));
        ppp_option105_chasten_statisticMap.put("interface_name", String.valueOf(ppp_option105_chasten_statistic_.getInterfaceName()));
        ppp_option105_chasten_statisticMap.put("pe_vlan", String.valueOf(ppp_option105_chasten_statistic_.getPeVlan()));
        ppp_option105_chasten_statisticMap.put("ce_vlan", String.valueOf(ppp_option105_chasten_statistic_.getCeVlan()));
        ppp_option105_chasten_statisticMap.put("free_time", String.valueOf(ppp_option105_chasten_statistic_.getFreeTime()));
        ppp_option105_chasten_statisticMap.put("chasten_type", String.valueOf(ppp_option105_chasten_statistic_.getChastenType()));
    }

    /**
     * Instance entry point for the getter interface. The class has no fields, so this only
     * forwards all four arguments to staticParse and returns its list unchanged, including the
     * empty list when the path does not match.
     */
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey,
        String timestampValue) {
        return HuaweiBrasPppoxAccessFieldsGetter.staticParse(message, sensorPath, timestampKey, timestampValue);
    }
}
