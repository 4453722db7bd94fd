/*
 * Manages pipeline telemetry subscriptions per network element: it maps NEs to the xpath of a
 * telemetry input plugin, records new subscriptions for collection requests, and starts them
 * through subscription plugins. appendSubscription loads the still-active subscriptions of a
 * collection parameter into a SubscriptionCache keyed by NE, resource type, metric group and
 * interval. It reuses one of them when possible, and otherwise builds a WAITING subscription whose
 * name ends in a GroupA, GroupB, ... suffix, then inserts all new ones in one batch.
 * executeSubscription later writes the service port into the stored destination, picks each
 * pipeline's subscription plugin and hands an enable task to the scheduler.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.PluginTypeEnum;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.entity.po.PipelineSubscriptionPO;
import com.huawei.nce.collector.manager.entity.po.PluginPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.OcdMapper;
import com.huawei.nce.collector.manager.subscription.EnumSubscriptionTaskType;
import com.huawei.nce.collector.manager.subscription.PipelineSubscriptionTask;
import com.huawei.nce.collector.manager.subscription.SubscriptionTaskScheduler;
import com.huawei.nce.collector.manager.subscription.model.SubscriptionContext;
import com.huawei.nce.collector.manager.subscription.util.PipelineSubscriptionUtil;
import com.huawei.nce.collector.manager.util.ModelAdapter;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.subscription.SubscriptionRequest;
import com.huawei.nce.collector.pipeline.spi.input.AbstractTelemetryInput;
import com.huawei.nce.collector.pipeline.spi.subscription.AbstractCollectionSubscription;
import com.huawei.nce.collector.pipeline.util.PluginLoader;
import com.huawei.nce.collector.plugin.subscription.BuiltInSubscriptionPlugin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 订阅管理器
 *
 */
public final class PipelineSubscriptionMgr extends AbstractSubscriptionMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineSubscriptionMgr.class);
    /**
     * Eager singleton; the constructor is private, so getInstance is the only way to reach it.
     */
    private static final PipelineSubscriptionMgr INSTANCE = new PipelineSubscriptionMgr();
    /**
     * Fetched from the Spring context when the singleton is built, so an OcdMapper bean must
     * already exist when this class is first initialized.
     */
    private final OcdMapper ocdMapper = SpringBeanUtil.getInstance().getBean(OcdMapper.class);


    private PipelineSubscriptionMgr() {
    }

    /**
     * 获取实例
     *
     * @return PipelineSubscriptionMgr
     */
    public static PipelineSubscriptionMgr getInstance() {
        return INSTANCE;
    }

    @Override
    public Map<String, List<String>> getHwXpathMap(List<Map<String, String>> pathKeyFilters, String resType, String metricGroupId,
        List<NePO> nePOList, CollectParamPO collectParam) {

        String inputPluginId = collectParam.getInputPluginId();
        AbstractTelemetryInput telemetryInput = PluginLoader.getInstance().getTelemetryInputPlugin(inputPluginId);
        // The result is an empty map, not an exception, when the configured input plugin is not a
        // telemetry input; callers then get no xpath for any NE.
        if (telemetryInput == null) {
            LOGGER.error("The receiver of pipeline-{} is:{}, which is not a telemetry input plugin.",
                collectParam.getUuid(), inputPluginId);
            return Collections.emptyMap();
        }

        String xPath = telemetryInput.getXpath(resType, metricGroupId);
        List<String> xPathList = new ArrayList<>();
        xPathList.add(xPath);
        // Only one xpath is produced for the resource type and metric group, and the same list
        // instance is put under every NE; e.g. three NEs give three keys all pointing to one
        // one-element list.
        Map<String, List<String>> xpathMap = new HashMap<>(nePOList.size());
        nePOList.forEach(ne -> xpathMap.put(ne.getUuid(), xPathList));
        return xpathMap;
    }

    @Override
    public void appendSubscription(Map<String, List<CollectRequestPO>> neRequestsMap, CollectParamPO collectParam,
        CollectInstancePO instance) {
        Set<String> neUuids = neRequestsMap.keySet();
        // The cache holds only this collection parameter's subscriptions on these NEs whose status
        // is WAITING, STARTING, RUNNING or STOPPING; subscriptions in any other status are neither
        // reused nor counted toward a group.
        SubscriptionCache cache = createExistedSubCache(collectParam, neUuids);
        Map<String, NePO> neUuid2Ne = createNeMap(neUuids);

        List<PipelineSubscriptionPO> newSubscriptions = new LinkedList<>();
        neRequestsMap.forEach((neUuid, requests) -> {
            for (CollectRequestPO request : requests) {
                // Looks up by the request's own NE uuid, resource type, metric group and interval;
                // the result is an empty list when nothing matches.
                List<PipelineSubscriptionPO> existedSubs = cache.select(request.getNeUuid(),
                    request.getResourceType(), request.getMetricGroupId(), request.getCollectInterval());
                // When an active subscription exists, hasReusableSub has already linked the
                // request to it, so nothing new is built.
                if (hasReusableSub(request, existedSubs)) {
                    continue;
                }
                PipelineSubscriptionPO newSub = createNewSub(request, collectParam, existedSubs, neUuid2Ne.get(neUuid).getType());
                // Adding the new WAITING subscription to the cache lets later requests in this
                // call with the same key reuse it instead of creating duplicates, and counts it
                // toward the group suffix limit.
                cache.add(newSub);
                newSubscriptions.add(newSub);
            }
        });
        // All new subscriptions are inserted in one mapper call after the loop; the requests were
        // already given their subscription uuids in memory.
        neSubscriptionMapper.insertPipelineSubscription(newSubscriptions);
    }

    private SubscriptionCache createExistedSubCache(CollectParamPO collectParam, Set<String> neUuids) {
        List<PipelineSubscriptionPO> subscriptionsExisted = neSubscriptionMapper.selectPipelineSubscription(collectParam.getUuid(),
            neUuids, Sets.newHashSet(
                CollectStatusEnum.WAITING,
                CollectStatusEnum.STARTING,
                CollectStatusEnum.RUNNING,
                CollectStatusEnum.STOPPING));
        SubscriptionCache cache = new SubscriptionCache();
        cache.addAll(subscriptionsExisted);
        return cache;
    }

    /**
     * Maps NE uuid to NE record for the requested NEs, so each new subscription's group limit can
     * be chosen by its NE type.
     */
    private Map<String, NePO> createNeMap(Set<String> neUuids) {
        List<NePO> nes = listNes(neUuids);
        Map<String, NePO> neUuid2NeMap = new HashMap<>(neUuids.size());
        nes.forEach(ne -> neUuid2NeMap.put(ne.getUuid(), ne));
        return neUuid2NeMap;
    }

    private PipelineSubscriptionPO createNewSub(CollectRequestPO request, CollectParamPO collectParam,
        List<PipelineSubscriptionPO> subscriptionsExisted, String neType) {
        PipelineSubscriptionPO newSub = new PipelineSubscriptionPO();
        newSub.setUuid(UuidUtil.generate());
        newSub.setNeUuid(request.getNeUuid());
        newSub.setResourceType(request.getResourceType());
        newSub.setMetricGroupId(request.getMetricGroupId());
        newSub.setServiceType(ModelAdapter.getServiceType(collectParam));
        // A fixed group name and port 0 are stored here; appendPortSuffix2DestinationGroup
        // rewrites both with the service port when the subscription is executed.
        newSub.setDestinationName("destinationGroupNCEUniCollector");
        newSub.setDestinationPort(0);
        newSub.setSampleInterval(request.getCollectInterval());

        // WAITING counts as active in isSubscribed, so the new subscription becomes reusable at
        // once.
        newSub.setStatus(CollectStatusEnum.WAITING);
        long currentTimeMillis = System.currentTimeMillis();
        newSub.setCreateTime(currentTimeMillis);
        newSub.setLastUpdateTime(currentTimeMillis);

        // Sensor group and subscription share one name: "subscription" + collection parameter uuid
        // + interval + suffix; e.g. uuid p1, interval 60 and suffix GroupB give
        // subscriptionp160GroupB.
        String suffix = calculateSubscriptionGroupNameSuffix(subscriptionsExisted, neType);
        newSub.setSensorGroupName(String.format(Locale.ENGLISH, "subscription%s%d", collectParam.getUuid(),
            request.getCollectInterval()) + suffix);
        newSub.setSubscriptionName(String.format(Locale.ENGLISH, "subscription%s%d", collectParam.getUuid(),
            request.getCollectInterval()) + suffix);

        // Links the request to the new uuid before appendSubscription performs the batch insert.
        updateRequestRelatedSub(request, newSub.getUuid());
        return newSub;
    }

    /**
     * 计算订阅名称后缀
     * 订阅名称格式为：subscription + {采集模板实例ID} + {采集周期} + Group{ A/B/C/.... }
     * 已有订阅中使用同一后缀且未结束的订阅数达到[subscription.properties]指定数时，顺次使用下一个字母A、B、C...
     *
     * @param subscriptionsExisted   已存在的同类订阅
     * @param neType                 设备类型
     * @return 订阅名称后缀
     */
    private String calculateSubscriptionGroupNameSuffix(List<PipelineSubscriptionPO> subscriptionsExisted, String neType) {
        // The limit is Integer.MAX_VALUE for NE types outside the configured grouping prefix, so
        // those always get GroupA; otherwise it is a positive configured count.
        int xpathLimitNum = SubscriptionCustomConfig.getInstance().getXpathNumLimitInSensorGroupByNeType(neType);
        char suffix = 'A';
        while (true) {
            // Example with limit 5: five unfinished subscriptions ending in A and two ending in B
            // give a count of 5 for A, which is not below 5, then 2 for B, so GroupB is returned.
            long sameSuffixSubNum = countSameSuffixSubNum(subscriptionsExisted, suffix);
            if (sameSuffixSubNum < xpathLimitNum) {
                return "Group" + suffix;
            }
            suffix++;
        }
    }

    private long countSameSuffixSubNum(List<PipelineSubscriptionPO> subscriptionsExisted, char suffix) {
        return subscriptionsExisted.stream().filter(subscription -> {
            String subName = subscription.getSubscriptionName();
            // Matching uses only the last character of the name and skips FINISHED entries, so
            // STOPPING entries that hasReusableSub has just set to FINISHED free their slot.
            return suffix == subName.charAt(subName.length() - 1) && !CollectStatusEnum.FINISHED.equals(subscription.getStatus());
        }).count();
    }

    /**
     * Scans in cache order: the first WAITING, STARTING or RUNNING subscription is reused and
     * linked to the request, and STOPPING ones met before it are marked FINISHED. Returns false
     * when none is active, leaving the caller to create a new subscription.
     */
    private boolean hasReusableSub(CollectRequestPO request, List<PipelineSubscriptionPO> existedSubs) {
        for (PipelineSubscriptionPO existedSub : existedSubs) {
            if (isSubscribed(existedSub.getStatus())) {
                updateRequestRelatedSub(request, existedSub.getUuid());
                return true;
            }
            if (CollectStatusEnum.STOPPING.equals(existedSub.getStatus())) {
                updateSubscriptionFinished(existedSub);
            }
        }
        return false;
    }

    private void updateRequestRelatedSub(CollectRequestPO request, String subUuid) {
        request.setSubscriptionUuid(subUuid);
    }


    private boolean isSubscribed(CollectStatusEnum status) {
        return CollectStatusEnum.RUNNING.equals(status) ||
            CollectStatusEnum.STARTING.equals(status) ||
            CollectStatusEnum.WAITING.equals(status);
    }

    private void updateSubscriptionFinished(PipelineSubscriptionPO subscription) {
        // The status is also changed on the cached object, so later lookups and suffix counting in
        // the same call see it as FINISHED.
        subscription.setStatus(CollectStatusEnum.FINISHED);
        neSubscriptionMapper.updateStatus(Sets.newHashSet(subscription.getUuid()),
            new CollectStatusInfo(CollectStatusEnum.FINISHED, EnumServiceErrorType.TASK_DISABLE_SUCCESS,
                "finished cause new subscription create"));
    }


    @Override
    public void executeSubscription(List<? extends NeSubscriptionPO> subscriptions, int servicePort) {
        // Destination name and port are updated in the database for every passed subscription,
        // including non-pipeline ones and ones skipped further down.
        appendPortSuffix2DestinationGroup(subscriptions, servicePort);

        Map<String, NeInfo> neInfos = assembleNeAndProtoInfo(subscriptions);
        for (NeSubscriptionPO waitingSub : subscriptions) {
            // Only pipeline subscriptions are executed here; other kinds are skipped.
            if (!(waitingSub instanceof PipelineSubscriptionPO)) {
                continue;
            }
            PipelineSubscriptionPO pplSub = (PipelineSubscriptionPO) waitingSub;
            List<NeInfo> neInfoList = new ArrayList<>(1);
            // A single-element list so connector selection runs for this NE alone.
            neInfoList.add(neInfos.get(waitingSub.getNeUuid()));
            ConnectSelector.fillConnectors4Ne(neInfoList);

            List<PluginPO> plugins = ocdMapper.queryPluginByPipelineId(pplSub.getPipelineUuid(),
                PluginTypeEnum.SUBSCRIPTION.name());
            if (CollectionUtils.isEmpty(plugins)) {
                // 不需要订阅
                LOGGER.warn("subscription plugin not found, needn't subscribe");
                continue;
            }
            // Only the first subscription plugin of the pipeline is used.
            PluginPO plugin = plugins.get(0);
            AbstractCollectionSubscription subscriptionPlugin = null;
            // Built-in plugins are created directly and initialized from the plugin content; an
            // init failure marks this subscription FAILED and moves on to the next one.
            if (plugin.getSdkType() == SdkTypeEnum.BUILT_IN_SDK) {
                subscriptionPlugin = new BuiltInSubscriptionPlugin();
                try {
                    subscriptionPlugin.initialize(getInitParam(plugin));
                } catch (PipelineTaskRunException e) {
                    LOGGER.error("pipeline subscription plugin init error", e);
                    neSubscriptionMapper.updateStatus(Sets.newHashSet(waitingSub.getUuid()),
                        new CollectStatusInfo(CollectStatusEnum.FAILED, EnumServiceErrorType.PULL_TASK_ACTION_RUN_ERROR,
                            e.getMessage()
                        ));
                    continue;
                }
            } else {
                // Other SDK types are loaded by plugin name; a result that is not an
                // AbstractCollectionSubscription leaves subscriptionPlugin null.
                Object pluginInstance = PluginLoader.getInstance().loadPluginInstance(AbstractCollectionSubscription.class,
                    plugin.getPluginName());
                if (pluginInstance instanceof AbstractCollectionSubscription) {
                    subscriptionPlugin = (AbstractCollectionSubscription) pluginInstance;
                }
            }
            // Covers both an unloadable plugin and a load that returned the wrong type; the
            // subscription is marked FAILED and no task is submitted.
            if (subscriptionPlugin == null) {
                neSubscriptionMapper.updateStatus(Sets.newHashSet(waitingSub.getUuid()),
                    new CollectStatusInfo(CollectStatusEnum.FAILED, EnumServiceErrorType.PULL_TASK_ACTION_RUN_ERROR,
                        "plugin not found"));
                continue;
            }

            // The request is built from the full NE info map, and the enable task is handed to
            // SubscriptionTaskScheduler rather than run here.
            SubscriptionRequest subReq = PipelineSubscriptionUtil.createSubParam(servicePort, neInfos, pplSub);
            SubscriptionContext context = new SubscriptionContext(neInfos.get(waitingSub.getNeUuid()), subReq, null);
            SubscriptionTaskScheduler.getInstance().submitTask(new PipelineSubscriptionTask(context, subReq,
                EnumSubscriptionTaskType.SUBSCRIPTION_ENABLE, subscriptionPlugin));
        }
    }

    /**
     * 获取订阅插件初始化参数，参数来源于文件
     *
     * @param plugin 总包入参，包含订阅插件code文件
     * @return 从设计器传到出参获取到的值
     */
    private Map<String, Object> getInitParam(PluginPO plugin) {
        // The content is read as UTF-8 JSON whose designingParamItems list holds objects with name
        // and value, each becoming one entry; e.g. [{name: a, value: 1}] gives {a=1}. A repeated
        // name keeps the last value, and unparsable JSON yields an empty map.
        String subscriptionInitJson = new String(plugin.getContent(), StandardCharsets.UTF_8);
        Map<?, ?> paramMap;
        try {
            paramMap = JacksonUtils.unMarshal(subscriptionInitJson, Map.class);
        } catch (IOException e) {
            LOGGER.error("unmarshal subscription json error", e);
            return new HashMap<>();
        }
        List<?> designingParamList = CommonUtils.cast(paramMap.get("designingParamItems"), List.class);
        Map<String, Object> initParam = new HashMap<>();
        for (Object designingParamStr : designingParamList) {
            Map<?, ?> designingParamMap = (Map<?, ?>) CommonUtils.cast(designingParamStr, Map.class);
            String paramName = (String) CommonUtils.cast(designingParamMap.get("name"), String.class);
            Object paramValue = designingParamMap.get("value");
            initParam.put(paramName, paramValue);
        }
        return initParam;
    }

    private void appendPortSuffix2DestinationGroup(List<? extends NeSubscriptionPO> subscriptions, int servicePort) {
        // Uuids go into a set used by two bulk updates: one rewrites the fixed destination group
        // name with the port, the other sets the port column.
        Set<String> subscriptionUuids = subscriptions.stream().map(NeSubscriptionPO::getUuid).collect(Collectors.toSet());
        neSubscriptionMapper.updateDestGroupNameWithPortSuffix(subscriptionUuids, "destinationGroupNCEUniCollector", servicePort);
        neSubscriptionMapper.updateDestPort(subscriptionUuids, servicePort);
    }

    /**
     * Groups subscriptions by NE uuid, resource type, metric group and interval, so
     * appendSubscription can find subscriptions of the same kind without further queries; each
     * key's list keeps insertion order.
     */
    private static class SubscriptionCache {
        /**
         * %S upper-cases every part; add and select both format with it, so their keys match.
         */
        private static final String SUBSCRIPTION_CACHE_KEY_FORMAT = "%S-%S-%S-%S";
        private final Map<String, List<PipelineSubscriptionPO>> neMetricGroupIntervalKeyCache = new HashMap<>();

        public void addAll(List<PipelineSubscriptionPO> subscriptions) {
            if (CollectionUtils.isEmpty(subscriptions)) {
                return;
            }
            for (PipelineSubscriptionPO subscription : subscriptions) {
                add(subscription);
            }
        }

        public void add(PipelineSubscriptionPO subscription) {
            String neMetricGroupIntervalKey = String.format(
                Locale.ENGLISH, SUBSCRIPTION_CACHE_KEY_FORMAT,
                subscription.getNeUuid(),
                subscription.getResourceType(),
                subscription.getMetricGroupId(),
                subscription.getSampleInterval());
            List<PipelineSubscriptionPO> sameTypeSubscriptions = neMetricGroupIntervalKeyCache.computeIfAbsent(neMetricGroupIntervalKey,
                newList -> new LinkedList<>());
            sameTypeSubscriptions.add(subscription);
        }

        @NotNull
        public List<PipelineSubscriptionPO> select(String neUuid, String objectType, String metricGroup, int interval) {
            // A missing key returns a fresh empty list that is not stored, so adding to it leaves
            // the cache unchanged.
            return neMetricGroupIntervalKeyCache.getOrDefault(String.format(Locale.ENGLISH,
                    SubscriptionCache.SUBSCRIPTION_CACHE_KEY_FORMAT, neUuid, objectType, metricGroup, interval),
                new LinkedList<>());
        }
    }
}
