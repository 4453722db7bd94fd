package com.huawei.nce.collector.agent.task.fileprinter;

import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;

import java.io.PrintStream;

/**
 * output插件属性打印器接口，负责任务属性中output插件的配置属性写入配置信息的流中
 *
 */
public interface OutputPrinter
{
    /**
     * 指定output插件写入指定打印流中
     *
     * @param outputFile 输出打印流
     * @param taskConf 任务信息类
     */
    void printOutputProperties(PrintStream outputFile, FlumeTaskConf taskConf);
}
