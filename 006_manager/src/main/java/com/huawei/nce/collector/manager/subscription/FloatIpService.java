/*
 * Picks the address that collected data is reported to. This is the LVS floating IP when the
 * bizCollectLBType environment variable is LVS and the holder has a usable address; otherwise it
 * is the manager IP of an online UNI_COLLECTOR agent read from the database.
 */
package com.huawei.nce.collector.manager.subscription;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.dispatcher.ha.LvsFloatIpHolder;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 对外提供获取浮动ip的接口
 */
public final class FloatIpService {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FloatIpService.class);

    private static final FloatIpService INSTANCE = new FloatIpService();

    private FloatIpService() {
    }

    public static FloatIpService getInstance() {
        return INSTANCE;
    }

    /**
     * 获取数据上报的地址，指定lvs时使用浮动ip，否则使用agent ip
     *
     * @return 数据上报的地址
     */
    public String getDataUploadIp() {
        String dataUploadIp = LvsFloatIpHolder.getInstance().getLvsFloatIp();
        String collectLBTypeStr = System.getenv("bizCollectLBType");
        CollectLBType collectLBType = StringUtils.isEmpty(collectLBTypeStr) ? null :
                CollectLBType.valueOf(collectLBTypeStr);
        // A loopback floating IP is handled the same way as a missing one.
        if (StringUtils.isEmpty(dataUploadIp) || collectLBType != CollectLBType.LVS
                || "127.0.0.1".equals(dataUploadIp)) {
            LOGGER.warn("Not use lvs, use agent host Ip");
            List<AgentPO> agentPOS =
                    SpringBeanUtil.getInstance().getBean(AgentPOMapper.class).selectAgentsByTypeAndStatus(
                            EnumAgentType.UNI_COLLECTOR.getName(), "ONLINE");
            if (CollectionUtils.isEmpty(agentPOS)) {
                LOGGER.error("No online agent to upload data!");
                // With no online agent, the holder's value is returned as is, so it may be empty,
                // null or the loopback address.
                return dataUploadIp;
            }
            // The first row returned is used; which agent that is depends on the mapper query's
            // ordering.
            dataUploadIp = agentPOS.get(0).getManagerIp();
        }
        LOGGER.info("Upload ip is:{}", dataUploadIp);
        return dataUploadIp;
    }
}
