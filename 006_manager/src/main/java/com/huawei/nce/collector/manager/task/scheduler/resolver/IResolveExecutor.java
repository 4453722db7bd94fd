package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 任务解析接口
 *
 * </pre>
 *
 */
public interface IResolveExecutor {

    /**
     * 解析并创建请求
     *
     * @param instance 采集实例
     * @param param 采集对象
     * @param neType 网元类型
     * @param migrationRequestMaps neUuid -> 采集任务列表
     * @return 执行结果
     */
    boolean execute(CollectInstancePO instance, CollectParamPO param, String neType,
        Map<String, List<CollectRequestPO>> migrationRequestMaps);
}
