/*
 * Writes one block of sink lines for each output plugin: its type, plugin, bound channel, task id
 * and params, all under "<taskId>.sinks.<name>.". Output plugin i is bound to channel c(i+1), the
 * same names DefaultCommonPrinter lists, because both come from PrinterHelper.getAllChannels.
 */
package com.huawei.nce.collector.agent.task.fileprinter;

import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.agent.services.model.OutputPlugin;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.PrintStream;

/**
 * output插件属性打印默认实现类，负责任务属性中output的配置属性写入配置信息到文件流中
 *
 */
public class DefaultOutputPrinter implements OutputPrinter
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DefaultOutputPrinter.class);

    /**
     * Both fields are reset on each printOutputProperties call and read by printSinkInfo during
     * that call.
     */
    private String outputPrefix;

    private String taskId;

    @Override
    public void printOutputProperties(PrintStream printStream, FlumeTaskConf taskConf)
    {
        this.outputPrefix =
                taskConf.getTaskid() + "." + "sinks" + ".";
        this.taskId = taskConf.getTaskid();
        String[] channelNames = PrinterHelper.getAllChannels(taskConf);
        int index = 0;
        for (OutputPlugin outputPlugin : taskConf.getOutputConf()
                .getOutputPlugins())
        {
            // The channel array has one entry per output plugin, so the index stays in range: the
            // first output gets c1, the second c2.
            printSinkInfo(printStream, outputPlugin, channelNames[index]);
            index++;
        }
        PrinterHelper.printLineContent(printStream);
        LOGGER.info("Print output properties successfully.");
    }

    private void printSinkInfo(PrintStream printStream, OutputPlugin outputPlugin, String channelName)
    {
        String outputInfoPrefix = this.outputPrefix + outputPlugin.getName() + ".";
        // Only null selects the default sink class; an empty type string is written as it is.
        if (outputPlugin.getType() != null)
        {
            PrinterHelper.printLineContent(printStream, outputInfoPrefix, "type", "=", outputPlugin.getType());
        }
        else
        {
            PrinterHelper.printLineContent(printStream, outputInfoPrefix, "type", "=",
                    "com.huawei.nce.collector.sink.CollectSink");
        }
        PrinterHelper.printLineContent(printStream, outputInfoPrefix, "plugin", "=", outputPlugin.getPlugin());
        PrinterHelper.printLineContent(printStream, outputInfoPrefix, "channel", "=", channelName);
        PrinterHelper.printLineContent(printStream, outputInfoPrefix, "taskid", "=", this.taskId);
        PrinterHelper.printParamsContent(printStream, outputInfoPrefix, outputPlugin.getParams());
    }
}
