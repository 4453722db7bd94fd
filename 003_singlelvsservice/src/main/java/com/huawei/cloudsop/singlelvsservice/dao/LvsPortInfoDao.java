/*
 * Reads and writes LVS port records keyed by region ID and type ID through LvsPortInfoMapper. Each
 * method fetches the mapper from AbstractDao on every call, and the write methods log the keys at
 * info level first. Any exception is logged with the keys and its message, then replaced by a
 * CallingException with the CMDB_RETURN_ERROR code. getLvsPort builds on getLvsPortInfo, so a
 * lookup failure reaches its caller already wrapped.
 */
package com.huawei.cloudsop.singlelvsservice.dao;

import com.huawei.cloudsop.singlelvsservice.bean.LvsPortInfoBean;
import com.huawei.cloudsop.singlelvsservice.constant.LvsConstants;
import com.huawei.cloudsop.singlelvsservice.constant.RestRetCode;
import com.huawei.cloudsop.singlelvsservice.dao.mapper.LvsPortInfoMapper;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LvsPortInfoDao
 *
 */
public class LvsPortInfoDao extends AbstractDao {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LvsPortInfoDao.class);

    /**
     * addLvsPortInfo
     *
     * @param lvsPortInfoBean
     *            lvsPortInfoBean
     * @throws CallingException
     *             CallingException
     */
    public void addLvsPortInfo(LvsPortInfoBean lvsPortInfoBean) throws CallingException {
        // This log runs before the try, so a null bean fails here with a NullPointerException
        // instead of being turned into a CallingException.
        LOGGER.info("addLvsPortInfo begin, regionId:{}, typeId:{}, lvsPort:{}", lvsPortInfoBean.getRegionId(),
                lvsPortInfoBean.getTypeId(), lvsPortInfoBean.getLvsPort());
        try {
            LvsPortInfoMapper lvsPortInfoMapper = getMapper(LvsPortInfoMapper.class);
            // No check for an existing row with the same region and type happens first; duplicate
            // handling rests with the mapper and the database.
            lvsPortInfoMapper.addLvsPortInfo(lvsPortInfoBean);
        } catch (Exception e) {
            LOGGER.error("addLvsPortInfo regionId:{}, typeId:{}, lvsPort:{}, Exception:{}",
                    lvsPortInfoBean.getRegionId(), lvsPortInfoBean.getTypeId(), lvsPortInfoBean.getLvsPort(),
                    e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. addLvsPortInfo fail.");
        }
    }

    /**
     * deleteLvsPortInfo
     *
     * @param regionId regionId
     * @param typeId typeId
     * @throws CallingException
     *             CallingException
     */
    public void deleteLvsPortInfo(String regionId, String typeId) throws CallingException {
        LOGGER.info("deleteLvsPortInfo begin, regionId:{}, typeId:{}", regionId, typeId);
        try {
            LvsPortInfoMapper lvsPortInfoMapper = getMapper(LvsPortInfoMapper.class);
            lvsPortInfoMapper.deleteLvsPortInfo(regionId, typeId);
        } catch (Exception e) {
            LOGGER.error("deleteLvsPortInfo regionId:{}, typeId:{}, Exception:{}",
                    regionId, typeId, e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. deleteLvsPortInfo fail.");
        }
    }

    /**
     * update
     *
     * @param lvsPortInfoBean
     *            lvsPortInfoBean
     * @throws CallingException
     *             CallingException
     */
    public void updateLvsPortInfo(LvsPortInfoBean lvsPortInfoBean) throws CallingException {
        LOGGER.info("updateLvsPortInfo begin, regionId:{}, typeId:{}, lvsPort:{}", lvsPortInfoBean.getRegionId(),
                lvsPortInfoBean.getTypeId(), lvsPortInfoBean.getLvsPort());
        try {
            LvsPortInfoMapper lvsPortInfoMapper = getMapper(LvsPortInfoMapper.class);
            // Which row is changed is decided by the mapper's update from the bean's fields; this
            // method adds no key check of its own.
            lvsPortInfoMapper.updateLvsPortInfo(lvsPortInfoBean);
        } catch (Exception e) {
            LOGGER.error("updateLvsPortInfo regionId:{}, typeId:{}, lvsPort:{}, Exception:{}",
                    lvsPortInfoBean.getRegionId(),
                    lvsPortInfoBean.getTypeId(), lvsPortInfoBean.getLvsPort(), e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. updateLvsPortInfo fail.");
        }
    }

    /**
     * getLvsPortInfo
     *
     * @param regionId
     *            regionId
     * @param typeId
     *            typeId
     * @return List<LvsPortInfoBean>
     * @throws CallingException
     *             CallingException
     */
    public List<LvsPortInfoBean> getLvsPortInfo(String regionId, String typeId) throws CallingException {
        try {
            Map<String, String> filtermap = new HashMap<>();
            // The filter reaches the mapper as a map, so its keys, regionId from
            // LvsConstants.REGION_ID and the literal typeId, are exactly what the mapper sees;
            // renaming either changes what is sent.
            filtermap.put(LvsConstants.REGION_ID, regionId);
            filtermap.put("typeId", typeId);

            LvsPortInfoMapper lvsPortInfoMapper = getMapper(LvsPortInfoMapper.class);
            // The mapper's list is returned as is; getLvsPort relies on it being non-null when it
            // calls isEmpty.
            return lvsPortInfoMapper.getLvsPortInfo(filtermap);
        } catch (Exception e) {
            LOGGER.error("getLvsPortInfo regionId:{}, typeId:{}, Exception:{}", regionId, typeId, e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. Query getLvsPortInfo fail.");
        }
    }

    /**
     * getLvsPort
     *
     * @param regionId
     *            regionId
     * @param typeId
     *            typeId
     * @return lvs port, or null if none is found
     * @throws CallingException
     *             CallingException
     */
    public String getLvsPort(String regionId, String typeId) throws CallingException {
        // Called outside any try, so a CallingException from getLvsPortInfo propagates unchanged.
        List<LvsPortInfoBean> lvsPortInfoBeanList = this.getLvsPortInfo(regionId, typeId);

        // No rows give null; several rows give the first row's port, e.g. rows with ports 8080 and
        // 9090 return 8080.
        if (lvsPortInfoBeanList.isEmpty()) {
            return null;
        } else {
            return lvsPortInfoBeanList.get(0).getLvsPort();
        }
    }
}
