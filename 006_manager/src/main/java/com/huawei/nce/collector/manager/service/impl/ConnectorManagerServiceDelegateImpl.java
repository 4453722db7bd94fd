/*
 * Handles connector registration, heartbeats, bulk status checks and connector lookup for an NE,
 * with all storage going through ConnectorMapper. Heartbeat and registration both read the
 * connector row first, then update or insert it. Outcomes come back as error-code and message
 * pairs. Database errors of type NestedRuntimeException are caught in registration and the status
 * check, while the heartbeat lets mapper exceptions propagate. Connector lookup wraps the group id
 * and IP in a one-element NeInfo list and lets ConnectSelector fill in its connectors.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.ConnectorPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ConnectorMapper;
import com.huawei.nce.collector.manager.service.delegate.ConnectorManagerServiceDelegate;
import com.huawei.nce.collector.manager.service.model.BaseResponse;
import com.huawei.nce.collector.manager.service.model.ConnectorHeartbeat;
import com.huawei.nce.collector.manager.service.model.ConnectorRegisterParams;
import com.huawei.nce.collector.manager.service.model.MgrConnectorResponse;
import com.huawei.nce.collector.manager.task.subscription.ConnectSelector;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.NestedRuntimeException;
import org.springframework.stereotype.Component;

/**
 * Refresh Connector Handler
 *
 */
@Component
public class ConnectorManagerServiceDelegateImpl implements ConnectorManagerServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorManagerServiceDelegateImpl.class);

    /**
     * Spring injects this mapper; every read and write of connector rows in this class goes
     * through it.
     */
    @Autowired
    private ConnectorMapper connectorMapper;

    /**
     * 刷新connector的lastUpdataTime,status
     * <p>
     * 根据connector ID 从db中查询该connector
     * 如果数据库查询不存在该connector，则返回查询结果不存在错误
     * 如果数据库存在connector，则更新该connector的lastUpdataTime,status
     *
     * @param context   http请求上下文
     * @param heartbeat heartbeat
     * @return 操作信息描述
     * @throws ServiceException
     */
    @Override
    public BaseResponse refreshConnector(HttpContext context, ConnectorHeartbeat heartbeat) throws ServiceException {
        LOGGER.debug("Refresh connector! ");
        BaseResponse response = new BaseResponse();
        String connectorId = heartbeat.getConnectorId();
        ConnectorPO connectorPO = connectorMapper.selectConnectorByConnectorId(connectorId);
        if (null == connectorPO) {
            String msg = "The connector is not exist, id is " + connectorId;
            LOGGER.error(msg);
            response.setErrorCode("unicollectmgr.heartbt.connectorNotExist");
            response.setErrorMsg(msg);
            return response;
        }
        String msg;
        // The heartbeat stamps the current time in milliseconds and forces the status to ONLINE,
        // whatever the stored status was. The update is not wrapped in a try, so a mapper failure
        // reaches the caller.
        connectorPO.setLastUpdateTime(System.currentTimeMillis());
        connectorPO.setStatus("ONLINE");
        connectorMapper.updateConnectorByHeartBeat(connectorPO);
        response.setErrorCode("unicollectmgr.heartbt.normal");
        msg = "Successfully refreshed connector:" + connectorId;
        response.setErrorMsg(msg);
        LOGGER.debug(msg);
        return response;
    }

    /**
     * 获取连接的连接器信息
     *
     * @param context   context
     * @param neGroupId ip group id
     * @param neIp      ip
     * @return 连接器信息
     */
    @Override
    public Map<String, String> getConnectorsInfo(HttpContext context, String neGroupId, String neIp) throws ServiceException {
        LOGGER.mEnter("getConnectorsInfo");
        NeInfo neInfo = new NeInfo();
        NeBaseInfo neBaseInfo = new NeBaseInfo();
        neBaseInfo.setGroupId(neGroupId);
        neBaseInfo.setIp(neIp);
        neInfo.setBaseInfo(neBaseInfo);
        List<NeInfo> singletonNeList = Collections.singletonList(neInfo);
        ConnectSelector.fillConnectors4Ne(singletonNeList);
        return singletonNeList.get(0).getConnectors();
    }


    /**
     * Runs the mapper's monitor update and reports success. A NestedRuntimeException is turned
     * into the fail code and logged without its details.
     */
    @Override
    public BaseResponse checkConnectorStatus(HttpContext context) throws ServiceException {
        BaseResponse response = new BaseResponse();
        try {
            connectorMapper.setConnectorUnknownByMonitor();
            response.setErrorCode("unicollectmgr.checkstatus.ok");
            response.setErrorMsg("Check connector status ok.");
        } catch (NestedRuntimeException e) {
            response.setErrorCode("unicollectmgr.checkstatus.fail");
            response.setErrorMsg("Check connector status Fail.");
            LOGGER.error("Check connector status Fail.");
        }
        return response;
    }

    /**
     * 注册connector
     * @param context rest请求参数
     * @param params 注册参数
     * @return 注册结果
     * @throws ServiceException
     */
    @Override
    public MgrConnectorResponse registerConnector(HttpContext context, ConnectorRegisterParams params) throws ServiceException {
        LOGGER.mEnter("Register connector!");
        try {
            LOGGER.info("[Manager.registerConnector] param is : {}", JsonUtil.marshal(params));
        } catch (IOException e) {
            LOGGER.error("[Manager.registerConnector] wrong param");
        }
        String connectorId = params.getConnectorId();
        //connectorId未填时按ip和类型查询
        ConnectorPO connectorPO = StringUtils.isEmpty(connectorId) ?
                connectorMapper.selectConnectorByIpAndType(params.getIp(), params.getType())
                : connectorMapper.selectConnectorByConnectorId(connectorId);
        String msg;
        String errorCode;
        //表里没有数据->注册, 表里有数据->更新
        if (connectorPO == null) {
            connectorPO = ConnectorPO.convertModel(params);
            msg = "Connector not exist!";
            try {
                connectorMapper.insertConnectorPO(connectorPO);
                errorCode = "unicollectmgr.registerConnector.success";
            } catch (NestedRuntimeException e) {
                errorCode = "unicollectmgr.registerConnector.fail";
            }
            LOGGER.debug("The connector:{} is not exist, register connector.", connectorId);
        } else {
            ConnectorPO.updateModel(params, connectorPO);
            msg = "Exist connector.";
            try {
                connectorMapper.updateConnectorPO(connectorPO);
                errorCode = "unicollectmgr.registerConnector.success";
            } catch (NestedRuntimeException e) {
                errorCode = "unicollectmgr.registerConnector.fail";
                LOGGER.error("Exist connector,but register connector fail.");
            }
        }
        MgrConnectorResponse mgrConnectorResponse = new MgrConnectorResponse();
        mgrConnectorResponse.setErrorMsg(msg);
        // The id is read from the PO rather than the params, so a lookup by IP and type returns
        // the stored connector's id.
        mgrConnectorResponse.setConnectorId(connectorPO.getConnectorId());
        mgrConnectorResponse.setErrorCode(errorCode);
        LOGGER.mExit("Register connector!");
        return mgrConnectorResponse;
    }
}
