/*
 * Stores and reads configuration file contents keyed by agent group, template file name and
 * configuration file name. Lookups bind snake_case names such as agent_group_id, so the mapped
 * statements refer to them under those names rather than the Java names. selectConfigFileContent
 * returns a single row, so a key triple that matches several rows makes MyBatis throw, while the
 * group-and-template query returns every match as a list. Rows are then addressed by their int id,
 * both for reading the content alone and for updating it.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.TaskConfigurationContentEntityPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The interface for TaskConfigurationContentEntityPOMapper.
 *
 */
public interface TaskConfigurationContentEntityPOMapper {
    /**
     * 根据agent_group_id、template_file_name和configuration_file_name查询一条数据
     *
     * @param agentGroupId        agentGroupId
     * @param templateFileName    templateFileName
     * @param configurationFileName configurationFileName
     * @return TaskConfigurationContentEntityPO
     */
    TaskConfigurationContentEntityPO selectConfigFileContent(
                                                             @Param("agent_group_id") String agentGroupId,
                                                             @Param("template_file_name") String templateFileName,
                                                             @Param("configuration_file_name")
                                                                     String configurationFileName);
    
    /**
     * 根据agent_group_id和template_file_name查询列表数据
     *
     * @param agentGroupId     agentGroupId
     * @param templateFileName template_file_name
     * @return TaskConfigurationContentEntityPO
     */
    List<TaskConfigurationContentEntityPO> selectConfigFileContentByGroupAndTemplateFileName(
                                                                                            @Param("agent_group_id") String agentGroupId,
                                                                                            @Param("template_file_name") String templateFileName);
    
    /**
     * 根据id查询配置内容
     *
     * @param id id
     * @return String
     */
    String selectConfigContentById(@Param("id") int id);
    
    /**
     * 插入配置内容
     *
     * @param templateConfig templateConfig
     * @return int
     */
    int insertConfigContent(TaskConfigurationContentEntityPO templateConfig);
    
    /**
     * Overwrites the content of the row with the given id, bound as configuration_content. The
     * return is void, so the caller cannot tell whether any row matched.
     */
    void updateConfigContent(@Param("id") int id, @Param("configuration_content") String configContent);
}
