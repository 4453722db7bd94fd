/*
 * Static helpers shared by the printers: writing one properties line from string pieces, writing a
 * map as key=value lines, joining names, deriving channel and sink names from the output plugins,
 * and locating a task's properties file. Channel names depend only on the number of output
 * plugins, while sink names come from the plugins themselves, so the two arrays line up by index.
 */
package com.huawei.nce.collector.agent.task.fileprinter;

import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.common.util.EnvsUtil;

import java.io.File;
import java.io.PrintStream;
import java.text.Normalizer;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * flume属性文档打印工具类，负责以内容、参数、集合等为打印对象，将打印对象内容转换为指定格式输出至打印流中
 *
 */
public final class PrinterHelper
{
    private PrinterHelper()
    {
    }

    /**
     * 打印文本串
     *
     * @param printStream 打印流
     * @param words 文本串
     */
    public static void printLineContent(PrintStream printStream, String... words)
    {
        // Pieces are written back to back with no separator, so callers pass "." and "=" as their
        // own words. With no words the result is a blank line, and a null word prints as "null".
        for (String word : words)
        {
            printStream.print(word);
        }
        printStream.println();
    }

    /**
     * 将键值参数对打印输出至打印流中
     *
     * @param printStream 打印流
     * @param prefix 参数前缀
     * @param params 参数键值对
     */
    public static void printParamsContent(PrintStream printStream, String prefix, Map<String, String> params)
    {
        // Each entry becomes "<prefix><key>=<value>" in the map's iteration order, so the prefix
        // passed in must already end with ".".
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            printLineContent(printStream, prefix, entry.getKey(), "=", entry.getValue());
        }
    }

    /**
     * 将合集转换为文本串并添加指定分割符
     *
     * @param set 传输的集合对象
     * @param splitter 设定的splitter分割符
     * @return java.lang.String 转换后的文本串
     */
    public static String convertSetToString(String[] set, String splitter)
    {
        StringBuilder resultBuffer = new StringBuilder();
        for (String value : set)
        {
            resultBuffer.append(value).append(splitter);
        }
        // Cuts off the final separator: {"c1","c2"} with " " gives "c1 c2". This needs at least
        // one element, since an empty array would make the end index negative.
        return resultBuffer.substring(0, resultBuffer.length() - splitter.length());
    }

    /**
     * 根据远程任务信息类获取其内部全部channel
     * 
     * @param taskConf 远程任务属性类
     * @return  任务内所有channel数组
     */
    public static String[] getAllChannels(FlumeTaskConf taskConf)
    {
        int channelNum = taskConf.getOutputConf().getOutputPlugins().size();
        String[] channels = new String[channelNum];
        for (int i = 0; i < channelNum; i++)
        {
            // Names start at 1: three output plugins give c1, c2 and c3.
            channels[i] = "c" + (i + 1);
        }
        return channels;
    }

    /**
     * 根据远程任务信息类获取其内部全部sink名称
     *
     * @param taskConf 远程任务属性类
     * @return  任务内所有sink名称数组
     */
    public static String[] getAllSinks(FlumeTaskConf taskConf)
    {
        int sinkNum = taskConf.getOutputConf().getOutputPlugins().size();
        String[] sinks = new String[sinkNum];
        for (int i = 0; i < sinkNum; i++)
        {
            sinks[i] = taskConf.getOutputConf().getOutputPlugins().get(i).getName();
        }
        return sinks;
    }

    /**
     * 获取任务属性文档对象，文档命名为flume-taskId.properties,文档路径为服务根目录/tasks/$taskId/conf/
     *
     * @param taskId 任务id
     * @return 任务属性文档
     */
    public static File createTaskPropertiesFile(String taskId) {
        // Example: task t1 resolves to <appRoot>/tasks/t1/conf/flume-t1.properties.
        String filename = String.format("flume-%s.properties", taskId);
        String taskPropertiesFilePath = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "tasks"
                + File.separator + taskId + File.separator + "conf" + File.separator + filename;
        // NFKC folds compatibility forms, such as full-width letters, into their standard forms
        // before the path is used. FileUtils.getFile then only builds the File object; nothing is
        // created on disk here.
        taskPropertiesFilePath = Normalizer.normalize(taskPropertiesFilePath, Normalizer.Form.NFKC);
        // 根据路径获取任务属性文档
        return FileUtils.getFile(taskPropertiesFilePath);
    }
}
