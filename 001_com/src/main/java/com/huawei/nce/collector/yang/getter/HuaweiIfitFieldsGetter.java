/*
 * Flattens a decoded iFIT protobuf message into a list of string-keyed rows, choosing which part
 * of the message to read from the sensor path. staticParse normalizes the path, tests it against a
 * fixed set of container and list prefixes, and for each selected list entry copies a fresh map,
 * lets one write helper fill in that entry's fields, and then adds the caller's timestamp entry.
 * Under static instances the walk goes one level deeper, so child rows carry the parent instance's
 * fields as well as their own. parse only delegates to staticParse, and no state is kept between
 * calls.
 */
package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import huawei_ifit.HuaweiIfit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * class name : HuaweiIfitFieldsGetter <br/>
 * description : iFIT事件转化 <br/>
 *
 */
public class HuaweiIfitFieldsGetter implements IHuaweiFieldsGetter{
    /**
     * Returns an empty list when the normalized path does not contain the iFIT root; otherwise it
     * returns at least one row unless a selected list is empty. A path that stops at a container
     * returns one row holding only the timestamp entry. A null sensorPath throws a
     * NullPointerException in the first call on it.
     */
    public static List<Map<String, String>> staticParse(Message message, String sensorPath, String timestamp, String timestampValue) {
        // Drops every hyphen and underscore, lowercases with a fixed locale so the result does not
        // depend on the default locale, and appends a slash. With the slash, a path that ends at a
        // container name still contains the "name/" prefixes tested below.
        String sensorPathLowerCase = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // Keeps the first module prefix and removes any later ones. For example,
        // "huawei-ifit:ifit/huawei-ifit:global" becomes "huaweiifit:ifit/huaweiifit:global/" after
        // the line above. Its first colon turns into a slash, giving
        // "huaweiifit/ifit/huaweiifit:global/". The later "huaweiifit:" is then removed, and the
        // first slash turns back into a colon, which leaves "huaweiifit:ifit/global/".
        sensorPathLowerCase = sensorPathLowerCase.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        // The value 100 is only an initial capacity, and the list grows past it if a branch yields
        // more rows.
        List<Map<String, String>> ret = new ArrayList<>(100);
        // Empty base row; each list branch copies it, so rows never share one map instance.
        Map<String, String> map = new HashMap<>();
        // iFIT Process
        if (sensorPathLowerCase.contains("huaweiifit:ifit/")) {
            // Throws ClassCastException if the caller passes a message of another type for an iFIT
            // path.
            HuaweiIfit.Ifit msg = (HuaweiIfit.Ifit) message;
            if(sensorPathLowerCase.contains("huaweiifit:ifit/dynamicflowhops/")){
                // With protobuf, an unset sub-message comes back as its default instance, whose
                // repeated list is empty and therefore adds no rows.
                HuaweiIfit.Ifit.DynamicFlowHops dynamicFlowHops = msg.getDynamicFlowHops();
                if(sensorPathLowerCase.contains("huaweiifit:ifit/dynamicflowhops/dynamicflowhop/")){
                    List<HuaweiIfit.Ifit.DynamicFlowHops.DynamicFlowHop> dynamicflowhopList = dynamicFlowHops.getDynamicFlowHopList();
                    for(HuaweiIfit.Ifit.DynamicFlowHops.DynamicFlowHop dynamicFlowHop : dynamicflowhopList){
                        // A new copy per entry keeps one entry's fields from leaking into the next
                        // row.
                        Map<String, String> dynamicFlowHopMap = new HashMap<>(map);
                        writeDynamicFlowHop(dynamicFlowHopMap, dynamicFlowHop);
                        // The timestamp is put after the fields, so if its key matches a field
                        // name such as "interval", the timestamp value replaces that field's value
                        // in the row.
                        dynamicFlowHopMap.put(timestamp, timestampValue);
                        ret.add(dynamicFlowHopMap);
                    }
                }else{
                    // The path names only the container, so no entry fields are read and a single
                    // row holds just the timestamp.
                    map.put(timestamp, timestampValue);
                    ret.add(map);
                }
            }else if(sensorPathLowerCase.contains("huaweiifit:ifit/dynamicflows/")){
                HuaweiIfit.Ifit.DynamicFlows dynamicFlows = msg.getDynamicFlows();
                if(sensorPathLowerCase.contains("huaweiifit:ifit/dynamicflows/dynamicflow/")){
                    // Same pattern as the hop branch, with one row per dynamic flow and its
                    // sixteen fields.
                    List<HuaweiIfit.Ifit.DynamicFlows.DynamicFlow> dynamicflowList = dynamicFlows.getDynamicFlowList();
                    for(HuaweiIfit.Ifit.DynamicFlows.DynamicFlow dynamicflow : dynamicflowList){
                        Map<String, String> dynamicFlowMap = new HashMap<>(map);
                        writeDynamicFlow(dynamicFlowMap, dynamicflow);
                        dynamicFlowMap.put(timestamp, timestampValue);
                        ret.add(dynamicFlowMap);
                    }
                }else{
                    map.put(timestamp, timestampValue);
                    ret.add(map);
                }
            }else if(sensorPathLowerCase.contains("huaweiifit:ifit/enableinterfaces/")){
                HuaweiIfit.Ifit.EnableInterfaces enableInterfaces = msg.getEnableInterfaces();
                if(sensorPathLowerCase.contains("huaweiifit:ifit/enableinterfaces/enableinterface/")){
                    // The enable-interface and flow-learn-interface branches each add one row per
                    // interface, carrying only its name.
                    List<HuaweiIfit.Ifit.EnableInterfaces.EnableInterface> enableinterfaceList = enableInterfaces.getEnableInterfaceList();
                    for(HuaweiIfit.Ifit.EnableInterfaces.EnableInterface enableInterface : enableinterfaceList){
                        Map<String, String> enableInterfaceMap = new HashMap<>(map);
                        writeEnableInterface(enableInterfaceMap, enableInterface);
                        enableInterfaceMap.put(timestamp, timestampValue);
                        ret.add(enableInterfaceMap);
                    }
                }else{
                    map.put(timestamp, timestampValue);
                    ret.add(map);
                }
            }else if(sensorPathLowerCase.contains("huaweiifit:ifit/flowlearninterfaces/")){
                HuaweiIfit.Ifit.FlowLearnInterfaces flowLearnInterfaces = msg.getFlowLearnInterfaces();
                if(sensorPathLowerCase.contains("huaweiifit:ifit/flowlearninterfaces/flowlearninterface/")){
                    List<HuaweiIfit.Ifit.FlowLearnInterfaces.FlowLearnInterface> flowlearninterfaceList = flowLearnInterfaces.getFlowLearnInterfaceList();
                    for(HuaweiIfit.Ifit.FlowLearnInterfaces.FlowLearnInterface flowLearnInterface : flowlearninterfaceList){
                        Map<String, String> flowLearnInterfaceMap = new HashMap<>(map);
                        writeFlowLearnInterface(flowLearnInterfaceMap, flowLearnInterface);
                        flowLearnInterfaceMap.put(timestamp, timestampValue);
                        ret.add(flowLearnInterfaceMap);
                    }
                }else{
                    map.put(timestamp, timestampValue);
                    ret.add(map);
                }
            }else if(sensorPathLowerCase.contains("huaweiifit:ifit/global/")){
                // Global is a single record rather than a list, so it fills the base map directly
                // and always yields exactly one row.
                HuaweiIfit.Ifit.Global global = msg.getGlobal();
                writeGlobal(map, global);
                map.put(timestamp, timestampValue);
                ret.add(map);
            }else if(sensorPathLowerCase.contains("huaweiifit:ifit/staticinstances/")){
                HuaweiIfit.Ifit.StaticInstances staticInstances = msg.getStaticInstances();
                if(sensorPathLowerCase.contains("huaweiifit:ifit/staticinstances/staticinstance/")){
                    List<HuaweiIfit.Ifit.StaticInstances.StaticInstance> staticinstanceList = staticInstances.getStaticInstanceList();
                    for(HuaweiIfit.Ifit.StaticInstances.StaticInstance staticInstance : staticinstanceList){
                        // The parent row is filled first so that each child copy made from it
                        // below inherits all sixteen instance fields.
                        Map<String, String> staticInstanceMap = new HashMap<>(map);
                        writeStaticInstance(staticInstanceMap, staticInstance);
                        // Only one of the two child containers is read per call; a path naming the
                        // auto-select interfaces never reaches the specified-interfaces branch.
                        if(sensorPathLowerCase.contains("huaweiifit:ifit/staticinstances/staticinstance/flowautoselectinterfaces/")){
                            HuaweiIfit.Ifit.StaticInstances.StaticInstance.FlowAutoSelectInterfaces flowAutoSelectInterfaces = staticInstance.getFlowAutoSelectInterfaces();
                            if(sensorPathLowerCase.contains("huaweiifit:ifit/staticinstances/staticinstance/flowautoselectinterfaces/flowautoselectinterface/")){
                                List<HuaweiIfit.Ifit.StaticInstances.StaticInstance.FlowAutoSelectInterfaces.FlowAutoSelectInterface> flowautoselectinterfaceList = flowAutoSelectInterfaces.getFlowAutoSelectInterfaceList();
                                for(HuaweiIfit.Ifit.StaticInstances.StaticInstance.FlowAutoSelectInterfaces.FlowAutoSelectInterface flowAutoSelectInterface : flowautoselectinterfaceList){
                                    // Each child row starts as a copy of the parent row, so an
                                    // instance with three auto-select interfaces yields three rows
                                    // that share the instance fields and differ in flowId and
                                    // interfaceName.
                                    Map<String, String> flowAutoSelectInterfaceMap = new HashMap<>(staticInstanceMap);
                                    writeFlowAutoSelectInterface(flowAutoSelectInterfaceMap, flowAutoSelectInterface);
                                    // If an instance has an empty child list, it contributes no
                                    // row at all, not even a parent-only row.
                                    flowAutoSelectInterfaceMap.put(timestamp, timestampValue);
                                    ret.add(flowAutoSelectInterfaceMap);
                                }
                            }else{
                                // The path stops at the child container, so the row holds only the
                                // instance fields and the timestamp.
                                staticInstanceMap.put(timestamp, timestampValue);
                                ret.add(staticInstanceMap);
                            }
                        }else if(sensorPathLowerCase.contains("huaweiifit:ifit/staticinstances/staticinstance/flowspecifiedinterfaces/")){
                            HuaweiIfit.Ifit.StaticInstances.StaticInstance.FlowSpecifiedInterfaces flowSpecifiedInterfaces = staticInstance.getFlowSpecifiedInterfaces();
                            if(sensorPathLowerCase.contains("huaweiifit:ifit/staticinstances/staticinstance/flowspecifiedinterfaces/flowspecifiedinterface/")){
                                List<HuaweiIfit.Ifit.StaticInstances.StaticInstance.FlowSpecifiedInterfaces.FlowSpecifiedInterface> flowspecifiedinterfaceList = flowSpecifiedInterfaces.getFlowSpecifiedInterfaceList();
                                for(HuaweiIfit.Ifit.StaticInstances.StaticInstance.FlowSpecifiedInterfaces.FlowSpecifiedInterface flowSpecifiedInterface : flowspecifiedinterfaceList){
                                    Map<String, String> flowSpecifiedInterfaceMap = new HashMap<>(staticInstanceMap);
                                    writeFlowSpecifiedInterface(flowSpecifiedInterfaceMap, flowSpecifiedInterface);
                                    flowSpecifiedInterfaceMap.put(timestamp, timestampValue);
                                    ret.add(flowSpecifiedInterfaceMap);
                                }
                            }else{
                                staticInstanceMap.put(timestamp, timestampValue);
                                ret.add(staticInstanceMap);
                            }
                        }else{
                            // The path names no child container, so each instance yields one row
                            // of its own fields.
                            staticInstanceMap.put(timestamp, timestampValue);
                            ret.add(staticInstanceMap);
                        }
                    }
                }else{
                    // The path ends at the static-instances container, so a single timestamp-only
                    // row is returned.
                    map.put(timestamp, timestampValue);
                    ret.add(map);
                }
            }else if(sensorPathLowerCase.contains("huaweiifit:ifit/flowhopstatistics/")){
                HuaweiIfit.Ifit.FlowHopStatistics flowHopStatistics = msg.getFlowHopStatistics();
                // Per-hop statistics rows carry counters, direction, error text and the device's
                // own second and nanosecond timestamps next to the caller's timestamp.
                if(sensorPathLowerCase.contains("huaweiifit:ifit/flowhopstatistics/flowhopstatistic/")){
                    List<HuaweiIfit.Ifit.FlowHopStatistics.FlowHopStatistic> flowhopstatisticList = flowHopStatistics.getFlowHopStatisticList();
                    for(HuaweiIfit.Ifit.FlowHopStatistics.FlowHopStatistic flowHopStatistic : flowhopstatisticList){
                        Map<String, String> flowHopStatisticMap = new HashMap<>(map);
                        writeFlowHopStatistic(flowHopStatisticMap, flowHopStatistic);
                        flowHopStatisticMap.put(timestamp, timestampValue);
                        ret.add(flowHopStatisticMap);
                    }
                }else{
                    map.put(timestamp, timestampValue);
                    ret.add(map);
                }
            }else if(sensorPathLowerCase.contains("huaweiifit:ifit/flowstatistics/")){
                HuaweiIfit.Ifit.FlowStatistics flowStatistics = msg.getFlowStatistics();
                if(sensorPathLowerCase.contains("huaweiifit:ifit/flowstatistics/flowstatistic/")){
                    List<HuaweiIfit.Ifit.FlowStatistics.FlowStatistic> flowstatisticList = flowStatistics.getFlowStatisticList();
                    for(HuaweiIfit.Ifit.FlowStatistics.FlowStatistic flowStatistic : flowstatisticList){
                        Map<String, String> flowStatisticMap = new HashMap<>(map);
                        writeFlowStatistic(flowStatisticMap, flowStatistic);
                        flowStatisticMap.put(timestamp, timestampValue);
                        ret.add(flowStatisticMap);
                    }
                }else{
                    map.put(timestamp, timestampValue);
                    ret.add(map);
                }
            }else{
                map.put(timestamp, timestampValue);
                ret.add(map);
            }
        }
        // Rows are in message order: list order for single-level branches, and instance order then
        // child order for nested ones.
        return ret;
    }
    /**
     * Every helper writes values through String.valueOf, so unset protobuf scalars show up as
     * their defaults, such as "0", "false" or an empty string, and are never left out. Each helper
     * uses fixed camel-case keys; a key written twice into one map keeps the later value.
     */
    private static void writeDynamicFlowHop(Map<String, String> dynamicFlowHopMap, HuaweiIfit.Ifit.DynamicFlowHops.DynamicFlowHop dynamicFlowHop){
        dynamicFlowHopMap.put("delayMeasureEnable", String.valueOf(dynamicFlowHop.getDelayMeasureEnable()));
        dynamicFlowHopMap.put("direction", String.valueOf(dynamicFlowHop.getDirection()));
        dynamicFlowHopMap.put("flowId", String.valueOf(dynamicFlowHop.getFlowId()));
        dynamicFlowHopMap.put("flowType", String.valueOf(dynamicFlowHop.getFlowType()));
        dynamicFlowHopMap.put("interfaceName", String.valueOf(dynamicFlowHop.getInterfaceName()));
        dynamicFlowHopMap.put("interval", String.valueOf(dynamicFlowHop.getInterval()));
        dynamicFlowHopMap.put("lossMeasureEnable", String.valueOf(dynamicFlowHop.getLossMeasureEnable()));
        dynamicFlowHopMap.put("vpnName", String.valueOf(dynamicFlowHop.getVpnName()));
    }
    /**
     * Writes the flow's match fields, which are addresses, masks, ports and protocol, together
     * with its measurement settings; a row made for a dynamic flow has sixteen field keys plus the
     * timestamp.
     */
    private static void writeDynamicFlow(Map<String, String> dynamicFlowMap, HuaweiIfit.Ifit.DynamicFlows.DynamicFlow dynamicflow){
        dynamicFlowMap.put("addressFamily", String.valueOf(dynamicflow.getAddressFamily()));
        dynamicFlowMap.put("delayMeasureEnable", String.valueOf(dynamicflow.getDelayMeasureEnable()));
        dynamicFlowMap.put("destinationIp", String.valueOf(dynamicflow.getDestinationIp()));
        dynamicFlowMap.put("destinationMask", String.valueOf(dynamicflow.getDestinationMask()));
        dynamicFlowMap.put("destinationPort", String.valueOf(dynamicflow.getDestinationPort()));
        dynamicFlowMap.put("flowId", String.valueOf(dynamicflow.getFlowId()));
        dynamicFlowMap.put("flowType", String.valueOf(dynamicflow.getFlowType()));
        dynamicFlowMap.put("interfaceName", String.valueOf(dynamicflow.getInterfaceName()));
        dynamicFlowMap.put("interval", String.valueOf(dynamicflow.getInterval()));
        dynamicFlowMap.put("lossMeasureEnable", String.valueOf(dynamicflow.getLossMeasureEnable()));
        dynamicFlowMap.put("measureMode", String.valueOf(dynamicflow.getMeasureMode()));
        dynamicFlowMap.put("protocol", String.valueOf(dynamicflow.getProtocol()));
        dynamicFlowMap.put("sourceIp", String.valueOf(dynamicflow.getSourceIp()));
        dynamicFlowMap.put("sourceMask", String.valueOf(dynamicflow.getSourceMask()));
        dynamicFlowMap.put("sourcePort", String.valueOf(dynamicflow.getSourcePort()));
        dynamicFlowMap.put("vpnName", String.valueOf(dynamicflow.getVpnName()));
    }
    /**
     * Writes one key, so an enable-interface row has exactly two entries, the interface name and
     * the timestamp.
     */
    private static void writeEnableInterface(Map<String, String> enableInterfaceMap, HuaweiIfit.Ifit.EnableInterfaces.EnableInterface enableInterface){
        enableInterfaceMap.put("interfaceName", String.valueOf(enableInterface.getInterfaceName()));
    }
    /**
     * Same single-key layout as the enable-interface helper, and the same "interfaceName" key
     * name.
     */
    private static void writeFlowLearnInterface(Map<String, String> flowLearnInterfaceMap, HuaweiIfit.Ifit.FlowLearnInterfaces.FlowLearnInterface flowLearnInterface){
        flowLearnInterfaceMap.put("interfaceName", String.valueOf(flowLearnInterface.getInterfaceName()));
    }
    /**
     * Called on the shared base map rather than on a copy, since the global branch adds that map
     * itself as its only row.
     */
    private static void writeGlobal(Map<String, String> globalMap, HuaweiIfit.Ifit.Global global){
        globalMap.put("enable", String.valueOf(global.getEnable()));
        globalMap.put("nodeId", String.valueOf(global.getNodeId()));
    }
    /**
     * Uses "name" as the instance's own key, which does not collide with any key set by the two
     * child helpers, so a child row keeps every parent value.
     */
    private static void writeStaticInstance(Map<String, String> staticInstanceMap, HuaweiIfit.Ifit.StaticInstances.StaticInstance staticInstance){
        staticInstanceMap.put("addressFamily", String.valueOf(staticInstance.getAddressFamily()));
        staticInstanceMap.put("delayMeasureEnable", String.valueOf(staticInstance.getDelayMeasureEnable()));
        staticInstanceMap.put("destinationIp", String.valueOf(staticInstance.getDestinationIp()));
        staticInstanceMap.put("destinationMask", String.valueOf(staticInstance.getDestinationMask()));
        staticInstanceMap.put("destinationPort", String.valueOf(staticInstance.getDestinationPort()));
        staticInstanceMap.put("flowType", String.valueOf(staticInstance.getFlowType()));
        staticInstanceMap.put("interfaceBindMode", String.valueOf(staticInstance.getInterfaceBindMode()));
        staticInstanceMap.put("interval", String.valueOf(staticInstance.getInterval()));
        staticInstanceMap.put("lossMeasureEnable", String.valueOf(staticInstance.getLossMeasureEnable()));
        staticInstanceMap.put("measureMode", String.valueOf(staticInstance.getMeasureMode()));
        staticInstanceMap.put("name", String.valueOf(staticInstance.getName()));
        staticInstanceMap.put("protocol", String.valueOf(staticInstance.getProtocol()));
        staticInstanceMap.put("sourceIp", String.valueOf(staticInstance.getSourceIp()));
        staticInstanceMap.put("sourceMask", String.valueOf(staticInstance.getSourceMask()));
        staticInstanceMap.put("sourcePort", String.valueOf(staticInstance.getSourcePort()));
        staticInstanceMap.put("vpnName", String.valueOf(staticInstance.getVpnName()));
    }
    /**
     * Adds flowId and interfaceName on top of the copied instance fields; neither key is set by
     * the instance helper, so nothing is replaced.
     */
    private static void writeFlowAutoSelectInterface(Map<String, String> flowAutoSelectInterfaceMap, HuaweiIfit.Ifit.StaticInstances.StaticInstance.FlowAutoSelectInterfaces.FlowAutoSelectInterface flowAutoSelectInterface){
        flowAutoSelectInterfaceMap.put("flowId", String.valueOf(flowAutoSelectInterface.getFlowId()));
        flowAutoSelectInterfaceMap.put("interfaceName", String.valueOf(flowAutoSelectInterface.getInterfaceName()));
    }
    /**
     * Writes the same two keys as the auto-select helper, so rows from either child container have
     * the same shape.
     */
    private static void writeFlowSpecifiedInterface(Map<String, String> flowSpecifiedInterfaceMap, HuaweiIfit.Ifit.StaticInstances.StaticInstance.FlowSpecifiedInterfaces.FlowSpecifiedInterface flowSpecifiedInterface){
        flowSpecifiedInterfaceMap.put("flowId", String.valueOf(flowSpecifiedInterface.getFlowId()));
        flowSpecifiedInterfaceMap.put("interfaceName", String.valueOf(flowSpecifiedInterface.getInterfaceName()));
    }
    /**
     * Writes nine statistic fields; the two device timestamp fields stay under their own keys
     * unless the caller's timestamp key has one of those names.
     */
    private static void writeFlowHopStatistic(Map<String, String> flowHopStatisticMap, HuaweiIfit.Ifit.FlowHopStatistics.FlowHopStatistic flowHopStatistic){
        flowHopStatisticMap.put("byteCount", String.valueOf(flowHopStatistic.getByteCount()));
        flowHopStatisticMap.put("direction", String.valueOf(flowHopStatistic.getDirection()));
        flowHopStatisticMap.put("errorInfo", String.valueOf(flowHopStatistic.getErrorInfo()));
        flowHopStatisticMap.put("flowId", String.valueOf(flowHopStatistic.getFlowId()));
        flowHopStatisticMap.put("ifIndex", String.valueOf(flowHopStatistic.getIfIndex()));
        flowHopStatisticMap.put("packetCount", String.valueOf(flowHopStatistic.getPacketCount()));
        flowHopStatisticMap.put("periodId", String.valueOf(flowHopStatistic.getPeriodId()));
        flowHopStatisticMap.put("timestampNanosecond", String.valueOf(flowHopStatistic.getTimestampNanosecond()));
        flowHopStatisticMap.put("timestampSecond", String.valueOf(flowHopStatistic.getTimestampSecond()));
    }
    /**
     * The richest row type, with eighteen field keys covering the flow's match fields, counters,
     * period and device timestamps, so a caller that sorts rows by key sees interval last only
     * because of insertion order, which a HashMap does not keep.
     */
    private static void writeFlowStatistic(Map<String, String> flowStatisticMap, HuaweiIfit.Ifit.FlowStatistics.FlowStatistic flowStatistic){
        flowStatisticMap.put("addressFamily", String.valueOf(flowStatistic.getAddressFamily()));
        flowStatisticMap.put("byteCount", String.valueOf(flowStatistic.getByteCount()));
        flowStatisticMap.put("destinationIp", String.valueOf(flowStatistic.getDestinationIp()));
        flowStatisticMap.put("destinationMask", String.valueOf(flowStatistic.getDestinationMask()));
        flowStatisticMap.put("destinationPort", String.valueOf(flowStatistic.getDestinationPort()));
        flowStatisticMap.put("direction", String.valueOf(flowStatistic.getDirection()));
        flowStatisticMap.put("errorInfo", String.valueOf(flowStatistic.getErrorInfo()));
        flowStatisticMap.put("flowId", String.valueOf(flowStatistic.getFlowId()));
        flowStatisticMap.put("ifIndex", String.valueOf(flowStatistic.getIfIndex()));
        flowStatisticMap.put("packetCount", String.valueOf(flowStatistic.getPacketCount()));
        flowStatisticMap.put("periodId", String.valueOf(flowStatistic.getPeriodId()));
        flowStatisticMap.put("protocol", String.valueOf(flowStatistic.getProtocol()));
        flowStatisticMap.put("sourceIp", String.valueOf(flowStatistic.getSourceIp()));
        flowStatisticMap.put("sourceMask", String.valueOf(flowStatistic.getSourceMask()));
        flowStatisticMap.put("sourcePort", String.valueOf(flowStatistic.getSourcePort()));
        flowStatisticMap.put("timestampNanosecond", String.valueOf(flowStatistic.getTimestampNanosecond()));
        flowStatisticMap.put("timestampSecond", String.valueOf(flowStatistic.getTimestampSecond()));
        flowStatisticMap.put("vpnName", String.valueOf(flowStatistic.getVpnName()));
        flowStatisticMap.put("interval", String.valueOf(flowStatistic.getInterval()));
    }

    /**
     * Instance entry point that gives the same result as the static method for the same arguments.
     */
    @Override
    public List<Map<String, String>> parse(Message message, String sensorPath, String timestamp, String timestampValue) {
        return staticParse(message, sensorPath, timestamp, timestampValue);
    }

}
