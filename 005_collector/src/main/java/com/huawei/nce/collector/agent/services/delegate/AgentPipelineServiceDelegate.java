package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.OcdPluginEntity;
import com.huawei.nce.collector.agent.services.model.PipelineRequest;
import com.huawei.nce.collector.agent.services.model.PluginCustomConfig;
import com.huawei.nce.collector.agent.services.model.PluginEntity;
import com.huawei.nce.collector.agent.services.model.RequestOperResult;
import com.huawei.nce.collector.agent.services.model.RestResponse;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the pipelines and their plug-ins.
 */
@RequestMapping("/rest/unicollectagentservice/v3/pipeline")
@ResponseBody
public interface AgentPipelineServiceDelegate {
    /** Adds pipeline requests. */
    @PostMapping("/collection")
    RequestOperResult addPipelineRequest(HttpContext context, @RequestBody List<PipelineRequest> pipelineRequests)
        throws ServiceException;

    /** Stops a pipeline instance. */
    @DeleteMapping("/instance/{pipelineId}")
    RestResponse stopPipelineById(HttpContext context, @PathVariable("pipelineId") String pipelineId)
        throws ServiceException;

    /** Deletes pipeline requests. */
    @PostMapping("/collection/actions/batch-delete-pull")
    RequestOperResult deletePipelineRequest(HttpContext context, @RequestBody List<String> pipelineRequestIds)
        throws ServiceException;

    /** Deletes the pipeline requests that collect requests name. */
    void deletePipelineRequest(CollectRequests collectRequests);

    /** Stores a plug-in. */
    @PostMapping("/plugin")
    RestResponse updatePlugin(HttpContext context, @RequestBody PluginEntity pluginEntity) throws ServiceException;

    /** Stores the OCD plug-in. */
    @PostMapping("/ocd-plugin")
    RestResponse updateOcdPlugin(HttpContext context, @RequestBody OcdPluginEntity pluginEntity)
        throws ServiceException;

    /** Updates plug-in configurations. */
    @PostMapping("/plugin-config")
    RestResponse updatePluginConfig(HttpContext context, @RequestBody List<PluginCustomConfig> pluginConfigList)
        throws ServiceException;
}
