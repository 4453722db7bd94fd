/*
 * Answers two monitoring queries. getNes builds a query URL for the manager service's NE list from
 * optional filters and parses the JSON reply into monitor objects. getDevices reads a dataset's
 * device list from a Redis list and returns it serialised as JSON. The Redis list handle is a
 * static field shared by all calls and obtained once when the class loads.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.redis.oper.ListOper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.delegate.NeMonitorDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.NeInfoMonitor;
import com.huawei.nce.unicollectopsmaintservice.util.RedisKey;
import com.huawei.nce.unicollectopsmaintservice.util.RedisUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * NE host monitoring, API for providing host monitoring information
 *
 */
@Component
public class NeMonitorDelegateImpl implements NeMonitorDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeMonitorDelegateImpl.class);
    private static ListOper<String> listOper = RedisUtil.getListStringOperInstance();

    @Override
    public List<NeInfoMonitor> getNes(HttpContext context, String metricGroupId, String ip, Boolean isShowProperties)
            throws ServiceException {
        // isShowProperties is appended unconditionally, so a null Boolean becomes the text null.
        // The other filters are added only when non-empty, e.g. metricGroupId g1 with an empty ip
        // gives ne-list?isShowProperties=true&metricGroupId=g1.
        String urlPath = "/rest/unicollectmanagerservice/v1/opsmaint/ne-list?isShowProperties=" + isShowProperties;
        if (StringUtils.isNotEmpty(metricGroupId)) {
            urlPath += "&metricGroupId=" + metricGroupId;
        }
        if (StringUtils.isNotEmpty(ip)) {
            urlPath += "&ip=" + ip;
        }
        String responseContent = RestfulUtil.getResponseContent(urlPath, "get");
        if (StringUtils.isEmpty(responseContent)) {
            LOGGER.error("response is null");
        }
        List<NeInfoMonitor> neList = JsonFormatParser.parseList(responseContent, NeInfoMonitor.class);
        if (CollectionUtil.isEmpty(neList)) {
            return Collections.emptyList();
        }
        return neList;
    }

    @Override
    public String getDevices(HttpContext context, String dataSet) throws ServiceException {

        // The key is the DEVICE key text, a colon, then the dataset name.
        String strLoc = String.format(Locale.ENGLISH, "%s:%s", RedisKey.DEVICE.toString(), dataSet);
        // Indices 0 to -1 cover the whole list under Redis list range rules; a null reply is
        // replaced by an empty list before marshalling.
        List<String> deviceList = listOper.get(strLoc, String.class, 0, -1);
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        String str = null;
        try {
            // If serialisation fails, the error is logged and null is returned instead of a JSON
            // string.
            str = JsonUtil.marshal(deviceList);
        } catch (IOException e) {
            LOGGER.error("getDevices failed");
        }
        return str;
    }
}
