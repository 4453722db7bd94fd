/*
 * Registers a region's float (virtual) IP and per-type LVS ports. It then builds listener records
 * that join stored real servers with those VIPs and ports, and pushes them to each backend.
 * Registration validates input and writes through the VIP and port DAOs. getLvsListenerBeans reads
 * the records back for each real server, and adjustHeartBeatUrl picks the backend address. After a
 * change, afterLVSInfoChanged queues two independent background tasks: one calls
 * ConsumerImpl.consume, and the other sends each listener its VIP and port over REST, retrying
 * only the failed ones once a second for up to four minutes.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.util.LogFilter;
import com.huawei.cloudsop.singlelvsservice.api.bussiness.FloatAddressServiceImpl;
import com.huawei.cloudsop.singlelvsservice.bean.LvsListenerBean;
import com.huawei.cloudsop.singlelvsservice.bean.LvsPortInfoBean;
import com.huawei.cloudsop.singlelvsservice.bean.LvsVipInfoBean;
import com.huawei.cloudsop.singlelvsservice.constant.RestRetCode;
import com.huawei.cloudsop.singlelvsservice.dao.LvsPortInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.LvsVipInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.RealServerInfoDao;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.model.LvsInfo;
import com.huawei.cloudsop.singlelvsservice.model.RealServerInfo;
import com.huawei.cloudsop.snb.sdk.utils.JsonUtil;
import com.huawei.cloudsop.snb.util.IdUtil;
import com.huawei.cloudsop.snb.util.URLUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;

@Component
public class LvsInfoConfigBusiness
{
    private static final Logger LOG = UniCollectLogFactory.getLogger(LvsInfoConfigBusiness.class);

    /**
     * Config-sync path that is called with POST; every other configSyncURL gets PUT.
     * notifyRealServer matches it by exact string equality against the path that remains after any
     * full-URL parsing.
     */
    private static final String RESET_SNMP_PORT_URL =
        "/rest/snmpconnectorservice/666666b5-d204-4558-9a08-659c17cc07ee/v1/snmp-listener/action/reset";

    /**
     * Only this exact HTTP status counts as a successful notification; any other status, including
     * other 2xx codes, puts the listener into the next retry round.
     */
    private static final int TWO_HUNDRED = 200;

    /**
     * Retry window for notifyRealServers in milliseconds: 240000 ms is four minutes, counted from
     * before the listeners are loaded.
     */
    private static final long MAX_RETRY_TIME = 240000;

    /**
     * Pause between retry rounds, in milliseconds.
     */
    private static final long SLEEP_TIME = 1000;

    /**
     * Bounded pool with 8 core threads. Extra threads up to 16 start only once the 2000-slot queue
     * is full. With 16 busy threads and a full queue, execute uses the default abort policy and
     * the caller gets a RejectedExecutionException. Idle extra threads end after 600 seconds.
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

    /**
     * Same sizing as the keepalived pool. Each task here runs a whole retry loop, so one region's
     * notification can hold a thread for up to four minutes.
     */
    private static final ExecutorService NOTIFY_REAL_SERVERS_THREAD_POOL = new ThreadPoolExecutor(8, 16, 600L,
        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(2000), new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                return new Thread(r, "updateKeepAliveConfThread");
            }
        });

    @Autowired
    private RealServerInfoDao realServerInfoDao;

    @Autowired
    private FloatAddressServiceImpl floatAddressServiceImpl;

    @Autowired
    private LvsVipInfoDao lvsVipInfoDao;

    @Autowired
    private LvsPortInfoDao lvsPortInfoDao;

    @Autowired
    private ConsumerImpl consumerImpl;

    /**
     * LVS信息注册，纳管到snb
     *
     */
    public void addLvsVipInfo(LvsInfo lvsInfo)
        throws CallingException
    {

        // An empty or null VIP address skips all the work below; nothing is written and no error
        // is raised.
        String regionId = lvsInfo.getRegionId();
        String floatIp = lvsInfo.getVipAddress();
        String vipFrom = lvsInfo.getVipFrom();
        // vip地址不为空
        if (StringUtils.isNotEmpty(floatIp))
        {
            // Legality is checked only when the address differs from what the region already has,
            // so re-registering the same VIP does not call the float-address service again.
            if (checkFloatIpChanged(regionId, floatIp))
            {
                // 验证LVS信息合法性
                checkLvsInfoValidity(floatIp);
            }

            // A record with a fresh id is built and passed to the DAO on every call with a
            // non-empty VIP, including when the VIP is unchanged.
            LvsVipInfoBean lvsVipInfoBean = new LvsVipInfoBean();
            lvsVipInfoBean.setId(IdUtil.createId());
            lvsVipInfoBean.setRegionId(regionId);
            lvsVipInfoBean.setVipAddress(floatIp);
            lvsVipInfoBean.setVipFrom(vipFrom);

            lvsVipInfoDao.addLvsVipInfo(lvsVipInfoBean);
        }

    }

    /**
     * LVS 端口配置, 单子系统单端口
     *
     */
    public void addLvsPortInfo(LvsInfo lvsInfo)
        throws CallingException
    {
        // A blank port or "0" means no port is configured for this type, so nothing is validated
        // or stored.
        String lvsPort = lvsInfo.getLvsPort();
        // 没有下发LVS端口信息，直接返回
        if (StringUtils.isBlank(lvsPort) || "0".equals(lvsPort))
        {
            return;
        }
        String typeId = lvsInfo.getTypeId();
        // Ports are stored per region and type, so a port without a type is rejected with an
        // illegal-parameter error before any lookup.
        if (StringUtils.isBlank(typeId))
        {
            LOG.error("addLvsInfo: config lvsPort, but typeId is null.");
            throw new CallingException(RestRetCode.ILLEGAL_PAPAM_ERROR.getId(),
                "addLvsInfo: config lvsPort, but typeId is null.");
        }
        if (StringUtils.isEmpty(typeId))
        {
            LOG.error("addLvsInfo: config lvsPort, but typeId is null.");
            throw new CallingException(RestRetCode.ILLEGAL_PAPAM_ERROR.getId(),
                "addLvsInfo: config lvsPort, but typeId is null.");
        }
        // Rejects a port already held by a different type in the same region; a type reusing its
        // own port passes.
        boolean portUsedFlag = isLvsPortUsed(lvsInfo);
        if (portUsedFlag)
        {
            LOG.error("addLvsInfo: add lvsPort failed! lvsport is existed.");
            throw new CallingException("00101071",
                "addLvsInfo: add lvsPort failed! lvsport is existed.");
        }

        String regionId = lvsInfo.getRegionId();
        LvsPortInfoBean lvsPortInfoBean = new LvsPortInfoBean();
        lvsPortInfoBean.setId(IdUtil.createId());
        lvsPortInfoBean.setRegionId(regionId);
        lvsPortInfoBean.setTypeId(typeId);
        lvsPortInfoBean.setLvsPort(lvsPort);

        // Upsert keyed on region and type: insert when that pair has no row, otherwise update it
        // with this bean.
        List<LvsPortInfoBean> lvsPortInfoBeanList = lvsPortInfoDao.getLvsPortInfo(regionId, typeId);
        if (lvsPortInfoBeanList.isEmpty())
        {
            lvsPortInfoDao.addLvsPortInfo(lvsPortInfoBean);
        }
        else
        {
            lvsPortInfoDao.updateLvsPortInfo(lvsPortInfoBean);
        }
    }

    /**
     * Compares the requested port against the region's port rows, queried with a null typeId.
     * Example: if the rows show type A holding 8080, a request from type B for 8080 returns true,
     * while type A asking for 8080 again returns false. Port "0" never conflicts.
     */
    private boolean isLvsPortUsed(LvsInfo lvsInfo)
        throws CallingException
    {
        String toCheckLvsPort = lvsInfo.getLvsPort();
        if ("0".equals(toCheckLvsPort))
        {
            return false;
        }
        String regionId = lvsInfo.getRegionId();
        List<LvsPortInfoBean> lvsPortInfoBeanList = lvsPortInfoDao.getLvsPortInfo(regionId, null);
        String toCheckTypeId = lvsInfo.getTypeId();
        for (LvsPortInfoBean lvsPortInfoBean : lvsPortInfoBeanList)
        {
            String typeId = lvsPortInfoBean.getTypeId();
            String lvsPort = lvsPortInfoBean.getLvsPort();
            // Ports are compared as strings, so "080" and "80" are different ports here.
            if (lvsPort.equals(toCheckLvsPort) && !typeId.equals(toCheckTypeId))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断float ip地址是否有改变
     *
     * @param regionId
     * @param floatIp
     * @return true-有改变
     * @throws CallingException
     */
    private boolean checkFloatIpChanged(String regionId, String floatIp)
        throws CallingException
    {
        // No stored VIP counts as a change, so a first registration is always validated. Otherwise
        // the test is String.contains: a stored value that holds floatIp anywhere, for example
        // among several addresses, counts as unchanged.
        String registeredFloatIp = lvsVipInfoDao.getLvsVip(regionId);
        if (StringUtils.isEmpty(registeredFloatIp))
        {
            return true;
        }
        // 注册ip包含本次注册的ip，说明float ip没有改变
        return !registeredFloatIp.contains(floatIp);
    }

    /**
     * 检查浮动地址合法性
     *
     * @param vipAddress
     * @throws CallingException
     */
    private void checkLvsInfoValidity(String vipAddress)
        throws CallingException
    {
        // The legality decision is made by FloatAddressServiceImpl. A false result aborts
        // registration with a CallingException before anything is stored.
        boolean isFloatIpLegality = floatAddressServiceImpl.checkFloatIpLegality(vipAddress);
        if (!isFloatIpLegality)
        {
            LOG.error("checkLvsInfoValidity: float ip is not legality. ");
            throw new CallingException("00101069", " float ip is not legality. ");
        }
    }

    /**
     * 获取集群的LVS信息，SNB发送这些信息给backend
     *
     * @param regionId
     * @return LvsListenerBean(虚IP、实IP)
     * @throws CallingException
     */
    public List<LvsListenerBean> getLvsListenerBeans(String regionId, String nativeId, String protocol)
        throws CallingException
    {
        // Filter keys map the arguments to stored columns: nativeId filters by backendIp and
        // protocol by realServerName. notifyRealServers passes null for both.
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("regionId", regionId);
        filterMap.put("backendIp", nativeId);
        filterMap.put("realServerName", protocol);

        List<RealServerInfo> realServerInfoList = realServerInfoDao.queryRealServerInfo(filterMap);
        List<LvsListenerBean> lvsListenerBeanList = new ArrayList<>(realServerInfoList.size());
        for (RealServerInfo realServerInfo : realServerInfoList)
        {
            LvsListenerBean lvsListenerBean = new LvsListenerBean();
            lvsListenerBean.setRegionId(realServerInfo.getRegionId());
            lvsListenerBean.setTypeId(realServerInfo.getTypeId());
            lvsListenerBean.setBackendIp(realServerInfo.getBackendIp());
            lvsListenerBean.setBackendPort(realServerInfo.getBackendPort());
            lvsListenerBean.setLvsConfigSyncUrl(realServerInfo.getLvsConfigSyncUrl());
            lvsListenerBean.setHeartbeatUrl(realServerInfo.getHeartbeatUrl());
            lvsListenerBean.setLvsMode(realServerInfo.getLvsMode());
            lvsListenerBean.setScheduleAlgorithm(realServerInfo.getScheduleAlgorithm());
            lvsListenerBean.setIrIp(realServerInfo.getIrIp());
            lvsListenerBean.setBackendIpNew(realServerInfo.getBackendIpNew());
            // Real servers in a region with no registered VIP are left out, so the result can be
            // shorter than the query result.
            String vipAddress = lvsVipInfoDao.getLvsVip(realServerInfo.getRegionId());
            if (vipAddress == null)
            {
                continue;
            }
            lvsListenerBean.setVipAddress(vipAddress);
            // A type with no port row gets "0", the same value that registration treats as no
            // port.
            String lvsPort = lvsPortInfoDao.getLvsPort(realServerInfo.getRegionId(), realServerInfo.getTypeId());
            if (lvsPort == null)
            {
                lvsPort = "0";
            }
            lvsListenerBean.setLvsPort(lvsPort);
            // 调整实例的heartbeatUrl
            adjustHeartBeatUrl(lvsListenerBean);
            lvsListenerBeanList.add(lvsListenerBean);
        }
        return lvsListenerBeanList;
    }

    /**
     * 根据heartbeatUrl或backendIpNew调整backendIp
     * @param lvsListenerBean
     */
    public void adjustHeartBeatUrl(LvsListenerBean lvsListenerBean)
    {
        // A heartbeatUrl starting with "/" is a path only. Anything else is parsed as a full URL,
        // and its "ip" entry replaces backendIp; backendIpNew is then ignored.
        String heartbeatUrl = lvsListenerBean.getHeartbeatUrl();
        if (!heartbeatUrl.startsWith("/"))
        {
            Map<String, String> parseResultMap = URLUtil.parseFromFullUrl(heartbeatUrl);
            // If parsing fails, backendIp keeps its stored value and the listener is still
            // returned.
            if (parseResultMap == null)
            {
                LOG.warn("prase heartbeatUrl error. heartbeatUrl:{}", new Object[] {heartbeatUrl});
                return;
            }
            lvsListenerBean.setBackendIp(parseResultMap.get("ip"));
            LOG.warn("getLvsInfos,heartbeatUrl:{}, set backendIp to:{}",
                new Object[] {heartbeatUrl, parseResultMap.get("ip")});

        }
        else
        {
            // heartbeatUrl没有携带ip端口信息，backendIpNew不为空时用其取代backendIp
            String backendIpNew = lvsListenerBean.getBackendIpNew();
            String backendIp = lvsListenerBean.getBackendIp();

            // For a path-only heartbeatUrl, backendIpNew replaces backendIp only when it is
            // non-empty.
            if (StringUtils.isNotEmpty(backendIpNew))
            {
                lvsListenerBean.setBackendIp(backendIpNew);
                LOG.warn("getLvsInfos, backendIp:{}, backendIpNew is not empty, set backendIp to:{}",
                    new Object[] {backendIp, backendIpNew});
            }
        }
    }

    /**
     * 在LVS信息变化后更新keepalived配置并通知backend
     *
     */
    public void afterLVSInfoChanged(String regionId)
    {
        // Both calls only queue tasks and return at once. The keepalived update and the backend
        // notification run in parallel, with no ordering between them.
        updateKeepalivedConfs();
        notifyRealServers(regionId);
    }

    /**
     * 通知LVS信息变化给keepalived
     *
     */
    public void updateKeepalivedConfs()
    {
        Runnable updateKeepalivedConfsThread = new Runnable()
        {
            @Override
            public void run()
            {
                // All keepalived work is delegated to ConsumerImpl; this task adds no error
                // handling of its own.
                consumerImpl.consume();
            }
        };
        // Can throw RejectedExecutionException to the caller when the pool and its queue are full.
        UPDATE_KEEPALIVE_CONF_THREAD_POOL.execute(updateKeepalivedConfsThread);
    }

    /**
     * 通知变化的LVS信息给backend，整个过程异步重试，4分钟超时
     *
     */
    public void notifyRealServers(String regionId)
    {
        Runnable notifyRealServersThread = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The start time is taken before listeners are loaded, so slow loading uses up
                    // part of the four-minute window.
                    Long startTime = System.currentTimeMillis();
                    // Listeners are read once, so servers registered while retries run are not
                    // included in this task.
                    List<LvsListenerBean> lvsListenerBeans = getLvsListenerBeans(regionId, null, null);
                    List<LvsListenerBean> lvsListenerErrorLists = new ArrayList<>();
                    // The time is checked only between rounds, so a round can end after the
                    // window. Example: three listeners and one fails; after a one-second sleep
                    // only that one is retried. The loop ends when a round has no failures or the
                    // window has passed.
                    while ((System.currentTimeMillis() - startTime) < MAX_RETRY_TIME)
                    {
                        for (LvsListenerBean lvsListenerBean : lvsListenerBeans)
                        {
                            if (!notifyRealServer(lvsListenerBean))
                            {
                                lvsListenerErrorLists.add(lvsListenerBean);
                            }
                        }
                        // An empty listener list also ends here on the first round, without
                        // sleeping.
                        if (CollectionUtils.isEmpty(lvsListenerErrorLists))
                        {
                            break;
                        }
                        lvsListenerBeans = lvsListenerErrorLists;
                        // 下一轮只重试本轮失败的实例
                        lvsListenerErrorLists = new ArrayList<>();
                        // An interrupt during the sleep raises InterruptedException, which the
                        // generic catch below logs, ending the task.
                        Thread.sleep(SLEEP_TIME);
                    }
                }
                catch (CallingException e)
                {
                    // CallingException can only come from loading listeners, before any request is
                    // sent.
                    LOG.error("notifyRealServers, unexpected Exception.", e);
                }
                catch (Exception e)
                {
                    LOG.error("notifyRealServers, unknownException.", e);
                }
            }
        };
        NOTIFY_REAL_SERVERS_THREAD_POOL.execute(notifyRealServersThread);
    }

    /**
     * The body is JSON with lvsIp and lvsPort taken from the listener, and the header
     * xx-local-forward is set to "true" on every notification.
     */
    private RestfulParametes getRestfulParametes(LvsListenerBean lvsListenerBean)
    {
        String lvsIp = lvsListenerBean.getVipAddress();
        String lvsPort = lvsListenerBean.getLvsPort();

        Map<String, String> headers = new HashMap<>();
        headers.put("xx-local-forward", "true");

        Map<String, String> rawData = new HashMap<>();
        rawData.put("lvsIp", lvsIp);
        rawData.put("lvsPort", lvsPort);

        RestfulParametes parametersTemp = new RestfulParametes();
        parametersTemp.setHeaderMap(headers);
        parametersTemp.setRawData(JsonUtil.getJson(rawData));
        return parametersTemp;
    }

    /**
     * Returns false instead of throwing for each failure it handles, so the caller retries just
     * this listener. A config URL starting with "/" goes to irIp when it is set, else to
     * backendIp, with no port set here. A full URL supplies its own host, port and path.
     */
    private boolean notifyRealServer(LvsListenerBean lvsListenerBean)
    {
        RestfulOptions restfulOptions = new RestfulOptions();
        String configSyncURL = lvsListenerBean.getLvsConfigSyncUrl();
        String backendIP = lvsListenerBean.getBackendIp();

        if (configSyncURL.startsWith("/"))
        {
            // 解析出ir网关地址和发送地址
            String irIp = lvsListenerBean.getIrIp();
            if (StringUtils.isNotEmpty(irIp))
            {
                restfulOptions.setHost(irIp);
            }
            else
            {
                restfulOptions.setHost(backendIP);
            }
        }
        else
        {
            // 直接解析全url
            Map<String, String> parseResultMap = URLUtil.parseFromFullUrl(configSyncURL);
            if (parseResultMap == null)
            {
                LOG.error("prase configSyncURL error. configSyncURL:{}", new Object[] {configSyncURL});
                return false;
            }
            restfulOptions.setHost(parseResultMap.get("ip"));
            // A missing or non-numeric parsed port fails this listener only.
            try
            {
                restfulOptions.setPort(Integer.parseInt(parseResultMap.get("port")));
            }
            catch (NumberFormatException e)
            {
                LOG.error("prase configSyncURL port error. configSyncURL:{}",
                    new Object[] {LogFilter.escapeCodeString(configSyncURL)});
                return false;
            }
            // Only the parsed path is sent and compared against the reset URL below.
            configSyncURL = parseResultMap.get("url");
        }

        LOG.info("call configSyncURL, ip={}, port={}, configSyncURL={}",
            new Object[] {restfulOptions.getHost(), restfulOptions.getPort(), configSyncURL});

        RestfulResponse res = null;
        RestfulParametes parametersTemp = this.getRestfulParametes(lvsListenerBean);

        try
        {
            // 若url为以下接口，则需发送post请求
            if (StringUtils.equals(RESET_SNMP_PORT_URL, configSyncURL))
            {
                res = RestServiceImpl.doRequest(configSyncURL, parametersTemp, RequestMethod.POST, restfulOptions);
            }
            else
            {
                res = RestServiceImpl.doRequest(configSyncURL, parametersTemp, RequestMethod.PUT, restfulOptions);
            }
            // A non-200 response fails this listener; the response body is not read.
            if (res.getStatus() != TWO_HUNDRED)
            {
                LOG.error("notifyRealServer error! backedIp: {}, return: {}, configSyncURL: {} ",
                    new Object[] {backendIP, res.getStatus(), LogFilter.escapeCodeString(configSyncURL)});
                return false;
            }
            return true;
        }
        catch (ServiceException e)
        {
            // A ServiceException fails only this listener. Runtime exceptions from the call are
            // not caught here; they reach the retry task's generic catch and end the whole task.
            LOG.error("backedIp: {}, put  {} ServiceException",
                new Object[] {backendIP, LogFilter.escapeCodeString(configSyncURL)});
            return false;
        }
    }
}
