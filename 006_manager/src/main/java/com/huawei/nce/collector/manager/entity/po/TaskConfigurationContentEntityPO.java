/*
 * Mutable record tying an agent group id to a template file name, a configuration file name and
 * that configuration's content, with plain getters and setters and no checks.
 */
package com.huawei.nce.collector.manager.entity.po;

public class TaskConfigurationContentEntityPO {
    /**
     * Boxed Integer, so the id is null until set, unlike the primitive long ids of the other
     * records in this package; unboxing a null id throws NullPointerException.
     */
    private Integer id;

    private String agentGroupId;

    private String templateFileName;

    private String configurationFileName;

    private String configurationContent;

    public Integer getId() {
        return id;
    }

    public String getAgentGroupId() {
        return agentGroupId;
    }

    public String getTemplateFileName() {
        return templateFileName;
    }

    public String getConfigurationFileName() {
        return configurationFileName;
    }

    public String getConfigurationContent() {
        return configurationContent;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAgentGroupId(String agentGroupId) {
        this.agentGroupId = agentGroupId;
    }

    public void setTemplateFileName(String templateFileName) {
        this.templateFileName = templateFileName;
    }

    public void setConfigurationFileName(String configurationFileName) {
        this.configurationFileName = configurationFileName;
    }

    public void setConfigurationContent(String configurationContent) {
        this.configurationContent = configurationContent;
    }
}
