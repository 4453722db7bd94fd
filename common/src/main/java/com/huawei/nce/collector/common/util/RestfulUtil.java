package com.huawei.nce.collector.common.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.List;
import java.util.Locale;

/**
 * Calls REST paths of other services through the REST client. The method is given by name (get,
 * post, put, delete, in any case); a body without a Content-Type header is sent as JSON.
 */
public final class RestfulUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RestfulUtil.class);

    /**
     * Matched ignoring case, as HTTP header names are case-insensitive.
     */
    private static final String CONTENT_TYPE = "Content-Type";

    private static final int STATUS_OK_MIN = 200;

    private static final int STATUS_OK_MAX = 299;

    private RestfulUtil() {
    }

    /**
     * Sends a request.
     *
     * @param url path
     * @param parametes parameters, headers and body; may be null
     * @param options host, port and timeout; may be null
     * @param method method name
     * @return the answer, whatever its status
     * @throws ServiceException no answer, or an unknown method
     */
    public static RestfulResponse getRawResponse(String url, RestfulParametes parametes, RestfulOptions options,
        String method) throws ServiceException {
        // A parametes given by the caller is changed in place when the Content-Type header is
        // added.
        RestfulParametes params = parametes == null ? new RestfulParametes() : parametes;
        // The header is added only when there is a body and no Content-Type header in any case. An
        // explicit "content-type: text/xml" is kept.
        if (params.getRawData() != null && (params.getHeaderMap() == null
            || params.getHeaderMap().keySet().stream().noneMatch(CONTENT_TYPE::equalsIgnoreCase))) {
            params.putHttpContextHeader(CONTENT_TYPE, "application/json");
        }
        Restful restful = RestfulFactory.getRestInstance();
        // A fixed locale keeps the match independent of the default locale. A null method throws
        // NullPointerException here, not ServiceException.
        switch (method.toLowerCase(Locale.ENGLISH)) {
            case "get":
                return restful.get(url, params, options);
            case "post":
                return restful.post(url, params, options);
            case "put":
                return restful.put(url, params, options);
            case "delete":
                return restful.delete(url, params, options);
            default:
                throw new ServiceException("unsupported http method: " + method);
        }
    }

    /**
     * Sends a request.
     *
     * @param url path
     * @param parametes parameters; may be null
     * @param options options; may be null
     * @param method method name
     * @return the answer whatever its status; without an answer, a response of status 0 and no body
     */
    public static RestfulResponse getResponse(String url, RestfulParametes parametes, RestfulOptions options,
        String method) {
        try {
            return getRawResponse(url, parametes, options, method);
        } catch (ServiceException e) {
            LOGGER.error("{} {} failed: {}", method, url, e.getMessage());
            // The empty response stands for "no answer". Its status 0 makes getResponseContent
            // reject it like any non-2xx answer.
            return new RestfulResponse();
        }
    }

    /**
     * Sends a request and returns the body of a successful (2xx) answer.
     *
     * @param url path
     * @param parametes parameters; may be null
     * @param options options; may be null
     * @param method method name
     * @return the body, null when there is no successful answer
     */
    public static String getResponseContent(String url, RestfulParametes parametes, RestfulOptions options,
        String method) {
        RestfulResponse response = getResponse(url, parametes, options, method);
        // Accepts 200 to 299 inclusive. A 204 passes and returns whatever body the response holds,
        // which may be null.
        if (response.getStatus() < STATUS_OK_MIN || response.getStatus() > STATUS_OK_MAX) {
            LOGGER.error("{} {} answered status {}", method, url, response.getStatus());
            return null;
        }
        return response.getResponseContent();
    }

    public static String getResponseContent(String url, String method) {
        return getResponseContent(url, null, null, method);
    }

    /**
     * Sends a request and reads the JSON body of a successful answer.
     *
     * @param url path
     * @param parametes parameters; may be null
     * @param options options; may be null
     * @param method method name
     * @param clazz class of the body
     * @param <T> type of the body
     * @return the body, null when there is no successful answer or it does not fit the class
     */
    public static <T> T getResponseObject(String url, RestfulParametes parametes, RestfulOptions options,
        String method, Class<T> clazz) {
        // Without a successful answer the content is null, which parse turns into null without
        // logging again.
        return JsonFormatParser.parse(getResponseContent(url, parametes, options, method), clazz);
    }

    public static <T> T getResponseObject(String url, String method, Class<T> clazz) {
        return getResponseObject(url, null, null, method, clazz);
    }

    /**
     * Sends a request and reads the JSON array body of a successful answer.
     *
     * @param url path
     * @param parametes parameters; may be null
     * @param options options; may be null
     * @param method method name
     * @param clazz class of the elements
     * @param <T> type of the elements
     * @return the list, null when there is no successful answer or it does not fit the class
     */
    public static <T> List<T> getResponseListObject(String url, RestfulParametes parametes, RestfulOptions options,
        String method, Class<T> clazz) {
        return JsonFormatParser.parseList(getResponseContent(url, parametes, options, method), clazz);
    }

    /**
     * Sends a JSON body.
     *
     * @param url path
     * @param method method name
     * @param body JSON body
     * @return the answer whatever its status; without an answer, a response of status 0 and no body
     */
    public static RestfulResponse sendRestRequest(String url, String method, String body) {
        RestfulParametes parametes = new RestfulParametes();
        // With a non-null body and no headers, the request always goes out with Content-Type
        // application/json.
        parametes.setRawData(body);
        return getResponse(url, parametes, null, method);
    }
}
