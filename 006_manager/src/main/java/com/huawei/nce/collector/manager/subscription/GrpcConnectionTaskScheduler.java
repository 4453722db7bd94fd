/*
 * Starts a gRPC server on a connector in an NE's group. The singleton fetches the ConnectorMapper
 * bean once, during class initialisation, so the Spring context must be ready before getInstance
 * is first called. Each execute call lists the online connectors, groups them by group ID and then
 * by type, and takes the GRPC-typed ones of the NE's group. It then asks the chosen connector to
 * start a server with no authentication.
 */
package com.huawei.nce.collector.manager.subscription;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.collector.common.model.EnumAgentStatus;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.helper.ConnectorHelper;
import com.huawei.nce.collector.manager.entity.po.ConnectorPO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ConnectorMapper;
import com.huawei.nce.collector.manager.subscription.model.GrpcConnectionParam;
import com.huawei.nce.collector.manager.subscription.util.GrpcConnectionUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Description: Grpc连接任务调度器
 */
public final class GrpcConnectionTaskScheduler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(GrpcConnectionTaskScheduler.class);

    private static final String GRPC = "GRPC";

    private static final GrpcConnectionTaskScheduler INSTANCE = new GrpcConnectionTaskScheduler();

    private final ConnectorMapper connectorMapper;

    private GrpcConnectionTaskScheduler() {
        connectorMapper = SpringBeanUtil.getInstance().getBean(ConnectorMapper.class);
    }

    public static GrpcConnectionTaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * 在网元所属组的Grpc连接器上启动Grpc服务
     *
     * @param nePO       网元对象
     * @param servicePort 服务端口，为0时使用默认端口
     */
    public void execute(NePO nePO, int servicePort) {
        // Connectors are read again from the database on every call, so the status at call time is
        // what counts.
        Map<String, Map<String, List<ConnectorPO>>> connectorsMap =
                ConnectorHelper.groupConnectorByGroupIdAndType(connectorMapper.listByStatus(EnumAgentStatus.ONLINE.toString()));
        // Without an online GRPC connector in the NE's group nothing is started, which is only
        // logged like a failed start. The first connector is always chosen.
        List<ConnectorPO> connectors = connectorsMap.getOrDefault(nePO.getGroupId(), Map.of()).get(GRPC);
        // Covers both an unknown group ID and a group with no GRPC entry, because of the empty-map
        // default.
        if (connectors == null) {
            LOGGER.error("No online GRPC connector in group {}.", nePO.getGroupId());
            return;
        }
        String connectorIp = connectors.get(0).getIp();
        GrpcConnectionParam serverParam = new GrpcConnectionParam();
        serverParam.setAuthenType("NONE");
        // A port of 0 selects 28300: execute(ne, 0) starts on 28300, while execute(ne, 50051)
        // starts on 50051.
        serverParam.setPort(servicePort == 0 ? 28300 : servicePort);
        try {
            GrpcConnectionUtil.startServer(connectorIp, serverParam);
        } catch (ServiceException | IOException e) {
            LOGGER.error("Start GRPC server failed.", e);
        }
    }
}
