/*
 * Turns telemetry subscription requests into per-NE subscription parameters, stored subscription
 * rows, device configuration XML and NETCONF merge requests, all through static helpers with no
 * state of their own. convertModel expands each subscription into one SubscriptionParam per sensor
 * group and destination group pair, resolving sensor paths through SubscriptionMgr when metric
 * groups are given. createNeSubscriptionPO then splits each param into one row per sensor path,
 * and convertUnModel folds a list of such rows back into a single param. groupByConfigScript picks
 * the YANG script for each NE by protocol, buildTelemetryXml renders that script into XML
 * (splicing in a VPN destination when needed), and buildSingleNetconfReq wraps XML into a NETCONF
 * merge request.
 */
package com.huawei.nce.collector.manager.task;

import com.google.common.collect.Lists;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumModelType;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.netconf.entity.NetconfReqParam;
import com.huawei.nce.collector.common.netconf.model.NEParamCbb;
import com.huawei.nce.collector.common.netconf.model.NetconfParamCbb;
import com.huawei.nce.collector.common.netconf.xmldef.XmlContentBuild;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.service.model.TelemetryDestination;
import com.huawei.nce.collector.manager.service.model.TelemetryDestinationGroup;
import com.huawei.nce.collector.manager.service.model.TelemetryMetricGroup;
import com.huawei.nce.collector.manager.service.model.TelemetrySensorGroup;
import com.huawei.nce.collector.manager.service.model.TelemetrySensorPath;
import com.huawei.nce.collector.manager.service.model.TelemetrySensorProfile;
import com.huawei.nce.collector.manager.service.model.TelemetrySubscription;
import com.huawei.nce.collector.manager.service.model.TelemetrySubscriptionParam;
import com.huawei.nce.collector.manager.service.model.TelemetrySubscriptions;
import com.huawei.nce.collector.manager.subscription.EnumSubscriptionType;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionMgr;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionParam;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;
import com.huawei.nce.collector.plugin.subscription.script.ProductConfigMgr;
import com.huawei.nce.collector.plugin.subscription.script.model.CollectConfigScript;
import com.huawei.nce.collector.plugin.subscription.script.model.ConfigNetworkTypeEnum;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Telemetry Subscription Handler class, using for converting models and subscription executing.
 *
 */
public final class TelemetrySubscriptionHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TelemetrySubscriptionHandler.class);

    /**
     * the timeout of the confirmation message responded by the netconf channel when executing an netconf request.
     */
    private static final long CONFIRM_TIMEOUT = 1000;

    /**
     * Private so this holder of static helpers is never instantiated.
     */
    private TelemetrySubscriptionHandler() {
    }

    /**
     * convert to xml string according to velocity script.
     *
     * @param neInfo base param of ne
     * @param script script for collect config
     * @param baseScriptParam the base params of script
     * @return xml string
     */
    public static String buildTelemetryXml(
        NeInfo neInfo, CollectConfigScript script, Map<String, String> baseScriptParam) {
        // Fixes the type to CREATE with no origin ip, so the update template and the originAddress
        // parameter are never used on this path.
        return buildTelemetryXml(neInfo, script, baseScriptParam, EnumSubscriptionType.CREATE, null);
    }

    /**
     * convert to xml string according to velocity script.
     *
     * @param neInfo base param of ne
     * @param script script for collect config
     * @param baseScriptParam the base params of script
     * @param subscriptionType subscription type
     * @param originIp origin subscription ip
     * @return xml string
     */
    public static String buildTelemetryXml(NeInfo neInfo, CollectConfigScript script,
        Map<String, String> baseScriptParam, EnumSubscriptionType subscriptionType, String originIp) {
        NeBaseInfo neBaseInfo = neInfo.getBaseInfo();
        String productType = neBaseInfo.getProductType();
        // The network type is looked up by product type in the ProductConfigMgr singleton and
        // decides which source address the device is configured with.
        ConfigNetworkTypeEnum networkType = ProductConfigMgr.getInstance().getConfigNetworkType(productType);
        String configIp = neBaseInfo.getIp();
        List<String> localSrcIps = neBaseInfo.getLocalSrcIps();
        // Only a CONTROL network type with at least one local source ip switches the address;
        // given source ips [s1, s2] the first, s1, is used, otherwise the NE's own ip stays.
        if (networkType == ConfigNetworkTypeEnum.CONTROL && !CollectionUtil.isEmpty(localSrcIps)) {
            // 控制面采用第一个源ip
            configIp = localSrcIps.get(0);
        }
        // The chosen address is then written into the caller's map as local-source-address, so the
        // map passed in is changed in place and carries the value to later calls.
        LOGGER.info("the param of productType:{} , config ip: {}", productType, configIp);

        // local-source-address为控制面配置使用源ip
        baseScriptParam.put("local-source-address", configIp);
        String xmlContentTemplate;
        // CREATE renders the script's create template unchanged; every other type records the
        // origin ip under originAddress and renders the update template instead.
        if (subscriptionType == EnumSubscriptionType.CREATE) {
            xmlContentTemplate = script.getCreate();
        } else {
            baseScriptParam.put("originAddress", originIp);
            // Only the first protocol of the script decides whether the address placeholder in the
            // update template is replaced.
            xmlContentTemplate = updateOriginSubscriptionIp(
                script.getUpdate(), script.getProtocols().get(0), originIp);
        }
        // The template is filled from the parameter map, which by now also holds the source
        // address and, for updates, the origin address.
        XmlContentBuild xmlContentBuild = new XmlContentBuild(xmlContentTemplate, baseScriptParam);
        String xmlContentStr = xmlContentBuild.buildXmlString();
        // The VPN splice runs on the rendered XML and reads address and port from the same map, so
        // it must come after rendering.
        return replaceVpnDestination(xmlContentStr, neBaseInfo, baseScriptParam);
    }

    /**
     * Returns the XML unchanged when the NE has no VPN instance; otherwise replaces its plain
     * destinations element with a destinations-with-vpn element bound to that VPN.
     */
    private static String replaceVpnDestination(String noVpnXml, NeBaseInfo neBaseInfo,
        Map<String, String> baseScriptParam) {
        String vpnInstanceName = neBaseInfo.getVpnInstance();
        // Null, empty or whitespace-only VPN names all count as no VPN.
        if (StringUtils.isBlank(vpnInstanceName)) {
            return noVpnXml;
        }
        // destinations
        StringBuilder sb = new StringBuilder();
        // Address and port appear twice, as the list keys and inside config, both copied from the
        // address and port entries of the script parameters.
        sb.append("<destinations-with-vpn xmlns='urn:huawei:yang:huawei-openconfig-telemetry-ext'>")
            .append("<destination-with-vpn xmlns:nc='urn:ietf:params:xml:ns:netconf:base:1.0'>")
            .append("<destination-address>").append(baseScriptParam.get("address")).append("</destination-address>")
            .append("<destination-port>").append(baseScriptParam.get("port")).append("</destination-port>")
            .append("<vpn-instance>").append(vpnInstanceName).append("</vpn-instance>")
            .append("<config>")
            .append("<destination-address>").append(baseScriptParam.get("address")).append("</destination-address>")
            .append("<destination-port>").append(baseScriptParam.get("port")).append("</destination-port>")
            .append("</config>")
            .append("</destination-with-vpn>")
            .append("</destinations-with-vpn>");
        String vpnDesStr = sb.toString();
        // Expects the rendered XML to contain a destinations element; the closing tag is searched
        // from the opening one onward.
        int startIndex = noVpnXml.indexOf("<destinations>");
        // Adding the tag length makes the end index point just past the closing tag; for
        // "A<destinations>X</destinations>B" the slice kept after it is "B", so the result is "A"
        // + VPN block + "B".
        int endIndex = noVpnXml.indexOf("</destinations>", startIndex) + "</destinations>".length();
        // The builder is cleared and reused to assemble the spliced result, after its VPN text was
        // saved to vpnDesStr.
        sb.delete(0, sb.length());
        sb.append(noVpnXml, 0, startIndex).append(vpnDesStr).append(noVpnXml.substring(endIndex));
        return sb.toString();
    }

    /**
     * Used only for non-CREATE builds; the XML is returned unchanged for any protocol other than
     * MML.
     */
    private static String updateOriginSubscriptionIp(String xmlContentStr, EnumProtocol protocolType, String originIp) {
        String subscribeXml = xmlContentStr;
        if (protocolType == EnumProtocol.MML) {
            // The braces are escaped because replaceFirst takes a regular expression; only the
            // first literal {address} is replaced with the origin ip.
            subscribeXml = xmlContentStr.replaceFirst("\\{address\\}", originIp);
        }
        return subscribeXml;
    }

    /**
     * 根据指标组id获取订阅路径
     *
     * @param sensorGroup 订阅指标组
     * @param neInfo 网元信息
     * @return 订阅路径
     */
    private static List<String> convertSensorPath(TelemetrySensorGroup sensorGroup, NeInfo neInfo) {
        List<String> res;
        List<TelemetryMetricGroup> metricGroups = sensorGroup.getMetricGroups();
        if (CollectionUtils.isNotEmpty(metricGroups)) {
            res = new ArrayList<>(metricGroups.size());
            LOGGER.info("Looking for xPath from XML files...");
            // Paths from all metric groups are gathered into one list in group order, so a group
            // yields as many paths as its metric groups resolve to.
            sensorGroup.getMetricGroups().forEach(metricGroup -> {
                List<String> sensorPathList = getSensorPathFromNeMetricMgr(
                    metricGroup.getPathKeyFilters(),
                    metricGroup.getResType(),
                    metricGroup.getMetricGroupId(),
                    neInfo);
                // A null or empty result from the lookup skips just this metric group, leaving the
                // others to contribute.
                if (CollectionUtils.isEmpty(sensorPathList)) {
                    return;
                }
                sensorPathList.forEach(senPath -> {
                    // Empty path strings are logged with the NE type and version and dropped
                    // rather than added.
                    if (StringUtils.isEmpty(senPath)) {
                        LOGGER.error("No sensorPath matched with resType-{}, metricGroupId-{}, neType-{}, "
                                + "neVersion-{}", metricGroup.getResType(), metricGroup.getMetricGroupId(),
                            neInfo.getBaseInfo().getProductType(), neInfo.getBaseInfo().getProductVersion());
                    } else {
                        res.add(senPath);
                    }
                });
            });
        } else {
            // With no metric groups, the explicit sensor paths are copied in order, one string per
            // entry, with no filtering.
            List<TelemetrySensorPath> sensorPath = sensorGroup.getSensorPaths().getSensorPath();
            res = new ArrayList<>(sensorPath.size());
            for (TelemetrySensorPath telemetrySensorPath : sensorPath) {
                res.add(telemetrySensorPath.getPath());
            }
        }
        return res;
    }

    /**
     * 根据指标组id获取订阅路径
     *
     * @param pathKeyFilters path key 过滤参数
     * @param resType 指标类型
     * @param metricGroupId 指标组id
     * @param neInfo 网元信息
     * @return 订阅路径
     */
    private static List<String> getSensorPathFromNeMetricMgr(
        List<Map<String, String>> pathKeyFilters, String resType, String metricGroupId,
        NeInfo neInfo) {
        // Builds a single-NE query from the NE's uuid, type and version so SubscriptionMgr can
        // resolve paths for that device model.
        NePO nePO = new NePO();
        // 获取设备uuid.
        nePO.setUuid(neInfo.getBaseInfo().getUuid());
        // 获取设备型号.
        nePO.setType(neInfo.getBaseInfo().getProductType());
        // 获取设备版本.
        nePO.setVersion(neInfo.getBaseInfo().getProductVersion());
        // Only this one NE is passed, so the returned map is keyed by its uuid; the last argument
        // is passed as null.
        Map<String, List<String>> neXpathMap = SubscriptionMgr.getInstance().getHwXpathMap(pathKeyFilters, resType,
            metricGroupId, Collections.singletonList(nePO), null);
        // An empty or null map becomes an empty list.
        if (ObjectUtils.isEmpty(neXpathMap)) {
            return Collections.emptyList();
        }
        // Can still be null when the map has no entry for this uuid; the caller's isEmpty check
        // treats that like an empty list.
        return neXpathMap.get(nePO.getUuid());
    }

    /**
     * Build netconf's request body according to the operation.
     *
     * @param neInfo the base info of Ne.
     * @param operationIds the operation id
     * @param neXml the xml for netconf
     * @return netconfReqParam
     */
    public static NetconfReqParam buildSingleNetconfReq(
        NeInfo neInfo, List<String> operationIds, String neXml) {
        // The connection name joins the NE ip with the current time in milliseconds, making names
        // differ between calls; it also feeds the DN values and the function name below.
        String neIp = neInfo.getBaseInfo().getIp();
        String connectionName = neIp + System.currentTimeMillis();
        // A null protocol list fails fast with InvalidParameterException instead of a later
        // NullPointerException.
        List<BaseNeProtocolConfig> baseNeProtocolConfigs = Optional.ofNullable(neInfo.getProtocols()).orElseThrow(() ->
            new InvalidParameterException("neInfo protocols is null."));
        BaseNeProtocolConfig protocolConfig = null;
        // The first NETCONF entry wins; later NETCONF entries are ignored.
        for (BaseNeProtocolConfig protocol : baseNeProtocolConfigs) {
            if (protocol.getType() == EnumProtocol.NETCONF) {
                protocolConfig = protocol;
                break;
            }
        }
        NetconfParamCbb netconfParam = new NetconfParamCbb();
        // Credentials and port are copied only when a NETCONF entry was found; its config is read
        // as an NeCliProtocolConfig for the key and user name, and with none found the call fails
        // with InvalidParameterException.
        Optional.ofNullable(protocolConfig).map(protocol -> {
            netconfParam.setNeDn("neDn" + connectionName);
            netconfParam.setPsKey(((NeCliProtocolConfig) protocol).getPsKey());
            netconfParam.setUserName(((NeCliProtocolConfig) protocol).getUsername());
            netconfParam.setProtoPort(protocol.getPort());
            return netconfParam;
        }).orElseThrow(() -> new InvalidParameterException("miss netconf connect param"));
        // The NE parameters reuse the connection name with a different prefix, and type and
        // version are fixed strings rather than the NE's own values.
        NEParamCbb neparam = new NEParamCbb();
        neparam.setDn("Dn" + connectionName);
        neparam.setIp(neIp);
        neparam.setNetconfParams(netconfParam);
        neparam.setType("test");
        neparam.setVersion("nccv1.0");
        NetconfReqParam netconfReqPara = new NetconfReqParam();
        netconfReqPara.setConfirmTimeout(CONFIRM_TIMEOUT); //修改操作后，通过netconf返回结果是否超时
        // Processing stops at the first error, and both operation fields are set to MERGE so the
        // XML is merged into existing configuration.
        netconfReqPara.setErrorOperationType(NetconfReqParam.ErrorOperationTypeEnum.STOP_ON_ERROR);
        netconfReqPara.setNeparam(neparam);
        netconfReqPara.setOperationType(NetconfReqParam.OperationTypeEnum.MERGE);
        netconfReqPara.setOperType(NetconfReqParam.OperTypeEnum.MERGE);
        netconfReqPara.setFunction(connectionName);
        netconfReqPara.setXmlContent(neXml); // 被管网元的xml
        // The request targets RDB and parses the XML from its root; the caller's operation ids are
        // attached as given.
        netconfReqPara.setTargetSetType(NetconfReqParam.TargetSetTypeEnum.RDB);
        netconfReqPara.setParseMode(NetconfReqParam.ParseModeEnum.XML_ROOT);
        netconfReqPara.setOperationIds(operationIds);
        return netconfReqPara;
    }

    /**
     * convert the telemetry subscription param to the subscription params.
     *
     * @param deviceIp device ip
     * @param param input param
     * @param neCliProtocolConfig protocol of NE
     * @param neTypeAndVersion type and version of NE
     * @return the subscription params.
     */
    public static List<SubscriptionParam> convertModel(String deviceIp, TelemetrySubscriptionParam param,
        NeCliProtocolConfig neCliProtocolConfig, NeBaseInfo neTypeAndVersion) {
        // One NeInfo is built for the device and shared by every param produced below.
        NeInfo neInfo = getNeInfo(deviceIp, neCliProtocolConfig, neTypeAndVersion);
        TelemetrySubscriptions subscriptions = param.getSubscriptions();
        List<TelemetrySubscription> subscriptionList = subscriptions.getSubscription();
        List<SubscriptionParam> subscriptionParams = new ArrayList<>();
        // Every subscription, sensor group and destination group list is dereferenced directly, so
        // each must be present in the input.
        for (TelemetrySubscription subscription : subscriptionList) {
            String subscriptionName = subscription.getSubscriptionName();
            TelemetrySensorProfile sensorProfile = subscription.getSensorProfile();
            List<TelemetrySensorGroup> sensorGroupList = sensorProfile.getSensorGroups().getSensorGroup();
            Integer sampleInterval = sensorProfile.getSampleInterval();
            List<TelemetryDestinationGroup> destinationGroup = subscription.getDestinationGroups()
                .getDestinationGroup();
            // Each sensor group is paired with each destination group; 2 sensor groups and 3
            // destination groups give up to 6 params for one subscription.
            for (TelemetrySensorGroup sensorGroup : sensorGroupList) {
                for (TelemetryDestinationGroup telemetryDestinationGroup : destinationGroup) {
                    SubscriptionConfig subscriptionConfig = new SubscriptionConfig();
                    subscriptionConfig.setSubscriptionName(subscriptionName);
                    subscriptionConfig.setSensorGroupName(sensorGroup.getSensorGroupId());
                    // Paths are resolved again for every destination group although they depend
                    // only on the sensor group; a pair whose group yields no paths is skipped and
                    // adds no param.
                    List<String> sensorPaths = convertSensorPath(sensorGroup, neInfo);
                    if (CollectionUtils.isEmpty(sensorPaths)) {
                        continue;
                    }
                    subscriptionConfig.setSensorPaths(sensorPaths);
                    subscriptionConfig.setSampleInterval(sampleInterval);
                    // The destination group id becomes the destination name, while ip and port
                    // come from that group's single destination.
                    subscriptionConfig.setDestinationName(telemetryDestinationGroup.getGroupId());
                    TelemetryDestination telemetryDestination = telemetryDestinationGroup.getDestination();
                    subscriptionConfig.setDestinationIp(
                        telemetryDestination.getDestinationAddress());
                    subscriptionConfig.setDestinationPort(
                        telemetryDestination.getDestinationPort());
                    // Each param gets its own freshly generated subscription uuid.
                    SubscriptionParam subscriptionParam = buildSubscriptionParam(neInfo, subscriptionConfig);
                    subscriptionParams.add(subscriptionParam);
                }
            }
        }
        return subscriptionParams;
    }

    /**
     * Builds an NE description from the device ip and the uuid, type and version of the given
     * info, with vendor fixed to HUAWEI and the single CLI config as its only protocol.
     */
    private static NeInfo getNeInfo(String deviceIp, NeCliProtocolConfig neCliProtocolConfig,
        NeBaseInfo neTypeAndVersion) {
        NeBaseInfo neBaseInfo = new NeBaseInfo();
        neBaseInfo.setIp(deviceIp);
        neBaseInfo.setUuid(neTypeAndVersion.getUuid());
        neBaseInfo.setVendor(EnumVendor.HUAWEI);
        neBaseInfo.setProductType(neTypeAndVersion.getProductType());
        neBaseInfo.setProductVersion(neTypeAndVersion.getProductVersion());
        NeInfo neInfo = new NeInfo();
        neInfo.setProtocols(Lists.<BaseNeProtocolConfig>newArrayList(neCliProtocolConfig));
        neInfo.setBaseInfo(neBaseInfo);
        return neInfo;
    }

    /**
     * Wraps the config as a gRPC telemetry param with one random subscription uuid; convertUnModel
     * replaces that set afterwards.
     */
    private static SubscriptionParam buildSubscriptionParam(NeInfo neInfo, SubscriptionConfig subscriptionConfig) {
        SubscriptionParam subscriptionParam = new SubscriptionParam();
        subscriptionParam.setConfig(subscriptionConfig);
        subscriptionParam.setNeInfo(neInfo);
        subscriptionParam.setServiceType(CollectServiceTypeEnum.GRPC_TELEMETRY);
        subscriptionParam.setSubscriptionUuids(Collections.singleton(UuidUtil.generate()));
        return subscriptionParam;
    }

    /**
     * group by configProtocolScript
     *
     * @param neInfos ne base info list.
     * @return the script map.
     */
    public static Map<CollectConfigScript, List<NeInfo>> groupByConfigScript(List<NeInfo> neInfos) {
        // Scripts are looked up from the YANG script map, keyed by protocol.
        Map<EnumProtocol, CollectConfigScript> scriptMap = ProductConfigMgr.getInstance().getProtocolScriptMap(
            EnumModelType.YANG);
        // Starts with capacity 1 and grows as distinct scripts are found.
        Map<CollectConfigScript, List<NeInfo>> result = new HashMap<>(1);
        for (NeInfo neInfo : neInfos) {
            List<BaseNeProtocolConfig> protocols = neInfo.getProtocols();
            NeBaseInfo baseInfo = neInfo.getBaseInfo();
            // An NE without protocols aborts the whole grouping with IllegalArgumentException, and
            // NEs grouped earlier are not returned.
            if (CollectionUtil.isEmpty(protocols)) {
                LOGGER.error("no protocol info of ne: {}, {}", baseInfo.getUuid(), baseInfo.getIp());
                throw new IllegalArgumentException("no this protocol info");
            }
            CollectConfigScript script = null;
            boolean supported = false;
            for (BaseNeProtocolConfig protocol : protocols) {
                EnumProtocol enumProtocol = EnumProtocol.valueOf(protocol.getType().name());
                // QX protocols borrow the MML script since the map is not consulted for QX itself.
                if (enumProtocol.equals(EnumProtocol.QX)) {
                    script = scriptMap.get(EnumProtocol.MML);
                } else {
                    script = scriptMap.get(enumProtocol);
                }
                if (script != null) {
                    // Each protocol with a script adds the NE again, so an NE can appear under
                    // several scripts, or twice under the MML script when it has both QX and MML.
                    List<NeInfo> list = result.computeIfAbsent(script, k -> new ArrayList<>(neInfos.size()));
                    list.add(neInfo);
                    supported = true;
                }
            }
            // An NE is rejected only when none of its protocols maps to a script.
            if (!supported) {
                LOGGER.error("no support protocol of ne: {}, {}", baseInfo.getUuid(), baseInfo.getIp());
                throw new IllegalArgumentException("script is null");
            }
        }
        return result;
    }

    /**
     * convert model, each subscriptionParam will convert into sensorPaths.size() of neSubscriptions.
     *
     * @param subscriptionParams subscription params
     * @return the neSubscriptions
     */
    public static List<NeSubscriptionPO> createNeSubscriptionPO(List<SubscriptionParam> subscriptionParams) {
        // Each sensor path of each param becomes one row; params with 3 and 2 paths give 5 rows.
        List<NeSubscriptionPO> neSubscriptions = new ArrayList<>();
        subscriptionParams.forEach(subscriptionParam -> {
            SubscriptionConfig config = subscriptionParam.getConfig();
            // Only the NE uuid is taken from the NE info; ip and protocols are not stored on the
            // rows.
            NeBaseInfo neBaseInfo = subscriptionParam.getNeInfo().getBaseInfo();

            config.getSensorPaths().forEach(xpath -> {
                NeSubscriptionPO neSubscriptionPO = new NeSubscriptionPO();
                // Each row gets its own new uuid, unrelated to the param's subscriptionUuids set.
                String uuid = UuidUtil.generate();
                neSubscriptionPO.setUuid(uuid);
                neSubscriptionPO.setNeUuid(neBaseInfo.getUuid());
                neSubscriptionPO.setServiceType(subscriptionParam.getServiceType());
                neSubscriptionPO.setDestinationName(config.getDestinationName());
                // No destination ip is stored; convertUnModel fills it from the device ip it is
                // given.
                neSubscriptionPO.setDestinationPort(config.getDestinationPort());
                neSubscriptionPO.setSensorGroupName(config.getSensorGroupName());
                neSubscriptionPO.setSampleInterval(config.getSampleInterval());
                neSubscriptionPO.setSensorPath(xpath);
                neSubscriptionPO.setSubscriptionName(config.getSubscriptionName());
                // New rows start in STARTING status; create and update times are read separately,
                // so they can differ by a few milliseconds.
                neSubscriptionPO.setStatus(CollectStatusEnum.STARTING);
                neSubscriptionPO.setCreateTime(Calendar.getInstance().getTimeInMillis());
                neSubscriptionPO.setLastUpdateTime(Calendar.getInstance().getTimeInMillis());
                neSubscriptions.add(neSubscriptionPO);
            });
        });
        return neSubscriptions;
    }

    /**
     * according to the DB models data to build the subscription param,
     * which will be used for the collect subscription task.
     *
     * @param neSubscriptionPOList the db data
     * @param deviceIp device ip
     * @param neCliProtocolConfig protocol of NE
     * @param neTypeAndVersion type and version of NE
     * @return the subscription param.
     */
    public static SubscriptionParam convertUnModel(List<NeSubscriptionPO> neSubscriptionPOList,
        String deviceIp,
        NeCliProtocolConfig neCliProtocolConfig, NeBaseInfo neTypeAndVersion) {
        // Rebuilds one param from rows of the same subscription, so the rows are expected to share
        // name, sensor group, interval and destination.
        Set<String> subscriptionUuids = new HashSet<>();
        List<String> sensorPaths = new ArrayList<>();
        neSubscriptionPOList.forEach(subscriptionPO -> {
            // Uuids go into a set, so duplicates collapse, while paths keep every row's entry in
            // list order.
            subscriptionUuids.add(subscriptionPO.getUuid());
            sensorPaths.add(subscriptionPO.getSensorPath());
        });
        SubscriptionConfig subscriptionConfig = new SubscriptionConfig();
        // The first row supplies all shared fields; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        NeSubscriptionPO neSubscriptionPO = neSubscriptionPOList.get(0);
        subscriptionConfig.setSubscriptionName(neSubscriptionPO.getSubscriptionName());
        subscriptionConfig.setSensorGroupName(neSubscriptionPO.getSensorGroupName());
        subscriptionConfig.setSensorPaths(sensorPaths);
        subscriptionConfig.setSampleInterval(neSubscriptionPO.getSampleInterval());
        subscriptionConfig.setDestinationName(neSubscriptionPO.getDestinationName());
        // The destination ip comes from the deviceIp argument because the rows do not store one.
        subscriptionConfig.setDestinationIp(deviceIp);
        subscriptionConfig.setDestinationPort(neSubscriptionPO.getDestinationPort());
        subscriptionConfig.setDestinationIp(deviceIp);
        // The subscription name doubles as the template name.
        subscriptionConfig.setSubscriptionTemplate(neSubscriptionPO.getSubscriptionName());
        NeInfo neInfo = getNeInfo(deviceIp, neCliProtocolConfig, neTypeAndVersion);
        SubscriptionParam subscriptionParam = buildSubscriptionParam(neInfo, subscriptionConfig);
        // Replaces the random uuid set from buildSubscriptionParam with the rows' uuids, so the
        // param refers to the stored subscriptions.
        subscriptionParam.setSubscriptionUuids(subscriptionUuids);
        return subscriptionParam;
    }
}
