/*
 * Serves reads and writes of global configuration held in the global config table, plus
 * password-type entries handled through SystemPwdHandler. Type queries copy stored rows into
 * SystemConfig results. When the NAT type has no rows, it is filled in from the common LVS float
 * IP setting, or from the manager IPs of online UniCollector agents when that setting holds the
 * loopback address. Updates write only when the stored value differs, and a changed NAT value is
 * also passed to the remote HA handler. Outcomes are reported through the status, error code and
 * message fields of the returned object.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.dispatcher.RemoteHAHandler;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.GlobalConfigParamMapperEntityPO;
import com.huawei.nce.collector.manager.handler.SystemPwdHandler;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;
import com.huawei.nce.collector.manager.service.delegate.SystemServiceDelegate;
import com.huawei.nce.collector.manager.service.model.DefaultOperResult;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.QueryResult;
import com.huawei.nce.collector.manager.service.model.SystemConfig;
import com.huawei.nce.collector.manager.service.model.SystemConfigByTypeResult;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * SystemServiceDelegateImpl
 */
@Component
public class SystemServiceDelegateImpl implements SystemServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SystemServiceDelegateImpl.class);

    /**
     * Type whose missing rows are built from the LVS float IP instead of being reported as empty.
     */
    private static final String NAT_TYPE = "NAT";
    private static final String COMMON_TYPE = "COMMON";
    /**
     * Key read under COMMON_TYPE to supply the NAT fallback.
     */
    private static final String LVS_IP_KEY = "LVS_FLOAT_IP";

    @Autowired
    private GlobalConfigParamMapper globalConfigParamMapper;

    @Autowired
    private AgentPOMapper agentPOMapper;

    @Autowired
    private RemoteHAHandler remoteHAHandler;

    /**
     * The result starts as success. It is switched to failure for a blank type, or for an empty
     * lookup that no fallback covers.
     */
    @Override
    public SystemConfigByTypeResult getSystemConfigByType(HttpContext context, String type)
        throws ServiceException {
        SystemConfigByTypeResult result = new SystemConfigByTypeResult();
        result.setStatus(true);
        result.setErrorMsg("SUCCESS.");
        result.setErrorCode("unicollectmgr.rest.succeed");

        if (StringUtils.isBlank(type)) {
            result.setStatus(false);
            result.setErrorMsg("Type is empty.");
            result.setErrorCode("unicollectmgr.systemConfig.param.invalid");
            return result;
        }
        List<GlobalConfigParamMapperEntityPO> configPOList =
            globalConfigParamMapper.selectGlobalConfigByType(type);

        // 读取tbl_global_config_param中type=COMMON，paramKey=LVS_FLOAT_IP的value，用于NAT配置的兜底
        String lvsIps = globalConfigParamMapper
            .selectTblGlobalConfigParamByTypeAndParamkey(COMMON_TYPE, LVS_IP_KEY);

        // Stored rows take precedence: when the type has any rows, each is copied one to one and
        // the LVS value fetched above goes unused.
        if (CollectionUtils.isNotEmpty(configPOList)) {
            configPOList.stream().forEach(configPO -> {
                SystemConfig systemConfig = new SystemConfig();
                systemConfig.setType(configPO.getType());
                systemConfig.setParamkey(configPO.getParamkey());
                systemConfig.setParamvalue(configPO.getParamvalue());
                result.getSystemConfigs().add(systemConfig);
            });
        } else {
            // NAT类型无配置时，使用LVS浮动IP生成NAT配置
            if (NAT_TYPE.equals(type) && StringUtils.isNotBlank(lvsIps)) {
                // Online UniCollector agents are fetched whenever the NAT fallback applies, though
                // their IPs are used only in the loopback case.
                List<AgentPO> agentPOS =
                    agentPOMapper.selectAgentsByTypeAndStatus(EnumAgentType.UNI_COLLECTOR.getName(),
                        "ONLINE");
                // LVS浮动IP为127.0.0.1时，改用在线UniCollector的管理IP
                if ("127.0.0.1".equals(lvsIps) && CollectionUtils.isNotEmpty(agentPOS)) {
                    // Each online agent's manager IP becomes a NAT entry only when the LVS setting
                    // is exactly the loopback address and at least one online agent exists.
                    newNatConfig(agentPOS.stream().map(AgentPO::getManagerIp).collect(Collectors.toList()),
                        result.getSystemConfigs());
                } else {
                    // Otherwise the setting is split on commas without trimming, so "a,b" gives
                    // two entries. A loopback setting with no online agents gives a single entry
                    // holding the loopback value.
                    newNatConfig(Arrays.asList(lvsIps.split(",")), result.getSystemConfigs());
                }
            } else {
                // Reached for any non-NAT type with no rows, and for NAT with a blank LVS setting.
                result.setStatus(false);
                result.setErrorMsg("Value is empty.");
                result.setErrorCode("unicollectmgr.systemConfig.result.empty");
            }
        }
        return result;
    }

    /**
     * Appends one NAT entry per IP to the caller's list in input order. The IP becomes the param
     * key and the param value is left unset.
     */
    private void newNatConfig(List<String> natIps, List<SystemConfig> systemConfigs) {
        // 批量操作浮动IP
        natIps.forEach(natIp -> {
            SystemConfig systemConfig = new SystemConfig();
            systemConfig.setType("NAT");
            systemConfig.setParamkey(natIp);
            systemConfigs.add(systemConfig);
        });
    }

    @Override
    public DefaultOperResult getSystemConfig(HttpContext context, String key)
        throws ServiceException {
        LOGGER.info("Start to get: {} from db ", key);
        // Looks up by param key alone, without a type; a null or empty value is treated as
        // failure.
        String systemConfig = globalConfigParamMapper.selectGlobalConfigByParamkey(key);
        DefaultOperResult operResult = new DefaultOperResult();
        if (StringUtils.isNotEmpty(systemConfig)) {
            operResult.setStatus(true);
            // The found value is returned as a character array.
            operResult.setResult(systemConfig.toCharArray());
            operResult.setErrorCode("unicollectmgr.queryGlobalConfig.succeed");
            return operResult;
        } else {
            operResult.setStatus(false);
            operResult.setErrorCode("unicollectmgr.queryGlobalConfig.fail");
            operResult.setErrorMsg("Fail to get info from db!");
            return operResult;
        }
    }

    @Override
    public OperResult updateSystemConfig(HttpContext context, String key,
        String value, String type)
        throws ServiceException {
        LOGGER.info("Start to modify :{}", key);
        // Stays 0 when the new value equals the stored one, so an unchanged value is reported as a
        // failure below.
        int updateResult = 0;

        // The stored value is compared null-safely with StringUtils.equals. A missing row reads as
        // null, so any non-null new value is written, while two nulls skip the write.
        String odlValue = globalConfigParamMapper
            .selectTblGlobalConfigParamByTypeAndParamkey(type, key);
        // 值变更的时候保存数据库
        if (!StringUtils.equals(odlValue, value)) {
            // The insert's returned row count becomes the update result tested below.
            updateResult = globalConfigParamMapper.insertTblGlobalConfigParam(
                new GlobalConfigParamMapperEntityPO(type, key, value));
            // NAT类型变更时交给HA处理新值
            if (StringUtils.equals(type, NAT_TYPE)) {
                // The HA handler receives the new NAT value with an empty first argument, and this
                // call is made whatever count the insert returned.
                remoteHAHandler.doHandle("", value);
            }
        }

        OperResult operResult = new OperResult();
        // Only a zero count means failure; any other count means success.
        if (updateResult == 0) {
            LOGGER.info("The system config: {} is modified failed! ", key);
            operResult.setStatus(false);
            operResult.setErrorCode("unicollectmgr.modifyGlobalConfig.fail");
            operResult.setErrorMsg("Fail to modify system config!");
            return operResult;
        } else {
            LOGGER.info("The system config: {} has been modified", key);
            operResult.setStatus(true);
            operResult.setErrorCode("unicollectmgr.modifyGlobalConfig.succeed");
            return operResult;
        }
    }

    @Override
    public QueryResult getSystemConfig4Passwd(HttpContext context, String type)
        throws ServiceException {
        QueryResult result = new QueryResult();

        // A null or an empty array from the handler both lead to the failure branch below.
        char[] psKey = SystemPwdHandler.query(type);
        if (ArrayUtils.isNotEmpty(psKey)) {
            result.setStatus(true);
            result.setResult(psKey);
            result.setErrorCode("unicollectmgr.queryGlobalConfig.succeed");
            return result;
        } else {
            result.setStatus(false);
            result.setErrorCode("unicollectmgr.queryGlobalConfig.fail");
            result.setErrorMsg("Fail to get info from db!");
            return result;
        }
    }

    @Override
    public OperResult updateSystemConfig4Passwd(HttpContext context, String type, char[] value)
        throws ServiceException {
        // As in the plain update, zero means failure and any other return value means success.
        int updateResult = SystemPwdHandler.update(type, value);

        OperResult operResult = new OperResult();
        if (updateResult == 0) {
            LOGGER.info("system config: {} modify failed! ", type);
            operResult.setStatus(false);
            operResult.setErrorCode("unicollectmgr.modifyGlobalConfig.fail");
            operResult.setErrorMsg("Fail to modify system config!");
            return operResult;
        } else {
            LOGGER.info("system config: {} has been modified", type);
            operResult.setStatus(true);
            operResult.setErrorCode("unicollectmgr.modifyGlobalConfig.succeed");
            return operResult;
        }
    }

}
