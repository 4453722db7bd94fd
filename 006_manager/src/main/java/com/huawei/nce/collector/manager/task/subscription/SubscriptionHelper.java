/*
 * Static helpers that build per-network-element subscription records and the names that link them.
 * Subscription and sensor group names combine the collect parameter uuid with the collect
 * interval. For NE types that match the configured group device type, a "Group" suffix plus a
 * letter is appended. generateSuffix chooses that letter from the existing xpath counts per group,
 * and getExistedSubscriptionRecords adds the same "Group" flag to its lookup key. New records
 * carry the bare destination name and port 0, and updateDestGroupNameWithPortSuffix can replace
 * that name with one ending in the service port.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.google.common.collect.Maps;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingImport;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public final class SubscriptionHelper {

    /**
     * The port is appended directly, e.g. port 8080 gives "destinationGroupNCEUniCollector8080".
     */
    final static String DESTINATION_GROUP_NAME = "destinationGroupNCEUniCollector";

    /**
     * Filled with the collect parameter uuid and the interval, e.g. uuid "abc" and interval 60
     * give "sensorGroupabc60".
     */
    final static String SENSOR_GROUP_NAME_FORMAT = "sensorGroup%s%d";

    final static String SUBSCRIPTION_NAME_FORMAT = "subscription%s%d";

    /**
     * The first group letter; later groups are reached by incrementing this char.
     */
    final static char SENSOR_GROUP_NAME_SUFFIX_DEFAULT = 'A';

    final static String GROUP_FLAG = "Group";

    private SubscriptionHelper(){

    }

    // update destination group name with port suffix
    static void updateDestGroupNameWithPortSuffix(final List<? extends NeSubscriptionPO> subscriptions,
            int servicePort) {
        for (final NeSubscriptionPO subscription : subscriptions) {
            subscription.setDestinationName(DESTINATION_GROUP_NAME + servicePort);
        }
    }

    // generate network element map keyed by uuid
    static Map<String, NePO> generateNeMap(final List<NePO> nePOList) {
        // If uuids repeat, the later NE replaces the earlier one in the map.
        final Map<String, NePO> result = Maps.newHashMapWithExpectedSize(nePOList.size());
        nePOList.forEach(nePO -> {
            final NePO po = result.put(nePO.getUuid(), nePO);
        });
        return result;
    }

    /**
     * Keys are compared exactly, so at most one map entry's list is copied; for a group-type NE
     * the key "k" becomes "kGroup". The result is an empty list when no key matches.
     */
    static List<NeSubscriptionPO> getExistedSubscriptionRecords(
            final Map<String, List<NeSubscriptionPO>> subscriptionsMap, final String matchKey, final NePO nePO) {
        String matchKeySuffix = "";
        if (needsGroupSubscription(nePO)) {
            matchKeySuffix = GROUP_FLAG;
        }
        final String matchKeyWithSuffix = matchKey + matchKeySuffix;
        final List<NeSubscriptionPO> result = new ArrayList<>();
        subscriptionsMap.entrySet()
                .stream()
                .filter(entry -> StringUtils.equals(entry.getKey(), matchKeyWithSuffix))
                .forEach(entry -> result.addAll(entry.getValue()));
        return result;
    }

    static String generateSuffix(final int xpathNumLimitInSensorGroup, final NePO nePO,
            Map<String, Integer> neXpathNumMap) {
        if (!needsGroupSubscription(nePO)) {
            return "";
        }
        // An NE of group type with no recorded groups starts at "GroupA".
        if (MapUtils.isEmpty(neXpathNumMap)) {
            return GROUP_FLAG + SENSOR_GROUP_NAME_SUFFIX_DEFAULT;
        }
        // This mutates the caller's map: every key without "Group" is dropped. The last character
        // of each remaining key is read as its group letter.
        neXpathNumMap.entrySet().removeIf(entry -> !hasGroupFlag(entry.getKey()));
        boolean matched = false;
        char suffix = SENSOR_GROUP_NAME_SUFFIX_DEFAULT;
        // HashMap order is unspecified, so of several groups under the limit the first one visited
        // is taken; with GroupA=10, GroupB=3 and limit 5, the result is "GroupB", or "GroupC" when
        // every group is full.
        for (final Map.Entry<String, Integer> entry : neXpathNumMap.entrySet()) {
            // The highest letter seen so far is tracked, so when no group is under the limit the
            // result is one past it.
            final char entrySuffix = entry.getKey().charAt(entry.getKey().length() - 1);
            if (entrySuffix > suffix) {
                suffix = entrySuffix;
            }
            if (entry.getValue() < xpathNumLimitInSensorGroup) {
                matched = true;
                suffix = entrySuffix;
                break;
            }
        }
        if (!matched) {
            // Char increment gives the next letter, e.g. 'B' becomes 'C'.
            ++suffix;
        }
        return GROUP_FLAG + suffix;
    }

    /**
     * A prefix match of the NE type against the type configured in SubscriptionCustomConfig.
     */
    private static boolean needsGroupSubscription(final NePO nePO) {
        return StringUtils.startsWith(nePO.getType(), SubscriptionCustomConfig.getInstance().getDeviceTypeNeedGroup());
    }

    // generate subscription name
    static String generateSubscriptionName(final SubscriptionDependentInfo subscriptionDependentInfo) {
        return String.format(SUBSCRIPTION_NAME_FORMAT, subscriptionDependentInfo.collectParam().getUuid(),
                subscriptionDependentInfo.collectInterval());
    }

    static String generateSensorGroupName(final SubscriptionDependentInfo subscriptionDependentInfo) {
        return String.format(SENSOR_GROUP_NAME_FORMAT, subscriptionDependentInfo.collectParam().getUuid(),
                subscriptionDependentInfo.collectInterval());
    }

    /**
     * Example: ne "n1", path "p", name "s" give "n1_p_s".
     */
    static String generateMatchKey(final String subscriptionName, final String neUuid, final String sensorPath) {
        return String.format(Locale.ENGLISH, "%s_%s_%s", neUuid, sensorPath, subscriptionName);
    }

    /**
     * The same suffix is appended to both the sensor group name and the subscription name, so the
     * two stay paired. neRequestsMap must hold neUuid with at least one request, otherwise the
     * protocol lookup fails. The two timestamps come from separate Calendar reads and can differ
     * by a few milliseconds.
     */
    static NeSubscriptionPO createNeSubscriptionPO(final SubscriptionDependentInfo subscriptionDependentInfo,
            final String neUuid, final MetricMappingImport metricMappingImport, final String suffix) {
        final NeSubscriptionPO neSubscriptionPO = new NeSubscriptionPO();

        final String uuid = UuidUtil.generate();
        neSubscriptionPO.setUuid(uuid);
        neSubscriptionPO.setNeUuid(neUuid);
        neSubscriptionPO.setServiceType(subscriptionDependentInfo.serviceType());
        neSubscriptionPO.setDestinationName(DESTINATION_GROUP_NAME);
        neSubscriptionPO.setDestinationPort(0);
        neSubscriptionPO.setSensorGroupName(generateSensorGroupName(subscriptionDependentInfo) + suffix);
        neSubscriptionPO.setSampleInterval(subscriptionDependentInfo.collectInterval());
        neSubscriptionPO.setHeartbeatInterval(subscriptionDependentInfo.heartbeatInterval());
        neSubscriptionPO.setSuppressRedundant(subscriptionDependentInfo.suppressRedundant());
        neSubscriptionPO.setSensorPath(metricMappingImport.getPath());
        neSubscriptionPO.setSubscriptionTemplate(metricMappingImport.getSubscriptionTemplate());
        neSubscriptionPO.setSubscriptionName(generateSubscriptionName(subscriptionDependentInfo) + suffix);
        neSubscriptionPO.setStatus(CollectStatusEnum.WAITING);
        neSubscriptionPO.setCreateTime(Calendar.getInstance().getTimeInMillis());
        neSubscriptionPO.setLastUpdateTime(Calendar.getInstance().getTimeInMillis());

        // network protocol comes from the first collect request of this network element
        neSubscriptionPO.setNeProtocol(
                subscriptionDependentInfo.neRequestsMap().get(neUuid).get(0).getNeProtocol());
        return neSubscriptionPO;
    }

    /**
     * Matches "Group" anywhere in the name; a null name gives false.
     */
    static boolean hasGroupFlag(final String name) {
        return StringUtils.contains(name, GROUP_FLAG);
    }
}
