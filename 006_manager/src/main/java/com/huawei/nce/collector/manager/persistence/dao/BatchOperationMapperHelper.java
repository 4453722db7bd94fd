/*
 * Wraps the collect-request and instance-to-request mappers so that large lists are written,
 * updated or deleted in fixed-size chunks rather than one statement. Insert and status-update
 * methods use hand-written do-while loops over subList windows; delete methods and updateStatus
 * use Guava partition. insertList and updateRequestStatus return the input size, while the other
 * chunked methods sum the counts returned by the mapper. selectWithPage turns a 1-based page
 * number into an offset.
 */
package com.huawei.nce.collector.manager.persistence.dao;

import com.google.common.collect.Lists;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectInstance2RequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstance2RequestPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.service.model.RequestInfo;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Specific Transaction mybatis dao.
 *
 */
@Component
public class BatchOperationMapperHelper {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(BatchOperationMapperHelper.class);

    /**
     * Chunk size for uuid-list deletes; deleteReusedRelation also uses it as the threshold below
     * which the list goes to the mapper in one call.
     */
    private static final int PARAMETER_BIND_MAX = 10 * 1000;

    /**
     * Chunk size used only by updateStatus.
     */
    private static final int SORT_SIZE = 5 * 1000;

    @Autowired
    private CollectInstance2RequestPOMapper collectInstance2RequestPOMapper;

    @Autowired
    private CollectRequestPOMapper collectRequestPOMapper;

    /**
     * 插入instance和request映射关系。
     *
     * @param pos 待插入的映射关系。
     * @return 插入行数
     */
    public int insertRelations(List<CollectInstance2RequestPO> pos) {
        // The early return is required because the do-while below always runs once and would call
        // the mapper with an empty sublist.
        if (CollectionUtil.isEmpty(pos)) {
            LOGGER.warn("relationPOs is empty when inserting.");
            return 0;
        }
        final int stepSize = 200;
        int fromIndex = 0;
        int toIndex = stepSize;
        int listSize = pos.size();
        int affectedLines = 0;
        // For 450 items with step 200 the windows are [0,200), [200,400), [400,450); fromIndex
        // then becomes 600 and the loop stops.
        do {
            toIndex = Math.min(listSize, toIndex);
            // Row counts are summed from the mapper, unlike insertList below, which returns the
            // input size.
            affectedLines += collectInstance2RequestPOMapper.insertList(pos.subList(fromIndex, toIndex));
            fromIndex += stepSize;
            toIndex += stepSize;
        } while (fromIndex < listSize);

        return affectedLines;
    }

    /**
     * 创建采集,批量插入任务。
     *
     * @param requestPOs 采集任务。
     * @return 插入行数
     */
    public int insertList(List<CollectRequestPO> requestPOs) {
        if (CollectionUtil.isEmpty(requestPOs)) {
            LOGGER.warn("requestPOs is empty when inserting.");
            return 0;
        }
        final int stepSize = 200;
        long currentTime = System.currentTimeMillis();
        // Every request gets the same timestamp, and the caller's objects are modified in place
        // before any insert.
        for (CollectRequestPO requestPO : requestPOs) {
            requestPO.setCreateTime(currentTime);
            requestPO.setLastUpdateTime(currentTime);
        }
        int fromIndex = 0;
        int toIndex = stepSize;
        int listSize = requestPOs.size();
        do {
            toIndex = Math.min(listSize, toIndex);
            collectRequestPOMapper.insertList(requestPOs.subList(fromIndex, toIndex));
            fromIndex += stepSize;
            toIndex += stepSize;
        } while (fromIndex < listSize);

        // Returns the input count, not the rows reported by the mapper.
        return listSize;
    }

    /**
     * 批量更新任务对象状态。
     *
     * @param status         新状态
     * @param requestInfoList 任务对象
     * @return 更新行数
     */
    public int updateRequestStatus(String status, List<RequestInfo> requestInfoList) {
        if (CollectionUtils.isEmpty(requestInfoList)) {
            return 0;
        }

        final int stepSize = 300;
        int fromIndex = 0;
        int toIndex = stepSize;
        int listSize = requestInfoList.size();

        do {
            toIndex = Math.min(listSize, toIndex);
            // The timestamp is read per chunk, so chunks of a single call can carry different
            // update times.
            collectRequestPOMapper.updateRequestStatus(System.currentTimeMillis(),
                    status, requestInfoList.subList(fromIndex, toIndex));
            fromIndex += stepSize;
            toIndex += stepSize;
        } while (fromIndex < listSize);

        return listSize;
    }

    /**
     * 任务分页查询。
     *
     * @param neGroupId       网元组
     * @param paramUuid        采集指令编号
     * @param page             采集任务第几页
     * @param selectRequestMaxLimit 采集任务最大条数
     * @param statuses         采集任务状态集合
     * @return 任务列表
     */
    public List<CollectRequestPO> selectWithPage(String neGroupId, String paramUuid, int page,
                                                 int selectRequestMaxLimit,
                                                 Set<CollectStatusEnum> statuses) {
        // Pages are 1-based: page 3 with limit 100 gives offset 200 and count 100; page 0 would
        // give a negative offset.
        int limitFrom = (page - 1) * selectRequestMaxLimit;
        int limitCount = selectRequestMaxLimit;
        return collectRequestPOMapper.selectWithPage(
                neGroupId, paramUuid, limitFrom, limitCount, statuses);
    }

    /**
     * 删除重排后不需要的任务关系。
     *
     * @param instanceId 采集指令编号
     * @param resUuids   任务列表
     * @return 删除行数
     */
    public int deleteReusedRelation(String instanceId, List<String> resUuids) {
        // Null, empty and lists under 10000 go straight to the mapper in a single call; a list of
        // exactly 10000 enters the loop and is still sent as one chunk.
        if (CollectionUtils.isEmpty(resUuids) || (resUuids.size() < PARAMETER_BIND_MAX)) {
            return collectInstance2RequestPOMapper.deleteReusedRelation(instanceId, resUuids);
        }
        int affectedRows = 0;
        int fromIndex = 0;
        int toIndex = PARAMETER_BIND_MAX;
        int listSize = resUuids.size();
        do {
            toIndex = Math.min(listSize, toIndex);
            affectedRows += collectInstance2RequestPOMapper.deleteReusedRelation(
                    instanceId, resUuids.subList(fromIndex, toIndex));
            fromIndex += PARAMETER_BIND_MAX;
            toIndex += PARAMETER_BIND_MAX;
        } while (fromIndex < listSize);

        return affectedRows;
    }

    /**
     * 删除指令和任务关系（批量）。
     *
     * @param instanceId 采集指令编号
     * @param requestIds 采集任务编号
     * @return 删除行数
     */
    public int deleteRelations(String instanceId, List<String> requestIds) {
        // An empty list makes no mapper calls and returns 0.
        List<List<String>> partitions = Lists.partition(requestIds, PARAMETER_BIND_MAX);
        int affectedRows = 0;
        for (List<String> partition : partitions) {
            affectedRows += collectInstance2RequestPOMapper.deleteRelations(instanceId, partition);
        }
        return affectedRows;
    }

    /**
     * 删除任务对象列表（批量）。
     *
     * @param requestIds 采集任务编号
     * @return 删除行数
     */
    public int deleteRequest(List<String> requestIds) {
        List<List<String>> partitions = Lists.partition(requestIds, PARAMETER_BIND_MAX);
        int affectedRows = 0;
        for (List<String> partition : partitions) {
            affectedRows += collectRequestPOMapper.deleteByUuidInList(partition);
        }
        return affectedRows;
    }

    /**
     * 更新任务状态。
     *
     * @param uuids        采集任务编号
     * @param originStatus 原状态
     * @param targetStatus 新状态
     * @return 更新行数
     */
    public int updateStatus(List<String> uuids, CollectStatusEnum originStatus, CollectStatusInfo targetStatus) {
        if (CollectionUtil.isEmpty(uuids) || targetStatus == null) {
            return 0;
        }
        // One template object carrying the target status is built once and shared by every chunk;
        // createTime is cleared so no creation time from targetStatus is carried into the update.
        CollectRequestPO collectRequestPO = targetStatus.newSubClass(CollectRequestPO.class);
        collectRequestPO.setCreateTime(null);

        // Chunks of 5000 uuids are updated in order, each matched against originStatus, and the
        // per-chunk row counts are summed.
        List<List<String>> sortRequestUuids = Lists.partition(uuids, SORT_SIZE);
        int res = 0;
        for (List<String> requestUuids : sortRequestUuids) {
            res += collectRequestPOMapper.updateStatus(requestUuids, originStatus, collectRequestPO);
        }
        return res;
    }
}
