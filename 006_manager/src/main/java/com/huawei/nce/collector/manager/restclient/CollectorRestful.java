/*
 * Sends requests to a registered agent through ServiceRestful, after finding the agent's IP from
 * its stored record and pinging it. getResponse does the routing: it looks the agent up by uuid,
 * adds the forward header, sets the host, calls the alive endpoint, and only then sends the real
 * request. getResponseContent keeps the body only for a 2xx status, and getResponseObject maps
 * that body onto a class with Jackson. Failures split two ways: an unknown or unreachable agent
 * throws ServiceException, while a bad status or an unparsable body is logged and becomes null.
 */
package com.huawei.nce.collector.manager.restclient;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CollectorRestful {

    /**
     * These are lowercase method names; ServiceRestful uppercases them to find the matching
     * RestfulType.
     */
    public static final String TYPE_GET = "get";
    public static final String TYPE_PUT = "put";
    public static final String TYPE_POST = "post";
    public static final String TYPE_DEL = "delete";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectorRestful.class);
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Divisor and expected quotient for isSuccess: a status counts as success when its hundreds
     * digit is 2.
     */
    private static final int CHECK_HTTP_STATUS_100 = 100;
    private static final int CHECK_HTTP_STATUS_2 = 2;

    @Autowired
    private AgentPOMapper agentPOMapper;

    @Autowired
    private ServiceRestful serviceRestful;

    /**
     * Holds the target agent id, relative URL and method name of one call, so the three travel
     * together through the methods below.
     */
    public static class ResponseParam {
        private String agentId;
        private String url;
        private String methodName;

        public ResponseParam(String agentId, String url, String methodName) {
            this.agentId = agentId;
            this.url = url;
            this.methodName = methodName;
        }

        public String getAgentId() {
            return agentId;
        }

        public String getUrl() {
            return url;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }
    }

    /**
     * Returns null when the content is null or empty, or when Jackson cannot map it to type. A
     * parse error is logged, not rethrown.
     */
    public <T> T getResponseObject(ResponseParam responseParam, RestfulParametes restParametes, RestfulOptions opt, Class<T> type) throws ServiceException {
        String responseContent = this.getResponseContent(responseParam, restParametes, opt);
        if (!StringUtils.isEmpty(responseContent)) {
            try {
                return (T) MAPPER.readValue(responseContent, type);
            } catch (IOException e) {
                LOGGER.error("unMarshal json to object Failed ");
            }
        }

        return null;
    }

    /**
     * Returns the raw body only when a response exists and its status is 2xx. Otherwise it returns
     * null, and for a non-2xx reply it logs the URL, method and status.
     */
    public String getResponseContent(ResponseParam responseParam, RestfulParametes restParametes, RestfulOptions opt)
            throws ServiceException {
        String responseContent = null;
        RestfulResponse rsp = getResponse(responseParam, restParametes, opt);
        if (rsp != null) {
            int httpStatus = rsp.getStatus();
            if (isSuccess(httpStatus)) {
                responseContent = rsp.getResponseContent();
            } else {
                LOGGER.error("function=getResponseContent Failed, {} - {} get response httpStatusCode : {} ",
                        responseParam.getUrl(), responseParam.getMethodName(), httpStatus);
            }
        }
        return responseContent;
    }

    public RestfulResponse getResponse(ResponseParam responseParam, RestfulParametes restfulParametes, RestfulOptions restfulOptions) throws ServiceException {
        RestfulParametes restParametes = restfulParametes;
        RestfulOptions opt = restfulOptions;
        // Null parameters or options are replaced with fresh objects, so the header and host set
        // below always have somewhere to go.
        if (null == restParametes) {
            restParametes = new RestfulParametes();
        }
        if (null == opt) {
            opt = new RestfulOptions();
        }
        // Must run before the alive check. It sets the host that both the ping and the real
        // request use, and it throws before any network call if the agent has no record.
        setAgentHeader(responseParam.getAgentId(), restParametes, opt);
        enSureAgentAlive(responseParam.getAgentId(), restParametes, opt);
        return serviceRestful.getResponse(responseParam.getUrl(), restParametes,
                opt, responseParam.getMethodName()
        );
    }


    /**
     * Integer division keeps only the hundreds digit: 204 / 100 = 2 passes, while 302 / 100 = 3
     * and 199 / 100 = 1 fail.
     */
    private boolean isSuccess(int httpStatus) {
        return httpStatus / CHECK_HTTP_STATUS_100 == CHECK_HTTP_STATUS_2;
    }
    
    private void setAgentHeader(String agentId, RestfulParametes restParametes, RestfulOptions opt) throws ServiceException {
        AgentPO agentPo = agentPOMapper.selectByUuid(agentId);

        if (null == agentPo) {
            LOGGER.error("This agent id={} is not exist or does not register successful!", agentId);
            throw new ServiceException("This agent id={} is not exist or does not register successful!", agentId);
        }
        // The same parameter object carries this header to both the ping and the real call.
        restParametes.putHttpContextHeader("xx-local-forward", "true");
        opt.setHost(agentPo.getIp());
    }

    /**
     * Sends a GET to the agent's alive endpoint with the caller's parameters and options, so it
     * reaches the host set by setAgentHeader. Any non-2xx status throws, which stops getResponse
     * before the real request is sent.
     */
    private void enSureAgentAlive(String agentId, RestfulParametes restParametes, RestfulOptions opt)
            throws ServiceException {
        RestfulResponse rsp = serviceRestful.getResponse("/rest/collectoragent/v1/alive", restParametes, opt,
                CollectorRestful.TYPE_GET);
        int httpStatus = rsp.getStatus();
        if (isSuccess(httpStatus)) {
            LOGGER.warn("Try ping this agent id={} success! Instance info={}", agentId, rsp.getResponseContent());
        } else {
            throw new ServiceException("Try ping this agent id={} failed!", agentId);
        }
    }
}
