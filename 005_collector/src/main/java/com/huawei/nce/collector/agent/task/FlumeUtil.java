/*
 * Writes a task's Flume properties file and returns its path. createFlumeConf first stores three
 * key prefixes derived from the task id on this instance, then has a PropertiesFileGenerator built
 * from the conf write the file and report where it went. The prefixes are exposed only through the
 * getters and are not passed to the generator.
 */
package com.huawei.nce.collector.agent.task;

import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.agent.task.fileprinter.PropertiesFileGenerator;

import java.io.IOException;

public class FlumeUtil {
    private String agentSources;
    private String agentChannels;
    private String agentSinks;

    public String createFlumeConf(FlumeTaskConf taskconf) throws IOException {
        String taskId = taskconf.getTaskid();
        setAgentSources(taskId);
        setAgentChannels(taskId);
        setAgentSinks(taskId);

        PropertiesFileGenerator fileGenerator = new PropertiesFileGenerator(taskconf);
        fileGenerator.printTaskPropertiesContent();
        return fileGenerator.getTaskPropertiesFilePath();
    }

    /**
     * Each setter appends its suffix, so setAgentSources("t1") stores "t1.sources"; passing a
     * getter's value back in would add the suffix a second time.
     */
    public void setAgentSources(String agentSources) {
        this.agentSources = agentSources + "." + "sources";
    }

    public void setAgentChannels(String agentChannels) {
        this.agentChannels = agentChannels + "." + "channels";
    }

    public void setAgentSinks(String agentSinks) {
        this.agentSinks = agentSinks + "." + "sinks";
    }

    public String getAgentSources() {
        return this.agentSources;
    }

    public String getAgentChannels() {
        return this.agentChannels;
    }

    public String getAgentSinks() {
        return this.agentSinks;
    }
}
