package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.NeConnectorRelationPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 网元与连接器关联关系持久化接口
 */
public interface NeConnectorRelationMapper {

    /**
     * mergeinto
     *
     * @param list list
     */
    void mergeinto(List<NeConnectorRelationPO> list);

    /**
     * queryNeRelation
     *
     * @param list 网元IP列表
     * @return list
     */
    List<NeConnectorRelationPO> queryNeRelation(@Param("neIps") List<String> list);
}
