/*
 * Each run sends cached collection-task statuses to the manager service and removes them from the
 * cache once they are accepted. run takes a batch of at most 500 entries from RequestStatusMgr's
 * shared cache, serializes it, posts it over REST, and removes each reported entry only when the
 * manager accepts the batch. Entries whose status is not FAILED, FINISHED or RUNNING are never
 * sent and stay in the cache. The run ends when the batch is empty, serialization fails, the
 * response is empty or unreadable, or the manager returns the update-failure code.
 */
package com.huawei.nce.collector.agent.service.taskrequest;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.agent.services.model.RequestInfo;
import com.huawei.nce.collector.agent.services.model.RestResponse;
import com.huawei.nce.collector.agent.services.model.StatusResponse;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.request.CollectRequestItem;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 上报任务状态监控类
 *
 */
public class RequestStatusMonitor implements Runnable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RequestStatusMonitor.class);

    /**
     * Relative manager endpoint; sendRequest2ManagerNormal posts every batch here.
     */
    private static final String REPORT_REQUEST_STATUS =
        "/rest/unicollectmanagerservice/v3/monitor/request-status";

    /**
     * The one manager error code that checkResponse treats as a rejected batch.
     */
    private static final String MONITOR_REQUEST_STATUS_UPDATE_FAIL =
        "unicollectmgr.monitor.request.status.update.fail";

    /**
     * 30s rest超时
     */
    private static final int REST_TIME_OUT = 30 * 1000;

    /**
     * 上报周期里上报的最大任务数，超过这个数量就分批上报
     */
    private static final int REQUEST_STATUS_REPORT_UPPER_LIMIT = 500;

    /**
     * Each pass of the loop builds one batch, posts it, and clears it from the cache only after
     * the manager accepts it.
     */
    @Override
    public void run() {
        try {
            boolean isReportSuccess;
            do {
                // A batch holds at most 500 valid entries and is empty when nothing reportable is
                // cached.
                List<RequestInfo> requestStatusList = assembleRequestInfo();
                // Returns false for an empty batch, which ends the loop without posting.
                isReportSuccess = reportRequestStatus(requestStatusList);
                // On failure nothing is removed, so the same entries are offered again on the next
                // run.
                if (isReportSuccess) {
                    // 上报成功后，从缓存中移除已上报的任务状态
                    for (RequestInfo requestInfo : requestStatusList) {
                        // Entries with an empty request id are removed by the composite key
                        // neUuid_metricGroupId; for example, neUuid "ne1" and group "g7" give
                        // "ne1_g7". The reported status is converted back to the cache's own enum
                        // for the removal.
                        if (StringUtils.isEmpty(requestInfo.getRequestId())) {
                            RequestStatusMgr.getInstance().removeRequestStatus(
                                requestInfo.getNeUuid() + "_" + requestInfo.getMetricGroupId(),
                                convertStatusEnum2CollectStatusEnum(requestInfo.getStatus()));
                        }
                        else {
                            RequestStatusMgr.getInstance().removeRequestStatus(requestInfo.getRequestId(),
                                convertStatusEnum2CollectStatusEnum(requestInfo.getStatus()));
                        }
                    }
                }

                // 上报失败或者待上报状态缓存个数不大于上报周期里上报的最大任务数，则结束上报
            }
            // Worked example: with 1200 valid cached entries, the first pass removes 500 and
            // leaves 700, which is above 500, so a second pass runs. That leaves 200 and the loop
            // stops; those 200 wait for the next run. This assumes each removal succeeds.
            while (RequestStatusMgr.getInstance().getRequestInfoPOCacheMap().size() >
                REQUEST_STATUS_REPORT_UPPER_LIMIT && isReportSuccess);
        }
        catch (Exception e) {
            // Any exception is logged and ends this run instead of leaving run.
            LOGGER.error("request status report error", e);
        }
    }

    /**
     * Only these three statuses are reportable; entries with any other status are skipped by
     * assembleRequestInfo and stay cached.
     */
    private boolean isStatusValid(CollectStatusEnum status) {
        return status == CollectStatusEnum.FAILED || status == CollectStatusEnum.FINISHED ||
            status == CollectStatusEnum.RUNNING;
    }

    /**
     * Any value not matched by a case falls back to RUNNING.
     */
    private CollectStatusEnum convertStatusEnum2CollectStatusEnum(StatusResponse.StatusEnum status) {
        CollectStatusEnum collectStatusEnum = CollectStatusEnum.RUNNING;
        switch (status) {
            case FAILED:
                collectStatusEnum = CollectStatusEnum.FAILED;
                break;
            case FINISHED:
                collectStatusEnum = CollectStatusEnum.FINISHED;
                break;
            case RUNNING:
                collectStatusEnum = CollectStatusEnum.RUNNING;
                break;
            default:
                break;
        }
        return collectStatusEnum;
    }

    /**
     * Mirror of the method above, with the same RUNNING fallback.
     */
    private StatusResponse.StatusEnum convertCollectStatusEnum2StatusEnum(CollectStatusEnum collectStatusEnum) {
        StatusResponse.StatusEnum statusEnum = StatusResponse.StatusEnum.RUNNING;
        switch (collectStatusEnum) {
            case FAILED:
                statusEnum = StatusResponse.StatusEnum.FAILED;
                break;
            case FINISHED:
                statusEnum = StatusResponse.StatusEnum.FINISHED;
                break;
            case RUNNING:
                statusEnum = StatusResponse.StatusEnum.RUNNING;
                break;
            default:
                break;
        }
        return statusEnum;
    }

    /**
     * 从缓存中获取状态
     *
     * @return 待上报的任务状态列表
     */
    private List<RequestInfo> assembleRequestInfo() {
        List<RequestInfo> requestInfoList = new ArrayList<>();
        // Reads the live cache map directly, so the batch is the first valid entries in the map's
        // iteration order.
        Map<String, CollectRequestItem> requestInfoPOCacheMap =
            RequestStatusMgr.getInstance().getRequestInfoPOCacheMap();

        // 把本次要上报的对象都取出来
        for (CollectRequestItem requestInfoPO : requestInfoPOCacheMap.values()) {
            // 按照批量上报阈值限制待上报任务个数
            if (requestInfoList.size() >= REQUEST_STATUS_REPORT_UPPER_LIMIT) {
                // Stops at 500 collected entries; entries with invalid statuses do not count
                // toward the limit.
                break;
            }

            if (isStatusValid(requestInfoPO.getStatus())) {
                RequestInfo requestInfo = new RequestInfo();
                requestInfo.setRequestId(requestInfoPO.getRequestId());
                requestInfo.setNeUuid(requestInfoPO.getNeUuid());
                requestInfo.setMetricGroupId(requestInfoPO.getMetricGroupId());
                requestInfo.setStatus(convertCollectStatusEnum2StatusEnum(requestInfoPO.getStatus()));
                requestInfo.setErrorCode(requestInfoPO.getErrorCode());
                requestInfo.setErrorMsg(requestInfoPO.getErrorMsg());
                requestInfo.setFailedRounds(requestInfoPO.getFailedRounds());
                requestInfo.setMissedRounds(requestInfoPO.getMissedRounds());
                requestInfo.setSuccessRounds(requestInfoPO.getSuccessRounds());
                requestInfoList.add(requestInfo);
            }
        }

        return requestInfoList;
    }

    /**
     * 上报性能任务状态到UniCollect
     *
     * @param requestStatusList 待上报的列表
     * @return 是否上报成功
     */
    private boolean reportRequestStatus(List<RequestInfo> requestStatusList) {
        // An empty batch counts as not reported, which also stops the loop in run.
        if (CollectionUtil.isEmpty(requestStatusList)) {
            LOGGER.debug("Request status list is empty, no need to report to manager");
            return false;
        }

        // 根据参数构造RESTFUL请求
        String content = getRequestStatusString(requestStatusList);

        // Content is null only when serialization threw an IOException.
        if (StringUtils.isEmpty(content)) {
            return false;
        }

        // 打印URL和参数
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("URL={},request status list={}", REPORT_REQUEST_STATUS, content);
        }

        return sendRequest2ManagerNormal(content);
    }

    /**
     * The cloud-agent flag chooses the payload shape: a bare JSON array, or an object
     * {"requestInfos":[...]} otherwise. Returns null when marshalling fails.
     */
    private String getRequestStatusString(List<RequestInfo> requestStatusList) {
        String content = null;
        try {
            // 判断是否与云一体机集成
            if (AgentConfig.getInstance().isCloudAgentFlag()) {
                // 与云一体机集成
                content = JacksonUtils.marshal(requestStatusList);
            }
            else {
                // 非云一体机场景，列表放在requestInfos字段中
                Map<String, List<RequestInfo>> requestInfoSet = new HashMap<>(1);
                requestInfoSet.put("requestInfos", requestStatusList);
                content = JacksonUtils.marshal(requestInfoSet);
            }
        }
        catch (IOException e) {
            LOGGER.error("Failed to convert request status list to string!", e);
        }
        return content;
    }

    private boolean sendRequest2ManagerNormal(String content) {
        RestfulParametes restfulParametes = new RestfulParametes();

        // Sends the JSON string as the raw request body with a 30-second timeout.
        restfulParametes.setRawData(content);

        RestfulOptions restfulOptions = new RestfulOptions();

        // 设置超时时间
        restfulOptions.setRestTimeout(REST_TIME_OUT);

        String rspContent = RestfulUtil.getResponseContent(REPORT_REQUEST_STATUS, restfulParametes,
            restfulOptions, "post");
        // A null or empty response counts as failure, so the cache is left untouched.
        if (StringUtils.isEmpty(rspContent)) {
            LOGGER.error("Response for updating request status from manager is empty.");
            return false;
        }

        return checkResponse(rspContent);
    }

    private boolean checkResponse(String rspContent) {
        try {
            RestResponse response = JacksonUtils.unMarshal(rspContent, RestResponse.class);
            String errCode = response.getErrorCode();
            // Any other error code counts as success, including a missing or null one.
            if (!MONITOR_REQUEST_STATUS_UPDATE_FAIL.equals(errCode)) {
                return true;
            }

            LOGGER.error("Response for updating request status from manager is wrong,errMsg:{}",
                CommonUtils.escapeLineFeed(response.getErrorMsg()));
            return false;
        }
        catch (IOException e) {
            // An unparseable response is a failure; its content is logged with line feeds escaped.
            LOGGER.error("Response for updating request status from manager is wrong, response content is {}",
                CommonUtils.escapeLineFeed(rspContent), e);
            return false;
        }
    }

}
