/*
 * Registers real servers (backend instances) and the LVS port of their type, and queues keepalived
 * updates. registerRsInfo upserts the server row by region, type and backend IP. It then sets the
 * type's port only when none is stored or the stored one is "0". isDuplicateData is a separate
 * check whose filter carries all twelve request fields. afterRealServerInfoChanged only queues a
 * ConsumerImpl.consume task on this class's own static pool and sends nothing to backends.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.google.common.collect.Maps;
import com.huawei.cloudsop.singlelvsservice.bean.LvsPortInfoBean;
import com.huawei.cloudsop.singlelvsservice.dao.LvsPortInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.RealServerInfoDao;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.model.RealServerInfo;
import com.huawei.cloudsop.snb.util.IdUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RealServerInfoConfigBusiness
{

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RealServerInfoConfigBusiness.class);

    /**
     * 8 core and 16 max threads with a 2000-slot queue. Extra threads start only when the queue is
     * full, and execute throws RejectedExecutionException once both limits are reached. This pool
     * is separate from the pools in LvsInfoConfigBusiness.
     */
    private static final ExecutorService UPDATE_KEEPALIVE_CONF_THREAD_POOL = new ThreadPoolExecutor(8, 16, 600L,
        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(2000), new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                return new Thread(r, "notifyRealServersThread");
            }
        });

    @Autowired
    RealServerInfoDao realServerInfoDao;

    @Autowired
    LvsPortInfoDao lvsPortInfoDao;

    @Autowired
    private ConsumerImpl consumerImpl;

    /**
     * 检查realserver是否存在
     *
     * @param realServerInfo
     * @return
     * @throws CallingException
     */
    public boolean isDuplicateData(RealServerInfo realServerInfo)
        throws CallingException
    {
        LOGGER.info("enter isDuplicateData().....");
        // Builds a filter from all twelve request fields and reports true when the query returns
        // any row; a null list counts as no match.
        Map<String, String> filterMap = Maps.newHashMap();
        filterMap.put("regionId", realServerInfo.getRegionId());
        filterMap.put("typeId", realServerInfo.getTypeId());
        filterMap.put("backendIp", realServerInfo.getBackendIp());
        filterMap.put("realServerName", realServerInfo.getRealServerName());
        filterMap.put("backendPort", realServerInfo.getBackendPort());
        filterMap.put("lvsPort", realServerInfo.getLvsPort());
        filterMap.put("lvsMode", realServerInfo.getLvsMode());
        filterMap.put("lvsConfigSyncUrl", realServerInfo.getLvsConfigSyncUrl());
        filterMap.put("heartbeatUrl", realServerInfo.getHeartbeatUrl());
        filterMap.put("scheduleAlgorithm", realServerInfo.getScheduleAlgorithm());
        filterMap.put("irIp", realServerInfo.getIrIp());
        filterMap.put("backendIpNew", realServerInfo.getBackendIpNew());

        List<RealServerInfo> lvsInfoList = realServerInfoDao.queryRealServerInfo(filterMap);
        if (null != lvsInfoList && !lvsInfoList.isEmpty())
        {
            LOGGER.info("exit isDuplicateData()....., result is true.");
            return true;
        }
        LOGGER.warn("exit isDuplicateData()....., result is false.");
        return false;
    }

    /**
     * 实例注册
     *
     */
    public void registerRsInfo(RealServerInfo realServerInfo)
        throws CallingException
    {
        LOGGER.info("enter registerRsInfo().....");
        // Existence is judged on region, type and backend IP only, so a changed port or URL for
        // the same backend updates the row instead of adding one.
        if (isRegistered(realServerInfo))
        {
            realServerInfoDao.updateRealServerInfo(realServerInfo);
        }
        else
        {
            realServerInfoDao.addRealServerInfo(realServerInfo);
        }
        String lvsPort = realServerInfo.getLvsPort();
        // A null or "0" port leaves the port table alone.
        if (null != lvsPort && !"0".equals(lvsPort))
        {
            addOrUpdateLvsPort(realServerInfo);
        }
        LOGGER.info("exit registerRealServerInfo().....");
    }

    /**
     * A stored nonzero port is never overwritten. Example: with "8443" stored and "9000" incoming,
     * nothing is written; with "0" stored, the row is updated to "9000"; with no row, a new one is
     * inserted.
     */
    private void addOrUpdateLvsPort(RealServerInfo realServerInfo)
        throws CallingException
    {
        String regionId = realServerInfo.getRegionId();
        String typeId = realServerInfo.getTypeId();
        String lvsPort = realServerInfo.getLvsPort();
        String lvsPortFromDb = lvsPortInfoDao.getLvsPort(regionId, typeId);
        if (lvsPortFromDb == null || "0".equals(lvsPortFromDb))
        {
            LvsPortInfoBean lvsPortInfoBean = new LvsPortInfoBean();
            lvsPortInfoBean.setId(IdUtil.createId());
            lvsPortInfoBean.setRegionId(regionId);
            lvsPortInfoBean.setTypeId(typeId);
            lvsPortInfoBean.setLvsPort(lvsPort);
            if (lvsPortFromDb == null)
            {
                lvsPortInfoDao.addLvsPortInfo(lvsPortInfoBean);
            }
            else if ("0".equals(lvsPortFromDb))
            {
                lvsPortInfoDao.updateLvsPortInfo(lvsPortInfoBean);
            }
        }
    }

    /**
     * 检查realserver是否存在（基于静态信息）
     *
     * @param realServerInfo
     * @return
     * @throws CallingException
     */
    private boolean isRegistered(RealServerInfo realServerInfo)
        throws CallingException
    {
        // A real server's identity here is region, type and backend IP, passed to
        // queryRealServerInfoByBasicInfo; a null result list counts as not registered.
        LOGGER.info("enter isRegistered().....");
        Map<String, String> filterMap = Maps.newHashMap();
        filterMap.put("regionId", realServerInfo.getRegionId());
        filterMap.put("typeId", realServerInfo.getTypeId());
        filterMap.put("backendIp", realServerInfo.getBackendIp());

        List<RealServerInfo> realserverInfoList = realServerInfoDao.queryRealServerInfoByBasicInfo(filterMap);
        if (null != realserverInfoList && !realserverInfoList.isEmpty())
        {
            LOGGER.info("exit isRegistered()....., result is true.");
            return true;
        }
        LOGGER.warn("exit isRegistered()....., result is false.");
        return false;
    }

    /**
     * 在实例信息变化后更新keepalived配置
     */
    public void afterRealServerInfoChanged()
    {
        // Only keepalived is refreshed; backends are not notified from here.
        updateKeepalivedConfs();
    }

    /**
     * 通知LVS信息变化给keepalived
     */
    public void updateKeepalivedConfs()
    {
        Runnable updateKeepalivedConfsThread = new Runnable()
        {
            @Override
            public void run()
            {
                consumerImpl.consume();
            }
        };
        // Runs asynchronously: the caller returns before consume finishes and never sees its
        // failures, though a full pool throws RejectedExecutionException here.
        UPDATE_KEEPALIVE_CONF_THREAD_POOL.execute(updateKeepalivedConfsThread);
    }

}
