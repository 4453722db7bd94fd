/*
 * Handles REST requests that add or delete LVS configuration. Each request's parameters are first
 * checked as JSON by TomahawkCheckUtils, and a failed check returns an error body before any
 * storage call. After a successful change, afterLVSInfoChanged runs for the affected region.
 * Outcomes, including failures reported as CallingException, are returned as JSON strings.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.singlelvsservice.constant.RestRetCode;
import com.huawei.cloudsop.singlelvsservice.dao.LvsPortInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.RealServerInfoDao;
import com.huawei.cloudsop.singlelvsservice.delegate.ConfigurationDelegate;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.model.LvsInfo;
import com.huawei.cloudsop.singlelvsservice.rest.Result;
import com.huawei.cloudsop.snb.response.ErrorResponseV2;
import com.huawei.cloudsop.snb.response.ReturnCode;
import com.huawei.cloudsop.snb.sdk.bean.Response;
import com.huawei.cloudsop.snb.sdk.enums.RetCode;
import com.huawei.cloudsop.snb.sdk.utils.JsonUtil;
import com.huawei.ies.tomahawk.manager.TomahawkCheckUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *  configuration delegate implement class
 */
@Component
public class ConfigurationDelegateImpl implements ConfigurationDelegate {
    private static final Logger LOG = UniCollectLogFactory.getLogger(ConfigurationDelegateImpl.class);
    @Autowired
    LvsPortInfoDao lvsPortInfoDao;
    @Autowired
    private LvsInfoConfigBusiness lvsInfoConfigBusiness;
    @Autowired
    private RealServerInfoDao realServerInfoDao;

    /**
     * Only deleteLvsInfo holds this lock. addLvsInfo does not take it, so an add can run while a
     * delete is in progress.
     */
    private final Object lock = new Object();
    /**
     * add lvs info
     *
     * @param context HttpContext
     * @param lvsInfo LvsInfo
     * @return result
     */
    @Override
    public String addLvsInfo(HttpContext context, LvsInfo lvsInfo) throws ServiceException {
        // JSON.toJSON of a bean yields a JSONObject, hence the cast. The same object is both
        // logged and passed to the validator.
        JSONObject lvsInfoJsonString = (JSONObject) JSON.toJSON(lvsInfo);
        LOG.info("begin to addLvsInfo, lvsInfo:{}", lvsInfoJsonString);
        // Tomahawk validate
        boolean validate = TomahawkCheckUtils.validateRequest(context.getHttpServletRequest(),
            lvsInfoJsonString);
        if (!validate) {
            LOG.error("addLvsInfo. Illegal param!");
            return JsonUtil.getJson(new Result(
                RestRetCode.ILLEGAL_PAPAM_ERROR.getId(),
                "illegal param error."));
        }
        // The VIP is stored first, then the port info, and then the region is applied. A
        // CallingException from any step is returned with its id and message, and steps that
        // already ran are not undone here.
        try {
            lvsInfoConfigBusiness.addLvsVipInfo(lvsInfo);
            lvsInfoConfigBusiness.addLvsPortInfo(lvsInfo);
            lvsInfoConfigBusiness.afterLVSInfoChanged(lvsInfo.getRegionId());
            return JsonUtil.getJson(new Result(RestRetCode.SUCCESS.getId()));
        } catch (CallingException e) {
            LOG.error("addLvsInfo: add lvsInfo  fail.", e);
            return JsonUtil.getJson(new Result(e.getId(), e.getMessage()));
        }
    }

    /**
     * Delete LVS information, run in thread safe mode
     *
     * @param context ServletContext
     * @param regionId String
     * @param typeId String
     * @return String in Json object
     * @throws ServiceException ServiceException
     */
    @Override
    public String deleteLvsInfo(HttpContext context, String regionId, String typeId) throws ServiceException {
        // deleteLVSInformation is thread unsafe
        synchronized (lock) {
            LOG.warn("deleteLvsInfo begin regionId:{}, typeId:{}", regionId, typeId);

            // LVS information parameters to validate
            JSONObject jsonParam = new JSONObject();
            // regionId and typeId are wrapped in JSON so that Tomahawk can validate them the same
            // way as a request body.
            jsonParam.put("regionId", regionId);
            jsonParam.put("typeId", typeId);

            // Tomahawk validate
            boolean validate = TomahawkCheckUtils.validateRequest(context.getHttpServletRequest(),
                jsonParam);
            if (!validate) {
                LOG.warn("deleteLvsInfo: Tomahawk checks failed. Illegal param!");
                // Validation failures use the ErrorResponseV2 format, while success and
                // CallingException below use Response.
                return JsonUtil
                    .getJson(new ErrorResponseV2(ReturnCode.ERROR_PARAMETER.getValue(),
                        "ERROR_PARAMETER",
                        "parameter error."));
            }
            // Port rows are deleted first, then real servers matching both regionId and typeId.
            // afterLVSInfoChanged runs only after both deletes, so it sees the state they leave
            // behind.
            try {
                Map<String, String> filterMap = Maps.newHashMap();
                filterMap.put("regionId", regionId);
                filterMap.put("typeId", typeId);

                // delete LVS port information
                lvsPortInfoDao.deleteLvsPortInfo(regionId, typeId);

                // delete LVS backend server information by regionId and typeId
                realServerInfoDao.deleteLvsInfoByBasicInfo(filterMap);

                // apply the changed LVS information
                lvsInfoConfigBusiness.afterLVSInfoChanged(regionId);

                // return success
                return JsonUtil.getJson(new Response(RetCode.SUCCESS.getCode()));
            } catch (CallingException e) {
                // A CallingException from any step, even after the port rows are gone, is returned
                // with its id and message. Deletes that already happened are not rolled back here.
                LOG.error("deleteLvsInfo: delete lvs info fail.", e.getMessage());
                return JsonUtil
                    .getJson(new Response(RetCode.FAILED_FOR_INNER_ERROR, e.getId(), e.getMessage(),
                        null));
            }
        }
    }
}
