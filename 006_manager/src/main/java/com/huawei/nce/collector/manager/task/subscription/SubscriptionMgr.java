/*
 * Builds telemetry subscription xpaths for network elements and stops stored subscriptions by
 * uuid. getHwXpathMap looks up each element's base xpath in the metric adapt cache. For the
 * ifStatistics group it first reads the interface configuration over REST and sorts interface
 * names into open, closed and disabled lists. It then rewrites the xpath predicates from templates
 * in a properties file. That per-call state lives in instance fields of the single shared instance
 * and is reset at the start and end of getHwXpathMap. unsubscribeByUnsubscribeUuids loads stored
 * subscriptions, drops failed ones, groups the rest by element group and passes them to
 * executeUnsubscribe.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Sets;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.nemetric.MetricAdaptVendor;
import com.huawei.nce.collector.common.model.nemetric.MetricAdaptVersion;
import com.huawei.nce.collector.common.model.nemetric.NeMetricGroup;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.NeMetricMgr;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 订阅管理器
 */
public final class SubscriptionMgr extends AbstractSubscriptionMgr {
    /**
     * The single instance handed out by getInstance; the private constructor prevents others.
     */
    private static final SubscriptionMgr INSTANCE = new SubscriptionMgr();

    private static final String TELEMETRY_PROPERTIES = "xpathFilter.properties";

    /**
     * Resolved once at class load from the application root, giving <appRoot>/conf/config_script.
     */
    private static final String AGENT_CONF_DIR = EnvsUtil.getInstance().getAppRoot() + File.separator + "conf" +
            File.separator + "config_script";

    /**
     * Holds xpath templates keyed by metric group id, plus variants keyed "ipv4"+id and "ipv6"+id;
     * findXpathList reopens it on every call.
     */
    private static final String TELEMETRY_FILE_PATH = SubscriptionMgr.AGENT_CONF_DIR + File.separator + TELEMETRY_PROPERTIES;

    /**
     * the logger
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SubscriptionMgr.class);

    /**
     * Key of the nested block in each interface entry; its statistic-enable and statistic-mode
     * values drive the category of interfaces whose names contain no dot.
     */
    private static final String FIM_IFM = "huawei-fim-ifm:fim";

    private static final String INTERFACE_NAME_KEY = "name";

    // 获取子接口开关状态的公共接口地址
    private static final String URL_FOR_IFSTATISTICS_PARAMS =
            "/restconf/v1/data/huawei-ac-nes:inventory-cfg/nes/ne/{NE_UUID}/huawei-ifm:ifm/interfaces/interface"
                    + "/{INTERFACE_NAME}";

    /**
     * Replaced in this order by the element uuid and the encoded interface name in
     * querySwitchState.
     */
    private static final String[] IF_STATISTICS_QUERY_CONDITIONS = {
        "{NE_UUID}",
        "{INTERFACE_NAME}"
    };

    private static final String IF_STATISTICS = "ifStatistics";

    private static final String SLIT_SYMBOL = "\"";

    private static final String LEFT_CURLY_BRACES = "{";

    private static final String RIGHT_CURLY_BRACES = "}";

    private static final String COMMA = ",";

    private static final String COLON = ":";

    /**
     * Filled by findXpathList from the properties file and read by contactXpath; each template
     * must contain a "[]" that receives the built predicate.
     */
    private String newXpath ;

    private String ipv4Xpath ;

    private String ipv6Xpath ;

    /**
     * Each entry is a one-key map {"name": interfaceName}, the same shape as a path key filter, so
     * the whole list can be added to pathKeyFilters.
     */
    private List<Map<String, String>> allInterfaceNameMap = new ArrayList<>();

    /**
     * Interfaces with statistic-enable "true" and mode "forward"; their predicates go into both
     * the ipv4 and ipv6 templates.
     */
    private List<String> openInterfaceName = new ArrayList<>();

    /**
     * Interfaces whose enable value is anything but "true"; findXpathList leaves them out of every
     * predicate.
     */
    private List<String> disableInterfaceName = new ArrayList<>();

    /**
     * Enabled interfaces with a mode other than "forward"; they take the plain template, like
     * names that were never classified.
     */
    private List<String> closeInterfaceName = new ArrayList<>();

    /**
     * Body of the latest interface query, cleared by initNameTypeCollection.
     */
    private String paramStr;

    private SubscriptionMgr() {
    }

    /**
     * getInstance
     *
     * @return SubscriptionMgr
     */
    public static SubscriptionMgr getInstance() {
        return INSTANCE;
    }

    /**
     * nePOList must not be empty, because the first element's uuid alone drives the interface
     * query and every element shares the resulting lists. An element gets the first adapt version
     * whose comma-separated names prefix its "type/version". For example, names "A,B" match an
     * element "B/V2". Elements with no matching version get no entry in the result.
     */
    @Override
    public Map<String, List<String>> getHwXpathMap(List<Map<String, String>> pathKeyFilters, String resType,
        String metricGroupId,
        List<NePO> nePOList, CollectParamPO collectParam) {
        // 将字段初始化
        initNameTypeCollection();
        String neUuid = nePOList.get(0).getUuid();
        if (IF_STATISTICS.equals(metricGroupId)) {
            if (CollectionUtils.isEmpty(pathKeyFilters)) {
                // An empty interface name leaves the URL ending in ".../interface/", which asks
                // for the whole interface collection in one call.
                paramStr = querySwitchState(neUuid, StringUtils.EMPTY);
                if (StringUtils.isEmpty(paramStr)) {
                    LOGGER.error("All ifStatistics query Subscribe failed, Response is null!");
                } else {
                    interFaceNameCategory(paramStr);
                }
            } else {
                // With filters present, each non-empty filter value is queried on its own.
                typeBySingleInterFaceName(pathKeyFilters, neUuid);
            }
        }

        Map<String, List<String>> neUuid2xpathMap = new HashMap<>(nePOList.size());
        // 循环订阅网元
        nePOList.forEach(nePO -> {
            String uuid = nePO.getUuid();
            String adaptNeVersionName = nePO.getType() + "/" + nePO.getVersion();

            // 先获取网元适配表
            Map<String, List<MetricAdaptVendor>> resAdaptMap = NeMetricMgr
                    .getInstance()
                    .getMetricAdaptCache().get(resType.toLowerCase(Locale.ENGLISH));

            // 再根据metricGroupId获取订阅xpath表达式
            List<MetricAdaptVersion> metricAdaptVersions = Optional.ofNullable(resAdaptMap).map(
                resMap -> resMap.get(metricGroupId)
            ).map(adaptVendors -> adaptVendors.get(0)).map(MetricAdaptVendor::getVersions).orElse(new ArrayList<>());
            for (MetricAdaptVersion metricAdaptVersion : metricAdaptVersions) {
                String[] versionNames = metricAdaptVersion.getNames().split(COMMA);
                if (!Arrays.stream(versionNames).anyMatch(adaptNeVersionName::startsWith)) {
                    continue;
                }
                // Only the first mapping group's first import path serves as the base xpath.
                String xpath = metricAdaptVersion.getMappingGroups().get(0).getImports().get(0).getPath();
                List<String> xpathList = new ArrayList<>();
                // ifStatistics未指定过滤条件时，使用查询到的全部接口名
                if (StringUtils.equals(metricGroupId, IF_STATISTICS) && CollectionUtils.isNotEmpty(allInterfaceNameMap)
                        && CollectionUtils.isEmpty(pathKeyFilters)) {
                    // This adds the queried names into the caller's own list, so later elements in
                    // the loop and the caller see it as non-empty.
                    pathKeyFilters.addAll(allInterfaceNameMap);
                }
                if (CollectionUtils.isNotEmpty(pathKeyFilters)) {
                    xpathList = filterXpath(xpath, metricGroupId, pathKeyFilters, metricAdaptVersion, resType);
                } else {
                    xpathList.add(xpath);
                }
                neUuid2xpathMap.put(uuid, xpathList);
                // The break stops at the first matching version, so later versions never override
                // it.
                break;
            }
        });
        // A second reset keeps interface lists from one call out of the next.
        initNameTypeCollection();
        return neUuid2xpathMap;
    }

    /**
     * Each successful response is classified into the three category lists, which keep growing
     * across calls. Every call of interFaceNameCategory replaces allInterfaceNameMap, so
     * afterwards it holds only the names from the last response.
     */
    private void typeBySingleInterFaceName(List<Map<String, String>> pathKeyFilters, String neUuid) {
        pathKeyFilters.forEach(pathKeyFilter -> Optional.ofNullable(pathKeyFilter).ifPresent(pathFilter -> {
            pathFilter.forEach((pathKey, interfaceName) -> {
                if (StringUtils.isEmpty(interfaceName)) {
                    return;
                }
                paramStr = querySwitchState(neUuid, interfaceName);
                if (StringUtils.isEmpty(paramStr)) {
                    LOGGER.error("IfStatistics query Subscribe param failed!interfaceName is {}", interfaceName);
                    return;
                }
                interFaceNameCategory(paramStr);
            });
        }));
    }

    private void initNameTypeCollection() {
        openInterfaceName = new ArrayList<>();
        disableInterfaceName = new ArrayList<>();
        closeInterfaceName = new ArrayList<>();
        allInterfaceNameMap = new ArrayList<>();
        paramStr = null;
    }

    /**
     * 获取所有的子接口的开关状态
     *
     * @param queryResponse param
     */
    private void interFaceNameCategory(String queryResponse) {
        Map<String, List<Map<String, Object>>> paramMapListMap = null;
        try {
            // The expected body is an object whose "interface" key holds a list of interface
            // objects; an IOException leaves every list unchanged.
            paramMapListMap = JacksonUtils.unMarshal(queryResponse, new FtpInfoTypeReference());
            List<Map<String, Object>> paramMapList = paramMapListMap.get("interface");
            if (CollectionUtils.isEmpty(paramMapList)) {
                return;
            }
            allInterfaceNameMap = new ArrayList<>();
            Optional.ofNullable(paramMapList).ifPresent(paramMaps -> {
                paramMaps.forEach(paramMap -> {
                    if (ObjectUtils.isEmpty(paramMap)) {
                        return;
                    }
                    // String.valueOf turns a missing name into the text "null", which is still
                    // recorded.
                    String interfaceName = String.valueOf(paramMap.get(INTERFACE_NAME_KEY));
                    Map<String, String> interfaceNameMap = new HashMap<>();
                    interfaceNameMap.put(INTERFACE_NAME_KEY, interfaceName);
                    allInterfaceNameMap.add(interfaceNameMap);
                    groupInterfaceNameList(paramMap, interfaceName);
                });
            });
        } catch (IOException e) {
            LOGGER.error("query paramMapListMap find an IOException!");
        }
    }

    /**
     * Falls back to the single unfiltered xpath when either the group's metrics or the version's
     * key mappings cannot be resolved.
     */
    private List<String> filterXpath(String xpath, String metricGroupId, List<Map<String, String>> pathKeyFilters,
            MetricAdaptVersion metricAdaptVersion, String resType) {
        // 网元下的订阅组列表
        Map<String, NeMetricGroup> neMetricGroupMap = NeMetricMgr
                .getInstance()
                .getGroupCache().get(resType.toLowerCase(Locale.ENGLISH));
        Map<String, String> name2Type = new HashMap<>();
        // 找到name和type之间的映射关系
        findName2TypeMap(metricGroupId, neMetricGroupMap, name2Type);
        List<String> xpathList = new ArrayList<>();
        if (name2Type.isEmpty()) {
            LOGGER.error("neMetricGroupMap in null.");
            xpathList.add(xpath);
            return xpathList;
        }

        // 得到target指标与其数据类型之间的映射关系
        Map<String, String> target2Type = getTarget2TypeMap(metricAdaptVersion, name2Type);
        if (target2Type.isEmpty()) {
            LOGGER.error("metricAdaptVersion in null.");
            xpathList.add(xpath);
            return xpathList;
        }

        // 获取转换后的xpath
        findXpathList(metricGroupId, pathKeyFilters, xpathList, target2Type);
        return xpathList;
    }


    /**
     * Each filter map yields at most three xpaths: one plain and, for open names, an ipv4 and an
     * ipv6 one. If the file cannot be read, xpathList stays as passed, usually empty.
     */
    private void findXpathList(String metricGroupId, List<Map<String, String>> pathKeyFilters,
                               List<String> xpathList, Map<String, String> target2Type) {
        Properties properties = new Properties();
        try (InputStream inputStream = FileUtils.openInputStream(FileUtils.getFile(TELEMETRY_FILE_PATH))) {
            properties.load(inputStream);
            this.newXpath = properties.getProperty(metricGroupId);
            this.ipv4Xpath = properties.getProperty("ipv4" + metricGroupId);
            this.ipv6Xpath = properties.getProperty("ipv6" + metricGroupId);
            pathKeyFilters.forEach(pathKeyFilter -> {
                StringBuilder xpathBuilder = new StringBuilder();
                StringBuilder openXpathBuilder = new StringBuilder();
                xpathBuilder.append('[');
                openXpathBuilder.append('[');
                pathKeyFilter.forEach((fitName, fitValue) -> {
                    // 查询接口名都为enable的情况，获取到的是所有接口，会存在子接口
                    if (ObjectUtils.isNotEmpty(allInterfaceNameMap)
                            && CollectionUtils.isNotEmpty(disableInterfaceName)
                            && disableInterfaceName.contains(fitValue)) {
                        LOGGER.info("interFaceName:{} is not enable subscription", fitValue);
                        return;
                    } else if (ObjectUtils.isNotEmpty(allInterfaceNameMap)
                            && CollectionUtils.isNotEmpty(openInterfaceName)
                            && openInterfaceName.contains(fitValue)) {
                        openXpathBuilder.append(fitName).append('=');
                        appendInterfaceName(target2Type, openXpathBuilder, fitName, fitValue);
                    } else {
                        xpathBuilder.append(fitName).append('=');
                        appendInterfaceName(target2Type, xpathBuilder, fitName, fitValue);
                    }
                });
                contactXpath(xpathList, xpathBuilder, openXpathBuilder);
            });
        } catch (IOException e) {
            LOGGER.error("load {} failed", TELEMETRY_FILE_PATH, e);
        }
    }

    /**
     * The metric group key is lowercased before lookup; the name2Type argument is filled in place.
     */
    private void findName2TypeMap(String metricGroupId, Map<String, NeMetricGroup> neMetricGroupMap,
            Map<String, String> name2Type) {
        Optional.ofNullable(neMetricGroupMap).map(groupMap -> {
            return groupMap.get(metricGroupId.toLowerCase(Locale.ENGLISH));
        }).map(NeMetricGroup::getMetrics).ifPresent(metrics -> {
            metrics.forEach(metric -> {
                name2Type.put(metric.getName(), metric.getType());
            });
        });
    }

    /**
     * A builder of length 1 holds only "[", so that predicate is skipped. For example,
     * "[name=\"Eth1\"," becomes "[name=\"Eth1\"]" and replaces the first "[]" in the template.
     */
    private void contactXpath(List<String> xpathList, StringBuilder xpathBuilder, StringBuilder openXpathBuilder) {
        // xpath拼接
        if (xpathBuilder.length() != 1) {
            xpathBuilder.deleteCharAt(xpathBuilder.length() - 1).append(']');
            xpathList.add(this.newXpath.replaceFirst("\\[]", xpathBuilder.toString()));
        }
        // xpath拼接
        if (openXpathBuilder.length() != 1) {
            openXpathBuilder.deleteCharAt(openXpathBuilder.length() - 1).append(']');
            // The same predicate goes into both the ipv4 and the ipv6 template.
            xpathList.add(this.ipv4Xpath.replaceFirst("\\[]", openXpathBuilder.toString()));
            xpathList.add(this.ipv6Xpath.replaceFirst("\\[]", openXpathBuilder.toString()));
        }
    }

    private void appendInterfaceName(Map<String, String> target2Type, StringBuilder openXpathBuilder, String fitName,
            String fitValue) {
        // Values are quoted only when the key's metric type is "string". The map keys are
        // lowercased mapping names, so a filter key with capitals finds no type and stays
        // unquoted.
        if ("string".equals(target2Type.get(fitName))) {
            openXpathBuilder.append('"').append(fitValue).append("\",");
        } else {
            openXpathBuilder.append(fitValue).append(',');
        }
    }

    /**
     * Only key mappings are collected, keyed by the lowercased mapping name. The type comes from
     * name2Type via the mapping target and is null when the target is absent.
     */
    private Map<String, String> getTarget2TypeMap(MetricAdaptVersion metricAdaptVersion, Map<String, String> name2Type) {
        Map<String, String> target2type = new HashMap<>();
        Optional.ofNullable(metricAdaptVersion).map(adapter -> adapter.getMappingGroups()).ifPresent(mappingGroups -> {
            mappingGroups.forEach(mappingGroup -> {
                mappingGroup.getMappings().forEach(metricMapping -> {
                    if (metricMapping.isKey()) {
                        String target = metricMapping.getTarget();
                        String type = name2Type.get(target);
                        target2type.put(metricMapping.getName().toLowerCase(Locale.ENGLISH), type);
                    }
                });
            });
        });
        return target2type;
    }

    /**
     * 根据需要停用任务的订阅信息
     *
     * @param needUnsubscribeUuids param
     */
    public void unsubscribeByUnsubscribeUuids(Set<String> needUnsubscribeUuids) {
        // 根据uuid获取xpath并取消订阅
        List<NeSubscriptionPO> needUnsubscribeXpathList = this.neSubscriptionMapper.selectNeedUnsubscribeXpath(
                needUnsubscribeUuids);
        // Rows found by xpath are unsubscribed first, then rows found by sensor group name, with
        // executeUnsubscribe receiving true for the first pass and false for the second.
        if (!needUnsubscribeXpathList.isEmpty()) {
            // 按照网元分组
            Map<String, List<NeSubscriptionPO>> neGroupId2NeedUnsubscribeXpathList =
                    groupNeSubscriptionsWithNeGroupId(needUnsubscribeXpathList);
            neGroupId2NeedUnsubscribeXpathList.forEach((neGroupId, waittingUnSubscribes) ->
                    executeUnsubscribe(removeFailedSub(waittingUnSubscribes), true));
        }

        // 根据uuid获取sensorGroupName并取消订阅
        List<NeSubscriptionPO> needUnsubscribeSensorGroupList = this.neSubscriptionMapper.selectNeedUnsubscribeSensorGroup(
                needUnsubscribeUuids);
        if (!needUnsubscribeSensorGroupList.isEmpty()) {
            // 按照网元分组
            Map<String, List<NeSubscriptionPO>> neGroupId2NeedUnsubscribeSensorGroupList =
                    groupNeSubscriptionsWithNeGroupId(needUnsubscribeSensorGroupList);
            neGroupId2NeedUnsubscribeSensorGroupList.forEach((neGroupId, waittingUnSubscribes) ->
                    executeUnsubscribe(removeFailedSub(waittingUnSubscribes), false));
        }
    }

    /**
     * A FAILED row whose error code is not the disable-fail code is marked STOPPED in the database
     * and dropped. Rows that failed with the disable-fail code, and all other rows, are kept for
     * unsubscription.
     */
    private List<NeSubscriptionPO> removeFailedSub(List<NeSubscriptionPO> subscriptions) {
        return subscriptions.stream().filter(subscription -> {
            if (subscription.getStatus() == CollectStatusEnum.FAILED
                    && !StringUtils.equals(subscription.getErrorCode(),
                            String.valueOf(EnumServiceErrorType.TASK_DISABLE_FAIL.getErrorCode()))) {
                // This update runs inside the stream filter, so collecting the stream writes to
                // the database once per dropped row.
                this.neSubscriptionMapper.updateStatus(Sets.newHashSet(subscription.getUuid()),
                        new CollectStatusInfo(CollectStatusEnum.STOPPED, EnumServiceErrorType.TASK_DISABLE_SUCCESS,
                        "failed subscribe stopped"));
                return false;
            }
            return true;
        }).collect(Collectors.toList());
    }

    /**
     * 根据网元分组
     *
     * @param subscriptionList param
     * @return Map<String, List < NeSubscriptionPO>>
     */
    public Map<String, List<NeSubscriptionPO>> groupNeSubscriptionsWithNeGroupId(
            List<NeSubscriptionPO> subscriptionList) {
        Map<String, List<NeSubscriptionPO>> neGroupId2NeSubscriptions = new HashMap<>();
        subscriptionList.forEach(subscriptionPO -> {
            String neUuid = subscriptionPO.getNeUuid();
            // Each subscription costs one element lookup. Subscriptions whose element is not found
            // are dropped from every group.
            NePO nePO = SpringBeanUtil.getInstance().getBean(NePOMapper.class).selectByUuid(neUuid);
            if (nePO != null) {
                String neGroupId = nePO.getGroupId();
                List<NeSubscriptionPO> collectRequestPOS = neGroupId2NeSubscriptions.computeIfAbsent(neGroupId,
                    k -> new ArrayList<>());
                collectRequestPOS.add(subscriptionPO);
            }
        });
        return neGroupId2NeSubscriptions;
    }

    private String querySwitchState(String neUuid, String interfaceName) {
        // 接口名中的/需要替换为%2f
        String newInterfaceName = interfaceName.replace("/", "%2f");
        String[] queryConditionsValue = {
            neUuid,
            newInterfaceName
        };
        String urlWithParams =
            StringUtils.replaceEach(URL_FOR_IFSTATISTICS_PARAMS, IF_STATISTICS_QUERY_CONDITIONS, queryConditionsValue);

        RestfulParametes requestParams = new RestfulParametes();
        RestfulOptions requestOptions = new RestfulOptions();
        // A GET with empty parameters and options; the caller treats an empty result as a failed
        // query.
        return RestfulUtil.getResponseContent(urlWithParams, requestParams, requestOptions, "get");
    }

    /**
     * The "huawei-fim-ifm:fim" value arrives as "{a=b, c=d}" text and is rebuilt into JSON,
     * {"a":"b","c":"d"}; an entry without "=" throws ArrayIndexOutOfBoundsException.
     */
    private void groupInterfaceNameList(Map<String, Object> paramMap, String interfaceName) {
        // The interface's own enable flag, read as text; a missing key becomes "null", which never
        // counts as enabled.
        String statisticEnable = String.valueOf(paramMap.get("statistic-enable"));
        String ifmStr = null;
        StringBuilder newStr = new StringBuilder();
        if (paramMap.containsKey(FIM_IFM)) {
            ifmStr = String.valueOf(paramMap.get(FIM_IFM));
            String[] splitStr = ifmStr.split(COMMA);
            newStr.append(LEFT_CURLY_BRACES);
            for (int i = 0; i < splitStr.length; i++) {
                String[] neStr = splitStr[i].trim().split("=");
                if (i == 0) {
                    neStr[0] = neStr[0].replace(LEFT_CURLY_BRACES, "");
                }
                if (i == splitStr.length - 1) {
                    neStr[1] = neStr[1].replace(RIGHT_CURLY_BRACES, "");
                }
                newStr.append(SLIT_SYMBOL)
                    .append(neStr[0])
                    .append(SLIT_SYMBOL)
                    .append(COLON)
                    .append(SLIT_SYMBOL)
                    .append(neStr[1])
                    .append(SLIT_SYMBOL)
                    .append(COMMA);
            }
            String temporaryStr = newStr.substring(0, newStr.length() - 1);
            ifmStr = temporaryStr + RIGHT_CURLY_BRACES;
        }
        // The defaults are not "true", so an interface without a readable block is classified as
        // disabled unless its name contains a dot.
        String fimStatisticEnable = "enable";
        String fimStatisticMode = "enable";
        if (ifmStr != null) {
            Map<String, Object> fimMap = null;
            try {
                fimMap = JacksonUtils.unMarshal(ifmStr, new FtpInfoTypeReferenceMap());
            } catch (IOException e) {
                LOGGER.error("query fimIfm error {}");
            }
            if (ObjectUtils.isNotEmpty(fimMap)) {
                fimStatisticEnable = String.valueOf(fimMap.get("statistic-enable"));
                fimStatisticMode = String.valueOf(fimMap.get("statistic-mode"));
            }
        }
        // Names with a dot use the interface's own statistic-enable. Other names use the nested
        // block's value. Both take the mode from the nested block.
        if (interfaceName.contains(".")) {
            querySubscriptionType(interfaceName, statisticEnable, fimStatisticMode);
        } else {
            querySubscriptionType(interfaceName, fimStatisticEnable, fimStatisticMode);
        }
    }

    /**
     * "true" with "forward" means open, "true" with any other mode means closed, and any other
     * enable value means disabled.
     */
    private void querySubscriptionType(String interfaceName, String statisticEnable, String fimStatisticMode) {
        if (StringUtils.equals(statisticEnable, "true")) {
            if (StringUtils.equals(fimStatisticMode, "forward")) {
                openInterfaceName.add(interfaceName);
            } else {
                closeInterfaceName.add(interfaceName);
            }
        } else {
            disableInterfaceName.add(interfaceName);
        }
    }

    /**
     * Jackson type token that keeps the generic map-of-lists shape when the interface query body
     * is unmarshalled.
     */
    private static class FtpInfoTypeReference extends TypeReference<Map<String, List<Map<String, Object>>>> {
    }

    private static class FtpInfoTypeReferenceMap extends TypeReference<Map<String, Object>> {
    }
}
