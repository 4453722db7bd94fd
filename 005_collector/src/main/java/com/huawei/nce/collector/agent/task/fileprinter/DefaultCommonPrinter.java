/*
 * Writes the top-level lines of a task's properties: the source name, the channel list, the sink
 * list, and three lines for each channel giving its type and capacities. Every key starts with the
 * task id. Channel names come from PrinterHelper.getAllChannels, one per output plugin, and sink
 * names are the output plugin names in the same order. The channel type depends on the agent's
 * route type.
 */
package com.huawei.nce.collector.agent.task.fileprinter;

import com.huawei.nce.collector.agent.register.model.NceCollectRouteType;
import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.PrintStream;

/**
 * 公用属性打印默认实现类，负责任务属性中非插件部分的配置属性写入配置信息到文件流中
 *
 */
public class DefaultCommonPrinter implements CommonPrinter
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DefaultCommonPrinter.class);

    /**
     * Set from the task id at the start of each printCommonProperties call and read by
     * printChannelInfo, so that method gives correct keys only after this assignment.
     */
    private String prefix;

    @Override
    public void printCommonProperties(PrintStream printStream, FlumeTaskConf taskConf)
    {
        // 添加通用参数配置
        prefix = taskConf.getTaskid();

        // 添加source默认属性
        PrinterHelper.printLineContent(printStream, prefix, ".", "sources", "=", taskConf.getInputConf().getName());

        // 添加channel默认属性
        String[] channelNames = PrinterHelper.getAllChannels(taskConf);
        // Example: task t1 with outputs k1 and k2 gives "t1.channels=c1 c2" and then "t1.sinks=k1
        // k2".
        PrinterHelper.printLineContent(printStream, prefix, ".", "channels", "=",
                PrinterHelper.convertSetToString(channelNames, " "));

        // 添加sink默认属性
        PrinterHelper.printLineContent(printStream, prefix, ".", "sinks", "=",
                PrinterHelper.convertSetToString(PrinterHelper.getAllSinks(taskConf), " "));

        // 当数据采集路由策略为pipeline时，使用自定义channel实现
        if (AgentConfig.getInstance().getNceCollectRouteType() == NceCollectRouteType.PIPELINE)
        {
            for (String channelName : channelNames)
            {
                printChannelInfo(printStream, channelName, "com.huawei.nce.collector.flume.channel.CustomMemoryChannel");
            }
        }
        else
        {
            for (String channelName : channelNames)
            {
                printChannelInfo(printStream, channelName, "memory");
            }
        }

        // The blank line closes this section before the next printer writes to the same stream.
        PrinterHelper.printLineContent(printStream);
        LOGGER.info("Print common properties successfully.");
    }

    /**
     * Every channel gets capacity 1000000 and transactionCapacity 10000, whatever its type.
     */
    private void printChannelInfo(PrintStream printStream, String channelName, String channelType)
    {
        PrinterHelper.printLineContent(printStream, prefix, ".", "channels", ".", channelName, ".", "type", "=",
                channelType);
        PrinterHelper.printLineContent(printStream, prefix, ".", "channels", ".", channelName, ".",
                "capacity", "=", "1000000");
        PrinterHelper.printLineContent(printStream, prefix, ".", "channels", ".", channelName, ".",
                "transactionCapacity", "=", "10000");
    }
}
