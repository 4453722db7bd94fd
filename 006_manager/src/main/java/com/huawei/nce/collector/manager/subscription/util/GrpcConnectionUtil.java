/*
 * Asks a connector host to start its gRPC server by posting a GrpcConnectionParam as JSON to a
 * fixed REST path. The caller supplies the connector IP and the parameters; the method builds
 * headers, body and target host, then sends one POST through RestfulUtil. A null parsed response
 * becomes a ServiceException naming the connector, so callers either get a non-null
 * ConnectionResponse or an exception.
 */
package com.huawei.nce.collector.manager.subscription.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.manager.service.model.ConnectionResponse;
import com.huawei.nce.collector.manager.subscription.model.GrpcConnectionParam;

import java.io.IOException;
import java.text.MessageFormat;

public final class GrpcConnectionUtil {

    /**
     * Relative path only; the host is set separately per call from the connector IP.
     */
    private static final String START_SERVER_URL = "/rest/uniconnectorgrpcservice/v1/start";

    private GrpcConnectionUtil() {
    }

    /**
     * 启动grpc服务
     *
     * @param connectorIp ip
     * @param grpcConnectionParam param
     * @return ConnectionResponse
     * @throws ServiceException 服务异常
     * @throws IOException  IO异常
     */
    public static ConnectionResponse startServer(String connectorIp, GrpcConnectionParam grpcConnectionParam)
        throws ServiceException, IOException {
        RestfulParametes requestParams = new RestfulParametes();
        // JSON content type and accept headers match the marshalled body and the
        // ConnectionResponse parsing; the third header is passed on unchanged.
        requestParams.putHttpContextHeader("Content-Type", "application/json");
        requestParams.putHttpContextHeader("Accept", "application/json");
        requestParams.putHttpContextHeader("xx-local-forward", "true");
        // The marshalled body is sent as the raw request data.
        String rawData = JacksonUtils.marshal(grpcConnectionParam);
        requestParams.setRawData(rawData);

        RestfulOptions requestOptions = new RestfulOptions();
        // Only the host is set on the options; the port and other options keep whatever defaults
        // RestfulOptions carries.
        requestOptions.setHost(connectorIp);

        // One attempt only, with no retry; ServiceException and IOException from the call pass
        // straight to the caller.
        ConnectionResponse connectionResponse = RestfulUtil.getResponseObject(START_SERVER_URL, requestParams,
            requestOptions, "post", ConnectionResponse.class);
        // A null result, whatever its cause, is reported as a start failure with the connector IP
        // in the message.
        if (connectionResponse == null) {
            throw new ServiceException(MessageFormat.format("Fail to start grpc server, connector: {0}", connectorIp));
        } else {
            return connectionResponse;
        }
    }
}
