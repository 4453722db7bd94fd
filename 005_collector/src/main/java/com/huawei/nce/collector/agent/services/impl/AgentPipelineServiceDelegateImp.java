/*
 * REST delegate for pipeline collection requests and plugins on the agent. Incoming pipeline
 * requests are translated into PipelineRequestItem objects. Requests with the board-and-log
 * resource query priority run at once through ResourceQueryer; all others are queued in
 * PipelineRequestItemsCache. Stops, deletions, plugin file updates and plugin configuration
 * changes are routed to the matching singleton managers and to the injected
 * PluginsConfigUpdateMonitor.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.pipeline.constants.PriorityEnum;
import com.huawei.nce.collector.agent.pipeline.controller.PipelineInstanceCleaner;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestItemsCache;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PluginInstancePool;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.pipeline.monitor.PipelineRequestCapacityMgr;
import com.huawei.nce.collector.agent.pipeline.monitor.PluginsConfigUpdateMonitor;
import com.huawei.nce.collector.agent.pipeline.scheduler.PipelinePushOutputScheduler;
import com.huawei.nce.collector.agent.pipeline.scheduler.PushInputScheduler;
import com.huawei.nce.collector.agent.resource.ResourceQueryer;
import com.huawei.nce.collector.agent.services.delegate.AgentPipelineServiceDelegate;
import com.huawei.nce.collector.agent.services.model.BaseNeProtocolConfig;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.OcdPluginEntity;
import com.huawei.nce.collector.agent.services.model.PipelineRequest;
import com.huawei.nce.collector.agent.services.model.PluginCustomConfig;
import com.huawei.nce.collector.agent.services.model.PluginEntity;
import com.huawei.nce.collector.agent.services.model.RequestOperResult;
import com.huawei.nce.collector.agent.services.model.RestResponse;
import com.huawei.nce.collector.agent.task.pipeline.ObjectTranser;
import com.huawei.nce.collector.agent.task.pipeline.PipelineTypeConfigUtil;
import com.huawei.nce.collector.agent.task.pipeline.PluginFileUtil;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.util.StringUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AgentPipelineServiceDelegateImp implements AgentPipelineServiceDelegate {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentPipelineServiceDelegateImp.class);


    /**
     * Used when a pipeline is stopped and for plugin configuration types other than FLOW_LIMIT and
     * PIPELINE_CONFIG.
     */
    @Autowired
    private PluginsConfigUpdateMonitor pluginsConfigUpdateMonitor;

    @Autowired
    private ResourceQueryer resourceQueryer;

    @Override
    public RequestOperResult addPipelineRequest(HttpContext context, List<PipelineRequest> pipelineRequests) throws ServiceException {
        RequestOperResult result = new RequestOperResult();
        // The memory check covers the whole batch: if memory is short, no request in the list is
        // translated or queued.
        if (!PipelineRequestCapacityMgr.getInstance().isMemoryEnough()) {
            result.setStatus(false);
            result.setErrorCode(String.valueOf(EnumServiceErrorType.LACK_OF_AGENT_RESOURCE.getErrorCode()));
            return result;
        }
        for (PipelineRequest pipelineRequest : pipelineRequests) {
            PipelineRequestItem pipelineRequestItem = ObjectTranser.pipelineRequestModelTrans(pipelineRequest);
            // Resource-query requests run immediately instead of entering the request cache.
            if (pipelineRequest.getPriority() == PriorityEnum.QUERY_BOARD_AND_LOG_RESOURCE.getCode()) {
                resourceQueryer.execute(pipelineRequestItem);
            } else {
                PipelineRequestItemsCache.getInstance().addPipelineRequestItem(pipelineRequestItem);
            }
            // Credential char arrays are cleared only after the request has been translated and
            // dispatched, because translation reads from this request object.
            List<BaseNeProtocolConfig> protocolParams = pipelineRequest.getNeInfo().getProtocols();
            if (CollectionUtils.isNotEmpty(protocolParams)) {
                protocolParams.forEach(param -> {
                    StringUtil.clearCharArray(param.getAuthPwd());
                    StringUtil.clearCharArray(param.getEncryptPwd());
                    StringUtil.clearCharArray(param.getPsKey());
                    StringUtil.clearCharArray(param.getReadCommunity());
                    StringUtil.clearCharArray(param.getWriteCommunity());
                });
            }
        }
        result.setStatus(true);
        result.setErrorMsg("succeed");
        return result;
    }

    @Override
    public RestResponse stopPipelineById(HttpContext context, String pipelineId) throws ServiceException {
        LOGGER.info("stop pipeline id is {}", pipelineId);
        RestResponse restResponse = new RestResponse();
        // The monitor re-add below runs whether or not the cleaner accepted the pipeline id.
        boolean isSuccess = PipelineInstanceCleaner.getInstance().addPipelineId(pipelineId);
        if (!isSuccess) {
            restResponse.setErrorCode("stop_pipeline_failed");
        }
        pluginsConfigUpdateMonitor.reAddMonitorPluginConfig(pipelineId);
        return restResponse;
    }

    @Override
    public RequestOperResult deletePipelineRequest(HttpContext context, List<String> pipelineRequestIds) throws ServiceException {
        PipelineRequestItemsCache.getInstance().batchDeletePipelineReq(pipelineRequestIds);
        RequestOperResult result = new RequestOperResult();
        result.setStatus(true);
        // Always reports success; the batch delete gives no result here.
        result.setErrorCode(Integer.toString(EnumServiceErrorType.TASK_DISABLE_SUCCESS.getErrorCode()));
        return result;
    }

    @Override
    public void deletePipelineRequest(CollectRequests collectRequests) {
        Map<String, String> extendData = collectRequests.getExtendData();
        // With no extend data or no "paramId" entry, the call is a no-op.
        if (extendData == null || extendData.isEmpty()){
            return;
        }
        String pipelineId = extendData.get("paramId");
        if (StringUtils.isEmpty(pipelineId)) {
            LOGGER.warn("paramId is empty");
            return;
        }
        PushInputScheduler.getInstance().deletePipelineRequest(pipelineId, collectRequests);
    }

    @Override
    public RestResponse updatePlugin(HttpContext context, PluginEntity pluginEntity) throws ServiceException {
        RestResponse restResponse = new RestResponse();
        // The stored file's suffix is derived from the plugin's SDK type.
        boolean updateResult = PluginFileUtil.storePlugin(pluginEntity.getPluginName(),
                pluginEntity.getBase64Plugin(), PluginFileUtil.getSuffix(pluginEntity.getSdkType()));
        if (!updateResult) {
            restResponse.setErrorCode("failed");
        }
        LOGGER.info("update plugin:{} return:{}", pluginEntity.getPluginName(), updateResult);
        return restResponse;
    }



    @Override
    public RestResponse updateOcdPlugin(HttpContext context, OcdPluginEntity pluginEntity) throws ServiceException {
        RestResponse restResponse = new RestResponse();
        try {
            PluginFileUtil.storeOcdPlugin(pluginEntity.getPluginFilePath());
        } catch (IOException e) {
            LOGGER.error("AgentPipelineServiceDelegateImp updateOcdPlugin error", e);
            restResponse.setErrorCode("500");
        }
        // Cached plugin instances are dropped even when storing the file threw.
        PluginInstancePool.getInstance().clearAllPluginObjects();
        // 文件操作失败也返回成功
        restResponse.setErrorCode("200");
        return restResponse;
    }

    @Override
    public RestResponse updatePluginConfig(HttpContext context, List<PluginCustomConfig> pluginConfigList) throws ServiceException {
        RestResponse restResponse = new RestResponse();

        for (PluginCustomConfig pluginCustomConfig : pluginConfigList) {
            // Types are matched case-insensitively; any type other than these two goes to the
            // config update monitor.
            if (pluginCustomConfig.getType().equalsIgnoreCase("FLOW_LIMIT")) {
                PipelinePushOutputScheduler.getInstance().updateFlowConfig(pluginCustomConfig.getPipelineId(),
                        pluginCustomConfig.getContent());
            } else if (pluginCustomConfig.getType().equalsIgnoreCase("PIPELINE_CONFIG")) {
                PipelineTypeConfigUtil.configPipelineAttr(pluginCustomConfig.getPipelineId(),
                        pluginCustomConfig.getContent());
            } else {
                pluginsConfigUpdateMonitor.addMonitorPluginsConfig(pluginCustomConfig);
            }
        }
        // The response never carries an error code, whatever the individual updates did.
        return restResponse;
    }
}
