/*
 * Turns one decoded EMDI telemetry protobuf message into a list of string-to-string rows, and uses
 * the subscription sensor path to choose which part of the message to read. staticParse first
 * rewrites the path into one lower-case form with module prefixes removed. It then walks a fixed
 * tree of contains checks from the root container down to the deepest segment the path names. At
 * each list level it copies the parent row for every element, lets one private write helper add
 * that element's fields, and either carries the copy deeper or emits it with the timestamp entry
 * added. The instance parse method only forwards to staticParse, and the class keeps no fields, so
 * calls share no state.
 */
package com.huawei.nce.collector.yang.getter.huawei_emdi;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_emdi.HuaweiEmdi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implementation of IHuaweiFieldsGetter for the EMDI model; every method except the interface
 * override is static, and the override delegates to staticParse.
 */
public class HuaweiEmdiFieldsGetter implements IHuaweiFieldsGetter {

    /**
     * Returns one map per emitted row. Each row holds the fields of the deepest element the path
     * names, the fields of its enclosing list entries, and timestampValue under timestampKey. If
     * the normalized path lacks the EMDI root, the list is empty. If it names a container but not
     * the list inside it, one timestamp-only row is returned. A list level whose repeated field is
     * empty adds no rows, so even a valid path can return an empty list. sensorPath must be
     * non-null, and message must be a HuaweiEmdi.Emdi whenever the root matches.
     */
    public static List<Map<String, String>> staticParse(
            final Message message, String sensorPath, String timestampKey, String timestampValue) {
        // 清洗sensorPath
        String normalizedSensorPath = sensorPath.replaceAll("[-_]", "")
                .toLowerCase(Locale.ENGLISH) + "/";
        // Removes module prefixes from every segment but the first. The first colon becomes a
        // slash so the prefix removal cannot match it, every remaining run of letters and digits
        // followed by a colon is deleted, and the first slash becomes a colon again. Tracing
        // huaweiemdi:emdi/huaweiemdi:emdienable/ gives huaweiemdi/emdi/huaweiemdi:emdienable/,
        // then huaweiemdi/emdi/emdienable/, then huaweiemdi:emdi/emdienable/. A path with no colon
        // instead gains one at its first slash, so emdi/x/ becomes emdi:x/, which matches no
        // branch.
        normalizedSensorPath = normalizedSensorPath.replaceFirst(":", "/")
                .replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");


        // 100 is only the starting capacity; the list grows past it when a message has more
        // elements.
        List<Map<String, String>> resultList = new ArrayList<>(100);
        // Base row for every branch. It stays empty until a branch either copies it for each list
        // element or, in the single-row cases, writes into it and adds it itself. The branches
        // exclude each other, so this map is added to the result at most once and is never copied
        // after that.
        Map<String, String> innerMap = new HashMap<>();

        // Every supported path must contain the root container; otherwise no branch runs, message
        // is never read, and the empty list is returned. Inside this branch, message is cast to
        // HuaweiEmdi.Emdi, which throws ClassCastException for any other message type.
        if (normalizedSensorPath.contains("huaweiemdi:emdi/")) {
            // 取出Message中的对应数据(默认)
            final HuaweiEmdi.Emdi huaweiEmdiMessage = (HuaweiEmdi.Emdi) message;

            // The top-level branches form one else-if chain, so only the first matching container
            // is read. The emdienable subtree is tested before the standalone record and report
            // lists under the root.
            if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/")) {
                // Protobuf sub-message getters return a default instance when the field is unset,
                // so emdiEnable and the containers below it are never null. An unset container
                // just yields empty lists or default field values.
                HuaweiEmdi.Emdi.EmdiEnable emdiEnable = huaweiEmdiMessage.getEmdiEnable();

                // Channel groups are the deepest subtree, with three levels: group, channel, and
                // channel group parameters. Each level adds its own fields to a copy of the row
                // from the level above.
                if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/")) {
                    HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups emdichannelgroups = emdiEnable.getEmdiChannelGroups();

                    // Runs only when the path reaches the group list. The else branch emits a
                    // single timestamp-only row when the path stops at the groups container.
                    if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/")) {
                        List<HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup> emdichannelgroupList = emdichannelgroups.getEmdiChannelGroupList();

                        // Example: take two groups A and B, where A holds three channels and B
                        // holds none, and a path ending at channelgroupparameters/vlanid. The
                        // result is three rows, each with channel_group_name A, that channel's
                        // fields, vlan_id and the timestamp. B adds nothing, because a group row
                        // is only emitted when the path stops above the channels.
                        for (HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup emdichannelgroup : emdichannelgroupList) {
                            // The copy is taken before writeChannelGroup writes into it, so
                            // innerMap stays empty and every group starts from the same empty
                            // base.
                            Map<String, String> channelGroupElementMap = new HashMap<>(innerMap);
                            // From here the row holds channel_group_name, and it is either emitted
                            // alone or copied once per channel below.
                            writeChannelGroup(channelGroupElementMap, emdichannelgroup);

                            // Each nested check spells out the whole chain of segments from the
                            // root. It therefore matches only this exact position and not a
                            // segment of the same name found elsewhere, such as the standalone
                            // emdichannels list under the root.
                            if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/")) {
                                HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels emdichannels = emdichannelgroup.getEmdiChannels();

                                // When the path stops at the channels container, the else branch
                                // emits one row per group that carries only the group fields and
                                // the timestamp.
                                if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/emdichannel/")) {
                                    List<HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel> emdichannelList = emdichannels.getEmdiChannelList();

                                    // Rows come out in list order: all channels of the first
                                    // group, then those of the next group, following the order of
                                    // the repeated fields.
                                    for (HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel emdichannel : emdichannelList) {
                                        // A fresh copy per channel keeps rows independent. Reusing
                                        // channelGroupElementMap would put the same map object in
                                        // the result several times, so each later channel would
                                        // overwrite the rows already added.
                                        Map<String, String> channelElementMap = new HashMap<>(channelGroupElementMap);
                                        // writeChannel adds channel_name, source_address,
                                        // group_address, pt_value, clock_rate and uncompressed;
                                        // none of these keys overlap the group's
                                        // channel_group_name.
                                        writeChannel(channelElementMap, emdichannel);

                                        // channelgroupparameters holds several sub-messages and
                                        // the path picks one of them. The else-if chain below
                                        // tests vpnname, vlanid, vsiname, bdid and transit in that
                                        // order and reads only the first one found in the path.
                                        if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/emdichannel/channelgroupparameters/")) {
                                            HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters channelgroupparameters = emdichannel.getChannelGroupParameters();

                                            // Each parameter branch adds exactly one key to the
                                            // channel row and then emits it, so a row never mixes
                                            // two parameter kinds.
                                            if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/emdichannel/channelgroupparameters/vpnname/")) {
                                                HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.VpnName vpnname = channelgroupparameters.getVpnName();
                                                // vpn_name goes into the row that already holds the
                                                // group and channel fields, so the emitted row
                                                // carries all three levels.
                                                writeVpnName(channelElementMap, vpnname);

                                                // noinspection DuplicatedCode
                                                channelElementMap.put(timestampKey, timestampValue);
                                                // The map itself is added rather than a copy,
                                                // because nothing writes to channelElementMap after
                                                // this point; the next channel gets a new map.
                                                resultList.add(channelElementMap);
                                            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/emdichannel/channelgroupparameters/vlanid/")) {
                                                // Within channel-group rows, only this branch writes
                                                // vlan_id; rows from the sibling parameter branches
                                                // have no vlan_id key.
                                                HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.VlanId vlanid = channelgroupparameters.getVlanId();
                                                writeVlanId(channelElementMap, vlanid);

                                                // The timestamp is put after all element fields. If
                                                // timestampKey equals one of the field keys, the
                                                // timestamp value replaces that field in the row.
                                                channelElementMap.put(timestampKey, timestampValue);
                                                resultList.add(channelElementMap);
                                            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/emdichannel/channelgroupparameters/vsiname/")) {
                                                HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.VsiName vsiname = channelgroupparameters.getVsiName();
                                                // vsi_name comes only from this branch, and only
                                                // when neither vpnname nor vlanid appears earlier in
                                                // the chain.
                                                writeVsiName(channelElementMap, vsiname);

                                                channelElementMap.put(timestampKey, timestampValue);
                                                resultList.add(channelElementMap);
                                            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/emdichannel/channelgroupparameters/bdid/")) {
                                                HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.BdId bdid = channelgroupparameters.getBdId();
                                                // bd_id is added only when the path names bdid and
                                                // none of the three earlier parameter segments.
                                                writeBdId(channelElementMap, bdid);

                                                channelElementMap.put(timestampKey, timestampValue);
                                                resultList.add(channelElementMap);
                                            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdichannelgroups/emdichannelgroup/emdichannels/emdichannel/channelgroupparameters/transit/")) {
                                                HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.Transit transit = channelgroupparameters.getTransit();
                                                // transit is the last named parameter. Any other
                                                // child of channelgroupparameters falls through to
                                                // the final else and still emits the channel row.
                                                writeTransit(channelElementMap, transit);

                                                channelElementMap.put(timestampKey, timestampValue);
                                                resultList.add(channelElementMap);
                                            } else {

                                                // Reached when the path stops at
                                                // channelgroupparameters or names an unknown child
                                                // of it. The channel row is emitted with group and
                                                // channel fields only.
                                                channelElementMap.put(timestampKey, timestampValue);
                                                resultList.add(channelElementMap);
                                            }
                                        } else {
                                            // The path stops at the channel list, so each channel
                                            // gives one row without parameter fields.
                                            channelElementMap.put(timestampKey, timestampValue);
                                            resultList.add(channelElementMap);
                                        }
                                    }
                                } else {
                                    // The path stops at the channels container, so each group is
                                    // emitted once, carrying only channel_group_name and the
                                    // timestamp.
                                    channelGroupElementMap.put(timestampKey, timestampValue);
                                    resultList.add(channelGroupElementMap);
                                }
                            } else {
                                // The path stops at the group list, so each group gives one row
                                // with only its name and the timestamp.
                                channelGroupElementMap.put(timestampKey, timestampValue);
                                resultList.add(channelGroupElementMap);
                            }
                        }
                    } else {
                        // The path stops at the channel groups container, so no element is read
                        // and the single timestamp-only innerMap is emitted.
                        innerMap.put(timestampKey, timestampValue);
                        resultList.add(innerMap);
                    }
                } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdilpugroups/")) {
                    HuaweiEmdi.Emdi.EmdiEnable.EmdiLpuGroups emdiLpuGroups = emdiEnable.getEmdiLpuGroups();

                    if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdilpugroups/emdilpugroup/")) {
                        List<HuaweiEmdi.Emdi.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup> emdiLpuGroupList = emdiLpuGroups.getEmdiLpuGroupList();

                        // A message with no LPU group entries gives no rows for any path under
                        // this list.
                        for (HuaweiEmdi.Emdi.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup emdiLpuGroup : emdiLpuGroupList) {
                            // Copy of the empty base row. It receives lpu_group_name and is then
                            // either emitted or used as the template for every bind slot row of
                            // this group.
                            Map<String, String> lpuGroupElementMap = new HashMap<>(innerMap);
                            writeLpuGroup(lpuGroupElementMap, emdiLpuGroup);

                            if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdilpugroups/emdilpugroup/emdibindslots/")) {
                                HuaweiEmdi.Emdi.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup.EmdiBindSlots emdiBindSlots = emdiLpuGroup.getEmdiBindSlots();

                                if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdilpugroups/emdilpugroup/emdibindslots/emdibindslot/")) {
                                    List<HuaweiEmdi.Emdi.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup.EmdiBindSlots.EmdiBindSlot> emdiBindSlotList = emdiBindSlots.getEmdiBindSlotList();

                                    // Example: an LPU group G with bind slots 1 and 3, on a path
                                    // ending at emdibindslot, gives two rows. Each row has
                                    // lpu_group_name G, bind_slot 1 or 3, and the timestamp.
                                    for (HuaweiEmdi.Emdi.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup.EmdiBindSlots.EmdiBindSlot emdiBindSlot : emdiBindSlotList) {
                                        // A separate copy per slot lets each row keep its own
                                        // bind_slot value instead of sharing one map.
                                        Map<String, String> bindSlotElementMap = new HashMap<>(lpuGroupElementMap);
                                        writeBindSlot(bindSlotElementMap, emdiBindSlot);
                                        bindSlotElementMap.put(timestampKey, timestampValue);
                                        resultList.add(bindSlotElementMap);
                                    }
                                } else {
                                    // The path stops at the bind slots container, so the group row
                                    // is emitted with lpu_group_name only.
                                    lpuGroupElementMap.put(timestampKey, timestampValue);
                                    resultList.add(lpuGroupElementMap);
                                }
                            } else {
                                // The path stops at the LPU group list, so each group gives one
                                // row.
                                lpuGroupElementMap.put(timestampKey, timestampValue);
                                resultList.add(lpuGroupElementMap);
                            }
                        }
                    } else {
                        innerMap.put(timestampKey, timestampValue);
                        resultList.add(innerMap);
                    }
                } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/channelgroupbindlpugroups/")) {
                    HuaweiEmdi.Emdi.EmdiEnable.ChannelGroupBindLpuGroups channelGroupBindLpuGroups = emdiEnable.getChannelGroupBindLpuGroups();

                    if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/channelgroupbindlpugroups/channelgroupbindlpugroup/")) {
                        List<HuaweiEmdi.Emdi.EmdiEnable.ChannelGroupBindLpuGroups.ChannelGroupBindLpuGroup> channelGroupBindLpuGroupList = channelGroupBindLpuGroups.getChannelGroupBindLpuGroupList();

                        // The base row is copied per binding, so two bindings that name the same
                        // groups still give two separate rows.
                        for (HuaweiEmdi.Emdi.EmdiEnable.ChannelGroupBindLpuGroups.ChannelGroupBindLpuGroup channelGroupBindLpuGroup : channelGroupBindLpuGroupList) {
                            Map<String, String> channelGroupBindLpuGroupElementMap = new HashMap<>(innerMap);
                            writeChannelGroupBindLpuGroup(channelGroupBindLpuGroupElementMap,
                                    channelGroupBindLpuGroup);
                            channelGroupBindLpuGroupElementMap.put(timestampKey, timestampValue);
                            resultList.add(channelGroupBindLpuGroupElementMap);
                        }
                    } else {
                        // The path stops at the binding container, so one timestamp-only row is
                        // emitted.
                        innerMap.put(timestampKey, timestampValue);
                        resultList.add(innerMap);
                    }
                } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/outboundchannelgroupbindlpugroups/")) {
                    HuaweiEmdi.Emdi.EmdiEnable.OutboundChannelGroupBindLpuGroups outboundChannelGroupBindLpuGroups = emdiEnable.getOutboundChannelGroupBindLpuGroups();

                    // The outbound binding list writes the same two keys as the inbound one, so
                    // its rows carry no field that tells the two lists apart.
                    if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/outboundchannelgroupbindlpugroups/outboundchannelgroupbindlpugroup/")) {
                        List<HuaweiEmdi.Emdi.EmdiEnable.OutboundChannelGroupBindLpuGroups.OutboundChannelGroupBindLpuGroup> outboundChannelGroupBindLpuGroupList = outboundChannelGroupBindLpuGroups.getOutboundChannelGroupBindLpuGroupList();

                        for (HuaweiEmdi.Emdi.EmdiEnable.OutboundChannelGroupBindLpuGroups.OutboundChannelGroupBindLpuGroup outboundChannelGroupBindLpuGroup : outboundChannelGroupBindLpuGroupList) {
                            Map<String, String> outboundChannelGroupBindLpuGroupElementMap = new HashMap<>(innerMap);
                            writeOutboundChannelGroupBindLpuGroup(outboundChannelGroupBindLpuGroupElementMap, outboundChannelGroupBindLpuGroup);
                            outboundChannelGroupBindLpuGroupElementMap.put(timestampKey, timestampValue);
                            resultList.add(outboundChannelGroupBindLpuGroupElementMap);
                        }
                    } else {
                        // The path stops at the outbound binding container, so one timestamp-only
                        // row is emitted.
                        innerMap.put(timestampKey, timestampValue);
                        resultList.add(innerMap);
                    }
                } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/emdiglobal/")) {
                    // The global settings container is not a list, so its field goes straight into
                    // innerMap and exactly one row is emitted.
                    HuaweiEmdi.Emdi.EmdiEnable.EmdiGlobal emdiGlobal = emdiEnable.getEmdiGlobal();
                    writeEmdiGlobal(innerMap, emdiGlobal);
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdienable/bierenable/")) {
                    // Like emdiglobal, this gives a single row. Its one field reuses the
                    // lpu_group_name key that LPU group rows also carry.
                    HuaweiEmdi.Emdi.EmdiEnable.BierEnable bierEnable = emdiEnable.getBierEnable();
                    writeBierEnable(innerMap, bierEnable);
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                } else {
                    // The path names emdienable alone or an unknown child of it, so one
                    // timestamp-only row is emitted.
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdihistoryrecords/")) {
                // From here on, each root-level container holds one repeated list, and every
                // branch has the same shape. It copies the base row per element, adds that
                // element's fields and the timestamp, and emits the row. A path that stops at the
                // container gives one timestamp-only row.
                HuaweiEmdi.Emdi.EmdiHistoryRecords emdiHistoryRecords = huaweiEmdiMessage.getEmdiHistoryRecords();

                if (normalizedSensorPath.contains("huaweiemdi:emdi/emdihistoryrecords/emdihistoryrecord/")) {
                    List<HuaweiEmdi.Emdi.EmdiHistoryRecords.EmdiHistoryRecord> emdiHistoryRecordList = emdiHistoryRecords.getEmdiHistoryRecordList();

                    // Each history record becomes its own row; records are neither grouped nor
                    // merged by channel_name.
                    for (HuaweiEmdi.Emdi.EmdiHistoryRecords.EmdiHistoryRecord emdiHistoryRecord : emdiHistoryRecordList) {
                        Map<String, String> emdiHistoryRecordElementMap = new HashMap<>(innerMap);
                        writeEmdiHistoryRecord(emdiHistoryRecordElementMap, emdiHistoryRecord);
                        emdiHistoryRecordElementMap.put(timestampKey, timestampValue);
                        resultList.add(emdiHistoryRecordElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emdichannels/")) {
                // Standalone channel list under the root, separate from the channels nested under
                // channel groups; its rows carry only channel_name.
                HuaweiEmdi.Emdi.EmdiChannels emdiChannels = huaweiEmdiMessage.getEmdiChannels();

                if (normalizedSensorPath.contains("huaweiemdi:emdi/emdichannels/emdichannel/")) {
                    List<HuaweiEmdi.Emdi.EmdiChannels.EmdiChannel> emdiChannelList = emdiChannels.getEmdiChannelList();

                    for (HuaweiEmdi.Emdi.EmdiChannels.EmdiChannel emdiChannel : emdiChannelList) {
                        Map<String, String> emdiChannelElementMap = new HashMap<>(innerMap);
                        writeEmdiChannel(emdiChannelElementMap, emdiChannel);
                        emdiChannelElementMap.put(timestampKey, timestampValue);
                        resultList.add(emdiChannelElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emditelemreps/")) {
                // Report entries; their rows carry the total_ and worst_ packet counters written
                // by writeEmdiTelemRep.
                HuaweiEmdi.Emdi.EmdiTelemReps emdiTelemReps = huaweiEmdiMessage.getEmdiTelemReps();

                if (normalizedSensorPath.contains("huaweiemdi:emdi/emditelemreps/emditelemrep/")) {
                    List<HuaweiEmdi.Emdi.EmdiTelemReps.EmdiTelemRep> emdiTelemRepList = emdiTelemReps.getEmdiTelemRepList();

                    for (HuaweiEmdi.Emdi.EmdiTelemReps.EmdiTelemRep emdiTelemRep : emdiTelemRepList) {
                        Map<String, String> emdiTelemRepElementMap = new HashMap<>(innerMap);
                        writeEmdiTelemRep(emdiTelemRepElementMap, emdiTelemRep);
                        emdiTelemRepElementMap.put(timestampKey, timestampValue);
                        resultList.add(emdiTelemRepElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/emditelemrtps/")) {
                // RTP entries use different counter keys from the reports above: writeEmdiTelemRtp
                // writes the counters without the total_ and worst_ forms.
                HuaweiEmdi.Emdi.EmdiTelemRtps emdiTelemRtps = huaweiEmdiMessage.getEmdiTelemRtps();

                if (normalizedSensorPath.contains("huaweiemdi:emdi/emditelemrtps/emditelemrtp/")) {
                    List<HuaweiEmdi.Emdi.EmdiTelemRtps.EmdiTelemRtp> emdiTelemRtpList = emdiTelemRtps.getEmdiTelemRtpList();

                    for (HuaweiEmdi.Emdi.EmdiTelemRtps.EmdiTelemRtp emdiTelemRtp : emdiTelemRtpList) {
                        Map<String, String> emdiTelemRtpElementMap = new HashMap<>(innerMap);
                        writeEmdiTelemRtp(emdiTelemRtpElementMap, emdiTelemRtp);
                        emdiTelemRtpElementMap.put(timestampKey, timestampValue);
                        resultList.add(emdiTelemRtpElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/outtelemreps/")) {
                // Outbound report list; its rows add slot_id and interface_name to the report
                // columns and lack the vlan, vsi and bd keys.
                HuaweiEmdi.Emdi.OutTelemReps outTelemReps = huaweiEmdiMessage.getOutTelemReps();

                if (normalizedSensorPath.contains("huaweiemdi:emdi/outtelemreps/outtelemrep/")) {
                    List<HuaweiEmdi.Emdi.OutTelemReps.OutTelemRep> outTelemRepList = outTelemReps.getOutTelemRepList();

                    for (HuaweiEmdi.Emdi.OutTelemReps.OutTelemRep outTelemRep : outTelemRepList) {
                        Map<String, String> outTelemRepElementMap = new HashMap<>(innerMap);
                        writeOutTelemRep(outTelemRepElementMap, outTelemRep);
                        outTelemRepElementMap.put(timestampKey, timestampValue);
                        resultList.add(outTelemRepElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/bierhistoryrecords/")) {
                // The bier history lists follow the same per-element pattern; the outbound variant
                // below adds interface_name and token to each row.
                HuaweiEmdi.Emdi.BierHistoryRecords bierHistoryRecords = huaweiEmdiMessage.getBierHistoryRecords();
                if (normalizedSensorPath.contains("huaweiemdi:emdi/bierhistoryrecords/bierhistoryrecord/")) {
                    List<HuaweiEmdi.Emdi.BierHistoryRecords.BierHistoryRecord> bierHistoryRecordList = bierHistoryRecords.getBierHistoryRecordList();
                    for (HuaweiEmdi.Emdi.BierHistoryRecords.BierHistoryRecord bierHistoryRecord : bierHistoryRecordList) {
                        Map<String, String> bierHistoryRecordElementMap = new HashMap<>(innerMap);
                        writeBierHistoryRecord(bierHistoryRecordElementMap, bierHistoryRecord);
                        bierHistoryRecordElementMap.put(timestampKey, timestampValue);
                        resultList.add(bierHistoryRecordElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/bierouthistoryrecords/")) {
                HuaweiEmdi.Emdi.BierOutHistoryRecords bierOutHistoryRecords = huaweiEmdiMessage.getBierOutHistoryRecords();
                if (normalizedSensorPath.contains("huaweiemdi:emdi/bierouthistoryrecords/bierouthistoryrecord/")) {
                    List<HuaweiEmdi.Emdi.BierOutHistoryRecords.BierOutHistoryRecord> bierOutHistoryRecordList = bierOutHistoryRecords.getBierOutHistoryRecordList();
                    for (HuaweiEmdi.Emdi.BierOutHistoryRecords.BierOutHistoryRecord bierOutHistoryRecord : bierOutHistoryRecordList) {
                        Map<String, String> bierOutHistoryRecordElementMap = new HashMap<>(innerMap);
                        writeBierOutHistoryRecord(bierOutHistoryRecordElementMap, bierOutHistoryRecord);
                        bierOutHistoryRecordElementMap.put(timestampKey, timestampValue);
                        resultList.add(bierOutHistoryRecordElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/biertelemreps/")) {
                // The bier report and RTP lists, inbound and outbound, again give one row per
                // element; the outbound helpers add interface_name.
                HuaweiEmdi.Emdi.BierTelemReps bierTelemReps = huaweiEmdiMessage.getBierTelemReps();
                if (normalizedSensorPath.contains("huaweiemdi:emdi/biertelemreps/biertelemrep/")) {
                    List<HuaweiEmdi.Emdi.BierTelemReps.BierTelemRep> bierTelemRepList = bierTelemReps.getBierTelemRepList();
                    for (HuaweiEmdi.Emdi.BierTelemReps.BierTelemRep bierTelemRep : bierTelemRepList) {
                        Map<String, String> bierTelemRepElementMap = new HashMap<>(innerMap);
                        writeBierTelemRep(bierTelemRepElementMap, bierTelemRep);
                        bierTelemRepElementMap.put(timestampKey, timestampValue);
                        resultList.add(bierTelemRepElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/biertelemrtps/")) {
                HuaweiEmdi.Emdi.BierTelemRtps bierTelemRtps = huaweiEmdiMessage.getBierTelemRtps();
                if (normalizedSensorPath.contains("huaweiemdi:emdi/biertelemrtps/biertelemrtp/")) {
                    List<HuaweiEmdi.Emdi.BierTelemRtps.BierTelemRtp> bierTelemRtpList = bierTelemRtps.getBierTelemRtpList();
                    for (HuaweiEmdi.Emdi.BierTelemRtps.BierTelemRtp bierTelemRtp : bierTelemRtpList) {
                        Map<String, String> bierTelemRtpElementMap = new HashMap<>(innerMap);
                        writeBierTelemRtp(bierTelemRtpElementMap, bierTelemRtp);
                        bierTelemRtpElementMap.put(timestampKey, timestampValue);
                        resultList.add(bierTelemRtpElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/bierouttelemreps/")) {
                HuaweiEmdi.Emdi.BierOutTelemReps bierOutTelemReps = huaweiEmdiMessage.getBierOutTelemReps();
                if (normalizedSensorPath.contains("huaweiemdi:emdi/bierouttelemreps/bierouttelemrep/")) {
                    List<HuaweiEmdi.Emdi.BierOutTelemReps.BierOutTelemRep> bierOutTelemRepList = bierOutTelemReps.getBierOutTelemRepList();
                    for (HuaweiEmdi.Emdi.BierOutTelemReps.BierOutTelemRep bierOutTelemRep : bierOutTelemRepList) {
                        Map<String, String> bierOutTelemRepElementMap = new HashMap<>(innerMap);
                        writeBierOutTelemRep(bierOutTelemRepElementMap, bierOutTelemRep);
                        bierOutTelemRepElementMap.put(timestampKey, timestampValue);
                        resultList.add(bierOutTelemRepElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else if (normalizedSensorPath.contains("huaweiemdi:emdi/bierouttelemrtps/")) {
                HuaweiEmdi.Emdi.BierOutTelemRtps bierOutTelemRtps = huaweiEmdiMessage.getBierOutTelemRtps();
                if (normalizedSensorPath.contains("huaweiemdi:emdi/bierouttelemrtps/bierouttelemrtp/")) {
                    List<HuaweiEmdi.Emdi.BierOutTelemRtps.BierOutTelemRtp> bierOutTelemRtpList = bierOutTelemRtps.getBierOutTelemRtpList();
                    for (HuaweiEmdi.Emdi.BierOutTelemRtps.BierOutTelemRtp bierOutTelemRtp : bierOutTelemRtpList) {
                        Map<String, String> bierOutTelemRtpElementMap = new HashMap<>(innerMap);
                        writeBierOutTelemRtp(bierOutTelemRtpElementMap, bierOutTelemRtp);
                        bierOutTelemRtpElementMap.put(timestampKey, timestampValue);
                        resultList.add(bierOutTelemRtpElementMap);
                    }
                } else {
                    innerMap.put(timestampKey, timestampValue);
                    resultList.add(innerMap);
                }
            } else {
                // A path under the root that matches none of the containers above still returns
                // one timestamp-only row rather than an empty list.
                innerMap.put(timestampKey, timestampValue);
                resultList.add(innerMap);
            }
        }

        // Every value in the returned rows is a String, because each field was converted with
        // String.valueOf as it was written.
        return resultList;
    }

    /**
     * Each write helper puts one element's scalar fields into the given row under fixed snake_case
     * keys and converts each value with String.valueOf. The key strings become the column names of
     * every row the calling branch emits, so renaming a key changes the output shape. This helper
     * writes only channel_group_name, which the two binding helpers also write.
     */
    private static void writeChannelGroup(Map<String, String> map, HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup emdiChannelGroup) {
        map.put("channel_group_name", String.valueOf(emdiChannelGroup.getChannelGroupName()));
    }

    /**
     * source_address and group_address here are the same keys the bier record and report helpers
     * write, so rows from these lists share those columns.
     */
    private static void writeChannel(Map<String, String> map, HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel emdiChannel) {
        map.put("channel_name", String.valueOf(emdiChannel.getChannelName()));
        map.put("source_address", String.valueOf(emdiChannel.getSourceAddress()));
        map.put("group_address", String.valueOf(emdiChannel.getGroupAddress()));
        map.put("pt_value", String.valueOf(emdiChannel.getPtValue()));
        map.put("clock_rate", String.valueOf(emdiChannel.getClockRate()));
        map.put("uncompressed", String.valueOf(emdiChannel.getUncompressed()));
    }

    /**
     * vpn_name is also written by the report and RTP helpers, so channel parameter rows and report
     * rows share that column.
     */
    private static void writeVpnName(
            Map<String, String> map,
            HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.VpnName emdiVpnName
    ) {
        map.put("vpn_name", String.valueOf(emdiVpnName.getVpnName()));
    }

    /**
     * Writes one key for the vlanid parameter; only the branch the path selects calls it.
     */
    private static void writeVlanId(
            Map<String, String> map,
            HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.VlanId emdiVlanId
    ) {
        map.put("vlan_id", String.valueOf(emdiVlanId.getVlanId()));
    }

    /**
     * Writes one key for the vsiname parameter; the report helper writes the same vsi_name key.
     */
    private static void writeVsiName(
            Map<String, String> map,
            HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.VsiName emdiVsiName
    ) {
        map.put("vsi_name", String.valueOf(emdiVsiName.getVsiName()));
    }

    /**
     * Writes one key for the bdid parameter; the report helper writes the same bd_id key.
     */
    private static void writeBdId(
            Map<String, String> map,
            HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.BdId emdiBdId
    ) {
        map.put("bd_id", String.valueOf(emdiBdId.getBdId()));
    }

    /**
     * Writes the single transit key, which no other helper here writes.
     */
    private static void writeTransit(
            Map<String, String> map,
            HuaweiEmdi.Emdi.EmdiEnable.EmdiChannelGroups.EmdiChannelGroup.EmdiChannels.EmdiChannel.ChannelGroupParameters.Transit emdiTransit
    ) {
        map.put("transit", String.valueOf(emdiTransit.getTransit()));
    }

    /**
     * lpu_group_name is also written by the binding helpers and writeBierEnable.
     */
    private static void writeLpuGroup(Map<String, String> map, HuaweiEmdi.Emdi.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup emdiLpuGroup) {
        map.put("lpu_group_name", String.valueOf(emdiLpuGroup.getLpuGroupName()));
    }

    /**
     * bind_slot is the only field of a bind slot row apart from the lpu_group_name it inherits
     * from its group.
     */
    private static void writeBindSlot(Map<String, String> map, HuaweiEmdi.Emdi.EmdiEnable.EmdiLpuGroups.EmdiLpuGroup.EmdiBindSlots.EmdiBindSlot emdiBindSlot) {
        map.put("bind_slot", String.valueOf(emdiBindSlot.getBindSlot()));
    }

    /**
     * Writes both names of a binding, using the same keys as the outbound binding helper.
     */
    private static void writeChannelGroupBindLpuGroup(Map<String, String> map, HuaweiEmdi.Emdi.EmdiEnable.ChannelGroupBindLpuGroups.ChannelGroupBindLpuGroup emdiChannelGroupBindLpuGroup) {
        map.put("lpu_group_name", String.valueOf(emdiChannelGroupBindLpuGroup.getLpuGroupName()));
        map.put("channel_group_name", String.valueOf(emdiChannelGroupBindLpuGroup.getChannelGroupName()));

    }

    /**
     * Writes the same two keys as the inbound binding helper, reading them from the outbound
     * message type.
     */
    private static void writeOutboundChannelGroupBindLpuGroup(Map<String, String> map, HuaweiEmdi.Emdi.EmdiEnable.OutboundChannelGroupBindLpuGroups.OutboundChannelGroupBindLpuGroup emdiOutboundChannelGroupBindLpuGroup) {
        map.put("lpu_group_name", String.valueOf(emdiOutboundChannelGroupBindLpuGroup.getLpuGroupName()));
        map.put("channel_group_name", String.valueOf(emdiOutboundChannelGroupBindLpuGroup.getChannelGroupName()));
    }

    /**
     * age_periods is the only field read from the global container.
     */
    private static void writeEmdiGlobal(Map<String, String> map, HuaweiEmdi.Emdi.EmdiEnable.EmdiGlobal emdiGlobal) {
        map.put("age_periods", String.valueOf(emdiGlobal.getAgePeriods()));
    }

    /**
     * Writes only lpu_group_name from the bier enable container.
     */
    private static void writeBierEnable(Map<String, String> map, HuaweiEmdi.Emdi.EmdiEnable.BierEnable bierEnable) {
        map.put("lpu_group_name", String.valueOf(bierEnable.getLpuGroupName()));
    }

    /**
     * History record rows carry channel_name, direction and rtp_jitter, which neither bier history
     * helper writes. The bier helpers instead key their rows by addresses, vpn_label and bfir_id.
     */
    private static void writeEmdiHistoryRecord(Map<String, String> map, HuaweiEmdi.Emdi.EmdiHistoryRecords.EmdiHistoryRecord emdiHistoryRecord) {
        map.put("channel_name", String.valueOf(emdiHistoryRecord.getChannelName()));
        map.put("record_index", String.valueOf(emdiHistoryRecord.getRecordIndex()));
        map.put("direction", String.valueOf(emdiHistoryRecord.getDirection()));
        map.put("record_time", String.valueOf(emdiHistoryRecord.getRecordTime()));
        map.put("monitor_period", String.valueOf(emdiHistoryRecord.getMonitorPeriod()));
        map.put("monitor_status", String.valueOf(emdiHistoryRecord.getMonitorStatus()));
        map.put("receive_packet", String.valueOf(emdiHistoryRecord.getReceivePacket()));
        map.put("rate_pps", String.valueOf(emdiHistoryRecord.getRatePps()));
        map.put("rate_bps", String.valueOf(emdiHistoryRecord.getRateBps()));
        map.put("lost_packet", String.valueOf(emdiHistoryRecord.getLostPacket()));
        map.put("disorder_packet", String.valueOf(emdiHistoryRecord.getDisorderPacket()));
        map.put("rtp_lr", String.valueOf(emdiHistoryRecord.getRtpLr()));
        map.put("rtp_ser", String.valueOf(emdiHistoryRecord.getRtpSer()));
        map.put("rtp_jitter", String.valueOf(emdiHistoryRecord.getRtpJitter()));
        map.put("slot_id", String.valueOf(emdiHistoryRecord.getSlotId()));
        map.put("interface_name", String.valueOf(emdiHistoryRecord.getInterfaceName()));
        map.put("latest_rate", String.valueOf(emdiHistoryRecord.getLatestRate()));
        map.put("latest_detect_time", String.valueOf(emdiHistoryRecord.getLatestDetectTime()));
    }

    /**
     * Only channel_name is read from a standalone channel entry.
     */
    private static void writeEmdiChannel(Map<String, String> map, HuaweiEmdi.Emdi.EmdiChannels.EmdiChannel emdiChannel) {
        map.put("channel_name", String.valueOf(emdiChannel.getChannelName()));
    }

    /**
     * Report rows hold identity keys (vr_id, channel name and addresses, VPN type and name,
     * vlan_id, vsi_name, bd_id), report and monitor periods and times, and the total_ and worst_
     * packet counters.
     */
    private static void writeEmdiTelemRep(Map<String, String> map, HuaweiEmdi.Emdi.EmdiTelemReps.EmdiTelemRep emdiTelemRep) {
        map.put("vr_id", String.valueOf(emdiTelemRep.getVrId()));
        map.put("channel_name", String.valueOf(emdiTelemRep.getChannelName()));
        map.put("channel_source_address", String.valueOf(emdiTelemRep.getChannelSourceAddress()));
        map.put("channel_group_address", String.valueOf(emdiTelemRep.getChannelGroupAddress()));
        map.put("channel_vpn_type", String.valueOf(emdiTelemRep.getChannelVpnType()));
        map.put("vpn_name", String.valueOf(emdiTelemRep.getVpnName()));
        map.put("vlan_id", String.valueOf(emdiTelemRep.getVlanId()));
        map.put("vsi_name", String.valueOf(emdiTelemRep.getVsiName()));
        map.put("bd_id", String.valueOf(emdiTelemRep.getBdId()));
        map.put("report_period", String.valueOf(emdiTelemRep.getReportPeriod()));
        map.put("report_time", String.valueOf(emdiTelemRep.getReportTime()));
        map.put("total_recv_packets", String.valueOf(emdiTelemRep.getTotalRecvPackets()));
        map.put("total_loss_packets", String.valueOf(emdiTelemRep.getTotalLossPackets()));
        map.put("total_disorderd_packets", String.valueOf(emdiTelemRep.getTotalDisorderdPackets()));
        map.put("monitor_period", String.valueOf(emdiTelemRep.getMonitorPeriod()));
        map.put("monitor_time", String.valueOf(emdiTelemRep.getMonitorTime()));
        map.put("worst_recv_packets", String.valueOf(emdiTelemRep.getWorstRecvPackets()));
        map.put("worst_loss_packets", String.valueOf(emdiTelemRep.getWorstLossPackets()));
        map.put("worst_disorderd_packets", String.valueOf(emdiTelemRep.getWorstDisorderdPackets()));
    }

    /**
     * Uses the same identity and period keys as writeEmdiTelemRep. The counters are recv_packets,
     * loss_packets and disorderd_packets, and there are no worst_ keys.
     */
    private static void writeEmdiTelemRtp(Map<String, String> map, HuaweiEmdi.Emdi.EmdiTelemRtps.EmdiTelemRtp emdiTelemRtp) {
        map.put("vr_id", String.valueOf(emdiTelemRtp.getVrId()));
        map.put("channel_name", String.valueOf(emdiTelemRtp.getChannelName()));
        map.put("channel_source_address", String.valueOf(emdiTelemRtp.getChannelSourceAddress()));
        map.put("channel_group_address", String.valueOf(emdiTelemRtp.getChannelGroupAddress()));
        map.put("channel_vpn_type", String.valueOf(emdiTelemRtp.getChannelVpnType()));
        map.put("vpn_name", String.valueOf(emdiTelemRtp.getVpnName()));
        map.put("vlan_id", String.valueOf(emdiTelemRtp.getVlanId()));
        map.put("vsi_name", String.valueOf(emdiTelemRtp.getVsiName()));
        map.put("bd_id", String.valueOf(emdiTelemRtp.getBdId()));
        map.put("report_period", String.valueOf(emdiTelemRtp.getReportPeriod()));
        map.put("report_time", String.valueOf(emdiTelemRtp.getReportTime()));
        map.put("recv_packets", String.valueOf(emdiTelemRtp.getRecvPackets()));
        map.put("loss_packets", String.valueOf(emdiTelemRtp.getLossPackets()));
        map.put("disorderd_packets", String.valueOf(emdiTelemRtp.getDisorderdPackets()));
        map.put("monitor_period", String.valueOf(emdiTelemRtp.getMonitorPeriod()));
        map.put("monitor_time", String.valueOf(emdiTelemRtp.getMonitorTime()));
    }

    /**
     * Compared with writeEmdiTelemRep, adds slot_id and interface_name and leaves out vlan_id,
     * vsi_name and bd_id.
     */
    private static void writeOutTelemRep(Map<String, String> map, HuaweiEmdi.Emdi.OutTelemReps.OutTelemRep outTelemRep) {
        map.put("vr_id", String.valueOf(outTelemRep.getVrId()));
        map.put("channel_name", String.valueOf(outTelemRep.getChannelName()));
        map.put("slot_id", String.valueOf(outTelemRep.getSlotId()));
        map.put("channel_source_address", String.valueOf(outTelemRep.getChannelSourceAddress()));
        map.put("channel_group_address", String.valueOf(outTelemRep.getChannelGroupAddress()));
        map.put("channel_vpn_type", String.valueOf(outTelemRep.getChannelVpnType()));
        map.put("vpn_name", String.valueOf(outTelemRep.getVpnName()));
        map.put("interface_name", String.valueOf(outTelemRep.getInterfaceName()));
        map.put("report_period", String.valueOf(outTelemRep.getReportPeriod()));
        map.put("report_time", String.valueOf(outTelemRep.getReportTime()));
        map.put("total_recv_packets", String.valueOf(outTelemRep.getTotalRecvPackets()));
        map.put("total_loss_packets", String.valueOf(outTelemRep.getTotalLossPackets()));
        map.put("total_disorderd_packets", String.valueOf(outTelemRep.getTotalDisorderdPackets()));
        map.put("monitor_period", String.valueOf(outTelemRep.getMonitorPeriod()));
        map.put("monitor_time", String.valueOf(outTelemRep.getMonitorTime()));
        map.put("worst_recv_packets", String.valueOf(outTelemRep.getWorstRecvPackets()));
        map.put("worst_loss_packets", String.valueOf(outTelemRep.getWorstLossPackets()));
        map.put("worst_disorderd_packets", String.valueOf(outTelemRep.getWorstDisorderdPackets()));
    }

    /**
     * Keyed by addresses, vpn_label, bfir_id, sub_domain, bsl and si rather than channel_name. The
     * counter and rate keys match writeEmdiHistoryRecord except that there is no rtp_jitter.
     */
    private static void writeBierHistoryRecord(Map<String, String> map, HuaweiEmdi.Emdi.BierHistoryRecords.BierHistoryRecord bierHistoryRecord) {
        map.put("source_address", String.valueOf(bierHistoryRecord.getSourceAddress()));
        map.put("group_address", String.valueOf(bierHistoryRecord.getGroupAddress()));
        map.put("vpn_label", String.valueOf(bierHistoryRecord.getVpnLabel()));
        map.put("bfir_id", String.valueOf(bierHistoryRecord.getBfirId()));
        map.put("sub_domain", String.valueOf(bierHistoryRecord.getSubDomain()));
        map.put("bsl", String.valueOf(bierHistoryRecord.getBsl()));
        map.put("si", String.valueOf(bierHistoryRecord.getSi()));
        map.put("record_index", String.valueOf(bierHistoryRecord.getRecordIndex()));
        map.put("slot_id", String.valueOf(bierHistoryRecord.getSlotId()));
        map.put("record_time", String.valueOf(bierHistoryRecord.getRecordTime()));
        map.put("monitor_period", String.valueOf(bierHistoryRecord.getMonitorPeriod()));
        map.put("monitor_status", String.valueOf(bierHistoryRecord.getMonitorStatus()));
        map.put("receive_packet", String.valueOf(bierHistoryRecord.getReceivePacket()));
        map.put("rate_pps", String.valueOf(bierHistoryRecord.getRatePps()));
        map.put("rate_bps", String.valueOf(bierHistoryRecord.getRateBps()));
        map.put("lost_packet", String.valueOf(bierHistoryRecord.getLostPacket()));
        map.put("disorder_packet", String.valueOf(bierHistoryRecord.getDisorderPacket()));
        map.put("rtp_lr", String.valueOf(bierHistoryRecord.getRtpLr()));
        map.put("rtp_ser", String.valueOf(bierHistoryRecord.getRtpSer()));
        map.put("latest_rate", String.valueOf(bierHistoryRecord.getLatestRate()));
        map.put("latest_detect_time", String.valueOf(bierHistoryRecord.getLatestDetectTime()));
    }

    /**
     * Same keys as writeBierHistoryRecord plus interface_name and token.
     */
    private static void writeBierOutHistoryRecord(Map<String, String> map, HuaweiEmdi.Emdi.BierOutHistoryRecords.BierOutHistoryRecord bierOutHistoryRecord) {
        map.put("source_address", String.valueOf(bierOutHistoryRecord.getSourceAddress()));
        map.put("group_address", String.valueOf(bierOutHistoryRecord.getGroupAddress()));
        map.put("vpn_label", String.valueOf(bierOutHistoryRecord.getVpnLabel()));
        map.put("bfir_id", String.valueOf(bierOutHistoryRecord.getBfirId()));
        map.put("sub_domain", String.valueOf(bierOutHistoryRecord.getSubDomain()));
        map.put("bsl", String.valueOf(bierOutHistoryRecord.getBsl()));
        map.put("si", String.valueOf(bierOutHistoryRecord.getSi()));
        map.put("record_index", String.valueOf(bierOutHistoryRecord.getRecordIndex()));
        map.put("slot_id", String.valueOf(bierOutHistoryRecord.getSlotId()));
        map.put("interface_name", String.valueOf(bierOutHistoryRecord.getInterfaceName()));
        map.put("token", String.valueOf(bierOutHistoryRecord.getToken()));
        map.put("record_time", String.valueOf(bierOutHistoryRecord.getRecordTime()));
        map.put("monitor_period", String.valueOf(bierOutHistoryRecord.getMonitorPeriod()));
        map.put("monitor_status", String.valueOf(bierOutHistoryRecord.getMonitorStatus()));
        map.put("receive_packet", String.valueOf(bierOutHistoryRecord.getReceivePacket()));
        map.put("rate_pps", String.valueOf(bierOutHistoryRecord.getRatePps()));
        map.put("rate_bps", String.valueOf(bierOutHistoryRecord.getRateBps()));
        map.put("lost_packet", String.valueOf(bierOutHistoryRecord.getLostPacket()));
        map.put("disorder_packet", String.valueOf(bierOutHistoryRecord.getDisorderPacket()));
        map.put("rtp_lr", String.valueOf(bierOutHistoryRecord.getRtpLr()));
        map.put("rtp_ser", String.valueOf(bierOutHistoryRecord.getRtpSer()));
        map.put("latest_rate", String.valueOf(bierOutHistoryRecord.getLatestRate()));
        map.put("latest_detect_time", String.valueOf(bierOutHistoryRecord.getLatestDetectTime()));
    }

    /**
     * Uses bfr_id where the bier history helpers use bfir_id, and writes vpn_name last. Otherwise
     * it writes the report key set, with total_ and worst_ counters.
     */
    private static void writeBierTelemRep(Map<String, String> map, HuaweiEmdi.Emdi.BierTelemReps.BierTelemRep bierTelemRep) {
        map.put("vr_id", String.valueOf(bierTelemRep.getVrId()));
        map.put("source_address", String.valueOf(bierTelemRep.getSourceAddress()));
        map.put("group_address", String.valueOf(bierTelemRep.getGroupAddress()));
        map.put("vpn_label", String.valueOf(bierTelemRep.getVpnLabel()));
        map.put("sub_domain", String.valueOf(bierTelemRep.getSubDomain()));
        map.put("bsl", String.valueOf(bierTelemRep.getBsl()));
        map.put("si", String.valueOf(bierTelemRep.getSi()));
        map.put("bfr_id", String.valueOf(bierTelemRep.getBfrId()));
        map.put("slot_id", String.valueOf(bierTelemRep.getSlotId()));
        map.put("report_period", String.valueOf(bierTelemRep.getReportPeriod()));
        map.put("report_time", String.valueOf(bierTelemRep.getReportTime()));
        map.put("total_recv_packets", String.valueOf(bierTelemRep.getTotalRecvPackets()));
        map.put("total_loss_packets", String.valueOf(bierTelemRep.getTotalLossPackets()));
        map.put("total_disorderd_packets", String.valueOf(bierTelemRep.getTotalDisorderdPackets()));
        map.put("monitor_period", String.valueOf(bierTelemRep.getMonitorPeriod()));
        map.put("monitor_time", String.valueOf(bierTelemRep.getMonitorTime()));
        map.put("worst_recv_packets", String.valueOf(bierTelemRep.getWorstRecvPackets()));
        map.put("worst_loss_packets", String.valueOf(bierTelemRep.getWorstLossPackets()));
        map.put("worst_disorderd_packets", String.valueOf(bierTelemRep.getWorstDisorderdPackets()));
        map.put("vpn_name", String.valueOf(bierTelemRep.getVpnName()));
    }

    /**
     * RTP counterpart of writeBierTelemRep: writes recv_packets, loss_packets and
     * disorderd_packets instead of the total_ and worst_ counters.
     */
    private static void writeBierTelemRtp(Map<String, String> map, HuaweiEmdi.Emdi.BierTelemRtps.BierTelemRtp bierTelemRtp) {
        map.put("vr_id", String.valueOf(bierTelemRtp.getVrId()));
        map.put("source_address", String.valueOf(bierTelemRtp.getSourceAddress()));
        map.put("group_address", String.valueOf(bierTelemRtp.getGroupAddress()));
        map.put("vpn_label", String.valueOf(bierTelemRtp.getVpnLabel()));
        map.put("sub_domain", String.valueOf(bierTelemRtp.getSubDomain()));
        map.put("bsl", String.valueOf(bierTelemRtp.getBsl()));
        map.put("si", String.valueOf(bierTelemRtp.getSi()));
        map.put("bfr_id", String.valueOf(bierTelemRtp.getBfrId()));
        map.put("slot_id", String.valueOf(bierTelemRtp.getSlotId()));
        map.put("report_period", String.valueOf(bierTelemRtp.getReportPeriod()));
        map.put("report_time", String.valueOf(bierTelemRtp.getReportTime()));
        map.put("recv_packets", String.valueOf(bierTelemRtp.getRecvPackets()));
        map.put("loss_packets", String.valueOf(bierTelemRtp.getLossPackets()));
        map.put("disorderd_packets", String.valueOf(bierTelemRtp.getDisorderdPackets()));
        map.put("monitor_period", String.valueOf(bierTelemRtp.getMonitorPeriod()));
        map.put("monitor_time", String.valueOf(bierTelemRtp.getMonitorTime()));
        map.put("vpn_name", String.valueOf(bierTelemRtp.getVpnName()));
    }

    /**
     * Writes the keys of writeBierTelemRep plus interface_name.
     */
    private static void writeBierOutTelemRep(Map<String, String> map, HuaweiEmdi.Emdi.BierOutTelemReps.BierOutTelemRep bierOutTelemRep) {
        map.put("vr_id", String.valueOf(bierOutTelemRep.getVrId()));
        map.put("source_address", String.valueOf(bierOutTelemRep.getSourceAddress()));
        map.put("group_address", String.valueOf(bierOutTelemRep.getGroupAddress()));
        map.put("vpn_label", String.valueOf(bierOutTelemRep.getVpnLabel()));
        map.put("sub_domain", String.valueOf(bierOutTelemRep.getSubDomain()));
        map.put("bsl", String.valueOf(bierOutTelemRep.getBsl()));
        map.put("si", String.valueOf(bierOutTelemRep.getSi()));
        map.put("bfr_id", String.valueOf(bierOutTelemRep.getBfrId()));
        map.put("interface_name", String.valueOf(bierOutTelemRep.getInterfaceName()));
        map.put("slot_id", String.valueOf(bierOutTelemRep.getSlotId()));
        map.put("report_period", String.valueOf(bierOutTelemRep.getReportPeriod()));
        map.put("report_time", String.valueOf(bierOutTelemRep.getReportTime()));
        map.put("total_recv_packets", String.valueOf(bierOutTelemRep.getTotalRecvPackets()));
        map.put("total_loss_packets", String.valueOf(bierOutTelemRep.getTotalLossPackets()));
        map.put("total_disorderd_packets", String.valueOf(bierOutTelemRep.getTotalDisorderdPackets()));
        map.put("monitor_period", String.valueOf(bierOutTelemRep.getMonitorPeriod()));
        map.put("monitor_time", String.valueOf(bierOutTelemRep.getMonitorTime()));
        map.put("worst_recv_packets", String.valueOf(bierOutTelemRep.getWorstRecvPackets()));
        map.put("worst_loss_packets", String.valueOf(bierOutTelemRep.getWorstLossPackets()));
        map.put("worst_disorderd_packets", String.valueOf(bierOutTelemRep.getWorstDisorderdPackets()));
        map.put("vpn_name", String.valueOf(bierOutTelemRep.getVpnName()));
    }

    /**
     * Writes the keys of writeBierTelemRtp plus interface_name.
     */
    private static void writeBierOutTelemRtp(Map<String, String> map, HuaweiEmdi.Emdi.BierOutTelemRtps.BierOutTelemRtp bierOutTelemRtp) {
        map.put("vr_id", String.valueOf(bierOutTelemRtp.getVrId()));
        map.put("source_address", String.valueOf(bierOutTelemRtp.getSourceAddress()));
        map.put("group_address", String.valueOf(bierOutTelemRtp.getGroupAddress()));
        map.put("vpn_label", String.valueOf(bierOutTelemRtp.getVpnLabel()));
        map.put("sub_domain", String.valueOf(bierOutTelemRtp.getSubDomain()));
        map.put("bsl", String.valueOf(bierOutTelemRtp.getBsl()));
        map.put("si", String.valueOf(bierOutTelemRtp.getSi()));
        map.put("bfr_id", String.valueOf(bierOutTelemRtp.getBfrId()));
        map.put("interface_name", String.valueOf(bierOutTelemRtp.getInterfaceName()));
        map.put("slot_id", String.valueOf(bierOutTelemRtp.getSlotId()));
        map.put("report_period", String.valueOf(bierOutTelemRtp.getReportPeriod()));
        map.put("report_time", String.valueOf(bierOutTelemRtp.getReportTime()));
        map.put("recv_packets", String.valueOf(bierOutTelemRtp.getRecvPackets()));
        map.put("loss_packets", String.valueOf(bierOutTelemRtp.getLossPackets()));
        map.put("disorderd_packets", String.valueOf(bierOutTelemRtp.getDisorderdPackets()));
        map.put("monitor_period", String.valueOf(bierOutTelemRtp.getMonitorPeriod()));
        map.put("monitor_time", String.valueOf(bierOutTelemRtp.getMonitorTime()));
        map.put("vpn_name", String.valueOf(bierOutTelemRtp.getVpnName()));
    }

    /**
     * Interface entry point that passes all four arguments through unchanged, so its rows,
     * exceptions and empty results are exactly those of staticParse.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue) {
        return staticParse(message, sensorPath, timestampKey, timestampValue);
    }

}
