/*
 * Persists real-server records through a mapper from the inherited getMapper, and wraps each
 * database call so that failures reach callers as a CallingException carrying a return-code id.
 * The writes and the plain filtered query first stamp the current environment id from EnvIdUtil
 * onto their input. The by-basic-info query, the delete and the full listing pass the caller's
 * input through unchanged. Add, update and the plain query catch CallingException; the other three
 * translate Spring's DataAccessException.
 */
package com.huawei.cloudsop.singlelvsservice.dao;

import com.alibaba.fastjson.JSON;
import com.huawei.cloudsop.singlelvsservice.constant.RestRetCode;
import com.huawei.cloudsop.singlelvsservice.dao.mapper.RealServerInfoMapper;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.localdata.EnvIdUtil;
import com.huawei.cloudsop.singlelvsservice.model.RealServerInfo;
import com.huawei.cloudsop.snb.util.IdUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public class RealServerInfoDao extends AbstractDao {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RealServerInfoDao.class);

    /**
     * Overwrites both envId and id on the passed object before inserting, so any id the caller set
     * is replaced by a fresh one from IdUtil, and the caller's object afterwards holds the stored
     * values.
     */
    public void addRealServerInfo(RealServerInfo realServerInfo) throws CallingException {
        try {
            realServerInfo.setEnvId(EnvIdUtil.getEnvId());
            realServerInfo.setId(IdUtil.createId());
            RealServerInfoMapper realServerInfoMapper = getMapper(RealServerInfoMapper.class);
            realServerInfoMapper.addRealServerInfo(realServerInfo);
        } catch (CallingException e) {
            LOGGER.error("addRealServerInfo Exception:{}", new Object[] { e.getMessage() });
            throw new CallingException(RestRetCode.CMDB_EXCEPTION_ERROR.getId(),
                    "database exception. addRealServerInfo fail.");

        }
    }

    public void updateRealServerInfo(RealServerInfo realServerInfo) throws CallingException {
        try {
            // Only envId is stamped here; unlike the add path, no new id is generated, so the
            // caller's id goes to the mapper as is.
            realServerInfo.setEnvId(EnvIdUtil.getEnvId());
            RealServerInfoMapper realServerInfoMapper = getMapper(RealServerInfoMapper.class);
            realServerInfoMapper.updateRealServerInfo(realServerInfo);
        } catch (CallingException e) {
            LOGGER.error("updateRealServerInfo Exception:{}", new Object[] { e.getMessage() });
            throw new CallingException(RestRetCode.CMDB_EXCEPTION_ERROR.getId(),
                    "database exception. updateRealServerInfo fail.");

        }
    }

    public List<RealServerInfo> queryRealServerInfo(Map<String, String> filterMap) throws CallingException {
        try {
            String envId = EnvIdUtil.getEnvId();
            // Writes envId into the caller's map, so the map must be mutable and the caller sees
            // the added key afterwards; any envId the caller put there is replaced.
            filterMap.put("envId", envId);

            RealServerInfoMapper realServerInfoMapper = getMapper(RealServerInfoMapper.class);
            return realServerInfoMapper.queryRealServerInfo(filterMap);
        } catch (CallingException e) {
            // The map logged as JSON here already includes the envId added above.
            LOGGER.error("queryRealServerInfo for filterMap:{} Exception:{}", new Object[] { JSON.toJSONString(filterMap), e.getMessage() });
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. queryRealServerInfo fail.");
        }
    }

    /**
     * Unlike queryRealServerInfo, no envId is added, so the result is limited only by the keys the
     * caller put in filterMap.
     */
    public List<RealServerInfo> queryRealServerInfoByBasicInfo(Map<String, String> filterMap) throws CallingException {
        try {
            RealServerInfoMapper realServerInfoMapper = getMapper(RealServerInfoMapper.class);
            return realServerInfoMapper.queryRealServerInfo(filterMap);
        } catch (DataAccessException e) {
            LOGGER.error("queryRealServerInfoByBasicInfo with filterMap:{}, Exception:{}", new Object[] { JSON.toJSONString(filterMap), e.getMessage() });
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(),
                    "database exception. query realserver info failed.");
        }
    }

    public void deleteLvsInfoByBasicInfo(Map<String, String> filterMap) throws CallingException {
        try {
            RealServerInfoMapper lvsRegisterMapper = getMapper(RealServerInfoMapper.class);
            lvsRegisterMapper.deleteLvsInfo(filterMap);
        } catch (DataAccessException e) {
            LOGGER.error("deleteLvsInfoByBasicInfo with filterMap:{}, Exception:{}", new Object[] { JSON.toJSONString(filterMap), e.getMessage() });
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(), "database exception. delete lvs info failed.");
        }
    }

    /**
     * Takes no filter and adds no envId, returning the mapper's full listing; a
     * DataAccessException is logged with the exception object rather than only its message.
     */
    public List<RealServerInfo> queryAllRealServerInfo() throws CallingException {
        try {
            RealServerInfoMapper lvsRegisterMapper = getMapper(RealServerInfoMapper.class);
            return lvsRegisterMapper.queryAllRealServerInfo();
        } catch (DataAccessException e) {
            LOGGER.error("queryAllRealServiceInfo, Exception:{}", e);
            throw new CallingException(RestRetCode.CMDB_RETURN_ERROR.getId(), "database exception. delete lvs info failed.");
        }
    }
}
