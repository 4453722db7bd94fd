/*
 * Picks a CLI parameter entry from a list: the first entry whose type is the requested protocol,
 * or else the first entry of the list.
 */
package com.huawei.nce.collector.manager.entity.helper;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;

import java.util.List;
import java.util.Optional;

/**
 * NeProtocolCliParam助手类
 *
 */
public final class NeProtocolCliParamHelper {
    private NeProtocolCliParamHelper() {
    }

    /**
     * 如果找到protocolType类型则返回,否则返回第一个
     *
     * @param cliParamPOList neProtocolCliParamPO列表数据
     * @param protocolType 要找的协议类型
     * @return 查找到的对象
     */
    public static Optional<NeProtocolCliParamPO> findSshParam(List<NeProtocolCliParamPO> cliParamPOList,
        EnumProtocol protocolType) {
        // An empty list yields Optional.empty, the only case that returns no value.
        if (CollectionUtil.isEmpty(cliParamPOList)) {
            return Optional.empty();
        }

        for (NeProtocolCliParamPO neProtocolCliParamPO : cliParamPOList) {
            // Enum identity compare; a null protocolType matches the first entry whose type is
            // also null.
            if (protocolType == neProtocolCliParamPO.getType()) {
                return Optional.of(neProtocolCliParamPO);
            }
        }

        // 如果找不到,则默认返回第一个
        return Optional.of(cliParamPOList.get(0));
    }
}
