/*
 * Removes entries for deleted NEs from a pipeline instance's in-memory NE maps and from its
 * whitelist, using each NE's base info.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler.factory;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.services.model.NeBaseInfo;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;

import java.util.List;

/**
 * pipeline 请求删除网元话单释放资源工具化
 */
public final class PipelineRequestCleaner {
    private PipelineRequestCleaner() {
    }

    /**
     * 根据pipeline从内存中删除网元话单信息
     *
     * @param pipelineInstance      pipelineInstance
     * @param deleteNeInfoExtList   需要删除的网元信息
     */
    public static void deleteNeInfoByPipelineId(PipelineInstance pipelineInstance, List<NeInfoExt> deleteNeInfoExtList) {
        deleteNeInfoExtList.forEach(neInfoExt -> {
            NeBaseInfo baseInfo = neInfoExt.getBaseInfo();
            pipelineInstance.getIp2neInfoMap().remove(baseInfo.getIp());
            List<String> localSrcIps = baseInfo.getLocalSrcIps();
            if (!CollectionUtil.isEmpty(localSrcIps)) {
                localSrcIps.forEach(localSrcIp -> pipelineInstance.getNeInfos().remove(localSrcIp + "_" + baseInfo.getUuid()));
            }
        });
    }

    /**
     * 根据pipeline从内存中删除白名单信息
     *
     * @param pipelineInstance      pipeline instance
     * @param deleteNeInfoExtList   deleteNeInfoExtList
     */
    public static void deleteWhitelistByPipelineId(PipelineInstance pipelineInstance, List<NeInfoExt> deleteNeInfoExtList) {
        // Removes the NE's IP and each of its local source IPs from the whitelist by exact string
        // match. An IP that is not present leaves the set unchanged.
        deleteNeInfoExtList.forEach(neInfoExt -> {
            NeBaseInfo baseInfo = neInfoExt.getBaseInfo();
            pipelineInstance.getWhiteList().remove(baseInfo.getIp());
            List<String> localSrcIps = baseInfo.getLocalSrcIps();
            if (!CollectionUtil.isEmpty(localSrcIps)) {
                localSrcIps.forEach(localSrcIp -> pipelineInstance.getWhiteList().remove(localSrcIp));
            }
        });
    }
}
