package com.huawei.nce.collector.manager.whitelist.service;

import com.huawei.nce.collector.common.model.ne.NeInfo;

import java.util.Map;

/**
 * 白名单服务
 *
 */
public interface WhiteListManagerService {
    /**
     * 需要通知该采集对象下的所有任务须重新配置白名单
     *
     * @param neMap 网元列表
     */
    void updateWhitelist(Map<String, NeInfo> neMap);
}
