/*
 * Exposes the NE metric information held by the NeMetricInfoMgr singleton as JSON: either the
 * whole list, or the xPaths of one data set. Both methods marshal what the manager returns and
 * return null when marshalling fails.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.delegate.RawMetricMonitorDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.NeMetricInfo;
import com.huawei.nce.unicollectopsmaintservice.util.NeMetricInfoMgr;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * rawMetricService接口实现类
 */
@Component
public class RawMetricMonitorDelegateImpl implements RawMetricMonitorDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RawMetricMonitorDelegateImpl.class);

    @Override
    public String getNeMetricInfo(HttpContext context) throws ServiceException {
        List<NeMetricInfo> neMetricInfos = NeMetricInfoMgr.getInstance().getNeMetricInfos();
        String json = null;
        try {
            json = JsonUtil.marshal(neMetricInfos);
            // The full JSON is written at debug level, so it grows with the number of NE entries.
            LOGGER.debug("getNeMetricInfo: {}", json);
        } catch (IOException e) {
            LOGGER.error("getNeMetricInfo wrong", e);
        }
        return json;
    }

    @Override
    public String getXpaths(HttpContext context, String dataSetId) throws ServiceException {
        // An empty dataSetId returns null before the manager is asked.
        if (StringUtils.isEmpty(dataSetId)) {
            LOGGER.error("the dataSetId is null,please check the param");
            return null;
        }
        // The manager decides which xPaths belong to dataSetId; this method only serialises them.
        List<String> xPaths = NeMetricInfoMgr.getInstance().getXpaths(dataSetId);
        String json = null;
        try {
            json = JsonUtil.marshal(xPaths);
            LOGGER.debug("getXpaths: {}", json);
        } catch (IOException e) {
            LOGGER.error("getXpaths failed", e);
        }
        return json;
    }

}
