package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.PipelinePO;
import com.huawei.nce.collector.manager.entity.po.PluginPO;
import com.huawei.nce.collector.manager.ocd.entity.OcdEntity;
import com.huawei.nce.collector.manager.ocd.entity.OcdNeEntity;
import com.huawei.nce.collector.manager.ocd.entity.OcdOpmEntity;
import com.huawei.nce.collector.manager.ocd.entity.OcdPipelineEntity;
import com.huawei.nce.collector.manager.ocd.entity.OcdPluginEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OcdMapper {
    /**
     * 插入OCD
     *
     * @param ocdEntity ocdEntity
     * @return 插入数量
     */
    public int insertOcd(@Param("ocd") OcdEntity ocdEntity);
    
    /**
     * 插入流水线
     *
     * @param pipelines 流水线列表
     * @return 插入数量
     */
    public int insertPipelineList(@Param("pipelineList") List<OcdPipelineEntity> pipelines);
    
    /**
     * 插入插件
     *
     * @param ocdPlugin 插件列表
     * @return 插入数量
     */
    public int insertPlugins(@Param("plugins") List<OcdPluginEntity> ocdPlugin);
    
    /**
     * 插入插件流水线关联列表
     *
     * @param pluginPipelines 插件流水线关联列表
     * @return 插入数量
     */
    public int insertPluginPipelineRelation(@Param("relations") List<OcdPluginEntity> pluginPipelines);
    
    /**
     * 插入OPM
     *
     * @param ocdOpm 插入OPM
     * @return 插入数量
     */
    public int insertOpmList(@Param("opmList") List<OcdOpmEntity> ocdOpm);
    
    /**
     * 插入OPM流水线关联列表
     *
     * @param opmPipelines OPM流水线关联列表
     * @return 插入数量
     */
    public int insertOpmPipelineRelation(@Param("relations") List<OcdOpmEntity> opmPipelines);
    
    /**
     * 插入OCD流水线关联列表
     *
     * @param ocdPipelines OCD流水线关联列表
     * @return 插入数量
     */
    public int insertOcdPipelineRelation(@Param("relations") List<OcdPipelineEntity> ocdPipelines);
    
    /**
     * 插入网元列表
     *
     * @param pipelineNes 网元类型列表
     * @return 插入数量
     */
    public int insertPipelineNes(@Param("nes") List<OcdNeEntity> pipelineNes);
    
    /**
     * 插入流水线网元类型关联关系
     *
     * @param neModelPipelines 插入流水线网元类型关联关系
     * @return 插入数量
     */
    public int insertPipelineNesRelation(@Param("relations") List<OcdNeEntity> neModelPipelines);
    
    /**
     * 插入流水线APP关联关系
     *
     * @param ocdPipelineRelations APP关联关系
     * @return 插入数量
     */
    public int insertPipelineAppRelation(@Param("relations") List<OcdPipelineEntity> ocdPipelineRelations);
    
    /**
     * 根据流水线查询插件
     *
     * @param pipelineId 流水线id
     * @param pluginType 插件类型
     * @return 流水线查询插件
     */
    public List<PluginPO> queryPluginByPipelineId(@Param("pipelineId") String pipelineId,
                                                  @Param("pluginType") String pluginType);
    
    /**
     * 根据sensorPath & metricGroup & appName 查询流水线
     *
     * @param sensorPath sensorPath
     * @param group      group
     * @param appName    appName
     * @return 流水线.
     */
    public PipelinePO queryPipelineByOpm(@Param("sensorPath") String sensorPath,
                                         @Param("metricGroupName") String group,
                                         @Param("appName") String appName);
    
    /**
     * 根据objectType & metricGroup & sensorPath 查询ocd opm
     *
     * @param objectType objectType
     * @param group      group
     * @param sensorPath sensorPath
     * @return ocd opm
     */
    public OcdOpmEntity queryOpmByMetricGroupInfo(@Param("opmObjectType") String objectType,
                                                  @Param("metricGroupName") String group,
                                                  @Param("sensorPath") String sensorPath);
    
    /**
     * 根据Ocd uuid 查询ocd数量
     *
     * @param ocdUuid ocdUuid
     * @return count
     */
    public int queryOcdCountByUuid(@Param("ocdUuid") String ocdUuid);
    
    /**
     * Takes five filters bound by name and returns a single object, so MyBatis throws if more than
     * one row matches.
     */
    PipelinePO queryPipeline(@Param("objectType") String objectType,
                             @Param("metricGroupName") String metricGroupName,
                             @Param("neType") String neType,
                             @Param("neVersion") String neVersion,
                             @Param("appName") String appName);
    
    /**
     * 从数据库中删除ocd相关的数据
     *
     * @param ocdUuid ocdUuid
     * @return 删除数量
     */
    int deleteAppByOcd(@Param("ocdUuid") String ocdUuid);
    
    /**
     * Each deleteXByOcd removes one table's rows for the given ocdUuid. Callers choose the order,
     * and link rows that refer to other rows may need removing before the rows they point to.
     */
    int deleteNeModelByOcd(@Param("ocdUuid") String ocdUuid);
    
    /**
     * Removes the element-model and pipeline links for this OCD.
     */
    int deleteNeModelPipelineRelByOcd(@Param("ocdUuid") String ocdUuid);
    
    /**
     * Removes the metric group rows for this OCD.
     */
    int deleteMetricGroupByOcd(@Param("ocdUuid") String ocdUuid);
    
    /**
     * Removes the OPM and pipeline links for this OCD.
     */
    int deleteOpmPipelineRelByOcd(@Param("ocdUuid") String ocdUuid);
    
    /**
     * Removes the plugin and pipeline links for this OCD.
     */
    int deletePluginPipelineRelByOcd(@Param("ocdUuid") String ocdUuid);
    
    /**
     * Removes the pipeline rows for this OCD.
     */
    int deletePipelineByOcd(@Param("ocdUuid") String ocdUuid);
    
    /**
     * Removes the OCD and pipeline links, keyed by ocdUuid.
     */
    int deleteOcdPipelineRelByOcd(@Param("ocdUuid") String ocdUuid);
}
