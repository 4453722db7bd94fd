/*
 * Ages out collect instances and NE subscriptions using limits read from the global configuration.
 * clean first loads the retained instance count and the retained days, then turns the days into a
 * cutoff time in epoch milliseconds. It deletes the stale instances together with their request
 * relations, and then the stale NE subscriptions for the same cutoff. Deletes of 2000 ids or more
 * are split into slices of 1000.
 */
package com.huawei.nce.collector.manager.task.scheduler.cleaner;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstance2RequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 对采集对象的老化清理
 *
 */
@Component
public class InvalidDataCleaner {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(InvalidDataCleaner.class);

    /**
     * Upper bounds and defaults for the two configured limits; a configured value outside 0 to its
     * bound falls back to the default.
     */
    private static final int MAX_NUM = 8000;

    private static final int DEFAULT_NUM = 200;

    private static final int MAX_DAY = 150;

    private static final int DEFAULT_DAY = 7;

    /**
     * 86,400,000 ms, so 7 days is 604,800,000 ms.
     */
    private static final long MS_OF_DAY = 1000L * 24 * 60 * 60;

    /**
     * Lists shorter than 2000 ids are deleted in one call; longer ones go in slices of PAGE_SIZE.
     */
    private static final int LIMIT_SIZE = 2000;

    private static final int PAGE_SIZE = 1000;

    private static final int DEFAULT_INITIAL_CAPACITY = 16;

    /**
     * 默认保留采集对象个数
     */
    private static final String INSTANCE_AGING_NUM = "INSTANCE_AGING_NUM";

    /**
     * 默认保留采集对象天数
     */
    private static final String INSTANCE_AGING_DAY = "INSTANCE_AGING_DAY";

    /**
     * Kept between calls: a configured value that is missing or not numeric leaves the previous
     * value, which starts as the default.
     */
    private int agingNum = DEFAULT_NUM;

    private int agingDay = DEFAULT_DAY;

    @Autowired
    private CollectInstancePOMapper collectInstancePOMapper;

    @Autowired
    private CollectInstance2RequestPOMapper collectInstance2RequestPOMapper;

    /**
     * Example: with agingDay 7 and a current time of T ms, agingTime is T minus 604,800,000, and
     * both the instance query and the subscription cleanup are given that time.
     */
    public void clean() {
        loadAgingParams();
        long agingTime = System.currentTimeMillis() - MS_OF_DAY * agingDay;
        LOGGER.info("Start clean currentTime : {} agingTime : {}.",
                System.currentTimeMillis(), agingTime);
        // 清理采集对象
        clearInvalidInstances(agingTime);
        // 清理网元订阅关系
        clearInvalidNeSubscriptions(agingTime);
    }

    private void clearInvalidInstances(long agingTime) {
        // The guard compares only the table total: once it exceeds agingNum, every instance the
        // invalid query returns is deleted, even if that takes the total below agingNum. With
        // agingNum 200, a table of 150 rows is left untouched whatever their age.
        int insCnt = collectInstancePOMapper.selectCollectInstanceCount();
        if (insCnt <= agingNum) {
            return;
        }

        List<CollectInstancePO> collectInstancePOList =
                collectInstancePOMapper.selectCollectInstanceInvalid(agingTime);

        if (CollectionUtils.isEmpty(collectInstancePOList)) {
            return;
        }
        try {
            LOGGER.info("Start cleaning collect instance.");
            List<String> insUuids = new ArrayList<>(collectInstancePOList.size());
            CollectInstancePO insPO;
            // 清理采集对象和采集工作项的关联关系TBL_COLLECT_INSTANCE2REQUEST_RELATION
            for (CollectInstancePO po : collectInstancePOList) {
                insPO = po;
                List<String> reqUuidList = collectInstance2RequestPOMapper.
                        selectRequestUuidByInstanceUuid(insPO.getUuid());
                if (CollectionUtils.isNotEmpty(reqUuidList)) {
                    deleteRelationByPage(insPO.getUuid(), reqUuidList);
                    LOGGER.info("relations:{} {} : {}", System.getProperty("line.separator"),
                            insPO.getUuid(), JsonUtil.marshal(reqUuidList));
                }
                // 清理采集对象数据
                insUuids.add(insPO.getUuid());
                LOGGER.info("CollectInstance uuid is:{} status is : {} ,lastUpdateTime is : {}",
                        insPO.getUuid(), insPO.getStatus(), insPO.getLastUpdateTime());
            }

            deleteInstanceByPage(insUuids);

            // 清空neResContent 不输出大字段
            collectInstancePOList.forEach(po -> po.setNeResContent(""));

            // neResContent is blanked on the in-memory objects after deletion, so the marshalled
            // list written to the log leaves out that field's contents.
            LOGGER.info("instances:{} {}", System.getProperty("line.separator"),
                    JsonUtil.marshal(collectInstancePOList));
        } catch (IOException e) {
            LOGGER.error("Object to JSON error.");
        }
    }

    private void clearInvalidNeSubscriptions(long agingTime) {
        NeSubscriptionMapper neSubscriptionMapper =
                (NeSubscriptionMapper) SpringBeanUtil.getInstance().getBean(NeSubscriptionMapper.class);

        // Which subscriptions count as stale is decided inside the mapper; only the returned row
        // count is logged.
        int clearNums = neSubscriptionMapper.clearInvalidNeSubscriptions(agingTime);
        LOGGER.info("clearInvalidNeSubscriptions size: {}", clearNums);
    }

    private void loadAgingParams() {
        GlobalConfigParamMapper globalConfigParamMapper =
                (GlobalConfigParamMapper) SpringBeanUtil.getInstance().getBean(GlobalConfigParamMapper.class);
        String instanceAliveNum = globalConfigParamMapper.selectGlobalConfigByParamkey(INSTANCE_AGING_NUM);
        String instanceAliveDay = globalConfigParamMapper.selectGlobalConfigByParamkey(INSTANCE_AGING_DAY);

        // isNumeric rejects null, empty text and any sign or decimal point, so "-1" keeps the
        // current value instead of reaching the range check. A digit string beyond int range
        // passes isNumeric, and the NumberFormatException from parseInt is not caught here.
        if (StringUtils.isNumeric(instanceAliveNum)) {
            int insAliveNum = Integer.parseInt(instanceAliveNum);
            agingNum = insAliveNum <= MAX_NUM && insAliveNum >= 0 ? insAliveNum : DEFAULT_NUM;
        }

        if (StringUtils.isNumeric(instanceAliveDay)) {
            int insAliveDay = Integer.parseInt(instanceAliveDay);
            // Example: "365" days exceeds MAX_DAY and gives 7, while "0" sets the cutoff to the
            // current time.
            agingDay = insAliveDay <= MAX_DAY && insAliveDay >= 0 ? insAliveDay : DEFAULT_DAY;
        }
        LOGGER.info("aging data number:{}, aging data time of day:{}",
                agingNum, agingDay);
    }

    /**
     * Example: 2500 ids give page 2 and slices 0 to 1000, 1000 to 2000 and 2000 to 2500, the last
     * ending at the list size. Each slice is copied into a HashSet, so duplicate ids collapse.
     */
    private void deleteInstanceByPage(List<String> uuids) {
        if (uuids.size() < LIMIT_SIZE) {
            collectInstancePOMapper.deleteByUuids(new HashSet<>(uuids));
            return;
        }
        int page = uuids.size() / PAGE_SIZE;
        for (int i = 0; i <= page; i++) {
            int to = (i == page ? uuids.size() : (i + 1) * PAGE_SIZE);
            List<String> subUuids = uuids.subList(i * PAGE_SIZE, to);
            collectInstancePOMapper.deleteByUuids(new HashSet<>(subUuids));
        }
    }

    /**
     * Uses the same slicing as deleteInstanceByPage, but every slice is paired with the one
     * instance uuid, so only that instance's relations are removed.
     */
    private void deleteRelationByPage(String uuid, List<String> reqUuids) {
        if (reqUuids.size() < LIMIT_SIZE) {
            collectInstance2RequestPOMapper.deleteRelations(uuid, reqUuids);
            return;
        }
        int page = reqUuids.size() / PAGE_SIZE;
        for (int i = 0; i <= page; i++) {
            int to = (i == page ? reqUuids.size() : (i + 1) * PAGE_SIZE);
            List<String> subReqUuids = reqUuids.subList(i * PAGE_SIZE, to);
            collectInstance2RequestPOMapper.deleteRelations(uuid, subReqUuids);
        }
    }
}
