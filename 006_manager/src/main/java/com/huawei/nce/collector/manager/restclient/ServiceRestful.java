/*
 * Low-level sender that makes one synchronous REST call through RestfulSendUtils. getResponse adds
 * a default Content-Type header, maps the lowercase method name to a RestfulType and sends; a
 * ServiceException there is logged, and an empty RestfulResponse is returned instead.
 * getResponseContent extracts the body of that response. sendRestRequest builds JSON headers, raw
 * data and a 300000 timeout, then calls getResponse and logs the elapsed time.
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.baize.web.https.bsp.RestRspUtils;
import com.huawei.baize.web.https.bsp.RestfulSendUtils;
import com.huawei.baize.web.https.bsp.bean.RequestParametes;
import com.huawei.baize.web.https.bsp.bean.RestfulType;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.env.SysEnvironment;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class ServiceRestful {
    public static final String TYPE_GET = "get";
    public static final String TYPE_DEL = "delete";
    public static final String TYPE_POST = "post";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ServiceRestful.class);
    private static final String CONTENT_TYPE = "Content-Type";

    /**
     * Returns null when RestRspUtils.getContent throws ServiceException; getResponse already
     * catches its own send errors.
     */
    public String getResponseContent(String url, RestfulParametes restParametes, RestfulOptions opt, String methodName) {
        try {
            return RestRspUtils.getContent(getResponse(url, restParametes, opt, methodName));
        } catch (ServiceException e) {
            LOGGER.error("failed to get response", e);
            return null;
        }
    }

    public RestfulResponse getResponse(String url, RestfulParametes restfulParametes, RestfulOptions opt, String methodName) {
        // A null parameter object is replaced, so the Content-Type check below has a header map to
        // read.
        RestfulParametes restParametes = (restfulParametes == null) ? new RestfulParametes() : restfulParametes;
        // The JSON default is added only when no "Content-Type" key is present, so a value the
        // caller set is kept.
        if (!restParametes.getHeaderMap().containsKey(CONTENT_TYPE)) {
            restParametes.putHttpContextHeader(CONTENT_TYPE, "application/json;charset=UTF-8");
        }
        // Built in advance so that a failed send still returns a response object rather than null.
        RestfulResponse rsp = new RestfulResponse();
        try {
            // For example, "post" becomes POST. Locale.ENGLISH keeps that uppercase mapping
            // independent of the default locale. A name with no matching constant makes valueOf
            // throw IllegalArgumentException, and a null name throws NullPointerException; neither
            // is caught here.
            rsp = RestfulSendUtils.syncSend(restParametes, RequestParametes.builder().
                    method(RestfulType.valueOf(methodName.toUpperCase(Locale.ENGLISH))).
                    restfulOptions(opt).url(url).build());
        } catch (ServiceException e) {
            LOGGER.error("[sia collect][sia switch:{}][manager call methodName error:{}]",
                    SysEnvironment.isEnableSIAAuthClient(), methodName);
            LOGGER.error("Sync Rest catch exception:{} ", e.getMessage());
        }
        return rsp;
    }

    public RestfulResponse sendRestRequest(String url, String methodName, String rawData) {

        // Returns null for a null or empty URL without sending anything; getResponse, by contrast,
        // always attempts a send.
        if (StringUtils.isEmpty(url)) {
            LOGGER.error("sendHttpRequest get null url");
            return null;
        }

        Map<String, String> paramHeader = new HashMap<>();
        paramHeader.put("Content-type", "application/json; charset=utf-8");
        paramHeader.put("Accept", "application/json");

        RestfulParametes restParam = new RestfulParametes();
        restParam.setHeaderMap(paramHeader);
        restParam.setRawData(rawData);

        int restTimeout = 300000;
        RestfulOptions options = new RestfulOptions();
        options.setRestTimeout(restTimeout);

        long tstart = System.currentTimeMillis();
        RestfulResponse response = getResponse(url, restParam, options, methodName);
        long tend = System.currentTimeMillis();
        long spendTime = tend - tstart;
        LOGGER.info("sendRestRequest cost-{}-url-{} ",
                spendTime,
                url
        );
        return response;
    }
}
