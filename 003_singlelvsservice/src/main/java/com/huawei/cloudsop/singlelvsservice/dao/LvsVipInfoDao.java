/*
 * Keeps each region's virtual IP record in the database, scoped by the current environment ID from
 * EnvIdUtil, and mirrors the latest VIP seen for a region into RegionVIPUtil. addLvsVipInfo
 * inserts or updates depending on whether a row exists under the current ID, then records the VIP.
 * getLvsVipInfo queries under the current ID first and, when that finds nothing, retries without
 * it and substitutes the VIP RegionVIPUtil holds. Only CallingException is caught and rewrapped
 * with the CMDB_RETURN_ERROR code; other exceptions pass through.
 */
package com.huawei.cloudsop.singlelvsservice.dao;

import com.huawei.cloudsop.singlelvsservice.bean.LvsVipInfoBean;
import com.huawei.cloudsop.singlelvsservice.constant.LvsConstants;
import com.huawei.cloudsop.singlelvsservice.constant.RestRetCode;
import com.huawei.cloudsop.singlelvsservice.dao.mapper.LvsVipInfoMapper;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.localdata.EnvIdUtil;
import com.huawei.cloudsop.singlelvsservice.localdata.RegionVIPUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * LvsVipInfoDao
 *
 */
public class LvsVipInfoDao extends AbstractDao {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LvsVipInfoDao.class);

    /**
     * Injected by Spring; supplies the VIP when database rows turn up only under another
     * environment ID.
     */
    @Autowired
    private RegionVIPUtil regionVIPUtil;

    /**
     * addLvsVipInfo
     *
     * @param lvsVipInfoBean
     *            lvsVipInfoBean
     * @throws CallingException
     *             CallingException
     */
    public void addLvsVipInfo(LvsVipInfoBean lvsVipInfoBean) throws CallingException {
        LOGGER.warn("addLvsVipInfo begin, regionId:{}, VipAddress:{}", lvsVipInfoBean.getRegionId(),
                lvsVipInfoBean.getVipAddress());
        try {
            String regionId = lvsVipInfoBean.getRegionId();
            // The existence check filters by the current environment ID, so a row stored under a
            // different ID counts as absent and leads to an insert.
            List<LvsVipInfoBean> lvsVipInfoBeanListFromDb = this.getLvsVipInfoFromDb(regionId);

            // The bean's own envId is overwritten before either write, so the row always goes in
            // under the current environment ID.
            lvsVipInfoBean.setEnvId(EnvIdUtil.getEnvId());
            LvsVipInfoMapper lvsVipInfoMapper = getMapper(LvsVipInfoMapper.class);
            if (lvsVipInfoBeanListFromDb.isEmpty()) {
                lvsVipInfoMapper.addLvsVipInfo(lvsVipInfoBean);
            } else {
                lvsVipInfoMapper.updateLvsVipInfo(lvsVipInfoBean);
            }

            // Runs only after the insert or update returned, so the recorded VIP matches what was
            // just written.
            regionVIPUtil.addRegionIdAndVIP(lvsVipInfoBean.getRegionId(), lvsVipInfoBean.getVipAddress());
        } catch (CallingException e) {
            LOGGER.error("addLvsVipInfo regionId:{}, VipAddress:{}, Exception:{}",
                    lvsVipInfoBean.getRegionId(), lvsVipInfoBean.getVipAddress(), e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(), "database exception. addLvsVipInfo fail.");
        }
    }

    /**
     * getLvsVipInfo
     *
     * @param regionId
     *            regionId
     * @return List<LvsVipInfoBean>
     * @throws CallingException
     *             CallingException
     */
    public List<LvsVipInfoBean> getLvsVipInfo(String regionId) throws CallingException {
        try {
            Map<String, String> filtermap = new HashMap<>();
            filtermap.put(LvsConstants.REGION_ID, regionId);
            // With the environment ID in the filter, rows saved under another ID are left out of
            // this first query.
            filtermap.put("envId", EnvIdUtil.getEnvId());

            LvsVipInfoMapper lvsVipInfoMapper = getMapper(LvsVipInfoMapper.class);
            List<LvsVipInfoBean> lvsVipInfoBeanList = lvsVipInfoMapper.getLvsVipInfo(filtermap);
            if (lvsVipInfoBeanList.isEmpty()) {
                LOGGER.warn("lvsVipInfoBeanList is empty. try query without envId:");
                // Example: rows saved for region R under environment A, service now running as B;
                // the first query is empty, this retry finds A's rows, and each gets the VIP
                // RegionVIPUtil holds for R before being returned, while the database rows stay
                // unchanged.
                filtermap.remove("envId");
                lvsVipInfoBeanList = lvsVipInfoMapper.getLvsVipInfo(filtermap);
                if (lvsVipInfoBeanList.isEmpty()) {
                    LOGGER.warn("lvsVipInfoBeanList is still empty when query without envId!");
                } else {
                    LOGGER.warn("lvsVipInfoBeanList is NOT empty when query without envId!");
                    String vipAddress = regionVIPUtil.getVIPByRegionId(regionId);
                    LOGGER.warn("vipAddress from file:{}", vipAddress);
                    for (LvsVipInfoBean lvsVipInfoBean : lvsVipInfoBeanList) {
                        lvsVipInfoBean.setVipAddress(vipAddress);
                    }
                }
            } else {
                // On a direct hit only the first row's region and VIP are recorded, keeping
                // RegionVIPUtil current for later fallback lookups.
                regionVIPUtil.addRegionIdAndVIP(lvsVipInfoBeanList.get(0).getRegionId(),
                        lvsVipInfoBeanList.get(0).getVipAddress());
            }

            return lvsVipInfoBeanList;
        } catch (CallingException e) {
            LOGGER.error("getLvsVipInfo regionId:{}, Exception:{}", regionId, e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. Query getLvsVipInfo failed.");
        }
    }

    /**
     * getLvsVip
     *
     * @param regionId
     *            regionId
     * @return String
     * @throws CallingException
     *             CallingException
     */
    public String getLvsVip(String regionId) throws CallingException {
        // A CallingException from getLvsVipInfo propagates unchanged; no rows give null, otherwise
        // the first row's VIP, which after the fallback is the value from RegionVIPUtil.
        List<LvsVipInfoBean> lvsVipInfoBeanList = this.getLvsVipInfo(regionId);

        if (lvsVipInfoBeanList.isEmpty()) {
            return null;
        } else {
            return lvsVipInfoBeanList.get(0).getVipAddress();
        }
    }

    /**
     * getLvsVipInfoFromDb
     *
     * @param regionId
     *            regionId
     * @return List<LvsVipInfoBean>
     * @throws CallingException
     *             CallingException
     */
    public List<LvsVipInfoBean> getLvsVipInfoFromDb(String regionId) throws CallingException {
        try {
            Map<String, String> filtermap = new HashMap<>();
            filtermap.put(LvsConstants.REGION_ID, regionId);
            // Same environment-scoped filter as the first query in getLvsVipInfo, but with no
            // fallback and no RegionVIPUtil update; addLvsVipInfo uses it to choose between insert
            // and update.
            filtermap.put("envId", EnvIdUtil.getEnvId());

            LvsVipInfoMapper lvsVipInfoMapper = getMapper(LvsVipInfoMapper.class);
            return lvsVipInfoMapper.getLvsVipInfo(filtermap);
        } catch (CallingException e) {
            LOGGER.error("getLvsVipInfoFromDb, regionId:{}, Exception:{}", regionId, e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. getLvsVipInfoFromDb fail.");
        }
    }
}
