/*
 * Implements the connection delegate by forwarding create, delete and command requests to the
 * static CollectTaskMgr. Each outcome is wrapped in a ConnectionResponse holding an error code, a
 * message, a status flag and a result. The id that createConnection puts in the result is the
 * connectionId that deleteConnection and sendCmd take, so callers create first and then pass that
 * id on. Only createConnection and sendCmd catch anything, and they catch only ConnectorException;
 * no method here reads the HttpContext argument.
 */
package com.huawei.nce.collector.snmpconnector.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmpconnector.exception.ConnectorException;
import com.huawei.nce.collector.snmpconnector.protocol.collect.CollectTaskMgr;
import com.huawei.nce.collector.snmpconnector.protocol.util.Constant;
import com.huawei.nce.collector.snmpconnector.service.delegate.SnmpConnectionServiceDelegate;
import com.huawei.nce.collector.snmpconnector.service.model.ConnectionArgs;
import com.huawei.nce.collector.snmpconnector.service.model.ConnectionResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**********************************************************************
SNMP-connection接口实现类
 **********************************************************************/
@Component
public class SnmpConnectionServiceDelegateImpl implements SnmpConnectionServiceDelegate
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpConnectionServiceDelegateImpl.class);


    @Override
    public ConnectionResponse createConnection(HttpContext context, ConnectionArgs connectionArgs)
            throws ServiceException
    {
        LOGGER.mEnter("create connection start");
        // A fresh response is built per call, so nothing is shared between requests.
        ConnectionResponse connectionResponse = new ConnectionResponse();
        try
        {
            // The returned id becomes the response result. On ConnectorException the response gets
            // status false and no result is set.
            String connectionId = CollectTaskMgr.createCollectTask(connectionArgs.getUuid(),
                    connectionArgs.getIp(),
                    connectionArgs.getSysname(),
                    connectionArgs.getProductType(),
                    connectionArgs.getProductVersion());
            connectionResponse.setErrorCode(String.valueOf(EnumConnectorErrorCode.SUCCEED.getCode()));
            connectionResponse.setErrorMsg(Constant.CONNECTION_SUCCEED);
            connectionResponse.setStatus(true);
            connectionResponse.setResult(connectionId);
        }
        catch (ConnectorException e)
        {
            LOGGER.error("create connection failed.", e);
            connectionResponse.setStatus(false);
            // The code goes through setErrorCode so callers see only a small set of codes, while
            // the exception message is passed through unchanged.
            setErrorCode(connectionResponse, e.getErrorCode());
            connectionResponse.setErrorMsg(e.getMessage());
        }
        LOGGER.mExit("create connection end");
        return connectionResponse;
    }

    /**
     * Passes through only the parameter-empty and username-or-password codes. Any other code,
     * including null, is replaced with the generic connect-fail code; StringUtils.equals compares
     * a null errorCode without throwing.
     */
    private void setErrorCode(ConnectionResponse connectionResponse, String errorCode)
    {
        if (StringUtils.equals(errorCode, Integer.toString(EnumConnectorErrorCode.CONNECT_PARAM_EMPTY.getCode()))
                || StringUtils.equals(errorCode,
                Integer.toString(EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR.getCode())))
        {
            connectionResponse.setErrorCode(errorCode);
        }
        else
        {
            connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.CONNECT_FAIL.getCode()));
        }
    }

    @Override
    public ConnectionResponse deleteConnection(HttpContext context, String connectionId) throws ServiceException
    {
        LOGGER.mEnter("delete connection start");
        ConnectionResponse connectionResponse = new ConnectionResponse();
        // The boolean from CollectTaskMgr decides the whole response. True gives SUCCEED with the
        // success text as both message and result, and false gives FAIL with the failure text in
        // both.
        if (CollectTaskMgr.deleteCollectTask(connectionId))
        {
            connectionResponse.setErrorCode(String.valueOf(EnumConnectorErrorCode.SUCCEED.getCode()));
            connectionResponse.setErrorMsg(Constant.DISCONNECTION_SUCCEED);
            connectionResponse.setResult(Constant.DISCONNECTION_SUCCEED);
            connectionResponse.setStatus(true);
        }
        else
        {
            connectionResponse.setErrorCode(String.valueOf(EnumConnectorErrorCode.FAIL.getCode()));
            connectionResponse.setErrorMsg(Constant.DISCONNECTION_FAILED);
            connectionResponse.setResult(Constant.DISCONNECTION_FAILED);
            connectionResponse.setStatus(false);
        }
        LOGGER.mExit("delete connection end");
        return connectionResponse;
    }

    @Override
    public ConnectionResponse sendCmd(HttpContext context, String commands, String connectionId)
            throws ServiceException
    {
        ConnectionResponse connectionResponse = new ConnectionResponse();
        try
        {
            String result = CollectTaskMgr.executeCollectTask(connectionId, commands);
            // A null or empty string from the task counts as failure even when no exception was
            // thrown, so the caller never gets status true with an empty result.
            if (!StringUtils.isEmpty(result))
            {
                connectionResponse.setErrorCode(String.valueOf(EnumConnectorErrorCode.SUCCEED.getCode()));
                connectionResponse.setErrorMsg(Constant.EXECUTE_COMMAND_SUCCEED);
                connectionResponse.setResult(result);
                connectionResponse.setStatus(true);
            }
            else
            {
                connectionResponse.setErrorCode(String.valueOf(EnumConnectorErrorCode.FAIL.getCode()));
                connectionResponse.setErrorMsg(Constant.EXECUTE_COMMAND_FAILED);
                connectionResponse.setResult("");
                connectionResponse.setStatus(false);
            }
        }
        catch (ConnectorException e)
        {
            // Unlike createConnection, every ConnectorException here maps to the generic FAIL code
            // instead of being filtered by setErrorCode.
            LOGGER.error("send command failed.", e);
            connectionResponse.setErrorCode(String.valueOf(EnumConnectorErrorCode.FAIL.getCode()));
            connectionResponse.setErrorMsg(e.getMessage());
            connectionResponse.setResult("");
            connectionResponse.setStatus(false);
        }
        LOGGER.mExit("send command end");
        return connectionResponse;
    }
}
