package com.huawei.nce.collector.agent.task.fileprinter;

import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;

import java.io.PrintStream;

/**
 * 通用属性打印器接口，负责任务属性中非插件部分的配置属性写入配置信息到文件流中
 *
 */
public interface CommonPrinter
{
    /**
     * 指定通用属性写入指定打印流中
     * 
     * @param outputFile 输出打印流
     * @param taskConf 任务信息类
     */
    void printCommonProperties(PrintStream outputFile, FlumeTaskConf taskConf);
}
