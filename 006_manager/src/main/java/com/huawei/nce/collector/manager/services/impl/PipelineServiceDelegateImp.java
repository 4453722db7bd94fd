/*
 * Stores pipeline definitions and plugin files sent by clients, saves per-plugin configurations,
 * and serves paged or filtered listings of what is stored, turning persistence objects into
 * service DTOs. Each write first checks or inserts through a mapper. Plugin uploads and
 * configuration updates then read the agents whose status is ONLINE and submit a push task to the
 * shared default task pool with zero delay. Stopping a pipeline only queues a task. The only state
 * is the four injected mappers, so calls need no particular order and each request works on its
 * own local objects.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.google.common.collect.Sets;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.assembler.PluginCustomConfigAssembler;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef;
import com.huawei.nce.collector.manager.entity.PluginTypeEnum;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.PipelinePO;
import com.huawei.nce.collector.manager.entity.po.PluginCustomConfigPO;
import com.huawei.nce.collector.manager.entity.po.PluginPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PipelinePoMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PluginCustomConfigPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PluginPoMapper;
import com.huawei.nce.collector.manager.service.delegate.PipelineServiceDelegate;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.Pipeline;
import com.huawei.nce.collector.manager.service.model.PipelineDTO;
import com.huawei.nce.collector.manager.service.model.PipelineInfoPagedResult;
import com.huawei.nce.collector.manager.service.model.PipelinePlugin;
import com.huawei.nce.collector.manager.service.model.PipelineSupportInfo;
import com.huawei.nce.collector.manager.service.model.PluginCustomConfig;
import com.huawei.nce.collector.manager.service.model.PluginDTO;
import com.huawei.nce.collector.manager.service.model.PluginDes;
import com.huawei.nce.collector.manager.service.model.PluginInfoPagedResult;
import com.huawei.nce.collector.manager.task.PipelineInstanceStopTask;
import com.huawei.nce.collector.manager.task.PluginConfigPushTask;
import com.huawei.nce.collector.manager.task.PluginPushTask;
import com.huawei.nce.collector.manager.task.StartDefaultTaskPool;
import com.huawei.nce.collector.manager.util.ModelAdapter;
import com.huawei.nce.collector.manager.util.PipelineDTOModelAdapter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean with no mutable fields of its own; every method reads and writes through the
 * injected mappers and hands asynchronous work to StartDefaultTaskPool.
 */
@Component
public class PipelineServiceDelegateImp implements PipelineServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineServiceDelegateImp.class);
    /**
     * The paging methods compare the direction to this value ignoring case; any other value, null
     * included, selects backward paging.
     */
    private static final String QUERY_DIRECTION_FORWARD = "FORWARD";

    @Autowired
    private PluginPoMapper pluginPoMapper;
    @Autowired
    private PipelinePoMapper pipelinePoMapper;
    @Autowired
    private AgentPOMapper agentPOMapper;
    @Autowired
    private PluginCustomConfigPOMapper pluginCustomConfigPOMapper;



    /**
     *  according to the pipeline persistence model to get the plugin persistence model list.
     *
     *  @param pipelinePO the pipeline to get the plugin information
     *
     *  @return the plugin information list
     * */
    private List<PluginDes> getPluginPOByPipeline(PipelinePO pipelinePO) {
        // Parses the stored pipeline into an instance definition and maps each of its plugin
        // entries to a PluginDes, keeping the entries' order.
        PipelineInstanceDef pipelineInstanceDef = ModelAdapter.newPipelineInstanceDef(pipelinePO);
        List<PluginDes> pluginDesList = new ArrayList<>();
        pipelineInstanceDef.getPlugins().stream().forEach(
                pluginInstanceDef -> {
                    PluginDes pluginDes = new PluginDes();
                    pluginDes.setPluginId(pluginInstanceDef.getUuid());
                    pluginDes.setPluginName(pluginInstanceDef.getName());
                    // The stored type string must exactly match a PluginDes.TypeEnum constant
                    // name, otherwise valueOf throws and the whole listing call fails.
                    pluginDes.setType(PluginDes.TypeEnum.valueOf(pluginInstanceDef.getType()));
                    pluginDesList.add(pluginDes);
                }
        );
        return pluginDesList;
    }

    @Override
    public OperResult uploadPipeline(HttpContext context, Pipeline pipeline) throws ServiceException {
        LOGGER.mEnter("uploadPipeline  start!");
        OperResult restResponse = new OperResult();

        // A pipeline id that is already stored is rejected before anything is written, so an
        // upload never overwrites an existing pipeline.
        if (pipelinePoMapper.selectByPipelineID(pipeline.getPipelineId()) != null) {
            restResponse.setStatus(false);
            restResponse.setErrorCode("unicollectmgr.pipeline.idExisted");
            restResponse.setErrorMsg("pipeline id existed.");
            return restResponse;
        }

        PipelinePO pipelinePO = new PipelinePO();
        pipelinePO.setPipelineId(pipeline.getPipelineId());
        pipelinePO.setUploadUser(pipeline.getUserId());
        pipelinePO.setPipelineName(pipeline.getPipelineName());
        pipelinePO.setContent(pipeline.getPipelineJson());
        pipelinePO.setField(pipeline.getField());
        // The request enum is mapped to the persistence enum by constant name, so both enums must
        // declare the same names.
        pipelinePO.setType(SdkTypeEnum.valueOf(pipeline.getType().name()));
        pipelinePO.setVendor(pipeline.getVendor());
        // The update time is stored as epoch milliseconds, which pluginPO2PluginInfo later formats
        // for display.
        pipelinePO.setUpdateTime(System.currentTimeMillis());
        // The mapper reports insert success as a boolean; false becomes a saveFailed result
        // instead of an exception.
        if (!pipelinePoMapper.insert(pipelinePO)) {
            LOGGER.error("Save pipeline to database error");
            restResponse.setErrorCode("unicollectmgr.pipeline.saveFailed");
            restResponse.setErrorMsg("Save pipeline to database failed.");
            restResponse.setStatus(false);
            return restResponse;
        }
        restResponse.setStatus(true);
        return restResponse;
    }

    @Override
    public OperResult uploadPlugin(HttpContext context, PipelinePlugin plugin) throws ServiceException {
        LOGGER.mEnter("uploadPlugin  start!");
        OperResult restResponse = new OperResult();

        // A duplicate plugin id returns failure with the same idExisted error code that
        // uploadPipeline uses, and nothing is decoded or stored.
        if (pluginPoMapper.selectByPluginID(plugin.getPluginId()) != null) {
            restResponse.setStatus(false);
            restResponse.setErrorCode("unicollectmgr.pipeline.idExisted");
            restResponse.setErrorMsg("plugin id existed.");
            return restResponse;
        }

        // The decoded bytes are both stored and pushed to agents, so agents receive exactly the
        // bytes kept in the database.
        byte[] fileContext = Base64.decodeBase64(plugin.getBase64Plugin());
        PluginPO pluginPO = new PluginPO();
        pluginPO.setPluginId(plugin.getPluginId());
        pluginPO.setPluginName(plugin.getPluginName());
        pluginPO.setContent(fileContext);
        pluginPO.setType(PluginTypeEnum.valueOf(plugin.getPluginType().name()));
        // Epoch milliseconds, the same unit uploadPipeline gets from System.currentTimeMillis.
        pluginPO.setUpdateTime(Calendar.getInstance().getTimeInMillis());
        pluginPO.setUploadUser(plugin.getUserId());
        pluginPO.setSdkType(SdkTypeEnum.valueOf(plugin.getSdkType().name()));
        pluginPO.setVendor(plugin.getVendor());
        if (!pluginPoMapper.insert(pluginPO)) {
            LOGGER.error("Save plugin file byte to database error");
            restResponse.setErrorCode("unicollectmgr.plugin.saveFailed");
            restResponse.setErrorMsg("Save plugin  file byte  to database failed.");
            restResponse.setStatus(false);
            return restResponse;
        }

        // push plugin to online agents
        List<AgentPO> agentPoList = agentPOMapper.selectByStatus(
                Sets.newHashSet("ONLINE"));
        // The push runs later on the task pool, so the caller gets success as soon as the insert
        // succeeds; push outcomes do not affect this response, and agents that are not ONLINE at
        // this moment are not included.
        StartDefaultTaskPool.getInstance().submit(new PluginPushTask(agentPoList, plugin.getPluginId(),
                fileContext, plugin.getSdkType().name(), null), 0L);
        restResponse.setStatus(true);
        return restResponse;
    }

    @Override
    public List<PluginCustomConfig> getPluginConfigInfos(HttpContext context, String pipelineId,
                                                         String pluginId, String configType) throws ServiceException {
        // Configurations are filtered by pipeline id, plugin id and config type together.
        List<PluginCustomConfigPO> allConfigPos = pluginCustomConfigPOMapper.
                selectByPipelineIdAndPluginIdAndType(pipelineId, pluginId, configType);
        if (CollectionUtils.isEmpty(allConfigPos)) {
            LOGGER.warn("config infos is empty pipelineId is {} pluginId is {}, configType is {}",
                    pipelineId, pluginId, configType);
            // A null or empty query result gives an empty list rather than null, so callers can
            // iterate without a check.
            return  new ArrayList<>(0);
        }
        return PluginCustomConfigAssembler.pluginCustomConfigPos2PluginCustomConfigList(allConfigPos);
    }

    @Override
    public OperResult updatePluginConfig(HttpContext context, List<PluginCustomConfig> pluginConfigList)
        throws ServiceException {
        List<PluginCustomConfigPO> configPOList = new ArrayList<>();
        // Builds one persistence object per requested configuration; an entry whose extend data
        // cannot be marshalled is logged and left out, while the rest are still saved.
        pluginConfigList.forEach(e -> {
            PluginCustomConfigPO configPO = PluginCustomConfigPO.builder()
                    .pipelineId(e.getPipelineId()).pluginId(e.getPluginId()).name(e.getName()).type(e.getType())
                    .content(e.getContent()).build();

            // Missing extend data is replaced by an empty map, so the stored column holds the
            // marshalled empty map instead of null.
            Map<String, String> extendData = e.getExtendData() == null ? new HashMap<>() : e.getExtendData();
            try {
                configPO.setExtendData(JsonUtil.marshal(extendData));
                configPOList.add(configPO);
            } catch (IOException ex) {
                LOGGER.error("Marshalling extend data of plugin:{} failed", e.getPluginId(), e);
            }
        });
        // If the input is empty or every entry failed to marshal, nothing is inserted or pushed,
        // yet the method still reports success.
        if (!configPOList.isEmpty()) {
            // Insert comes before the push, so agents are only sent configurations that were
            // handed to the database in this call.
            pluginCustomConfigPOMapper.batchInsert(configPOList);
            pushPluginConfig2Agents(configPOList);
        }

        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        operResult.setErrorMsg("Succeeded.");

        return operResult;
    }

    /**
     * Sends the just-saved configurations to the agents that are ONLINE when this runs, as one
     * task on the default pool with zero delay.
     */
    private void pushPluginConfig2Agents(List<PluginCustomConfigPO> configPOList) {
        // push plugin config to online agents
        List<AgentPO> agentPoList = agentPOMapper.selectByStatus(Sets.newHashSet("ONLINE"));
        StartDefaultTaskPool.getInstance().submit(
                new PluginConfigPushTask(agentPoList, configPOList), 0L);
    }

    @Override
    public PluginInfoPagedResult getPluginByPage(HttpContext context, String direction, Integer limit,
                                                 Integer offset)
            throws ServiceException {
        LOGGER.mEnter("getPlugin  start!");

        PluginInfoPagedResult restResult = new PluginInfoPagedResult();
        // limit and offset are unboxed into ints here, so a null value throws a
        // NullPointerException.
        boolean isForward = QUERY_DIRECTION_FORWARD.equalsIgnoreCase(direction);
        // Backward paging reads the window ending just before offset. Example: offset 20, limit 10
        // gives curOffset 10 and curLimit 10 (rows 10 to 19); offset 5, limit 10 gives curOffset 0
        // and curLimit 5 (rows 0 to 4).
        int curOffset = isForward ? offset : ((offset> limit) ? (offset-limit) : 0);
        int curLimit = isForward ? limit : Math.min(limit, offset);
        List<PluginPO> pluginPOList = pluginPoMapper.selectPluginByPage(curLimit, curOffset);

        boolean isPluginEmpty = CollectionUtils.isEmpty(pluginPOList);
        // The total is a separate count query, so it can differ from the page if rows change
        // between the two queries.
        int pluginTotal = pluginPoMapper.selectPluginTotal();
        // an empty first page reports a total of zero
        restResult.setTotal(isPluginEmpty && offset == 0 ? 0 : pluginTotal);
        if(isForward) {
            restResult.setOffsetBegin(offset);
            // offsetEnd is inclusive: forward from offset 20 with 10 rows gives 20 to 29; an empty
            // page gives begin and end both equal to offset.
            restResult.setOffsetEnd(isPluginEmpty ? offset : offset + pluginPOList.size() - 1);
        } else {
            // Backward from offset 20 with 10 rows gives begin 10 and end 19; an empty page gives
            // begin and end both offset - 1.
            restResult.setOffsetBegin(isPluginEmpty ? offset - 1 : offset - pluginPOList.size());
            restResult.setOffsetEnd(offset - 1);
        }
        restResult.setList(pluginPO2PluginInfo(pluginPOList));
        return restResult;
    }


    /**
     *  convert the plugin persistence model list to plugin infomation list
     *
     *  @param pluginPOList the plugin persistence model list
     *
     *  @return the plugin infomation list
     * */
    private List<PluginDTO> pluginPO2PluginInfo(
            List<PluginPO> pluginPOList) {
        // Copies each plugin row into a DTO in list order; an empty input gives an empty list.
        List<PluginDTO> pluginInfoList = new ArrayList<>(pluginPOList.size());
        for (PluginPO pluginPO : pluginPOList) {
            PluginDTO pluginInfo = new PluginDTO();
            pluginInfo.setPluginId(pluginPO.getPluginId());
            pluginInfo.setPluginName(pluginPO.getPluginName());
            // Both enum conversions go by constant name, so a stored value with no matching DTO
            // constant makes valueOf throw.
            pluginInfo.setType(PluginDTO.TypeEnum.valueOf(pluginPO.getType().name()));
            pluginInfo.setVendor(pluginPO.getVendor());
            pluginInfo.setUploadUser(pluginPO.getUploadUser());
            pluginInfo.setSdkType(PluginDTO.SdkTypeEnum.valueOf(pluginPO.getSdkType().name()));
            // A new formatter is made for every row, so no SimpleDateFormat is shared across
            // threads; it formats the epoch milliseconds in the JVM default time zone.
            pluginInfo.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(pluginPO.getUpdateTime()));
            // The stored bytes are decoded as UTF-8 text for the DTO, and a null content stays
            // null.
            pluginInfo.setContent(pluginPO.getContent() == null ? null
                    : new String(pluginPO.getContent(), StandardCharsets.UTF_8));
            pluginInfoList.add(pluginInfo);
        }
        return pluginInfoList;
    }

    @Override
    public OperResult deletePluginById(HttpContext context, String pluginId) throws ServiceException {
        LOGGER.mEnter("deletePlugin  start!");
        OperResult operResult = new OperResult();
        // The mapper returns the number of rows removed; zero means either no such id or a row the
        // delete condition excluded, and both give the same failure message without an error code.
        int removeResult = pluginPoMapper.deleteByPluginId(pluginId);
        if(removeResult == 0) {
            operResult.setStatus(false);
            operResult.setErrorMsg("the id is not existed or should not be deleted");
            return operResult;
        }
        operResult.setStatus(true);
        operResult.setErrorMsg("delete plugin success.");
        return operResult;
    }

    @Override
    public List<PipelineDTO> getPipelineInstanceByName(HttpContext context, String pipelineName,
                                                                   String status) throws ServiceException {
        List<PipelinePO> allPipeline =null;
        // A null or empty name lists every pipeline; otherwise only pipelines with that name are
        // read.
        if (StringUtils.isEmpty(pipelineName))
            allPipeline=pipelinePoMapper.selectAllPipeline();
        else
            allPipeline =pipelinePoMapper.selectByPipelineName(pipelineName);
        // Every stored plugin configuration is loaded and passed with the pipelines and the status
        // argument to the adapter, which builds the returned DTOs.
        List<PluginCustomConfigPO> allPipelineConfig = pluginCustomConfigPOMapper.selectAll();
        return  PipelineDTOModelAdapter.createPipelineDTOByPOAndConfig(allPipeline,allPipelineConfig,status);
    }

    @Override
    public OperResult stopPipelineById(HttpContext context, String pipelineId) throws ServiceException {
        // The stop is only queued with zero delay; success is returned before the task runs and
        // without checking that the pipeline exists.
        StartDefaultTaskPool.getInstance().submit(
                new PipelineInstanceStopTask(pipelineId), 0L);
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        operResult.setErrorMsg("stop pipeline instance success.");
        return operResult;
    }

    @Override
    public OperResult deletePipelineById(HttpContext context, String pipelineId) throws ServiceException {
        LOGGER.mEnter("deletePipeline  start!");
        OperResult operResult = new OperResult();
        // Zero removed rows is reported as failure with the same message deletePluginById uses.
        int removeResult = pipelinePoMapper.deleteByPipelineId(pipelineId);
        if(removeResult == 0) {
            operResult.setStatus(false);
            operResult.setErrorMsg("the id is not existed or should not be deleted");
            return operResult;
        }
        operResult.setStatus(true);
        operResult.setErrorMsg("delete pipeline success.");
        return operResult;
    }

    @Override
    public PipelineInfoPagedResult getPipelineByPage(HttpContext context, String direction, Integer limit,
                                                     Integer offset)
            throws ServiceException {
        LOGGER.mEnter("getPipelineByPage  start!");
        PipelineInfoPagedResult pipelineInfoPagedResult = new PipelineInfoPagedResult();
        boolean isForward = QUERY_DIRECTION_FORWARD.equalsIgnoreCase(direction);
        // Same offset and limit arithmetic as getPluginByPage, so the backward example there
        // applies here too.
        int curOffset = isForward ? offset : ((offset> limit) ? (offset-limit) : 0);
        int curLimit = isForward ? limit : Math.min(limit, offset);
        List<PipelinePO> pipelinePOList = pipelinePoMapper.selectPipelineByPage(curLimit, curOffset);

        boolean isPluginEmpty = CollectionUtils.isEmpty(pipelinePOList);
        // The total comes from pipelinePoMapper.selectPluginTotal and is read separately from the
        // page query.
        int pluginTotal = pipelinePoMapper.selectPluginTotal();
        if(isForward) {
            pipelineInfoPagedResult.setOffsetBegin(offset);
            // Same inclusive begin and end bounds as in getPluginByPage, including the empty-page
            // cases.
            pipelineInfoPagedResult.setOffsetEnd(isPluginEmpty ? offset : offset + pipelinePOList.size() - 1);
        } else {
            pipelineInfoPagedResult.setOffsetBegin(isPluginEmpty ? offset - 1 : offset - pipelinePOList.size());
            pipelineInfoPagedResult.setOffsetEnd(offset - 1);
        }
        // an empty first page reports a total of zero
        pipelineInfoPagedResult.setTotal(isPluginEmpty && offset == 0 ? 0 : pluginTotal);
        // Each pipeline's stored content is parsed again to list its plugins, so a pipeline with
        // an unknown plugin type makes the whole page fail.
        pipelineInfoPagedResult.setList(pipelinePO2PipelineInfo(pipelinePOList));
        return pipelineInfoPagedResult;
    }


    /**
     *  convert the pipeline persistence model list to pipeline infomation list
     *
     *  @param pipelinePOList the pipeline persistence model list
     *
     *  @return the pipeline infomation list
     * */
    private List<PipelineDTO> pipelinePO2PipelineInfo(
            List<PipelinePO> pipelinePOList) {
        // Copies each pipeline row into a DTO in list order; an empty input gives an empty list.
        List<PipelineDTO> pipelineInfoList = new ArrayList<>(pipelinePOList.size());
        for (PipelinePO pipelinePO : pipelinePOList) {
            PipelineDTO pipelineInfo = new PipelineDTO();
            pipelineInfo.setPipelineId(pipelinePO.getPipelineId());
            pipelineInfo.setPipelineName(pipelinePO.getPipelineName());
            pipelineInfo.setField(pipelinePO.getField());
            pipelineInfo.setVendor(pipelinePO.getVendor());
            // Converted by constant name, so SdkTypeEnum and PipelineDTO.TypeEnum must share
            // constant names.
            pipelineInfo.setType(PipelineDTO.TypeEnum.valueOf(pipelinePO.getType().name()));
            List<PluginDes> pluginPOList = getPluginPOByPipeline(pipelinePO);
            pipelineInfo.setPluginInfo(pluginPOList);
            pipelineInfoList.add(pipelineInfo);
        }
        return pipelineInfoList;
    }

    @Override
    public PipelineSupportInfo getPipelineById(HttpContext context, String pipelineId) throws ServiceException {
        LOGGER.mEnter("getPipelineById  start!");
        PipelineSupportInfo pipelineSupportInfo = new PipelineSupportInfo();
        // An unknown id does not raise an error; the caller receives an empty PipelineSupportInfo
        // with every field unset.
        PipelinePO pipelinePO = pipelinePoMapper.selectByPipelineID(pipelineId);
        if(pipelinePO != null) {
            PipelineInstanceDef pipelineInstanceDef = ModelAdapter.newPipelineInstanceDef(pipelinePO);
            // The support section of the parsed definition is passed through JsonFormatParser
            // before it is returned as supportJson.
            pipelineSupportInfo.setSupportJson(JsonFormatParser.parse(pipelineInstanceDef.getPipelineSupport()));
            pipelineSupportInfo.setUploadUser(pipelineInstanceDef.getSupportUsers());
            pipelineSupportInfo.setPipelineId(pipelinePO.getPipelineId());
            pipelineSupportInfo.setPipelineName(pipelinePO.getPipelineName());
        }
        return pipelineSupportInfo;
    }
}
