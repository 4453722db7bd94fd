/*
 * Serves packet-monitor queries by reading messages kept in Redis lists for a data set and device,
 * and returning them as JSON. Sent (reported) data lives under a key made of the REPORTED_PACKAGE
 * prefix, dataSetId and deviceIp. Received data adds the xPath as a fourth colon-separated part.
 * The public methods build that key and pass it to one of two private readers:
 * getNewMetricDataFromRedis takes only the newest list entry, and getHistoryMetricData takes up to
 * the last 100. getSendData and getRecvData attach counters kept under separate Redis keys, and
 * the single-device methods return null when a required parameter is empty.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.redis.oper.ListOper;
import com.huawei.bsp.redis.oper.MapOper;
import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.datamodel.MetricData;
import com.huawei.nce.unicollectopsmaintservice.delegate.PacketDataMonitorDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.RecvDataParam;
import com.huawei.nce.unicollectopsmaintservice.util.RedisKey;
import com.huawei.nce.unicollectopsmaintservice.util.RedisUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 数据包内容监控delegate接口实现类
 */
@Component
public class PacketDataMonitorDelegateImpl implements PacketDataMonitorDelegate
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PacketDataMonitorDelegateImpl.class);

    /**
     * Negative start index for the history range: in Redis list indexing, -100 to -1 covers the
     * newest 100 entries, or the whole list if it is shorter.
     */
    private static final int HISTORY_START = -100;

    /**
     * Upper bound on the length of each xPath accepted by getRecvData; one longer xPath rejects
     * the whole request.
     */
    private static final int MAX_LENGTH = 1024;

    private static final ListOper<String> LIST_OPER = RedisUtil.getListStringOperInstance();

    private final static MapOper<Integer> MAP_OPER = RedisUtil.getMapOperInstance();

    private final static SimpleOper<Integer> SIMPLE_INTEGER_OPER = RedisUtil.getSimpleIntegerOperInstance();

    @Override
    public String getXpathDaySendData(HttpContext context, String dataSetId, String deviceIp)
        throws ServiceException
    {
        if (StringUtils.isEmpty(dataSetId) || StringUtils.isEmpty(deviceIp)) {
            LOGGER.error("getXpathDaySendData the dataSetId or the deviceIp is null,please check the param");
            return null;
        }
        // Same key layout as getXpathCurSendData and getSendData, so all three read the same list.
        String key = String.format("%s:%s:%s",
            RedisKey.REPORTED_PACKAGE.toString(),
            dataSetId,
            deviceIp);
        // xPath is passed as empty because the sent-data key has no xPath part, so every history
        // item carries an empty xPath.
        List<MetricData> schemes = getHistoryMetricData(deviceIp, "", key);

        String json = null;
        try {
            // On a marshal failure the error is only logged and the method returns null.
            json = JsonUtil.marshal(schemes);
        }
        catch (IOException e) {
            LOGGER.error("getXpathDaySendData failed");
        }
        return json;
    }

    @Override
    public String getXpathDayRecvData(HttpContext context, String dataSetId, String deviceIp, String xPath)
        throws ServiceException
    {
        if (StringUtils.isEmpty(dataSetId) || StringUtils.isEmpty(deviceIp) || StringUtils.isEmpty(xPath)) {
            LOGGER.error("the dataSetId or the deviceIp or xPath is null,please check the param");
            return null;
        }
        // Received key: prefix, dataSetId, deviceIp, then the xPath as given, e.g.
        // prefix:ds1:dev1:/a/b. The xPath is not escaped, so any colons in it become part of the
        // key.
        String key = String.format("%s:%s:%s:%s",
            RedisKey.RECEIVED_PACKAGE.toString(),
            dataSetId,
            deviceIp,
            xPath);
        List<MetricData> gpbs = getHistoryMetricData(deviceIp, xPath, key);

        String json = null;
        try {
            json = JsonUtil.marshal(gpbs);
        }
        catch (IOException e) {
            LOGGER.error("getXpathDayRecvData failed");
        }
        return json;
    }

    @Override
    public String getXpathCurSendData(HttpContext context, String dataSetId, String deviceIp)
        throws ServiceException
    {
        if (StringUtils.isEmpty(dataSetId) || StringUtils.isEmpty(deviceIp)) {
            LOGGER.error("the dataSetId or the deviceIp is null,please check the param");
            return null;
        }
        String key = String.format("%s:%s:%s",
            RedisKey.REPORTED_PACKAGE.toString(),
            dataSetId,
            deviceIp);
        // Reads just the newest entry of the sent list; unlike getXpathCurRecvData, a missing
        // entry is not checked before marshalling.
        MetricData scheme = getNewMetricDataFromRedis(deviceIp, key);

        String json = null;
        try {
            json = JsonUtil.marshal(scheme);
        }
        catch (IOException e) {
            LOGGER.error("getXpathCurSendData failed");
        }
        return json;

    }

    @Override
    public String getXpathCurRecvData(HttpContext context, String dataSetId, String deviceIp, String xPath)
        throws ServiceException
    {
        if (StringUtils.isEmpty(dataSetId) || StringUtils.isEmpty(deviceIp) || StringUtils.isEmpty(xPath)) {
            LOGGER.error("the dataSetId or the deviceIp or xPath is null,please check the param");
            return null;
        }
        String key = String.format("%s:%s:%s:%s",
            RedisKey.RECEIVED_PACKAGE.toString(),
            dataSetId,
            deviceIp,
            xPath);
        MetricData gpb = getNewMetricDataFromRedis(deviceIp, key);
        // With no stored data the method returns null rather than JSON, the same result as for
        // empty parameters.
        if (gpb == null) {
            return null;
        }
        // The reader does not set an xPath, so the one from the request is copied in.
        gpb.setxPath(xPath);
        String json = null;
        try {
            json = JsonUtil.marshal(gpb);
        }
        catch (IOException e) {
            LOGGER.error("getXpathCurRecvData failed");
        }
        return json;
    }

    @Override
    public String getSendData(HttpContext context, String dataSetId, String deviceIp)
        throws ServiceException
    {
        if (StringUtils.isEmpty(dataSetId) || StringUtils.isEmpty(deviceIp)) {
            LOGGER.error("getSendData the dataSetId or the deviceIp is null,please check the param");
            return null;
        }
        String key = String.format("%s:%s:%s",
            RedisKey.REPORTED_PACKAGE.toString(),
            dataSetId,
            deviceIp);
        List<MetricData> schemes = new ArrayList<>();
        MetricData scheme = getNewMetricDataFromRedis(deviceIp, key);
        // RES_NUM is a single global counter key, not tied to dataSetId or deviceIp; an absent
        // value counts as 0.
        Integer resNum = SIMPLE_INTEGER_OPER.get(RedisKey.RES_NUM.toString(), Integer.class);
        if (resNum == null) {
            resNum = 0;
        }
        String json = null;
        // The result list holds at most one item: the newest sent message with the counter, or
        // nothing when the list is empty.
        if (scheme != null) {
            scheme.setNum(resNum);
            schemes.add(scheme);
        }
        try {
            json = JsonUtil.marshal(schemes);
        }
        catch (IOException e) {
            LOGGER.error("getSendData failed");
        }
        return json;

    }

    @Override
    public String getRecvData(HttpContext context, RecvDataParam recvDataParam)
        throws ServiceException
    {
        if (recvDataParam == null) {
            LOGGER.error("the recvDataParam is null,please check the param");
            return null;
        }
        List<String> xPaths = recvDataParam.getXPaths();
        // A missing xPath list is treated as empty, so the loop below adds nothing.
        if (xPaths == null) {
            xPaths = new ArrayList<>();
        }
        else if (!CollectionUtil.isEmpty(xPaths)) {
            // All lengths are checked before any Redis read, so one overlong xPath fails the whole
            // request with ServiceException.
            for (String xPath : xPaths) {
                if (xPath.length() > MAX_LENGTH) {
                    LOGGER.error("xpath is too long, please check the param");
                    throw new ServiceException("xpath is invalid");
                }
            }
        }
        String dataSetId = recvDataParam.getDataSetId();
        String deviceIp = recvDataParam.getDeviceIp();
        List<MetricData> metricDatas = new ArrayList<>();
        // Each xPath gives its own received key and at most one result, e.g. xPaths [a, b] give
        // keys ending in :a and :b.
        for (String xPath : xPaths) {
            String key = String.format("%s:%s:%s:%s",
                RedisKey.RECEIVED_PACKAGE.toString(),
                dataSetId,
                deviceIp,
                xPath);
            MetricData gpb = getNewMetricDataFromRedis(deviceIp, key);
            // The count for each xPath is stored in the GPB_NUM_MAP hash, under a field equal to
            // the full list key. A missing list or a null first value counts as 0.
            List<Integer> gpbNumList = MAP_OPER.get(RedisKey.GPB_NUM_MAP.toString(), Integer.class, key);
            int gpbNum = CollectionUtil.isEmpty(gpbNumList) || gpbNumList.get(0) == null ? 0 : gpbNumList.get(0);
            // xPaths with no stored data are left out, so the result can be shorter than the
            // requested list.
            if (gpb != null) {
                gpb.setNum(gpbNum);
                gpb.setxPath(xPath);
                metricDatas.add(gpb);
            }
        }
        String json = null;
        try {
            json = JsonUtil.marshal(metricDatas);
        }
        catch (IOException e) {
            LOGGER.error("getRecvData failed");
        }
        return json;

    }

    /**
     * Builds a MetricData from the last element of the list at key (range -1 to -1), and returns
     * null when that range is empty. Only deviceIp and the raw JSON are set; callers add the xPath
     * or counts.
     */
    private MetricData getNewMetricDataFromRedis(String deviceIp, String key)
    {
        MetricData metricData = null;
        List<String> newMetricData = LIST_OPER.get(key, String.class, -1, -1);
        if (!CollectionUtil.isEmpty(newMetricData)) {
            metricData = new MetricData();
            metricData.setDeviceIP(deviceIp);
            metricData.setDataJson(newMetricData.get(0));
        }
        return metricData;
    }

    /**
     * Wraps each entry of the newest-100 range in a MetricData carrying the given deviceIp and
     * xPath. A null reply from Redis gives an empty list.
     */
    private List<MetricData> getHistoryMetricData(String deviceIp, String xPath, String key)
    {
        List<MetricData> metricDatas = new ArrayList<>();
        List<String> historyMetricDataFromRedis = LIST_OPER.get(key, String.class, HISTORY_START, -1);
        if (historyMetricDataFromRedis == null) {
            historyMetricDataFromRedis = new ArrayList<>();
        }
        for (String metricDataFromRedis : historyMetricDataFromRedis) {
            MetricData metricData = new MetricData();
            metricData.setxPath(xPath);
            metricData.setDeviceIP(deviceIp);
            metricData.setDataJson(metricDataFromRedis);
            metricDatas.add(metricData);
        }
        return metricDatas;
    }
}
