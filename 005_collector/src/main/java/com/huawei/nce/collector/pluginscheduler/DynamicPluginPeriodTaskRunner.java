/*
 * Runner used for instances with a positive collect interval. The dispatcher schedules one
 * instance of it to be re-delivered on each tick. Its agent reports leave out FINISHED, while
 * FAILED and any other status still reach the base method.
 */
package com.huawei.nce.collector.pluginscheduler;

import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;

public class DynamicPluginPeriodTaskRunner  extends DynamicPluginTaskRunner {
    /**
     * Takes the same single-element, single-metric copy and parser connector that a one-shot
     * runner would get.
     */
    public DynamicPluginPeriodTaskRunner(DynamicPluginTaskInstance dynamicPluginTaskInstance,
                                         DataParserPoolConnector parser) {
        super(dynamicPluginTaskInstance, parser);
    }

    @Override
    protected void notifyAgentCollectRequestStatus(String neUuid, String metricGroupId, CollectStatusEnum status,
                                                   String errorCode, String errorMsg) {
        // Periodic tasks do not report the finished status
        if (status != CollectStatusEnum.FINISHED) {
            super.notifyAgentCollectRequestStatus(neUuid, metricGroupId, status, errorCode, errorMsg);
        }
    }
}
