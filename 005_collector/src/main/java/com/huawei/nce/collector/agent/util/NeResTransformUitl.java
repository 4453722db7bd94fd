/*
 * Converts the network element data in an AgentTaskParam into the PersistNesInfo structure used
 * for persistence, and can render the result as JSON. transeForm copies each element's id, IP and
 * resource items. getNeResInstanceJson calls transeForm and serializes its result with the mapper
 * from TaskMessageHelper.
 */
package com.huawei.nce.collector.agent.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.nce.collector.agent.services.model.AgentTaskParam;
import com.huawei.nce.collector.agent.services.model.NeResInstance;
import com.huawei.nce.collector.agent.services.model.NeResourceItem;
import com.huawei.nce.collector.common.model.neresource.PersistNeResource;
import com.huawei.nce.collector.common.model.neresource.PersistNesInfo;
import com.huawei.nce.collector.common.model.neresource.ResouceUuidMapper;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.utils.TaskMessageHelper;

/**
 * 拓扑信息类转化工具，将AgentTaskParam中的拓扑相关信息转换成可以持久性保存的数据结构PersistNesInfo
 *
 */
public final class NeResTransformUitl {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeResTransformUitl.class);

    private NeResTransformUitl() {}

    /**
     * 转换成持久化存储的数据结构
     *
     * @param taskParam 采集任务
     * @return PersistNesInfo 拓扑资源
     */
    public static PersistNesInfo transeForm(AgentTaskParam taskParam) {
        PersistNesInfo persistNesInfo = new PersistNesInfo();
        // A null or empty element list yields an empty PersistNesInfo rather than null.
        if (taskParam.getNeInfos() != null && !taskParam.getNeInfos().isEmpty()) {
            for (NeResInstance neResInstance : taskParam.getNeInfos()) {
                PersistNeResource persistNeResource = new PersistNeResource();
                // An element with no model is dropped. One with a null resource is dropped too:
                // the id and IP already set on it are lost, because that object is never added to
                // the result.
                if (neResInstance.getNeModel() == null) {
                    continue;
                }
                persistNeResource.setId(neResInstance.getNeModel().getId());
                persistNeResource.setIp(neResInstance.getNeModel().getIp());
                if (neResInstance.getNeResource() == null) {
                    continue;
                }
                // Each resource item becomes a ResouceUuidMapper holding the item's UUID, name and
                // key map, appended in the order the items are listed.
                for (NeResourceItem neResourceItem : neResInstance.getNeResource().getNeResourceValues()) {
                    ResouceUuidMapper resouceUuidMapper = new ResouceUuidMapper();
                    resouceUuidMapper.setResUUID(neResourceItem.getResUUID());
                    resouceUuidMapper.setResName(neResourceItem.getResName());
                    resouceUuidMapper.setResKeyMap(neResourceItem.getResKeyMap());
                    persistNeResource.getNeResourceValues().add(resouceUuidMapper);
                }
                persistNesInfo.getNeInfos().add(persistNeResource);
            }
        }
        return persistNesInfo;
    }

    /**
     * 获取 PersistNesInfo中的拓扑资源json数组形式
     *
     * @param taskParam 采集任务
     * @return String 拓扑资源的json串
     */
    public static String getNeResInstanceJson(AgentTaskParam taskParam) {
        PersistNesInfo persistNesInfo = transeForm(taskParam);
        try {
            return TaskMessageHelper.getMessageMapper().writeValueAsString(persistNesInfo);
        } catch (JsonProcessingException e) {
            // A serialization failure is only logged, and the caller gets an empty string instead
            // of an exception.
            LOGGER.error("persistTaskParam fail to change string");
            return "";
        }
    }
}
