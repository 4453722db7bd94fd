/*
 * Singleton cache holding the latest CollectRequestItem per key, where a key is either "<ne
 * uuid>_<metric group id>" or a request id. Every update replaces the whole entry for its key. The
 * per-field and list updates always use the composite key, and the single-item update uses the
 * item's request id. removeRequestStatus deletes an entry only while it still has the expected
 * status.
 */
package com.huawei.nce.collector.agent.service.taskrequest;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.request.CollectRequestItem;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestStatusMgr {
    /**
     * 日志对象。
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RequestStatusMgr.class);
    /**
     * 请求状态管理实例。
     */
    private static final RequestStatusMgr INSTANCE = new RequestStatusMgr();
    /**
     * Key为:{ne uuid}_{metric group id}或请求ID。
     * Value为:当前任务的状态。
     */
    private final Map<String, CollectRequestItem> requestInfoPOCacheMap = new ConcurrentHashMap<>();

    /**
     * 私有化构造函数，防止外部构造
     */
    private RequestStatusMgr() {
    }

    /**
     * 获取RequestStatusMgr单例
     *
     * @return RequestStatusMgr单例
     */
    public static RequestStatusMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 更新请求任务的状态
     *
     * @param neUuid          网元uuid
     * @param metricGroupId   指标组id
     * @param collectStatus   采集任务状态
     * @param errorCode       错误码
     * @param errorMsg        错误信息
     */
    public void updateRequestStatus(String neUuid, String metricGroupId, CollectStatusEnum collectStatus,
        String errorCode, String errorMsg) {
        // A new object is built on every call, so null error fields here clear the error of an
        // earlier entry under the same key.
        CollectRequestItem requestInfoPO = new CollectRequestItem();
        requestInfoPO.setNeUuid(neUuid);
        requestInfoPO.setMetricGroupId(metricGroupId);
        requestInfoPO.setStatus(collectStatus);
        requestInfoPO.setErrorCode(errorCode);
        requestInfoPO.setErrorMsg(errorMsg);

        // For example, NE "ne1" with group "cpu" maps to "ne1_cpu".
        String key = getRequestInfoPOCacheMapKey(neUuid, metricGroupId);
        requestInfoPOCacheMap.put(key, requestInfoPO);

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Request status has been updated. info:ne uuid={},metric group id={},status={}", neUuid,
                metricGroupId, collectStatus);
        }
    }

    /**
     * 更新请求任务的状态
     *
     * @param requestItem 请求任务对象
     */
    public void updateRequestStatus(CollectRequestItem requestItem) {
        // Keyed by request id, so a null id fails, since ConcurrentHashMap rejects null keys.
        requestInfoPOCacheMap.put(requestItem.getRequestId(), requestItem);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Request status has been updated. info:requestId={},status={}", requestItem.getRequestId(),
                    requestItem.getStatus().name());
        }
    }

    /**
     * 更新请求任务的状态列表
     *
     * @param collectRequestItemList 采集请求实体类列表
     */
    public void updateRequestStatusList(List<CollectRequestItem> collectRequestItemList) {
        // A null or empty list does nothing.
        if (CollectionUtil.isEmpty(collectRequestItemList)) {
            return;
        }

        for (CollectRequestItem collectRequestItem : collectRequestItemList) {
            // Each entry is rebuilt from five fields and stored under the composite key, not under
            // the item's request id.
            updateRequestStatus(collectRequestItem.getNeUuid(), collectRequestItem.getMetricGroupId(),
                collectRequestItem.getStatus(), collectRequestItem.getErrorCode(), collectRequestItem.getErrorMsg());
        }
    }

    /**
     * 删除请求状态
     *
     * @param key       缓存键
     * @param collectStatus 任务状态
     */
    public void removeRequestStatus(String key, CollectStatusEnum collectStatus) {
        boolean isRemoved = false;
        CollectRequestItem requestInfoPO = requestInfoPOCacheMap.get(key);
        // The two-argument remove also requires that the same object is still mapped, so an update
        // made after the get is kept.
        if (requestInfoPO != null && requestInfoPO.getStatus() == collectStatus) {
            isRemoved = requestInfoPOCacheMap.remove(key, requestInfoPO);
        }
        if (isRemoved && LOGGER.isDebugEnabled()) {
            LOGGER.debug("Request status has been removed. info:key={},status={}", key, collectStatus);
        }
    }

    private String getRequestInfoPOCacheMapKey(String neUuid, String metricGroupId) {
        // No separator escaping: a null part becomes the text "null", and an underscore inside the
        // uuid can make two different pairs produce the same key.
        return neUuid + "_" + metricGroupId;
    }

    /**
     * 获取请求CollectRequestItem对象缓存Map
     *
     * @return requestInfoPOCacheMap 请求CollectRequestItem对象缓存Map
     */
    public Map<String, CollectRequestItem> getRequestInfoPOCacheMap() {
        // Returns the live map, so callers see, and can change, current entries directly.
        return requestInfoPOCacheMap;
    }
}
