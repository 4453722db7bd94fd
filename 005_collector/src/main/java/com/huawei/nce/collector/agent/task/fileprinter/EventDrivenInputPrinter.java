/*
 * Writes the source section of a task's properties under "<taskId>.sources.<sourceName>.":
 * identity lines, the channel list, an optional multiplexing selector, type-specific lines, the
 * whitelist and every input param. The selector string has the form key:value1,value2,... and its
 * values are mapped in order onto channels c1, c2 and so on. A malformed selector or a count
 * mismatch ends the method early, so the type, whitelist, params and closing blank line are then
 * not written.
 */
package com.huawei.nce.collector.agent.task.fileprinter;

import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.PrintStream;

import org.apache.commons.lang3.StringUtils;

/**
 * 事件驱动型source打印实现类，负责任务属性中input部分的配置属性写入配置信息到文件流中
 *
 */
public class EventDrivenInputPrinter implements InputPrinter
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(EventDrivenInputPrinter.class);

    @Override
    public void printInputProperties(PrintStream printStream, FlumeTaskConf taskConf)
    {
        String prefix = taskConf.getTaskid() + "." + "sources" +
                "." + taskConf.getInputConf().getName() + ".";
        String[] channelNames = PrinterHelper.getAllChannels(taskConf);

        // 配置taskId、agentId和任务类型
        PrinterHelper.printLineContent(printStream, prefix, "taskid", "=", taskConf.getTaskid());
        // agent_id and task_type are read from the input params, which are printed again in full
        // at the end, so both keys appear twice.
        PrinterHelper.printLineContent(printStream, prefix, "agent_id", "=",
                taskConf.getInputConf().getParams().get("agent_id"));
        PrinterHelper.printLineContent(printStream, prefix, "task_type", "=",
                taskConf.getInputConf().getParams().get("task_type"));

        // 配置source关联的channel
        PrinterHelper.printLineContent(printStream, prefix, "channels", "=",
                PrinterHelper.convertSetToString(channelNames, " "));

        // A null or empty selector skips the whole selector block, and the source gets no selector
        // lines.
        if (taskConf.getInputConf().getSelector() != null && taskConf.getInputConf().getSelector().length() != 0)
        {
            String set = taskConf.getInputConf().getSelector();
            // The selector type line is written before the format is checked, so it stays in the
            // output even when the selector is then rejected.
            PrinterHelper.printLineContent(printStream, prefix, "selector", ".", "type", "=", "multiplexing");
            // String.split drops trailing empty strings, so "level:" gives only one part and is
            // rejected just like a string with no ':'.
            String[] str = set.split(":");
            // A selector without a ':' separator carries no values and is rejected here.
            if (str.length < 2)
            {
                LOGGER.info("Invalid selector string , valid format is selectorKey:var1,var2...");
                return;
            }
            PrinterHelper.printLineContent(printStream, prefix, "selector", ".", "header", "=", str[0]);
            StringBuffer array = new StringBuffer();
            // Parts after the first are joined again with ':' so that a ':' inside the values
            // survives: "k:a,b:c" becomes "a,b:c" and then the values "a" and "b:c".
            for (int i = 1; i < str.length; i++)
            {
                array.append(str[i]).append(":");
            }
            // The trailing ':' appended above is dropped before splitting the values.
            String[] keys = array.substring(0, array.length() - 1).split(",");
            // Each value needs its own channel: with two outputs the selector "level:info,error"
            // passes, while "level:info" is rejected.
            if (keys.length != channelNames.length)
            {
                LOGGER.error("The selector mapping number is not same as the channel number, please check.");
                return;
            }
            for (int i = 0; i < keys.length; i++)
            {
                // Value i maps to channel i+1, so the example above writes
                // "selector.mapping.info=c1" and "selector.mapping.error=c2".
                PrinterHelper.printLineContent(printStream, prefix, "selector", ".", "mapping", ".", keys[i], "=",
                        channelNames[i]);
            }
        }

        //  配置source的类型和白名单
        printByInputType(printStream, taskConf, prefix);
        PrinterHelper.printLineContent(printStream, prefix, "whitelist", "=",
                String.valueOf(taskConf.getInputConf().getWhitelist()));

        //  配置source的剩余参数
        PrinterHelper.printParamsContent(printStream, prefix, taskConf.getInputConf().getParams());
        PrinterHelper.printLineContent(printStream);
    }

    private void printByInputType(PrintStream printStream, FlumeTaskConf taskConf, String prefix)
    {
        // A null type becomes the empty string, because a switch on a null string would throw; the
        // empty string then falls to the default branch.
        String inputType = taskConf.getInputConf().getType() == null ? "" : taskConf.getInputConf().getType();
        // Each known type writes its own name as the type line. The Athena variant adds a plugin
        // line, and the two manager variants add dataReceiver and dataParser lines instead.
        switch (inputType)
        {
            case "com.huawei.nce.collector.source.AthenaEventDrivenSource":
                PrinterHelper.printLineContent(printStream, prefix, "type", "=",
                        "com.huawei.nce.collector.source.AthenaEventDrivenSource");
                PrinterHelper.printLineContent(printStream, prefix, "plugin", "=", taskConf.getInputConf().getPlugin());
                break;
            case "com.huawei.nce.collector.source.EventDrivenSourceManager":
                PrinterHelper.printLineContent(printStream, prefix, "type", "=",
                        "com.huawei.nce.collector.source.EventDrivenSourceManager");
                // Unlike the adaptor branch, a null data parser is passed on directly, and
                // PrintStream prints it as "null".
                PrinterHelper.printLineContent(printStream, prefix, "dataReceiver", "=",
                        taskConf.getInputConf().getDataReceiver());
                PrinterHelper.printLineContent(printStream, prefix, "dataParser", "=",
                        taskConf.getInputConf().getDataParser());
                break;
            case "com.huawei.nce.collector.source.EventDrivenSourceManagerAdaptor":
                PrinterHelper.printLineContent(printStream, prefix, "type", "=",
                        "com.huawei.nce.collector.source.EventDrivenSourceManagerAdaptor");
                PrinterHelper.printLineContent(printStream, prefix, "dataReceiver", "=",
                        taskConf.getInputConf().getDataReceiver());
                // A task without a parser gets an empty value: its data goes on unparsed.
                PrinterHelper.printLineContent(printStream, prefix, "dataParser", "=",
                        StringUtils.defaultString(taskConf.getInputConf().getDataParser()));
                break;
            default:
                // 对于空值或未知类型按照旧版本处理
                PrinterHelper.printLineContent(printStream, prefix, "type", "=",
                        "com.huawei.nce.collector.source.AthenaEventDrivenSource");
                PrinterHelper.printLineContent(printStream, prefix, "plugin", "=", taskConf.getInputConf().getPlugin());
                LOGGER.warn("Task version is unknown, please check, use the c00 version source type as default.");
                break;
        }
    }
}
