/*
 * Forwards system-configuration updates and lookups to the manager service over REST and parses
 * the JSON reply into result objects. Each path and query part is URL-encoded. An empty reply
 * gives a result with status false; otherwise the parsed object is returned in its place.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.delegate.SystemServiceDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.OperResult;
import com.huawei.nce.unicollectopsmaintservice.model.SystemConfigByTypeResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * unicollect-system-service接口实现类
 */
@Component
public class SystemServiceDelegateImpl implements SystemServiceDelegate
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SystemServiceDelegateImpl.class);

    @Override
    public OperResult updateSystemConfig(HttpContext context, String key, String value, String type)
        throws ServiceException
    {
        OperResult result = new OperResult();
        // key goes in the path, and value and type go in the query; e.g. key "a b" becomes a%20b.
        String path = "/rest/unicollectmanagerservice/v1/system/config/" + encode(key) + "?value=" + encode(value)
            + "&type=" + encode(type);
        String responseContent = RestfulUtil.getResponseContent(path, "PUT");
        if (StringUtils.isEmpty(responseContent)) {
            LOGGER.error("the service responseContext is null");
            result.setStatus(false);
        }
        else {
            // The default result is replaced by whatever the parser returns.
            result = JsonFormatParser.parse(responseContent, OperResult.class);
        }
        return result;
    }

    public SystemConfigByTypeResult getSystemConfigByType(HttpContext context, String type)
        throws ServiceException
    {
        SystemConfigByTypeResult result = new SystemConfigByTypeResult();
        // Returns the configs of one type, with the same empty-response handling as
        // updateSystemConfig.
        String path = "/rest/unicollectmanagerservice/v1/system/config/bytype/" + encode(type);
        String responseContent = RestfulUtil.getResponseContent(path, "get");
        if (StringUtils.isEmpty(responseContent)) {
            LOGGER.error("the service responseContext is null");
            result.setStatus(false);
        }
        else {
            result = JsonFormatParser.parse(responseContent, SystemConfigByTypeResult.class);
        }
        return result;
    }

    private static String encode(String value)
    {
        try {
            // String.valueOf turns a null argument into the text "null", so a null parameter is
            // sent as that word instead of failing. Spaces become %20 instead of '+'.
            return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8.name()).replace("+", "%20");
        }
        catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
