package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.Pipeline;
import com.huawei.nce.collector.manager.service.model.PipelineDTO;
import com.huawei.nce.collector.manager.service.model.PipelineInfoPagedResult;
import com.huawei.nce.collector.manager.service.model.PipelinePlugin;
import com.huawei.nce.collector.manager.service.model.PipelineSupportInfo;
import com.huawei.nce.collector.manager.service.model.PluginCustomConfig;
import com.huawei.nce.collector.manager.service.model.PluginInfoPagedResult;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Pipeline interface: pipelines, plug-ins and their configurations.
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/pipeline")
@ResponseBody
public interface PipelineServiceDelegate {
    /** Uploads a pipeline. */
    @PostMapping
    OperResult uploadPipeline(HttpContext context, @RequestBody Pipeline pipeline) throws ServiceException;

    /** Uploads a plug-in. */
    @PostMapping("/plugin")
    OperResult uploadPlugin(HttpContext context, @RequestBody PipelinePlugin plugin) throws ServiceException;

    /** Queries plug-in configurations. */
    @GetMapping("/plugin-config")
    List<PluginCustomConfig> getPluginConfigInfos(HttpContext context,
        @RequestParam(value = "pipelineId", required = false) String pipelineId,
        @RequestParam(value = "pluginId", required = false) String pluginId,
        @RequestParam(value = "configType", required = false) String configType) throws ServiceException;

    /** Updates plug-in configurations. */
    @PutMapping("/plugin-config")
    OperResult updatePluginConfig(HttpContext context, @RequestBody List<PluginCustomConfig> pluginConfigList)
        throws ServiceException;

    /** Queries plug-ins page by page. */
    @GetMapping("/plugin")
    PluginInfoPagedResult getPluginByPage(HttpContext context,
        @RequestParam(value = "direction", required = false) String direction,
        @RequestParam(value = "limit", required = false) Integer limit,
        @RequestParam(value = "offset", required = false) Integer offset) throws ServiceException;

    /** Deletes a plug-in. */
    @DeleteMapping("/plugin/{pluginId}")
    OperResult deletePluginById(HttpContext context, @PathVariable("pluginId") String pluginId)
        throws ServiceException;

    /** Queries pipeline instances by name. */
    @GetMapping("/instance")
    List<PipelineDTO> getPipelineInstanceByName(HttpContext context,
        @RequestParam(value = "pipelineName", required = false) String pipelineName,
        @RequestParam(value = "status", required = false) String status) throws ServiceException;

    /** Stops a pipeline. */
    @PostMapping("/{pipelineId}/stop")
    OperResult stopPipelineById(HttpContext context, @PathVariable("pipelineId") String pipelineId)
        throws ServiceException;

    /** Deletes a pipeline. */
    @DeleteMapping("/{pipelineId}")
    OperResult deletePipelineById(HttpContext context, @PathVariable("pipelineId") String pipelineId)
        throws ServiceException;

    /** Queries pipelines page by page. */
    @GetMapping
    PipelineInfoPagedResult getPipelineByPage(HttpContext context,
        @RequestParam(value = "direction", required = false) String direction,
        @RequestParam(value = "limit", required = false) Integer limit,
        @RequestParam(value = "offset", required = false) Integer offset) throws ServiceException;

    /** Queries a pipeline. */
    @GetMapping("/{pipelineId}")
    PipelineSupportInfo getPipelineById(HttpContext context, @PathVariable("pipelineId") String pipelineId)
        throws ServiceException;
}
