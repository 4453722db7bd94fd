/*
 * Writes sampled collector data into Redis-backed stores, choosing the write by each record's
 * operation type. smapleOps walks a list in order and passes each record to smaplingOpsSingle,
 * which compares the ops type case-insensitively with the SampleOpsType names and calls exactly
 * one writer. Each writer builds a colon-joined key from a RedisKey name and record fields, and
 * registers it through RedisUtil.addRedisKeys. It then stores the data. The resource-type, agent,
 * device and resource lists are cleared and refilled. The cycle value is overwritten. The two
 * package lists are trimmed by removePackages, have running counts updated, and get the new
 * entries appended.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.redis.oper.ListOper;
import com.huawei.bsp.redis.oper.MapOper;
import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.nce.unicollectopsmaintservice.model.CollecterInfo;
import com.huawei.nce.unicollectopsmaintservice.model.SampleCycleInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SampleOpsUtil {

    /**
     * Sets where trimming stops: removePackages gathers elements from index 1 up to list size
     * minus this value for removal.
     */
    private static final int MAX_DATA_RETAIN = 100;

    /**
     * A package list is trimmed only when it already holds more entries than this before new data
     * is appended.
     */
    private static final int MAX_DATA_LIMIT = 1000;

    /**
     * The operators below are fetched once at class load and shared by every static call.
     */
    private static ListOper<String> listOper = RedisUtil.getListStringOperInstance();

    private static SimpleOper<Integer> simpleIntegerOper = RedisUtil.getSimpleIntegerOperInstance();

    private static SimpleOper<SampleCycleInfo> listOperCycle = RedisUtil.getListSampleCycleOperInstance();

    private static MapOper<Integer> mapOper = RedisUtil.getMapOperInstance();

    private SampleOpsUtil() {
    }

    /**
     * smaplingOps
     *
     * @param collecterInfos list
     */
    public static void smapleOps(List<CollecterInfo> collecterInfos) {
        // Records are handled one at a time in list order, each independently of the others.
        for (CollecterInfo collecterInfo : collecterInfos) {
            smaplingOpsSingle(collecterInfo);
        }
    }

    /**
     * smaplingOpsSingle
     *
     * @param collecterInfo CollecterInfo
     */
    public static void smaplingOpsSingle(CollecterInfo collecterInfo) {
        // A null ops type throws on equalsIgnoreCase; a type matching no branch falls through and
        // nothing is written.
        String opsType = collecterInfo.getOpsType();

        if (opsType.equalsIgnoreCase(SampleOpsType.ADDRESTYPEID.toString())) {
            addDateSetId(collecterInfo);
        } else if (opsType.equalsIgnoreCase(SampleOpsType.ADDAGENT.toString())) {
            addAgent(collecterInfo);
        } else if (opsType.equalsIgnoreCase(SampleOpsType.ADDDEVICE.toString())) {
            addDevice(collecterInfo);
        } else if (opsType.equalsIgnoreCase(SampleOpsType.ADDRES.toString())) {
            addRes(collecterInfo);
        } else if (opsType.equalsIgnoreCase(SampleOpsType.UPDATECYCLE.toString())) {
            updateCycle(collecterInfo);
        } else if (opsType.equalsIgnoreCase(SampleOpsType.ADDRECEIVEDPACKAGE.toString())) {
            addReceivedPackage(collecterInfo);
        } else if (opsType.equalsIgnoreCase(SampleOpsType.ADDREPORTEDPACKAGE.toString())) {
            addReportedPackage(collecterInfo);
        }
    }

    /**
     * addDateSetId
     *
     * @param collecterInfo CollecterInfo
     */
    public static void addDateSetId(CollecterInfo collecterInfo) {

        String key = RedisKey.RUNNING_RES_TYPE_ID.toString();

        // 新增key
        RedisUtil.addRedisKeys(key);

        // Clearing first makes the list hold only the latest sample data instead of accumulating
        // across calls.
        listOper.clear(key);

        listOper.addAll(key, collecterInfo.getSampleDataList());

    }

    /**
     * addAgent
     *
     * @param collecterInfo CollecterInfo
     */
    public static void addAgent(CollecterInfo collecterInfo) {
        // Key is the AGENT name and the data set id joined by a colon, so each data set has its
        // own agent list.
        String key = String.format(Locale.ENGLISH, "%s:%s", RedisKey.AGENT.toString(), collecterInfo.getDateSetId());
        // 新增key
        RedisUtil.addRedisKeys(key);
        listOper.clear(key);
        listOper.addAll(key, collecterInfo.getSampleDataList());
    }

    /**
     * addDevice
     *
     * @param collecterInfo CollecterInfo
     */
    public static void addDevice(CollecterInfo collecterInfo) {
        String key = String.format(Locale.ENGLISH, "%s:%s", RedisKey.DEVICE.toString(), collecterInfo.getDateSetId());
        // 新增key
        RedisUtil.addRedisKeys(key);
        listOper.clear(key);
        listOper.addAll(key, collecterInfo.getSampleDataList());
    }

    /**
     * addRes
     *
     * @param collecterInfo CollecterInfo
     */
    public static void addRes(CollecterInfo collecterInfo) {
        // Adding the device IP gives each device within a data set its own resource list.
        String key = String.format("%s:%s:%s", RedisKey.RESOURCE.toString(), collecterInfo.getDateSetId(),
                collecterInfo.getDeviceIp());
        // 新增key
        RedisUtil.addRedisKeys(key);
        listOper.clear(key);
        listOper.addAll(key, collecterInfo.getSampleDataList());
    }

    /**
     * updateCycle
     *
     * @param collecterInfo CollecterInfo
     */
    public static void updateCycle(CollecterInfo collecterInfo) {
        String key = String.format("%s:%s:%s", RedisKey.CYCLE.toString(), collecterInfo.getDateSetId(),
                collecterInfo.getDeviceIp());

        SampleCycleInfo sampleCycleInfo = new SampleCycleInfo();
        sampleCycleInfo.setCollectCycle(collecterInfo.getCollectCycle());
        sampleCycleInfo.setUploadCycle(collecterInfo.getUploadCycle());

        // 新增key
        RedisUtil.addRedisKeys(key);
        // Stored as one value, so each update replaces the previous collect and upload cycles for
        // this data set and device.
        listOperCycle.set(key, sampleCycleInfo);

    }

    /**
     * addReceivedPackage
     *
     * @param collecterInfo CollecterInfo
     */
    public static void addReceivedPackage(CollecterInfo collecterInfo) {
        // The XPath in the key gives every path of a device its own received-package list and its
        // own count in GPB_NUM_MAP.
        String key = String.format(Locale.ENGLISH, "%s:%s:%s:%s", RedisKey.RECEIVED_PACKAGE.toString(),
                collecterInfo.getDateSetId(), collecterInfo.getDeviceIp(), collecterInfo.getXPath());
        // 新增key
        RedisUtil.addRedisKeys(key);

        // 采集到的原始报文
        removePackages(key);
        // Trimming above ran before this append, so a list can briefly exceed MAX_DATA_LIMIT by
        // the size of the new batch.
        List<String> infoList = collecterInfo.getSampleDataList();

        List<Integer> gpbNumList = mapOper.get(RedisKey.GPB_NUM_MAP.toString(), Integer.class, key);
        int gpbNum = 0;
        // A missing or null hash entry for this key starts the count at 0.
        if (!CollectionUtil.isEmpty(gpbNumList) && gpbNumList.get(0) != null) {
            gpbNum = gpbNumList.get(0);
        }
        // The count is a running total of everything received. For example, a stored 5 plus 3 new
        // entries gives 8, and trimming never lowers it.
        mapOper.put(RedisKey.GPB_NUM_MAP.toString(), key, gpbNum + infoList.size());

        listOper.addAll(key, infoList);

    }

    private static void removePackages(String key) {
        // The range 0 to -1 asks for the whole list, used here only to learn its size.
        List<String> allDatas = listOper.get(key, String.class, 0, -1);
        if (allDatas != null && allDatas.size() > MAX_DATA_LIMIT) {
            // For example, with 1200 entries the range 1 to 1100 is fetched; element 0 is outside
            // the range and is kept.
            List<String> datas2Delete = listOper.get(key, String.class, 1, allDatas.size() - MAX_DATA_RETAIN);
            if (datas2Delete != null) {
                // Collecting into a set passes each distinct value to removeAll only once.
                Set<String> values2Delete = new HashSet<>(datas2Delete);
                listOper.removeAll(key, values2Delete);
            }
        }
    }

    /**
     * addReportedPackage
     *
     * @param collecterInfo CollecterInfo
     */
    public static void addReportedPackage(CollecterInfo collecterInfo) {
        String key = String.format("%s:%s:%s", RedisKey.REPORTED_PACKAGE.toString(), collecterInfo.getDateSetId(),
                collecterInfo.getDeviceIp());
        // 新增key
        RedisUtil.addRedisKeys(key);

        // Correlated资源个数
        Integer resNum = simpleIntegerOper.get(RedisKey.RES_NUM.toString(), Integer.class);
        // An absent counter is treated as 0.
        if (resNum == null) {
            resNum = 0;
        }

        List<String> infoList = collecterInfo.getSampleDataList();

        // RES_NUM is one counter shared across all data sets and devices. For example, 10 stored
        // plus 4 new entries gives 14.
        simpleIntegerOper.set(RedisKey.RES_NUM.toString(), resNum + infoList.size());

        // Here trimming follows the counter update but still precedes the append.
        removePackages(key);

        // 上报报文内容
        listOper.addAll(key, infoList);

    }

}
