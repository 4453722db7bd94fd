/*
 * Builds a time window relative to the current clock, asks the manager service for packet counts
 * in that window, and stamps each returned statistic with the window bounds. groupId and ip are
 * optional query filters, URL-encoded by encode.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.delegate.StatisticMonitorServiceDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.PacketStatistic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 统计包监控delegate接口实现类
 */
@Component
public class StatisticMonitorServiceDelegateImpl implements StatisticMonitorServiceDelegate
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(StatisticMonitorServiceDelegateImpl.class);

    @Override
    public List<PacketStatistic> queryPacketCount(HttpContext context, String groupId, Long interval, Long beforeTime, String ip)
        throws ServiceException
    {
        List<PacketStatistic> resultPacketInfoList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        long endTime = currentTime;
        // 从现在往前推beforeTime时间
        if (beforeTime != null) {
            endTime = currentTime - beforeTime;
        }
        long startTime = endTime;
        // 统计的时间区间为interval毫秒
        if (interval != null) {
            // Example: with now at 1,000,000 ms, beforeTime 60,000 and interval 300,000, endTime
            // is 940,000 and startTime is 640,000. With interval null the window has zero length.
            startTime = endTime - interval;
        }
        String path = "/rest/unicollectmanagerservice/v3/monitor/packet-count?statisticStartTime=" + startTime
            + "&statisticEndTime=" + endTime;
        if (StringUtils.isNotEmpty(groupId)) {
            path = path + "&groupId=" + encode(groupId);
        }
        if (StringUtils.isNotEmpty(ip)) {
            path = path + "&ip=" + encode(ip);
        }
        // An empty response is logged and yields an empty list; otherwise the list from the parser
        // is returned, which may be null.
        String responseContent = RestfulUtil.getResponseContent(path, "get");
        if (StringUtils.isEmpty(responseContent)) {
            LOGGER.error("the service responseContext is null");
        }
        else {
            resultPacketInfoList = JsonFormatParser.parseList(responseContent, PacketStatistic.class);
        }
        // Times are overwritten with the locally computed window, so callers see the bounds that
        // were requested.
        if (null != resultPacketInfoList) {
            for (PacketStatistic packetStatistic : resultPacketInfoList) {
                packetStatistic.setStatisticStartTime(startTime);
                packetStatistic.setStatisticEndTime(endTime);
            }
        }
        return resultPacketInfoList;
    }

    private static String encode(String value)
    {
        try {
            // URLEncoder encodes spaces as '+', which is replaced with %20. A literal '+' is
            // already encoded as %2B, so the replace does not affect it.
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20");
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
