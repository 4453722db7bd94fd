/*
 * Builds a new CommonConf with fixed defaults for a collection task; only the collect type depends
 * on the request protocol passed in, and every call returns a fresh object that the caller may
 * change.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.CommonConf;

/**
 * 初初始化一个公共的属性配置类
 *
 */
public final class InitCommonConfUtil {

    private InitCommonConfUtil() {}

    /**
     * 初初始化一个公共的属性配置类
     *
     * @param protocol 协议类型
     * @return CommonConf
     */
    public static CommonConf initCommonConf(CollectRequests.RequestTypeEnum protocol) {
        CommonConf commonConf = new CommonConf();
        commonConf.setCollectFrame("flume");
        // PUSH_COMMON is the only protocol mapped to PUSH; every other value, including null,
        // falls through to PULL.
        if (protocol == CollectRequests.RequestTypeEnum.PUSH_COMMON) {
            commonConf.setCollectType(CommonConf.CollectTypeEnum.PUSH);
        } else {
            commonConf.setCollectType(CommonConf.CollectTypeEnum.PULL);
        }
        commonConf.setStartTime("2017/07/1 9:00:00");
        // A period of 3600 with the time unit SECONDS gives an interval of one hour.
        commonConf.setPeriod(3600L);
        commonConf.setTimeunit("SECONDS");

        commonConf.setInitHeapMem("1g");
        commonConf.setMaxHeapMem("7g");
        commonConf.setParallelGCThreads(2);

        return commonConf;
    }
}
