package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.Tuple;
import com.huawei.nce.collector.manager.entity.po.PipelinePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for pipelines.
 */
public interface PipelinePoMapper {
    /**
     * Takes the id as a single unnamed argument, bound in the XML under its parameter name.
     */
    int deleteByPipelineId(String pipelineId);
    
    /**
     * Returns a boolean rather than a row count.
     */
    boolean insert(PipelinePO record);
    
    /**
     * 根据ID查询
     *
     * @param pipelineId 流水线id
     * @return PI
     */
    PipelinePO selectByPipelineID(String pipelineId);
    
    /**
     * 根据名字查询
     *
     * @param pipelineName 流水线名字
     * @return PI
     */
    List<PipelinePO> selectByPipelineName(String pipelineName);
    
    /**
     * Returns the number of rows updated, so zero means no pipeline matched.
     */
    int updatePipeline(PipelinePO pipelinePO);
    
    /**
     * Loads every pipeline.
     */
    List<PipelinePO> listPipelines();
    
    /**
     * 需要更新的流水线
     *
     * @param pipelineTimeStamps 流水线时间戳
     * @return 需要更新的流水线
     */
    List<PipelinePO> listNeedUpdatedPipelines(List<Tuple<String, Long>> pipelineTimeStamps);
    
    /**
     * 分页查询pipeline
     *
     * @param limit  limit
     * @param offset offset
     * @return List<PipelinePO>
     */
    List<PipelinePO> selectPipelineByPage(@Param("limit") Integer limit,
                                          @Param("offset") Integer offset);
    
    /**
     * Also loads every row, through its own statement id.
     */
    List<PipelinePO> selectAllPipeline();
    
    /**
     * 查询pipeline数量
     *
     * @return pipeline数量
     */
    int selectPluginTotal();
}
