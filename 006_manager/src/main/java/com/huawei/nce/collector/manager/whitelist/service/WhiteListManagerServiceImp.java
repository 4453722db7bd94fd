/*
 * Turns a map of changed network elements into per-request-group lists and queues them for
 * delivery. For each NE id it queries the running task groups that use that NE. It then appends
 * the NE to each group's list and hands the result to the WhitelistUpdateHandler singleton.
 */
package com.huawei.nce.collector.manager.whitelist.service;

import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * WhiteListManagerService Implementation
 *
 */
@Component
public class WhiteListManagerServiceImp implements WhiteListManagerService {
    @Autowired
    private CollectRequestPOMapper collectRequestPOMapper;

    @Override
    public void updateWhitelist(Map<String, NeInfo> neMap) {
        Map<String, List<NeInfo>> requestGroup2NeInfoMap = new HashMap<>();
        neMap.forEach((neId, neInfo) -> {
            //从数据库中检索对应的任务组
            List<String> requestGroups = collectRequestPOMapper.selRunningTaskGroupInfoByNeId(neId);

            // An NE shared by several groups is added to every group's list. A group that several
            // NEs belong to accumulates all of them in one list.
            requestGroups.forEach(requestGroupId -> {
                List<NeInfo> neInfoList = requestGroup2NeInfoMap.get(requestGroupId);
                if (neInfoList == null) {
                    neInfoList = new ArrayList<>();
                }
                neInfoList.add(neInfo);

                requestGroup2NeInfoMap.put(requestGroupId, neInfoList);
            });
        });

        // Called even when neMap is empty; an empty map adds nothing to the handler's queue.
        WhitelistUpdateHandler.getInstance().addUpdatedNeInfo(requestGroup2NeInfoMap);
    }
}
