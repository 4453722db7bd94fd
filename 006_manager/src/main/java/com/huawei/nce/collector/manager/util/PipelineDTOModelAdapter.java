/*
 * Turns stored pipeline rows into PipelineDTO objects for callers. createPipelineDTOByPO parses
 * each row's JSON content into a PipelineInstanceDef and copies the plugins, the resource keys and
 * the basic fields, with RUNNING as the default status. createPipelineDTOByPOAndConfig builds on
 * it: it overrides the status from matching PIPELINE_CONFIG entries, then keeps only the pipelines
 * whose final status is among the requested ones. The status override parses the config content
 * into a PipelineConfigContext and maps a false switch to STOPPED and anything else to RUNNING.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.PipelineConfigContext;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef;
import com.huawei.nce.collector.manager.entity.po.PipelinePO;
import com.huawei.nce.collector.manager.entity.po.PluginCustomConfigPO;
import com.huawei.nce.collector.manager.service.model.PipelineDTO;
import com.huawei.nce.collector.manager.service.model.PluginDes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class PipelineDTOModelAdapter {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(
            PipelineDTOModelAdapter.class);

    private PipelineDTOModelAdapter() {
    }

    /**
     * Every pipeline is compared against every config entry, so the cost is pipelines times
     * configs. Ids and the "PIPELINE_CONFIG" type match ignoring case. When several entries match
     * one pipeline, each one overwrites the status, so the last matching entry in list order
     * decides it. The filter is split on commas without trimming and compared case-sensitively:
     * "RUNNING,STOPPED" keeps both kinds, but "RUNNING, STOPPED" yields " STOPPED", which matches
     * nothing.
     */
    public static List<PipelineDTO> createPipelineDTOByPOAndConfig(List<PipelinePO> allPipeline,
                                                                   List<PluginCustomConfigPO> allPipelineConfig, String status) {
        List<PipelineDTO> pipelineInfoList = new ArrayList<>(allPipeline.size());
        // A null or empty status means no filtering: every pipeline is returned.
        List<String> statusList = StringUtils.isEmpty(status) ? null : Arrays.asList(status.split(","));
        allPipeline.forEach(pipelinePO -> {
            PipelineDTO pipelineDTO = createPipelineDTOByPO(pipelinePO);
            pipelineDTO.setTime(String.valueOf(pipelinePO.getUpdateTime()));
            for (PluginCustomConfigPO pluginCustomConfigPO : allPipelineConfig) {
                if (StringUtils.equalsIgnoreCase(pipelinePO.getPipelineId(), pluginCustomConfigPO.getPipelineId())
                        && StringUtils.equalsIgnoreCase(pluginCustomConfigPO.getType(), "PIPELINE_CONFIG")) {
                    changePipelineStatus(pipelineDTO, pluginCustomConfigPO);
                }
            }
            // The filter runs after the config override, so it sees the config-derived status
            // rather than the RUNNING default.
            if (statusList == null) {
                pipelineInfoList.add(pipelineDTO);
            } else if (statusList.contains(pipelineDTO.getStatus())) {
                pipelineInfoList.add(pipelineDTO);
            }
        });
        return pipelineInfoList;
    }

    /**
     * If the content cannot be parsed, the error is logged and the status stays as it was, either
     * the RUNNING default or the value set by an earlier matching entry.
     */
    private static void changePipelineStatus(PipelineDTO pipelineDTO, PluginCustomConfigPO pluginCustomConfigPO) {
        try {
            PipelineConfigContext pipelineConfigContext = JsonUtil.unMarshal(pluginCustomConfigPO.getContent(), PipelineConfigContext.class);
            Boolean isOpen = transformConfigContext(pipelineConfigContext);
            // Unboxing cannot fail here because transformConfigContext starts from TRUE and only
            // assigns a value that passed an instanceof check, so it never returns null.
            if (isOpen) {
                pipelineDTO.setStatus(CollectStatusEnum.RUNNING.name());
            } else {
                pipelineDTO.setStatus(CollectStatusEnum.STOPPED.name());
            }
        } catch (IOException e) {
            LOGGER.error("config json is illegal");
        }
    }

    // the pipeline counts as open unless the context is an explicit Boolean
    private static Boolean transformConfigContext(PipelineConfigContext pipelineConfigContext) {
        Boolean receiveSwitch = Boolean.TRUE;
        if (pipelineConfigContext.getContext() instanceof Boolean) {
            receiveSwitch = (Boolean) pipelineConfigContext.getContext();
        }
        return receiveSwitch;
    }

    /**
     * The pipeline type is mapped by enum constant name. A name missing from PipelineDTO.TypeEnum
     * makes valueOf throw IllegalArgumentException, and createPipelineDTOByPOAndConfig does not
     * catch it.
     */
    public static PipelineDTO createPipelineDTOByPO(PipelinePO pipelinePO) {
        final PipelineDTO pipelineInfo = new PipelineDTO();
        PipelineInstanceDef pipelineInstanceDef = JsonFormatParser.parse(pipelinePO.getContent(),
                PipelineInstanceDef.class);
        pipelineInfo.setPluginInfo(getPluginPOByPipeline(pipelineInstanceDef));
        pipelineInfo.setPipelineId(pipelinePO.getPipelineId());
        pipelineInfo.setPipelineName(pipelinePO.getPipelineName());
        pipelineInfo.setField(pipelinePO.getField());
        pipelineInfo.setVendor(pipelinePO.getVendor());
        pipelineInfo.setType(PipelineDTO.TypeEnum.valueOf(pipelinePO.getType().name()));
        // RUNNING is only a default; createPipelineDTOByPOAndConfig may replace it from config
        // entries.
        pipelineInfo.setStatus(CollectStatusEnum.RUNNING.name());
        // Resources are the keys of the pipelineSupport map, in that map's iteration order; its
        // values are not used.
        List<String> resources = new ArrayList<>(pipelineInstanceDef.getPipelineSupport().size());
        resources.addAll(pipelineInstanceDef.getPipelineSupport().keySet());
        pipelineInfo.setResources(resources);
        return pipelineInfo;
    }

    private static List<PluginDes> getPluginPOByPipeline(PipelineInstanceDef pipelineInstanceDef) {
        List<PluginDes> pluginDesList = new ArrayList<>(pipelineInstanceDef.getPlugins().size());
        pipelineInstanceDef.getPlugins().forEach(pluginInstanceDef -> {
            PluginDes pluginDes = initPluginDes(pluginInstanceDef);
            pluginDesList.add(pluginDes);
        });
        return pluginDesList;
    }

    /**
     * The type string must equal a PluginDes.TypeEnum constant name exactly, including case, or
     * valueOf throws IllegalArgumentException.
     */
    private static PluginDes initPluginDes(PipelineInstanceDef.PluginInstanceDef pluginInstanceDef) {
        PluginDes pluginDes = new PluginDes();
        pluginDes.setPluginId(pluginInstanceDef.getUuid());
        pluginDes.setPluginName(pluginInstanceDef.getName());
        pluginDes.setType(PluginDes.TypeEnum.valueOf(pluginInstanceDef.getType()));
        return pluginDes;
    }
}
