package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.huawei.nce.collector.manager.entity.po.CollectParamPO;

/**
 * 下发请求策略执行器接口
 *
 */
public interface IDisptchExecutor {

    /**
     * 下发请求策略执行
     *
     * @param neGroupId 设备组ID
     * @param param 采集参数
     * @return 接口调用成功与否标志
     *
     */
    boolean execute(String neGroupId, CollectParamPO param);

}
