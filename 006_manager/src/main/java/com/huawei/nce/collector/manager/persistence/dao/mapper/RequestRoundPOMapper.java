package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.RequestRoundPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for request rounds.
 */
public interface RequestRoundPOMapper {
    
    /**
     * 批量合并请求轮次
     *
     * @param requestRoundPOs requestRoundPOs
     * @return int
     */
    int mergeRequestRounds(@Param("requestRoundPOS") List<RequestRoundPO> requestRoundPOs);
    
    /**
     * Takes no arguments. Which rows count as invalid is decided in the XML.
     */
    int deleteInvalidRequestRound();
    
    /**
     * Takes no status argument. The value that is written is fixed in the XML.
     */
    int updateStatus(@Param("requestUuids") List<String> updateUuids);
    
    /**
     * select request round by requestUuid.
     *
     * @param uuids List<String>
     * @return List<RequestRoundPO>
     */
    List<RequestRoundPO> selectByRequestUuid(@Param("requestUuids") List<String> uuids);
    
    /**
     * 获取有效轮次的uuid
     *
     * @param requestUuids requestUuids
     * @return List
     */
    List<RequestRoundPO> selectUpdated(@Param("requestUuids") List<String> requestUuids);
}
