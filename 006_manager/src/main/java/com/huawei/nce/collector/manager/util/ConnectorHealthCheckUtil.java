/*
 * Probes a connector service over HTTP and reports it online only when its health-check URL
 * answers GET with status 200. Any other status is logged with the response body and reported as
 * offline.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.dispatcher.model.EnumConnector;

/**
 * connector health util
 */
public final class ConnectorHealthCheckUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorHealthCheckUtil.class);
    private static final int STATUS_OK = 200;

    /**
     * 1000 * 60 * 5 = 300000, passed as the REST timeout for the probe.
     */
    private static final int TIMEOUT = 1000 * 60 * 5;

    private ConnectorHealthCheckUtil() {

    }

    /**
     * 通过http协议接口的方式判断 Connector Controller是否处于正常的存活状态.
     *
     * @param connectorIp IP for connector
     * @param connector   Enumeration Connector
     * @return boolean
     */
    public static boolean isConnectorOnline(String connectorIp, EnumConnector connector) {
        // The host is set per call to the given IP and the path comes from the connector enum, so
        // one method serves every connector type.
        RestfulParametes restfulParametes = RestfulParametersUtil.getDefault();
        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setHost(connectorIp);
        restfulOptions.setRestTimeout(TIMEOUT);
        RestfulResponse resp =
            RestfulUtil.getResponse(connector.getConnectorHeathCheckUrl(), restfulParametes, restfulOptions, "GET");
        // Only exactly 200 counts; 204 or any 3xx status still returns false.
        if (resp.getStatus() != STATUS_OK) {
            LOGGER.error("http connect to connector service failed, get resp:{}, with resp msg:{}", resp.getStatus(),
                resp.getResponseContent());
            return false;
        } else {
            return true;
        }
    }
}
