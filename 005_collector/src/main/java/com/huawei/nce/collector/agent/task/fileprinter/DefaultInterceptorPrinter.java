/*
 * Writes the interceptor lines under the task's source: one line listing all filter plugin names,
 * then for each plugin its type, in some cases a plugin line, and its params. Nothing is written,
 * not even the closing blank line, when the filter configuration is null or its plugin list is
 * empty.
 */
package com.huawei.nce.collector.agent.task.fileprinter;

import com.huawei.nce.collector.agent.services.model.FilterPlugin;
import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.PrintStream;

import org.apache.commons.collections4.CollectionUtils;

/**
 * interceptor插件属性打印默认实现类，负责任务属性中interceptor的配置属性写入配置信息到文件流中
 *
 */
public class DefaultInterceptorPrinter implements InterceptorPrinter
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DefaultInterceptorPrinter.class);

    @Override
    public void printInterceptorProperties(PrintStream printStream, FlumeTaskConf taskConf)
    {
        //拦截器是可选项，有可能为空
        if (taskConf.getFilterConf() == null || CollectionUtils.isEmpty(taskConf.getFilterConf().getFilterPlugins()))
        {
            return;
        }
        // Example: task t1, source s1 and plugins f1 and f2 give "t1.sources.s1.interceptors=f1
        // f2", followed by keys such as "t1.sources.s1.interceptors.f1.type".
        String prefix = taskConf.getTaskid() + "." + "sources" + "." +
                taskConf.getInputConf().getName() + "." + "interceptors";
        // The interceptor list is printed once, with all plugin names separated by spaces.
        StringBuilder interceptorNames = new StringBuilder();
        for (FilterPlugin filterPlugin : taskConf.getFilterConf().getFilterPlugins()) {
            if (interceptorNames.length() > 0)
            {
                interceptorNames.append(" ");
            }
            interceptorNames.append(filterPlugin.getName());
        }
        PrinterHelper.printLineContent(printStream, prefix, "=", interceptorNames.toString());
        for (FilterPlugin filterPlugin : taskConf.getFilterConf().getFilterPlugins()) {
            // A null or empty type falls back to the default interceptor builder, and only in that
            // case is the plugin line written; an explicit type gets no plugin line.
            if (filterPlugin.getType() == null || filterPlugin.getType().length() == 0)
            {
                PrinterHelper.printLineContent(printStream, prefix, ".", filterPlugin.getName(),
                        ".", "type", "=", "com.huawei.nce.collector.interrcept.CollectInterceptor$Builder");
                PrinterHelper.printLineContent(printStream, prefix, ".", filterPlugin.getName(),
                        ".", "plugin", "=", filterPlugin.getPlugin());
            }
            else
            {
                PrinterHelper.printLineContent(printStream, prefix, ".", filterPlugin.getName(),
                        ".", "type", "=", filterPlugin.getType());
            }
            // Params follow the type lines under the same plugin prefix, giving lines like
            // "t1.sources.s1.interceptors.f1.<key>=<value>".
            PrinterHelper.printParamsContent(printStream, prefix + "." + filterPlugin.getName() + ".",
                    filterPlugin.getParams());
        }
        PrinterHelper.printLineContent(printStream);
        LOGGER.info("Print interceptors properties successfully.");
    }
}
