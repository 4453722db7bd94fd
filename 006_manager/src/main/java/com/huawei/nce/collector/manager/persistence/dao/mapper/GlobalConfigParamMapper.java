package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.GlobalConfigParamMapperEntityPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * GlobalConfigParamMapper
 */
public interface GlobalConfigParamMapper {
    /**
     * 查询系统中所有全局参数
     *
     * @return 全局参数列表
     */
    List<GlobalConfigParamMapperEntityPO> selectAllGlobalConfigParam();

    /**
     * 插入记录
     *
     * @param globalConfigParamMapperEntityPO globalConfigParamMapperEntity
     * @return 执行记录数
     */
    int insertTblGlobalConfigParam(GlobalConfigParamMapperEntityPO globalConfigParamMapperEntityPO);


    /**
     * 根据配置项配置类型和key查询配置参数
     *
     * @param type     type
     * @param paramKey paramKey
     * @return 配置参数值
     */
    String selectTblGlobalConfigParamByTypeAndParamkey(@Param("type") String type, @Param("paramkey") String paramKey);

    /**
     * 根据key查询配置参数
     *
     * @param key key
     * @return 配置参数值
     */
    String selectGlobalConfigByParamkey(@Param("paramkey") String key);

    /**
     * 根据配置项类型查询参数列表
     *
     * @param type type
     * @return 参数列表
     */
    List<GlobalConfigParamMapperEntityPO> selectGlobalConfigByType(@Param("type") String type);

    /**
     * updateGlobalConfig
     *
     * @param paramKey   paramKey 配置参数key
     * @param paramValue paramValue 配置参数value
     * @return 更新记录数
     */
    int updateGlobalConfig(@Param("paramKey") String paramKey, @Param("paramValue") String paramValue);
}
