/*
 * Stores and reads the environment ID record through EnvIdInfoMapper, which is fetched from
 * AbstractDao on each call. Both methods turn any failure, including the IllegalArgumentException
 * thrown when no MapperManager was injected, into a CallingException with the CMDB_RETURN_ERROR
 * code, so callers handle a single checked type.
 */
package com.huawei.cloudsop.singlelvsservice.dao;

import com.huawei.cloudsop.singlelvsservice.bean.EnvIdInfoBean;
import com.huawei.cloudsop.singlelvsservice.constant.RestRetCode;
import com.huawei.cloudsop.singlelvsservice.dao.mapper.EnvIdInfoMapper;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EnvIdInfoDao
 *
 */
public class EnvIdInfoDao extends AbstractDao {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(EnvIdInfoDao.class);

    /**
     * addEnvIdInfo
     *
     * @param envIdInfoBean
     *            envIdInfoBean
     * @throws CallingException
     *             CallingException
     */
    public void addEnvIdInfo(EnvIdInfoBean envIdInfoBean) throws CallingException {
        try {
            EnvIdInfoMapper envIdInfoMapper = getMapper(EnvIdInfoMapper.class);
            envIdInfoMapper.addEnvIdInfo(envIdInfoBean);
        } catch (Exception e) {
            LOGGER.error("addEnvIdInfo envId:{}, Exception:{}", envIdInfoBean.getEnvId(), e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. addEnvIdInfo fail.");
        }
    }

    /**
     * getEnvIdInfo
     *
     * @return EnvIdInfoBean, or null if none is stored
     * @throws CallingException
     *             CallingException
     */
    public EnvIdInfoBean getEnvIdInfo() throws CallingException {
        try {
            // An empty filter map leaves the query unnarrowed, so every row the mapper returns is
            // a candidate.
            Map<String, String> filtermap = new HashMap<>();

            EnvIdInfoMapper envIdInfoMapper = getMapper(EnvIdInfoMapper.class);
            List<EnvIdInfoBean> envIdInfoBeans = envIdInfoMapper.getEnvIdInfo(filtermap);

            // With no row the method returns null; with several, only the first in the mapper's
            // order is returned, e.g. rows [A, B] give A.
            if (envIdInfoBeans.isEmpty()) {
                return null;
            } else {
                return envIdInfoBeans.get(0);
            }
        } catch (Exception e) {
            LOGGER.error("getEnvIdInfo, Exception:{}", e.getMessage());
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. getEnvIdInfo fail.");
        }
    }
}
