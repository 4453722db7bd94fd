/*
 * Flattens a decoded EMDI protobuf telemetry message into a list of string-to-string rows, with
 * one row per entry of the deepest list the sensor path names. staticParse first turns the sensor
 * path into a normalised lowercase key. It then walks the message tree, entering each branch whose
 * prefix that key contains. At each nested level it copies the parent row and adds that level's
 * fields through one of the writeToMap helpers, so a leaf row carries every ancestor's fields, and
 * the timestamp pair is put into each row last. The class holds no state and parse only forwards
 * to staticParse, so calls need no particular order.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import huawei_emdi.HuaweiEmdi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Has no fields; every method works only on its arguments and local variables, so calls share no
 * state.
 */
public class HuaweiEmdiFieldsGetter implements IHuaweiFieldsGetter{
    /**
     * Returns a new list on each call. sensorPath must be non-null because regex methods are
     * called on it directly. message must be of the protobuf type that the selected branch casts
     * to, or the cast throws ClassCastException. A key matching none of the six top-level prefixes
     * yields an empty list. A key that stops at emdi, or at one of its containers, yields one row
     * holding only the timestamp. An empty repeated list at the chosen level yields no rows at
     * all.
     */
    public static List<Map<String,String>> staticParse(Message message, String sensorPath, String timestampKey,
                                                       String timestampValue){

        List<Map<String,String>> fieldsMap;
        // Drops hyphens and underscores, lowercases with a fixed locale so the result does not
        // depend on the JVM default locale, and appends a slash so each prefix test below ends on
        // a whole segment. For example, huawei-emdi:emdi/emdi-telem-reps becomes
        // huaweiemdi:emdi/emditelemreps/.
        String sensorKey = sensorPath.replaceAll("[-_]","").toLowerCase(Locale.ENGLISH)+'/';
        // Strips namespace prefixes from inner segments but keeps the leading module prefix. The
        // first colon becomes a slash, every run of lowercase letters or digits followed by a
        // colon is deleted, and then the first slash becomes a colon again. Traced:
        // huaweiemdi:emdi/huaweiemdi:emdienables/ becomes huaweiemdi/emdi/huaweiemdi:emdienables/,
        // then huaweiemdi/emdi/emdienables/, then huaweiemdi:emdi/emdienables/. A path with no
        // colon gains one at its first slash, so emdi/x/ turns into emdi:x/ and matches no branch.
        sensorKey=sensorKey.replaceFirst(":","/").replaceAll("[a-z0-9]+:","").replaceFirst("/",":");
        // The capacity of 100 only presizes the backing array; the list grows past it when more
        // rows arrive.
        fieldsMap = new ArrayList<>(100);
            // Root row for the top-level branches. List entries directly under emdi start from
            // copies of it, and the fallback branches add it as the single row with only the
            // timestamp. It never receives fields, so those copies start empty.
            Map <String,String> emptyFieldsMap = new HashMap<>();
            // Every test uses contains rather than startsWith, so a prefix may sit anywhere in the
            // key. The trailing slash added above keeps sibling names with a shared stem apart,
            // which the threshold notification branches below rely on.
            if (sensorKey.contains("huaweiemdi:emdi/")){
                // Nothing ties message to the key except this cast, so a key naming emdi paired
                // with any other message type throws ClassCastException here.
                HuaweiEmdi.Emdi emdi_ = (HuaweiEmdi.Emdi)message;

                // The six branches under emdi are else-if tests tried in this order, so a key
                // matching more than one takes the first. Each reads its container through the
                // generated getter; for an unset submessage protobuf returns the default instance,
                // whose lists are empty and so produce no rows.
                if (sensorKey.contains("huaweiemdi:emdi/emdienables/")){
                    HuaweiEmdi.Emdi.EmdiEnables emdi_enables_ = emdi_.getEmdiEnables();

                    // Reached only when the key goes down to the emdienable list itself. A key
                    // ending at the emdienables container takes the timestamp-only else branch
                    // instead.
                    if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/")){
                        List<HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable> emdiEnableList = emdi_enables_.getEmdiEnableList();
                        for (HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable emdi_enable_ : emdiEnableList) {
                            // Each entry gets its own copy of the root row, so later puts for this
                            // entry, and child rows copied from it, never leak into the rows of
                            // other entries.
                            Map<String, String> emdi_enableMap = new HashMap<>(emptyFieldsMap);
                            writeToMap0(emdi_enableMap,emdi_enable_);

                            // The four sub-branches under an enable entry are exclusive and tried
                            // in this order. A key naming none of them falls to the final else,
                            // which emits the enable row on its own.
                            if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/channelgroupbindlpugroups/")){
                                HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.ChannelGroupBindLpuGroups channel_group_bind_lpu_groups_ = emdi_enable_.getChannelGroupBindLpuGroups();

                                if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/channelgroupbindlpugroups/channelgroupbindlpugroup/")){
                                    List<HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.ChannelGroupBindLpuGroups.ChannelGroupBindLpuGroup> channelGroupBindLpuGroupList = channel_group_bind_lpu_groups_.getChannelGroupBindLpuGroupList();
                                    for (HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.ChannelGroupBindLpuGroups.ChannelGroupBindLpuGroup channel_group_bind_lpu_group_ : channelGroupBindLpuGroupList) {
                                        // Each bind entry inherits emdi_enable from the copied
                                        // enable row, and writeToMap1 adds three more fields. One
                                        // enable entry with three bind entries therefore yields
                                        // three rows and no separate row for the enable itself.
                                        Map<String, String> channel_group_bind_lpu_groupMap = new HashMap<>(emdi_enableMap);
                                        writeToMap1(channel_group_bind_lpu_groupMap,channel_group_bind_lpu_group_);

                                        // The timestamp goes in last, so if timestampKey equals a
                                        // field key such as direction, the timestamp value
                                        // replaces that field.
                                        channel_group_bind_lpu_groupMap.put(timestampKey,timestampValue);
                                        fieldsMap.add(channel_group_bind_lpu_groupMap);
                                    }
                                } else{
                                    // The key reaches the bind container but not its list, so the
                                    // enable row stands alone with emdi_enable and the timestamp.
                                    emdi_enableMap.put(timestampKey,timestampValue);
                                    fieldsMap.add(emdi_enableMap);
                                }

                            } else if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdichannelgroups/")){
                                // Same pattern as the bind groups, one level deeper: container,
                                // then group list, then the channels inside each group.
                                HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiChannelGroups emdi_channel_groups_ = emdi_enable_.getEmdiChannelGroups();

                                if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdichannelgroups/emdichannelgroup/")){
                                    List<HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup> emdiChannelGroupList = emdi_channel_groups_.getEmdiChannelGroupList();
                                    for (HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup emdi_channel_group_ : emdiChannelGroupList) {
                                        // Group rows copy the enable row, so a channel row ends up
                                        // with emdi_enable, channel_group_name, the eleven
                                        // writeToMap3 fields and the timestamp.
                                        Map<String, String> emdi_channel_groupMap = new HashMap<>(emdi_enableMap);
                                        writeToMap2(emdi_channel_groupMap,emdi_channel_group_);

                                        // The nested checks are cumulative. Each deeper prefix
                                        // contains the shallower one, so a deeper test only runs
                                        // once the shallower one has passed.
                                        if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/")){
                                            HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels emdi_channels_ = emdi_channel_group_.getEmdiChannels();

                                            if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/emdichannel/")){
                                                List<HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel> emdiChannelList = emdi_channels_.getEmdiChannelList();
                                                for (HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel emdi_channel_ : emdiChannelList) {
                                                    // A copy per channel keeps sibling channels from
                                                    // overwriting each other's fields in the shared
                                                    // group row.
                                                    Map<String, String> emdi_channelMap = new HashMap<>(emdi_channel_groupMap);
                                                    writeToMap3(emdi_channelMap,emdi_channel_);

                                                    emdi_channelMap.put(timestampKey,timestampValue);
                                                    fieldsMap.add(emdi_channelMap);
                                                }
                                            } else{
                                                // The key stops at the channels container, so each
                                                // group contributes one row carrying its name
                                                // instead of channel rows.
                                                emdi_channel_groupMap.put(timestampKey,timestampValue);
                                                fieldsMap.add(emdi_channel_groupMap);
                                            }

                                        } else{
                                            // The key stops at the group list, giving the same one
                                            // row per group as the branch above.
                                            emdi_channel_groupMap.put(timestampKey,timestampValue);
                                            fieldsMap.add(emdi_channel_groupMap);
                                        }
                                    }
                                } else{
                                    emdi_enableMap.put(timestampKey,timestampValue);
                                    fieldsMap.add(emdi_enableMap);
                                }

                            } else if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdiglobal/")){
                                // EmdiGlobal is a single submessage, not a list, so this branch
                                // adds no extra rows.
                                HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiGlobal emdi_global_ = emdi_enable_.getEmdiGlobal();
                                // Writes straight into the enable row rather than into a copy,
                                // giving one row per enable entry that holds emdi_enable plus the
                                // eleven global fields.
                                writeToMap4(emdi_enableMap, emdi_global_);

                                emdi_enableMap.put(timestampKey,timestampValue);
                                fieldsMap.add(emdi_enableMap);
                            } else if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdilpugroups/")){
                                // LPU groups follow the same container, list, nested container,
                                // list shape as the channel groups above.
                                HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiLpuGroups emdi_lpu_groups_ = emdi_enable_.getEmdiLpuGroups();

                                if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdilpugroups/emdilpugroup/")){
                                    List<HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup> emdiLpuGroupList = emdi_lpu_groups_.getEmdiLpuGroupList();
                                    for (HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup emdi_lpu_group_ : emdiLpuGroupList) {
                                        // Each LPU group row copies the enable row and adds
                                        // lpu_group_name; the bind slot rows below extend a copy
                                        // of it by one field.
                                        Map<String, String> emdi_lpu_groupMap = new HashMap<>(emdi_enableMap);
                                        writeToMap5(emdi_lpu_groupMap,emdi_lpu_group_);

                                        if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdilpugroups/emdilpugroup/emdibindslots/")){
                                            HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup.EmdiBindSlots emdi_bind_slots_ = emdi_lpu_group_.getEmdiBindSlots();

                                            if (sensorKey.contains("huaweiemdi:emdi/emdienables/emdienable/emdilpugroups/emdilpugroup/emdibindslots/emdibindslot/")){
                                                List<HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup.EmdiBindSlots.EmdiBindSlot> emdiBindSlotList = emdi_bind_slots_.getEmdiBindSlotList();
                                                for (HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup.EmdiBindSlots.EmdiBindSlot emdi_bind_slot_ : emdiBindSlotList) {
                                                    // Each bind slot row holds emdi_enable,
                                                    // lpu_group_name, bind_slot and the timestamp. Three
                                                    // slots under one group give three rows and no row
                                                    // for the group itself.
                                                    Map<String, String> emdi_bind_slotMap = new HashMap<>(emdi_lpu_groupMap);
                                                    writeToMap6(emdi_bind_slotMap,emdi_bind_slot_);

                                                    emdi_bind_slotMap.put(timestampKey,timestampValue);
                                                    fieldsMap.add(emdi_bind_slotMap);
                                                }
                                            } else{
                                                // The key stops at the bind slot container, so each
                                                // LPU group contributes its own row.
                                                emdi_lpu_groupMap.put(timestampKey,timestampValue);
                                                fieldsMap.add(emdi_lpu_groupMap);
                                            }

                                        } else{
                                            // The key stops at the LPU group list, giving one row
                                            // per group as in the branch above.
                                            emdi_lpu_groupMap.put(timestampKey,timestampValue);
                                            fieldsMap.add(emdi_lpu_groupMap);
                                        }
                                    }
                                } else{
                                    // The key stops at the LPU group container, so the enable row
                                    // is emitted alone.
                                    emdi_enableMap.put(timestampKey,timestampValue);
                                    fieldsMap.add(emdi_enableMap);
                                }

                            } else{
                                // Reached when the key names emdienable but none of its four
                                // sub-containers, giving one row per enable entry holding just
                                // emdi_enable and the timestamp.
                                emdi_enableMap.put(timestampKey,timestampValue);
                                fieldsMap.add(emdi_enableMap);
                            }
                        }

                    } else{
                        // The key names emdienables but not its list, so the result is a single
                        // row holding only the timestamp.
                        emptyFieldsMap.put(timestampKey,timestampValue);
                        fieldsMap.add(emptyFieldsMap);
                    }

                } else if (sensorKey.contains("huaweiemdi:emdi/emdihistorystatisticrecords/")){
                    // Each of the remaining five branches under emdi reads one flat repeated list
                    // with no deeper levels. Every entry becomes one row with its own fields and
                    // the timestamp, and a key that stops at the container yields the
                    // timestamp-only row.
                    HuaweiEmdi.Emdi.EmdiHistoryStatisticRecords emdi_history_statistic_records_ = emdi_.getEmdiHistoryStatisticRecords();

                    if (sensorKey.contains("huaweiemdi:emdi/emdihistorystatisticrecords/emdihistorystatisticrecord/")){
                        List<HuaweiEmdi.Emdi.EmdiHistoryStatisticRecords.EmdiHistoryStatisticRecord> emdiHistoryStatisticRecordList = emdi_history_statistic_records_.getEmdiHistoryStatisticRecordList();
                        for (HuaweiEmdi.Emdi.EmdiHistoryStatisticRecords.EmdiHistoryStatisticRecord emdi_history_statistic_record_ : emdiHistoryStatisticRecordList) {
                            // Copies of the still-empty root row, so history rows carry only the
                            // sixteen writeToMap7 fields plus the timestamp.
                            Map<String, String> emdi_history_statistic_recordMap = new HashMap<>(emptyFieldsMap);
                            writeToMap7(emdi_history_statistic_recordMap,emdi_history_statistic_record_);

                            emdi_history_statistic_recordMap.put(timestampKey,timestampValue);
                            fieldsMap.add(emdi_history_statistic_recordMap);
                        }
                    } else{
                        emptyFieldsMap.put(timestampKey,timestampValue);
                        fieldsMap.add(emptyFieldsMap);
                    }

                } else if (sensorKey.contains("huaweiemdi:emdi/emditelemreps/")){
                    // Rows from this branch use the camelCase keys written by writeToMap8, unlike
                    // the snake_case keys of the enable and history rows. Consumers must look
                    // fields up by the exact spelling each helper writes.
                    HuaweiEmdi.Emdi.EmdiTelemReps emdiTelemReps_ = emdi_.getEmdiTelemReps();

                    if (sensorKey.contains("huaweiemdi:emdi/emditelemreps/emditelemrep/")){
                        List<HuaweiEmdi.Emdi.EmdiTelemReps.EmdiTelemRep> emdiTelemRepList = emdiTelemReps_.getEmdiTelemRepList();
                        for (HuaweiEmdi.Emdi.EmdiTelemReps.EmdiTelemRep emdiTelemRep_ : emdiTelemRepList) {
                            Map<String, String> emdiTelemRepMap = new HashMap<>(emptyFieldsMap);
                            writeToMap8(emdiTelemRepMap,emdiTelemRep_);

                            emdiTelemRepMap.put(timestampKey,timestampValue);
                            fieldsMap.add(emdiTelemRepMap);
                        }
                    } else{
                        emptyFieldsMap.put(timestampKey,timestampValue);
                        fieldsMap.add(emptyFieldsMap);
                    }

                } else if (sensorKey.contains("huaweiemdi:emdi/emditelemrtps/")){
                    // Same flat shape as the rep branch, filled by writeToMap9 with per-report
                    // counts instead of totals and worst cases.
                    HuaweiEmdi.Emdi.EmdiTelemRtps emdiTelemRtps_ = emdi_.getEmdiTelemRtps();

                    if (sensorKey.contains("huaweiemdi:emdi/emditelemrtps/emditelemrtp/")){
                        List<HuaweiEmdi.Emdi.EmdiTelemRtps.EmdiTelemRtp> emdiTelemRtpList = emdiTelemRtps_.getEmdiTelemRtpList();
                        for (HuaweiEmdi.Emdi.EmdiTelemRtps.EmdiTelemRtp emdiTelemRtp_ : emdiTelemRtpList) {
                            Map<String, String> emdiTelemRtpMap = new HashMap<>(emptyFieldsMap);
                            writeToMap9(emdiTelemRtpMap,emdiTelemRtp_);

                            emdiTelemRtpMap.put(timestampKey,timestampValue);
                            fieldsMap.add(emdiTelemRtpMap);
                        }
                    } else{
                        emptyFieldsMap.put(timestampKey,timestampValue);
                        fieldsMap.add(emptyFieldsMap);
                    }

                } else if (sensorKey.contains("huaweiemdi:emdi/emdiouttelemreps/")){
                    // The two outbound branches mirror the two above but read other message types.
                    // Their rows carry interfaceName and slotStr, and have no bdId, vlanId or
                    // vsiName.
                    HuaweiEmdi.Emdi.EmdiOutTelemReps emdiOutTelemReps_ = emdi_.getEmdiOutTelemReps();

                    if (sensorKey.contains("huaweiemdi:emdi/emdiouttelemreps/emdiouttelemrep/")){
                        List<HuaweiEmdi.Emdi.EmdiOutTelemReps.EmdiOutTelemRep> emdiOutTelemRepList = emdiOutTelemReps_.getEmdiOutTelemRepList();
                        for (HuaweiEmdi.Emdi.EmdiOutTelemReps.EmdiOutTelemRep emdiOutTelemRep_ : emdiOutTelemRepList) {
                            Map<String, String> emdiOutTelemRepMap = new HashMap<>(emptyFieldsMap);
                            writeToMap10(emdiOutTelemRepMap,emdiOutTelemRep_);

                            emdiOutTelemRepMap.put(timestampKey,timestampValue);
                            fieldsMap.add(emdiOutTelemRepMap);
                        }
                    } else{
                        emptyFieldsMap.put(timestampKey,timestampValue);
                        fieldsMap.add(emptyFieldsMap);
                    }

                } else if (sensorKey.contains("huaweiemdi:emdi/emdiouttelemrtps/")){
                    // Flat list of outbound rtp entries, one row each, filled by writeToMap11.
                    HuaweiEmdi.Emdi.EmdiOutTelemRtps emdiOutTelemRtps_ = emdi_.getEmdiOutTelemRtps();

                    if (sensorKey.contains("huaweiemdi:emdi/emdiouttelemrtps/emdiouttelemrtp/")){
                        List<HuaweiEmdi.Emdi.EmdiOutTelemRtps.EmdiOutTelemRtp> emdiOutTelemRtpList = emdiOutTelemRtps_.getEmdiOutTelemRtpList();
                        for (HuaweiEmdi.Emdi.EmdiOutTelemRtps.EmdiOutTelemRtp emdiOutTelemRtp_ : emdiOutTelemRtpList) {
                            Map<String, String> emdiOutTelemRtpMap = new HashMap<>(emptyFieldsMap);
                            writeToMap11(emdiOutTelemRtpMap,emdiOutTelemRtp_);

                            emdiOutTelemRtpMap.put(timestampKey,timestampValue);
                            fieldsMap.add(emdiOutTelemRtpMap);
                        }
                    } else{
                        emptyFieldsMap.put(timestampKey,timestampValue);
                        fieldsMap.add(emptyFieldsMap);
                    }

                } else{
                    // The key names emdi but none of its six containers, so the result is one
                    // timestamp-only row.
                    emptyFieldsMap.put(timestampKey,timestampValue);
                    fieldsMap.add(emptyFieldsMap);
                }

            } else if (sensorKey.contains("huaweiemdi:hwemdirtplroverthreshold/")){
                // The notification messages are single flat messages with no lists. Each of these
                // four branches therefore returns exactly one row: a fresh map, the five fields
                // from its helper, and the timestamp.
                Map<String,String>map = new HashMap<>();

                // The cast expects message to be the notification type that the key names; any
                // other type throws ClassCastException.
                HuaweiEmdi.HwEmdiRtpLrOverThreshold hwEmdiRtpLrOverThreshold_ = (HuaweiEmdi.HwEmdiRtpLrOverThreshold)message;
                writeToMap12(map,hwEmdiRtpLrOverThreshold_);

                map.put(timestampKey,timestampValue);
                fieldsMap.add(map);
            } else if (sensorKey.contains("huaweiemdi:hwemdirtplroverthresholdresume/")){
                Map<String,String>map = new HashMap<>();

                HuaweiEmdi.HwEmdiRtpLrOverThresholdResume hwEmdiRtpLrOverThresholdResume_ = (HuaweiEmdi.HwEmdiRtpLrOverThresholdResume)message;
                writeToMap13(map,hwEmdiRtpLrOverThresholdResume_);

                map.put(timestampKey,timestampValue);
                fieldsMap.add(map);
            } else if (sensorKey.contains("huaweiemdi:hwemdirtpseroverthreshold/")){
                Map<String,String>map = new HashMap<>();

                HuaweiEmdi.HwEmdiRtpSerOverThreshold hwEmdiRtpSerOverThreshold_ = (HuaweiEmdi.HwEmdiRtpSerOverThreshold)message;
                writeToMap14(map,hwEmdiRtpSerOverThreshold_);

                map.put(timestampKey,timestampValue);
                fieldsMap.add(map);
            } else if (sensorKey.contains("huaweiemdi:hwemdirtpseroverthresholdresume/")){
                Map<String,String>map = new HashMap<>();

                HuaweiEmdi.HwEmdiRtpSerOverThresholdResume hwEmdiRtpSerOverThresholdResume_ = (HuaweiEmdi.HwEmdiRtpSerOverThresholdResume)message;
                writeToMap15(map,hwEmdiRtpSerOverThresholdResume_);

                map.put(timestampKey,timestampValue);
                fieldsMap.add(map);
            }
        // The chain above has no final else, so a key matching none of its branches returns the
        // empty list rather than null.
        return fieldsMap;
    }

    /**
     * Each helper puts fixed string keys with String.valueOf of a generated getter. Protobuf
     * getters return the field default when a field is unset, so each key is written even when the
     * device sent no value for it.
     */
    private static void writeToMap0(Map<String, String> emdi_enableMap, HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable emdi_enable_) {
        emdi_enableMap.put("emdi_enable", String.valueOf(emdi_enable_.getEmdiEnable()));
    }

    /**
     * channel_group_name is also written by writeToMap2, and lpu_group_name by writeToMap5. Their
     * callers sit in exclusive else-if branches, so no row receives the same key from two of these
     * helpers.
     */
    private static void writeToMap1(Map<String, String> channel_group_bind_lpu_groupMap, HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.ChannelGroupBindLpuGroups.ChannelGroupBindLpuGroup channel_group_bind_lpu_group_) {
        channel_group_bind_lpu_groupMap.put("channel_group_name", String.valueOf(channel_group_bind_lpu_group_.getChannelGroupName()));
        channel_group_bind_lpu_groupMap.put("lpu_group_name", String.valueOf(channel_group_bind_lpu_group_.getLpuGroupName()));
        channel_group_bind_lpu_groupMap.put("direction", String.valueOf(channel_group_bind_lpu_group_.getDirection()));
    }

    /**
     * The group name is the only field written here, and every channel row copied from this map
     * inherits it.
     */
    private static void writeToMap2(Map<String, String> emdi_channel_groupMap, HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup emdi_channel_group_) {
        emdi_channel_groupMap.put("channel_group_name", String.valueOf(emdi_channel_group_.getChannelGroupName()));
    }

    /**
     * Writes eleven channel fields into a copy that already holds emdi_enable and
     * channel_group_name, so a channel row carries its full path of identifying fields.
     */
    private static void writeToMap3(Map<String, String> emdi_channelMap, HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel emdi_channel_) {
        emdi_channelMap.put("bd_id", String.valueOf(emdi_channel_.getBdId()));
        emdi_channelMap.put("channel_name", String.valueOf(emdi_channel_.getChannelName()));
        emdi_channelMap.put("clock_rate", String.valueOf(emdi_channel_.getClockRate()));
        emdi_channelMap.put("group_address", String.valueOf(emdi_channel_.getGroupAddress()));
        emdi_channelMap.put("pt_value", String.valueOf(emdi_channel_.getPtValue()));
        emdi_channelMap.put("source_address", String.valueOf(emdi_channel_.getSourceAddress()));
        emdi_channelMap.put("transit", String.valueOf(emdi_channel_.getTransit()));
        emdi_channelMap.put("uncompressed", String.valueOf(emdi_channel_.getUncompressed()));
        emdi_channelMap.put("vlan_id", String.valueOf(emdi_channel_.getVlanId()));
        emdi_channelMap.put("vpn_name", String.valueOf(emdi_channel_.getVpnName()));
        emdi_channelMap.put("vsi_name", String.valueOf(emdi_channel_.getVsiName()));
    }

    /**
     * Writes into the enable row itself, not a copy. monitor_period here shares its key with
     * writeToMap7, but the global and history branches are exclusive, so no row receives both
     * values.
     */
    private static void writeToMap4(Map<String, String> emdi_enableMap, HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiGlobal emdi_global_) {
        emdi_enableMap.put("jitter_enable", String.valueOf(emdi_global_.getJitterEnable()));
        emdi_enableMap.put("lr_threshold_4k", String.valueOf(emdi_global_.getLrThreshold4K()));
        emdi_enableMap.put("lr_threshold_hd", String.valueOf(emdi_global_.getLrThresholdHd()));
        emdi_enableMap.put("lr_threshold_sd", String.valueOf(emdi_global_.getLrThresholdSd()));
        emdi_enableMap.put("monitor_period", String.valueOf(emdi_global_.getMonitorPeriod()));
        emdi_enableMap.put("monitor_rate_only", String.valueOf(emdi_global_.getMonitorRateOnly()));
        emdi_enableMap.put("mpls_enable", String.valueOf(emdi_global_.getMplsEnable()));
        emdi_enableMap.put("ser_threshold_4k", String.valueOf(emdi_global_.getSerThreshold4K()));
        emdi_enableMap.put("ser_threshold_hd", String.valueOf(emdi_global_.getSerThresholdHd()));
        emdi_enableMap.put("ser_threshold_sd", String.valueOf(emdi_global_.getSerThresholdSd()));
        emdi_enableMap.put("suppress_times", String.valueOf(emdi_global_.getSuppressTimes()));
    }

    /**
     * The sole field of an LPU group row, inherited by each bind slot row copied from it.
     */
    private static void writeToMap5(Map<String, String> emdi_lpu_groupMap, HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup emdi_lpu_group_) {
        emdi_lpu_groupMap.put("lpu_group_name", String.valueOf(emdi_lpu_group_.getLpuGroupName()));
    }

    /**
     * Adds the slot field to a copy of the LPU group row.
     */
    private static void writeToMap6(Map<String, String> emdi_bind_slotMap, HuaweiEmdi.Emdi.EmdiEnables.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup.EmdiBindSlots.EmdiBindSlot emdi_bind_slot_) {
        emdi_bind_slotMap.put("bind_slot", String.valueOf(emdi_bind_slot_.getBindSlot()));
    }

    /**
     * The put order has no effect on the result: the row is a HashMap, so its iteration order is
     * not the order of these calls.
     */
    private static void writeToMap7(
        Map<String, String> emdi_history_statistic_recordMap,
        HuaweiEmdi.Emdi.EmdiHistoryStatisticRecords.EmdiHistoryStatisticRecord emdi_history_statistic_record_
    ) {
        emdi_history_statistic_recordMap.
                put("channel_name", String.valueOf(emdi_history_statistic_record_.getChannelName()));
        emdi_history_statistic_recordMap.
                put("disorder_packet", String.valueOf(emdi_history_statistic_record_.getDisorderPacket()));
        emdi_history_statistic_recordMap.
                put("end_index", String.valueOf(emdi_history_statistic_record_.getEndIndex()));
        emdi_history_statistic_recordMap.
                put("last_record_num", String.valueOf(emdi_history_statistic_record_.getLastRecordNum()));
        emdi_history_statistic_recordMap.
                put("lost_packet", String.valueOf(emdi_history_statistic_record_.getLostPacket()));
        emdi_history_statistic_recordMap.
                put("monitor_period", String.valueOf(emdi_history_statistic_record_.getMonitorPeriod()));
        emdi_history_statistic_recordMap.
                put("monitor_status", String.valueOf(emdi_history_statistic_record_.getMonitorStatus()));
        emdi_history_statistic_recordMap.
                put("rate_bps", String.valueOf(emdi_history_statistic_record_.getRateBps()));
        emdi_history_statistic_recordMap.
                put("rate_pps", String.valueOf(emdi_history_statistic_record_.getRatePps()));
        emdi_history_statistic_recordMap.
                put("receive_packet", String.valueOf(emdi_history_statistic_record_.getReceivePacket()));
        emdi_history_statistic_recordMap.
                put("record_index", String.valueOf(emdi_history_statistic_record_.getRecordIndex()));
        emdi_history_statistic_recordMap.
                put("record_time", String.valueOf(emdi_history_statistic_record_.getRecordTime()));
        emdi_history_statistic_recordMap.
                put("rtp_jitter", String.valueOf(emdi_history_statistic_record_.getRtpJitter()));
        emdi_history_statistic_recordMap.
                put("rtp_lr", String.valueOf(emdi_history_statistic_record_.getRtpLr()));
        emdi_history_statistic_recordMap.
                put("rtp_ser", String.valueOf(emdi_history_statistic_record_.getRtpSer()));
        emdi_history_statistic_recordMap.
                put("start_index", String.valueOf(emdi_history_statistic_record_.getStartIndex()));
    }

    /**
     * Nineteen keys in total, covering channel identity, monitoring and report timing, and total
     * and worst-case packet counts.
     */
    private static void writeToMap8(
        Map<String, String> emdiTelemRepMap, 
        HuaweiEmdi.Emdi.EmdiTelemReps.EmdiTelemRep emdiTelemRep_
    ) {
        emdiTelemRepMap.put("bdId", String.valueOf(emdiTelemRep_.getBdId()));
        emdiTelemRepMap.put("channelGroupAddress", String.valueOf(emdiTelemRep_.getChannelGroupAddress()));
        emdiTelemRepMap.put("channelName", String.valueOf(emdiTelemRep_.getChannelName()));
        emdiTelemRepMap.put("channelSourceAddress", String.valueOf(emdiTelemRep_.getChannelSourceAddress()));
        emdiTelemRepMap.put("channelVpnType", String.valueOf(emdiTelemRep_.getChannelVpnType()));
        emdiTelemRepMap.put("monitorPeriod", String.valueOf(emdiTelemRep_.getMonitorPeriod()));
        emdiTelemRepMap.put("monitorTime", String.valueOf(emdiTelemRep_.getMonitorTime()));
        emdiTelemRepMap.put("reportPeriod", String.valueOf(emdiTelemRep_.getReportPeriod()));
        emdiTelemRepMap.put("reportTime", String.valueOf(emdiTelemRep_.getReportTime()));
        emdiTelemRepMap.put("totalDisorderdPacketsNum", String.valueOf(emdiTelemRep_.getTotalDisorderdPacketsNum()));
        emdiTelemRepMap.put("totalLossPacketsNum", String.valueOf(emdiTelemRep_.getTotalLossPacketsNum()));
        emdiTelemRepMap.put("totalRecvPacketsNum", String.valueOf(emdiTelemRep_.getTotalRecvPacketsNum()));
        emdiTelemRepMap.put("vlanId", String.valueOf(emdiTelemRep_.getVlanId()));
        emdiTelemRepMap.put("vpnName", String.valueOf(emdiTelemRep_.getVpnName()));
        emdiTelemRepMap.put("vrId", String.valueOf(emdiTelemRep_.getVrId()));
        emdiTelemRepMap.put("vsiName", String.valueOf(emdiTelemRep_.getVsiName()));
        emdiTelemRepMap.put("worstDisorderdPacketsNum", String.valueOf(emdiTelemRep_.getWorstDisorderdPacketsNum()));
        emdiTelemRepMap.put("worstLossPacketsNum", String.valueOf(emdiTelemRep_.getWorstLossPacketsNum()));
        emdiTelemRepMap.put("worstRecvPacketsNum", String.valueOf(emdiTelemRep_.getWorstRecvPacketsNum()));
    }

    /**
     * Sixteen keys; carries single packet counts per report where writeToMap8 carries totals and
     * worst cases.
     */
    private static void writeToMap9(Map<String, String> emdiTelemRtpMap, HuaweiEmdi.Emdi.EmdiTelemRtps.EmdiTelemRtp emdiTelemRtp_) {
        emdiTelemRtpMap.put("bdId", String.valueOf(emdiTelemRtp_.getBdId()));
        emdiTelemRtpMap.put("channelGroupAddress", String.valueOf(emdiTelemRtp_.getChannelGroupAddress()));
        emdiTelemRtpMap.put("channelName", String.valueOf(emdiTelemRtp_.getChannelName()));
        emdiTelemRtpMap.put("channelSourceAddress", String.valueOf(emdiTelemRtp_.getChannelSourceAddress()));
        emdiTelemRtpMap.put("channelVpnType", String.valueOf(emdiTelemRtp_.getChannelVpnType()));
        emdiTelemRtpMap.put("disorderdPacketsNum", String.valueOf(emdiTelemRtp_.getDisorderdPacketsNum()));
        emdiTelemRtpMap.put("lossPacketsNum", String.valueOf(emdiTelemRtp_.getLossPacketsNum()));
        emdiTelemRtpMap.put("monitorPeriod", String.valueOf(emdiTelemRtp_.getMonitorPeriod()));
        emdiTelemRtpMap.put("monitorTime", String.valueOf(emdiTelemRtp_.getMonitorTime()));
        emdiTelemRtpMap.put("recvPacketsNum", String.valueOf(emdiTelemRtp_.getRecvPacketsNum()));
        emdiTelemRtpMap.put("reportPeriod", String.valueOf(emdiTelemRtp_.getReportPeriod()));
        emdiTelemRtpMap.put("reportTime", String.valueOf(emdiTelemRtp_.getReportTime()));
        emdiTelemRtpMap.put("vlanId", String.valueOf(emdiTelemRtp_.getVlanId()));
        emdiTelemRtpMap.put("vpnName", String.valueOf(emdiTelemRtp_.getVpnName()));
        emdiTelemRtpMap.put("vrId", String.valueOf(emdiTelemRtp_.getVrId()));
        emdiTelemRtpMap.put("vsiName", String.valueOf(emdiTelemRtp_.getVsiName()));
    }

    /**
     * Eighteen keys. Compared with writeToMap8 it adds interfaceName and slotStr and has no bdId,
     * vlanId or vsiName.
     */
    private static void writeToMap10(Map<String, String> emdiOutTelemRepMap, HuaweiEmdi.Emdi.EmdiOutTelemReps.EmdiOutTelemRep emdiOutTelemRep_) {
        emdiOutTelemRepMap.put("channelGroupAddress", String.valueOf(emdiOutTelemRep_.getChannelGroupAddress()));
        emdiOutTelemRepMap.put("channelName", String.valueOf(emdiOutTelemRep_.getChannelName()));
        emdiOutTelemRepMap.put("channelSourceAddress", String.valueOf(emdiOutTelemRep_.getChannelSourceAddress()));
        emdiOutTelemRepMap.put("channelVpnType", String.valueOf(emdiOutTelemRep_.getChannelVpnType()));
        emdiOutTelemRepMap.put("interfaceName", String.valueOf(emdiOutTelemRep_.getInterfaceName()));
        emdiOutTelemRepMap.put("monitorPeriod", String.valueOf(emdiOutTelemRep_.getMonitorPeriod()));
        emdiOutTelemRepMap.put("monitorTime", String.valueOf(emdiOutTelemRep_.getMonitorTime()));
        emdiOutTelemRepMap.put("reportPeriod", String.valueOf(emdiOutTelemRep_.getReportPeriod()));
        emdiOutTelemRepMap.put("reportTime", String.valueOf(emdiOutTelemRep_.getReportTime()));
        emdiOutTelemRepMap.put("slotStr", String.valueOf(emdiOutTelemRep_.getSlotStr()));
        emdiOutTelemRepMap.put("totalDisorderdPacketsNum", String.valueOf(emdiOutTelemRep_.getTotalDisorderdPacketsNum()));
        emdiOutTelemRepMap.put("totalLossPacketsNum", String.valueOf(emdiOutTelemRep_.getTotalLossPacketsNum()));
        emdiOutTelemRepMap.put("totalRecvPacketsNum", String.valueOf(emdiOutTelemRep_.getTotalRecvPacketsNum()));
        emdiOutTelemRepMap.put("vpnName", String.valueOf(emdiOutTelemRep_.getVpnName()));
        emdiOutTelemRepMap.put("vrId", String.valueOf(emdiOutTelemRep_.getVrId()));
        emdiOutTelemRepMap.put("worstDisorderdPacketsNum", String.valueOf(emdiOutTelemRep_.getWorstDisorderdPacketsNum()));
        emdiOutTelemRepMap.put("worstLossPacketsNum", String.valueOf(emdiOutTelemRep_.getWorstLossPacketsNum()));
        emdiOutTelemRepMap.put("worstRecvPacketsNum", String.valueOf(emdiOutTelemRep_.getWorstRecvPacketsNum()));
    }

    /**
     * Fifteen keys; the outbound counterpart of writeToMap9, with interfaceName and slotStr in
     * place of bdId, vlanId and vsiName.
     */
    private static void writeToMap11(Map<String, String> emdiOutTelemRtpMap, HuaweiEmdi.Emdi.EmdiOutTelemRtps.EmdiOutTelemRtp emdiOutTelemRtp_) {
        emdiOutTelemRtpMap.put("channelGroupAddress", String.valueOf(emdiOutTelemRtp_.getChannelGroupAddress()));
        emdiOutTelemRtpMap.put("channelName", String.valueOf(emdiOutTelemRtp_.getChannelName()));
        emdiOutTelemRtpMap.put("channelSourceAddress", String.valueOf(emdiOutTelemRtp_.getChannelSourceAddress()));
        emdiOutTelemRtpMap.put("channelVpnType", String.valueOf(emdiOutTelemRtp_.getChannelVpnType()));
        emdiOutTelemRtpMap.put("disorderdPacketsNum", String.valueOf(emdiOutTelemRtp_.getDisorderdPacketsNum()));
        emdiOutTelemRtpMap.put("interfaceName", String.valueOf(emdiOutTelemRtp_.getInterfaceName()));
        emdiOutTelemRtpMap.put("lossPacketsNum", String.valueOf(emdiOutTelemRtp_.getLossPacketsNum()));
        emdiOutTelemRtpMap.put("monitorPeriod", String.valueOf(emdiOutTelemRtp_.getMonitorPeriod()));
        emdiOutTelemRtpMap.put("monitorTime", String.valueOf(emdiOutTelemRtp_.getMonitorTime()));
        emdiOutTelemRtpMap.put("recvPacketsNum", String.valueOf(emdiOutTelemRtp_.getRecvPacketsNum()));
        emdiOutTelemRtpMap.put("reportPeriod", String.valueOf(emdiOutTelemRtp_.getReportPeriod()));
        emdiOutTelemRtpMap.put("reportTime", String.valueOf(emdiOutTelemRtp_.getReportTime()));
        emdiOutTelemRtpMap.put("slotStr", String.valueOf(emdiOutTelemRtp_.getSlotStr()));
        emdiOutTelemRtpMap.put("vpnName", String.valueOf(emdiOutTelemRtp_.getVpnName()));
        emdiOutTelemRtpMap.put("vrId", String.valueOf(emdiOutTelemRtp_.getVrId()));
    }

    /**
     * The LR over-threshold and resume helpers write the same five keys. A row alone therefore
     * does not show which of the two notifications produced it; only the sensor path passed by the
     * caller does.
     */
    private static void writeToMap12(Map<String, String> map, HuaweiEmdi.HwEmdiRtpLrOverThreshold hwEmdiRtpLrOverThreshold_) {
        map.put("hwEmdiChannelGroupAddress",String.valueOf(hwEmdiRtpLrOverThreshold_.getHwEmdiChannelGroupAddress()));
        map.put("hwEmdiChannelName",String.valueOf(hwEmdiRtpLrOverThreshold_.getHwEmdiChannelName()));
        map.put("hwEmdiChannelSourceAddress",String.valueOf(hwEmdiRtpLrOverThreshold_.getHwEmdiChannelSourceAddress()));
        map.put("hwEmdiRtpLrThreshold",String.valueOf(hwEmdiRtpLrOverThreshold_.getHwEmdiRtpLrThreshold()));
        map.put("hwEmdiRtpLrValue",String.valueOf(hwEmdiRtpLrOverThreshold_.getHwEmdiRtpLrValue()));
    }

    /**
     * Same five keys as writeToMap12, read from the resume message.
     */
    private static void writeToMap13(Map<String, String> map, HuaweiEmdi.HwEmdiRtpLrOverThresholdResume hwEmdiRtpLrOverThresholdResume_) {
        map.put("hwEmdiChannelGroupAddress",String.valueOf(hwEmdiRtpLrOverThresholdResume_.getHwEmdiChannelGroupAddress()));
        map.put("hwEmdiChannelName",String.valueOf(hwEmdiRtpLrOverThresholdResume_.getHwEmdiChannelName()));
        map.put("hwEmdiChannelSourceAddress",String.valueOf(hwEmdiRtpLrOverThresholdResume_.getHwEmdiChannelSourceAddress()));
        map.put("hwEmdiRtpLrThreshold",String.valueOf(hwEmdiRtpLrOverThresholdResume_.getHwEmdiRtpLrThreshold()));
        map.put("hwEmdiRtpLrValue",String.valueOf(hwEmdiRtpLrOverThresholdResume_.getHwEmdiRtpLrValue()));
    }

    /**
     * SER counterpart of writeToMap12: channel identity plus the SER threshold and the measured
     * value.
     */
    private static void writeToMap14(Map<String, String> map, HuaweiEmdi.HwEmdiRtpSerOverThreshold hwEmdiRtpSerOverThreshold_) {
        map.put("hwEmdiChannelGroupAddress",String.valueOf(hwEmdiRtpSerOverThreshold_.getHwEmdiChannelGroupAddress()));
        map.put("hwEmdiChannelName",String.valueOf(hwEmdiRtpSerOverThreshold_.getHwEmdiChannelName()));
        map.put("hwEmdiChannelSourceAddress",String.valueOf(hwEmdiRtpSerOverThreshold_.getHwEmdiChannelSourceAddress()));
        map.put("hwEmdiRtpSerThreshold",String.valueOf(hwEmdiRtpSerOverThreshold_.getHwEmdiRtpSerThreshold()));
        map.put("hwEmdiRtpSerValue",String.valueOf(hwEmdiRtpSerOverThreshold_.getHwEmdiRtpSerValue()));
    }

    /**
     * Same five keys as writeToMap14, read from the SER resume message.
     */
    private static void writeToMap15(Map<String, String> map, HuaweiEmdi.HwEmdiRtpSerOverThresholdResume hwEmdiRtpSerOverThresholdResume_) {
        map.put("hwEmdiChannelGroupAddress",String.valueOf(hwEmdiRtpSerOverThresholdResume_.getHwEmdiChannelGroupAddress()));
        map.put("hwEmdiChannelName",String.valueOf(hwEmdiRtpSerOverThresholdResume_.getHwEmdiChannelName()));
        map.put("hwEmdiChannelSourceAddress",String.valueOf(hwEmdiRtpSerOverThresholdResume_.getHwEmdiChannelSourceAddress()));
        map.put("hwEmdiRtpSerThreshold",String.valueOf(hwEmdiRtpSerOverThresholdResume_.getHwEmdiRtpSerThreshold()));
        map.put("hwEmdiRtpSerValue",String.valueOf(hwEmdiRtpSerOverThresholdResume_.getHwEmdiRtpSerValue()));
    }

    /**
     * Interface entry point. It forwards every argument unchanged, so its result for given inputs
     * matches staticParse.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message,sensorPath,timestampKey,timestampValue);
    }
}
