/*
 * Serves REST operations on real-server (RS) registrations behind an LVS front end. Registration
 * validates the request, fills in a default port "0" and schedule algorithm "rr", stores the
 * record unless it is a duplicate, runs the RS change hook and answers with the LVS VIP and port
 * for the region and type. Deletion removes the records that match region, type and backend IP,
 * drops the region/type port entry once no RS remains for that pair, and runs the LVS change hook.
 * Data-layer failures come back as JSON error bodies rather than exceptions, and only deletions
 * take the shared lock.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.singlelvsservice.constant.RestRetCode;
import com.huawei.cloudsop.singlelvsservice.dao.LvsPortInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.LvsVipInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.RealServerInfoDao;
import com.huawei.cloudsop.singlelvsservice.delegate.RegisterRsInfoDelegate;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.model.RealServerInfo;
import com.huawei.cloudsop.singlelvsservice.rest.Result;
import com.huawei.cloudsop.snb.response.ErrorResponseV2;
import com.huawei.cloudsop.snb.response.ReturnCode;
import com.huawei.cloudsop.snb.sdk.bean.Response;
import com.huawei.cloudsop.snb.sdk.enums.RetCode;
import com.huawei.cloudsop.snb.sdk.utils.JsonUtil;
import com.huawei.cloudsop.snb.southcbb.constants.LvsScheduleAlgorithm;
import com.huawei.cloudsop.snb.southcbb.util.VerifyUtil;
import com.huawei.ies.tomahawk.manager.TomahawkCheckUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *
 * RegisterRsInfoDelegate Impl
 * 
 */
@Component
public class RegisterRsInfoDelegateImpl implements RegisterRsInfoDelegate {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RegisterRsInfoDelegateImpl.class);

    @Autowired
    LvsVipInfoDao lvsVipInfoDao;

    @Autowired
    LvsPortInfoDao lvsPortInfoDao;

    @Autowired
    RealServerInfoDao realServerInfoDao;

    @Autowired
    private RealServerInfoConfigBusiness realServerInfoConfigBusiness;

    @Autowired
    private LvsInfoConfigBusiness lvsInfoConfigBusiness;

    /**
     * Monitor held by deleteLvsAndRsInfo, so a deletion, its port cleanup and its change hook all
     * finish before another deletion starts; registration does not take it.
     */
    private final Object lock = new Object();

    /**
     * An empty table yields an empty list, logged as an error. A CallingException from the DAO is
     * logged and yields the initial empty list, so the result is empty in both cases.
     */
    @Override
    public List<RealServerInfo> queryAllRealServer(HttpContext context) throws ServiceException {
        LOGGER.info("queryAllRealServer() begin...");
        List<RealServerInfo> realServerInfos = new ArrayList<RealServerInfo>();
        try {
            realServerInfos = realServerInfoDao.queryAllRealServerInfo();
            if (CollectionUtils.isEmpty(realServerInfos)) {
                LOGGER.error("RealServer is empty."); 
                return realServerInfos;
            }
            LOGGER.info("queryAllRealServer() end.");
            return realServerInfos;
        } catch (CallingException e) {
            LOGGER.error("queryAllRealServer fail. exception:{}", e.getMessage());
        }
        return realServerInfos;
    }

    /**
     * Validation runs in two stages before any write: the request check over the JSON form of the
     * body, then checkRealServerInfo on the fields. Each failure returns a Result error string
     * without touching storage.
     */
    @Override
    public String registerRsInfo(HttpContext context, RealServerInfo realServerInfo)
            throws ServiceException {
        LOGGER.info("registerRsInfo() begin...");
        if (!TomahawkCheckUtils.validateRequest(context.getHttpServletRequest(),
                (JSONObject) JSON.toJSON(realServerInfo))) {
            LOGGER.error(
                    "registerRealServerInfoInfo: Illegal param! realServerInfo:{}.",
                    JSON.toJSONString(realServerInfo));
            return JsonUtil.getJson(new Result(
                    RestRetCode.ILLEGAL_PAPAM_ERROR.getId(), "illegal param error."));
        }

        if (!checkRealServerInfo(realServerInfo)) {
            LOGGER.error("RegisterLvsInfoDelegate:parameter error. realServerInfo:{}.",
                    JSON.toJSONString(realServerInfo));
            return JsonUtil.getJson(new Result("00101002", "realServer parameter error."));
        }

        try {
            // Defaults are applied only after checkRealServerInfo, which lets a null algorithm
            // through; for example, a body with no lvsPort and no scheduleAlgorithm is stored with
            // "0" and "rr".
            realServerInfo.setLvsPort(null == realServerInfo.getLvsPort() ? "0" : realServerInfo.getLvsPort());
            realServerInfo.setScheduleAlgorithm(null == realServerInfo.getScheduleAlgorithm() ? "rr" : realServerInfo.getScheduleAlgorithm());
            // A duplicate is not an error: nothing is written and the change hook is skipped, but
            // the method still returns the LVS address with a success code.
            if (!realServerInfoConfigBusiness.isDuplicateData(realServerInfo)) {
                realServerInfoConfigBusiness.registerRsInfo(realServerInfo);
                realServerInfoConfigBusiness.afterRealServerInfoChanged();
            } else {
                LOGGER.warn("RegisterLvsInfoDelegate: rs parameter duplication.");
            }
            // query LVS
            String lvsIp = lvsVipInfoDao.getLvsVip(realServerInfo.getRegionId());
            String lvsPort = lvsPortInfoDao.getLvsPort(realServerInfo.getRegionId(),
                    realServerInfo.getTypeId());
            // A missing VIP or port is reported as an empty string, so the response always carries
            // both keys.
            String tempLvsIp = null == lvsIp ? "" : lvsIp;
            String tempLvsPort = null == lvsPort ? "" : lvsPort;

            Map<String, String> data = new HashMap<String, String>();
            data.put("lvsIp", tempLvsIp);
            data.put("lvsPort", tempLvsPort);

            LOGGER.info("registerRsInfo() end.");
            return JsonUtil.getJson(new Result(RestRetCode.SUCCESS.getId(), "success", data));
        } catch (CallingException e) {
            // The CallingException's own id and message become the Result code and text.
            LOGGER.error("registerRsInfo: register rs info fail. exception:{}", e.getMessage());
            return JsonUtil.getJson(new Result(e.getId(), e.getMessage()));
        }
    }

    /**
     * check the register parameter
     *
     * @param realServerInfo
     *            registerParam
     * @return boolean
     */
    private boolean checkRealServerInfo(RealServerInfo realServerInfo) {
        // lvsMode must be one of the six mode/protocol names, and anything else fails at once.
        if (!VerifyUtil.verifyParaStrict(realServerInfo.getLvsMode(),
                new String[] { "DR_UDP", "NAT_UDP", "TUN_UDP", "DR_TCP", "NAT_TCP", "TUN_TCP" })) {
            return false;
        } else {
            // A null algorithm passes here and is defaulted to "rr" by the caller; a non-null one
            // must be accepted by LvsScheduleAlgorithm.
            if (realServerInfo.getScheduleAlgorithm() != null &&
                    !LvsScheduleAlgorithm.checkScheduleAlgorithm(realServerInfo.getScheduleAlgorithm())) {
                LOGGER.error("lvs scheduleAlgorithm is illegal:{}", realServerInfo.getScheduleAlgorithm());
                return false;
            }
            String heartbeatUrl = realServerInfo.getHeartbeatUrl();
            if (!StringUtils.isEmpty(heartbeatUrl)) {
                return heartbeatUrl.contains("/rest") || "NA".equals(heartbeatUrl);
            }
        }
        return true;
    }

    /**
     * Runs entirely under lock. The parameters are wrapped into a JSON object only so the request
     * check can validate them. A failed check returns an ErrorResponseV2 body, while success and
     * data errors use the Response envelope instead of Result.
     */
    @Override
    public String deleteLvsAndRsInfo(HttpContext context, String regionId, String typeId,
            String backendIp) throws ServiceException {
        synchronized (lock) {

            LOGGER.warn("deleteLvsAndRsInfo begin regionId:{}, typeId:{}, backendIp:{}", regionId,
                    typeId, backendIp);
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("regionId", regionId);
            jsonParam.put("typeId", typeId);
            jsonParam.put("backendIp", backendIp);
            if (!TomahawkCheckUtils.validateRequest(context.getHttpServletRequest(), jsonParam)) {
                LOGGER.warn("deleteRsInfo: Tomahawk checks failed. Illegal param!");
                return JsonUtil.getJson(new ErrorResponseV2(
                        ReturnCode.ERROR_PARAMETER.getValue(), "ERROR_PARAMETER", "parameter error."));
            }

            try {
                Map<String, String> filterMap = Maps.newHashMap();
                filterMap.put("regionId", regionId);
                filterMap.put("typeId", typeId);
                filterMap.put("backendIp", backendIp);
                // The RS rows are deleted first so that the count in handleLvsPortInfo sees the
                // removal, and the LVS change hook runs last on the updated state. If any step
                // throws, the later steps are skipped.
                realServerInfoDao.deleteLvsInfoByBasicInfo(filterMap);
                handleLvsPortInfo(regionId, typeId);
                lvsInfoConfigBusiness.afterLVSInfoChanged(regionId);
                return JsonUtil.getJson(new Response(RetCode.SUCCESS.getCode()));
            } catch (CallingException e) {
                LOGGER.error("deleteLvsAndRsInfo: delete realserver info fail.", e.getMessage());
                return JsonUtil.getJson(new Response(RetCode.FAILED_FOR_INNER_ERROR, e.getId(), e.getMessage(), null));
            }
        }
    }

    /**
     * Removes the port entry for a region and type only once no RS rows remain for that pair. For
     * example, deleting the last backend of r1/t1 drops the r1/t1 port, while any remaining
     * backend keeps it.
     */
    private void handleLvsPortInfo(String regionId, String typeId) throws CallingException {
        Map<String, String> filterMap = Maps.newHashMap();
        filterMap.put("regionId", regionId);
        filterMap.put("typeId", typeId);
        List<RealServerInfo> rsRegisterBeanList = realServerInfoDao.queryRealServerInfo(filterMap);
        LOGGER.info("updateLvsPortInfo rsRegisterBeanList size: {}", rsRegisterBeanList.size());
        if (rsRegisterBeanList.isEmpty()) {
            lvsPortInfoDao.deleteLvsPortInfo(regionId, typeId);
        }

    }
}
