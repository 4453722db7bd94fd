/*
 * Loads network-element metric definitions from the manager service, caches them by resource type,
 * and builds per-group collection statistics from counts held in Redis. initNeMetricInfos must run
 * first. It blocks until the manager answers, fills neMetricInfoMap with a zeroed
 * MetricCollectInfo per metric group, and then loads the Redis key record. getCurrentCollectInfo
 * later walks the running groups listed in Redis and overwrites each cached entry with device,
 * resource, received-package and reported-package totals, summed from Redis lists and the
 * GPB_NUM_MAP hash.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.redis.oper.ListOper;
import com.huawei.bsp.redis.oper.MapOper;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.model.MetricCollectInfo;
import com.huawei.nce.unicollectopsmaintservice.model.MetricGroup;
import com.huawei.nce.unicollectopsmaintservice.model.NeMetricInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public final class NeMetricInfoMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeMetricInfoMgr.class);

    private static final String STRING_FORMAT_TWO = "%s:%s";
    // 单例模式
    private static final NeMetricInfoMgr INSTANCE = new NeMetricInfoMgr();

    /**
     * Operators come from RedisUtil's lazily created singletons, resolved when this class is first
     * loaded.
     */
    private static MapOper<Integer> mapOper = RedisUtil.getMapOperInstance();
    private static ListOper<String> listOper = RedisUtil.getListStringOperInstance();

    /**
     * Keyed by resource type ID; a later entry with the same ID replaces the earlier one.
     */
    private final Map<String, NeMetricInfo> neMetricInfoMap;
    /**
     * Keyed by metric group ID, so one group ID under two resource types ends up as a single
     * entry, the last one parsed.
     */
    private final Map<String, MetricCollectInfo> metricCollectInfoMap;

    private NeMetricInfoMgr() {
        neMetricInfoMap = new HashMap<>();
        metricCollectInfoMap = new HashMap<>();
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static NeMetricInfoMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 根据数据集获取所有xpath
     *
     * @param metricGroupId 数据集ID
     * @return xpath列表
     */
    public List<String> getXpaths(String metricGroupId) {
        List<String> xPathList = new ArrayList<>();
        Collection<NeMetricInfo> neMetricInfoCollection = neMetricInfoMap.values();
        if (CollectionUtil.isEmpty(neMetricInfoCollection)) {
            return xPathList;
        }
        // Returns a new list holding the xpaths of the first group whose ID matches, and stops
        // there; no match gives an empty list, and a null metricGroupId throws
        // NullPointerException once any group is compared.
        for (NeMetricInfo neMetricInfo : neMetricInfoCollection) {
            List<MetricGroup> metricGroups = neMetricInfo.getMetricGroups();
            for (MetricGroup metricGroup : metricGroups) {
                if (metricGroupId.equals(metricGroup.getMetricGroupId())) {
                    xPathList.addAll(metricGroup.getXPathList());
                    return xPathList;
                }
            }
        }
        return xPathList;
    }

    public List<MetricCollectInfo> getCurrentCollectInfo() {
        List<MetricCollectInfo> metricCollectInfoList = new ArrayList<>();
        // redis中获取运行的指标集
        String keyRunningMetricGroupId = RedisKey.RUNNING_RES_TYPE_ID.toString();
        // Range 0 to -1 reads the whole list of running group IDs.
        List<String> runningDataSets = listOper.get(keyRunningMetricGroupId, String.class, 0, -1);
        // With the switch off or no running groups, an empty list is returned and the cached
        // entries keep their previous counts.
        if (CommonUtil.isSampleSwitch() && !CollectionUtil.isEmpty(runningDataSets)) {
            for (String runningDataSet : runningDataSets) {
                // Each helper reads the device list again from Redis, so one group costs four
                // device-list reads plus one read per device, and per device and xpath for
                // received packages.
                int devicesCnt = getDevicesCntByMetricGroupId(runningDataSet);
                int collInsCnt = getCollInsCntByMetricGroupId(runningDataSet);
                int recPackageCnt = getRecPackageCntByMetricGroupId(runningDataSet);
                int repPackageCnt = getRepPackageCntByMetricGroupId(runningDataSet);
                MetricCollectInfo metricCollectInfo = metricCollectInfoMap.get(runningDataSet);
                // Found entries are updated in place, so the returned objects are the cached ones,
                // and later calls overwrite them.
                if (metricCollectInfo != null) {
                    metricCollectInfo.setCollectStatus(true);
                    metricCollectInfo.setDeviceNum(devicesCnt);
                    metricCollectInfo.setCollectInstanceNum(collInsCnt);
                    metricCollectInfo.setReceivedPackageNum(recPackageCnt);
                    metricCollectInfo.setReportedPackageNum(repPackageCnt);
                }
                // 未在缓存中命中时添加的是null,使用方需要判空
                metricCollectInfoList.add(metricCollectInfo);
            }
        }
        return metricCollectInfoList;
    }

    private int getRepPackageCntByMetricGroupId(String metricGroupId) {
        String keyDevice = String.format(Locale.ENGLISH, STRING_FORMAT_TWO, RedisKey.DEVICE.toString(), metricGroupId);
        List<String> deviceIps;
        // Sums list lengths over every device; reported packages are keyed without an xpath, e.g. 2
        // devices with 4 schemas each gives 8.
        int SchmaCnt;
        // 获取设备采集到的所有report schema
        int cnt = 0;
        deviceIps = listOper.get(keyDevice, String.class, 0, -1);
        if (!CollectionUtil.isEmpty(deviceIps)) {
            for (String deviceIp : deviceIps) {
                String keySchma = String.format(Locale.ENGLISH,
                        Constants.STR_PLACEHOLDER_THREE, RedisKey.REPORTED_PACKAGE.toString(), metricGroupId,
                        deviceIp);
                // A null result is skipped and adds nothing to the total.
                List<String> schemas = listOper.get(keySchma, String.class, 0, -1);
                if (schemas != null) {
                    SchmaCnt = schemas.size();
                    cnt += SchmaCnt;
                }
            }
        }
        return cnt;
    }

    private int getDevicesCntByMetricGroupId(String metricGroupId) {
        // The device count is the length of the DEVICE:group list, or 0 when the read gives null.
        String key = String.format(Locale.ENGLISH, STRING_FORMAT_TWO, RedisKey.DEVICE.toString(), metricGroupId);
        List<String> deviceIps = listOper.get(key, String.class, 0, -1);
        int cnt = 0;
        if (deviceIps != null) {
            cnt = deviceIps.size();
        }
        return cnt;
    }

    private int getCollInsCntByMetricGroupId(String metricGroupId) {
        // Sums the lengths of the RESOURCE:group:ip lists over the group's devices; for example, 3
        // devices holding 2, 0 and 5 entries give 7.
        String keyDevice = String.format(Locale.ENGLISH, STRING_FORMAT_TWO, RedisKey.DEVICE.toString(), metricGroupId);
        List<String> deviceIps;
        List<String> ress;
        // 获取设备采集到的所有gpb
        int cnt = 0;
        deviceIps = listOper.get(keyDevice, String.class, 0, -1);
        if (!CollectionUtil.isEmpty(deviceIps)) {
            for (String deviceIp : deviceIps) {
                String keyRes = String.format(Locale.ENGLISH,
                        Constants.STR_PLACEHOLDER_THREE, RedisKey.RESOURCE.toString(), metricGroupId, deviceIp);
                ress = listOper.get(keyRes, String.class, 0, -1);
                if (ress != null) {
                    cnt += ress.size();
                }
            }
        }
        return cnt;
    }

    private int getRecPackageCntByMetricGroupId(String metricGroupId) {
        String keyDevice = String.format(Locale.ENGLISH, STRING_FORMAT_TWO, RedisKey.DEVICE.toString(), metricGroupId);
        // For each device and each xpath of the group, reads the integer stored under the field
        // RECEIVED_PACKAGE:group:ip:xpath of the GPB_NUM_MAP hash. For example, 2 devices and 3
        // xpaths mean 6 lookups. A group with no known xpaths totals 0.
        List<String> xPaths = getXpaths(metricGroupId);
        List<String> deviceIps;
        List<Integer> gpbNumList;
        // 获取设备采集到的所有gpb
        int cnt = 0;
        deviceIps = listOper.get(keyDevice, String.class, 0, -1);
        if (!CollectionUtil.isEmpty(deviceIps)) {
            for (String deviceIp : deviceIps) {
                // 根据指标集、缓存key、xpaths获取各个数据集重要指标上报个数
                for (String xPath : xPaths) {
                    String keyGpb = String.format(Locale.ENGLISH,
                            Constants.STR_PLACEHOLDER_FOUR, RedisKey.RECEIVED_PACKAGE.toString(), metricGroupId,
                            deviceIp, xPath);
                    gpbNumList = mapOper.get(RedisKey.GPB_NUM_MAP.toString(), Integer.class, keyGpb);
                    // Only the first returned value counts; an empty result or a null value
                    // contributes nothing.
                    if (!CollectionUtil.isEmpty(gpbNumList) && gpbNumList.get(0) != null) {
                        int gpbNum = gpbNumList.get(0);
                        cnt += gpbNum;
                    }
                }
            }
        }
        return cnt;
    }

    private boolean sendMetricRequestToManager() {
        // A null or empty body counts as failure so the caller retries; a non-empty body that
        // parses to nothing still counts as success and leaves the maps empty.
        String responseContent = RestfulUtil.getResponseContent(HttpUrlConstants.GET_NEMETRIC_INFO, "get");
        if (StringUtils.isNotEmpty(responseContent)) {
            assembleMetricInfo(responseContent);
            return true;
        }
        return false;
    }

    private void initNeMetricInfosFromMgr() {
        int reconnectTimes = 0;
        // reconnect 3 Seconds
        long reconnectTime = 3;
        // Blocks until the manager answers or the thread is interrupted, with no attempt limit;
        // otherwise startup waits here indefinitely.
        while (true) {
            boolean isSucc = sendMetricRequestToManager();
            if (isSucc) {
                break;
            }
            LOGGER.info("send metric request to manager fail!,will attempt {} times!",
                    (reconnectTimes == Integer.MAX_VALUE) ? 0 : ++reconnectTimes);
            try {
                // Fixed pause of 3 seconds between attempts.
                TimeUnit.SECONDS.sleep(reconnectTime);
            } catch (InterruptedException e) {
                LOGGER.error("sleep is interrupted");
                // Restores the interrupt flag and stops retrying.
                Thread.currentThread().interrupt();
                return;
            }
        }
        LOGGER.info("send metric request to Manager Success! Attempts times:{}! ", reconnectTimes);
    }

    private void assembleMetricInfo(String metricInfoStr) {
        // Parses the body as a JSON array of NeMetricInfo; nothing is cleared first, so a repeated
        // load merges into the existing maps.
        List<NeMetricInfo> neMetricInfos = JsonFormatParser.parseList(metricInfoStr, NeMetricInfo.class);
        if (CollectionUtil.isEmpty(neMetricInfos)) {
            return;
        }
        for (NeMetricInfo neMetricInfo : neMetricInfos) {
            String resTypeId = neMetricInfo.getResTypeId();
            neMetricInfoMap.put(resTypeId, neMetricInfo);
            List<MetricGroup> metricGroups = neMetricInfo.getMetricGroups();
            // Each group gets a fresh entry with all counts at zero and the status false, which
            // getCurrentCollectInfo fills in while the group is running.
            for (MetricGroup metricGroup : metricGroups) {
                MetricCollectInfo metricCollectInfo = new MetricCollectInfo();
                metricCollectInfo.setMetricGroupId(metricGroup.getMetricGroupId());
                metricCollectInfo.setDeviceNum(0);
                metricCollectInfo.setCollectInstanceNum(0);
                metricCollectInfo.setReceivedPackageNum(0);
                metricCollectInfo.setReportedPackageNum(0);
                metricCollectInfo.setCollectStatus(false);
                metricCollectInfoMap.put(metricGroup.getMetricGroupId(), metricCollectInfo);
            }
        }
    }

    public void initNeMetricInfos() {
        // The blocking manager load finishes before the Redis key record is loaded; if the wait is
        // interrupted, the key record still loads and the maps may be empty.
        initNeMetricInfosFromMgr();
        RedisUtil.initRedisKeys();
    }

    public List<NeMetricInfo> getNeMetricInfos() {
        // Returns a new list of the cached values in HashMap iteration order, so callers can
        // change the list without touching the cache.
        Collection<NeMetricInfo> neMetricInfoCollection = neMetricInfoMap.values();
        List<NeMetricInfo> neMetricInfos = new ArrayList<>();
        neMetricInfos.addAll(neMetricInfoCollection);
        return neMetricInfos;
    }
}
