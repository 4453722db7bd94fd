/*
 * Shared entry point that turns an AbstractAgentRequest into a call through CollectorRestful and
 * returns the decoded reply. sendHttpRequest builds JSON headers, takes the body from the request,
 * sets a 300000 timeout, and passes everything to getResponseObject, which resolves and pings the
 * agent first. Each failure ends as null: an empty URL, a ServiceException from the agent lookup
 * or ping, a non-2xx status, or an unparsable body.
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public final class HttpClientUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HttpClientUtil.class);

    /**
     * Created eagerly when the class loads. The private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static HttpClientUtil instance = new HttpClientUtil();

    private HttpClientUtil() {
    }

    public static HttpClientUtil getInstance() {
        return instance;
    }

    @Autowired
    private CollectorRestful collectorRestful;

    public <T> T sendHttpRequest(AbstractAgentRequest request, Class<T> clazz) {
        try {
            String url = request.getRelativeUrl();
            // Checked before any header or body work, so a request without a URL never reaches the
            // agent lookup.
            if (StringUtils.isEmpty(url)) {
                LOGGER.error("sendHttpRequest get null url");
                return null;
            }

            Map<String, String> paramHeader = new HashMap<>();
            paramHeader.put("Content-type", "application/json; charset=utf-8");
            paramHeader.put("Accept", "application/json");

            RestfulParametes restParam = new RestfulParametes();
            restParam.setHeaderMap(paramHeader);
            String paramBody = request.requestParamToJson();
            restParam.setRawData(paramBody);

            RestfulOptions options = new RestfulOptions();
            int restTimeout = 300000;
            options.setRestTimeout(restTimeout);

            // The elapsed milliseconds cover the lookup, the ping and the real call together,
            // because all three happen inside getResponseObject.
            long tstart = System.currentTimeMillis();
            CollectorRestful.ResponseParam responseParam = new CollectorRestful.ResponseParam(request.getAgentId(), url, request.getMethod());
            T response = collectorRestful.getResponseObject(responseParam, restParam, options, clazz);
            long tend = System.currentTimeMillis();
            long spendTime = tend - tstart;
            LOGGER.info("sendHttpRequest to agent:{} cost-{}-url-{} ",
                    request.getAgentId(),
                    spendTime,
                    url
            );
            // Runs only on the path that returns normally; a ServiceException skips it.
            CipherManagerProxy.forceClearString(paramBody);
            return response;

        } catch (ServiceException e) {
            LOGGER.error("trainFaultPattern throws exception");
            return null;
        }
    }
}
