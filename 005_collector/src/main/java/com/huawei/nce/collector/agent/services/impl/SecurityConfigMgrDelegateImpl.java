/*
 * Exposes SSL protocol baseline checking and updating by delegating to SslSecurityConfigMgr. A
 * check turns the manager's resource or I/O exceptions into a ServiceException after logging the
 * cause. An update turns a false result into a ServiceException, so callers get either a response
 * or that exception.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.huawei.baize.resource.exception.BaizeResourceException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.security.SslSecurityConfigMgr;
import com.huawei.nce.collector.agent.services.delegate.SecurityConfigMgrDelegate;
import com.huawei.nce.collector.agent.services.model.RestResponse;
import com.huawei.nce.collector.agent.services.model.SecurityConfigCheckResponse;
import com.huawei.nce.collector.agent.services.model.SecurityConfigUpdateParam;
import com.huawei.nce.collector.agent.services.model.SslBaseline;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;

import org.springframework.stereotype.Component;

/**
 * 类SecurityConfigMgrDelegateImpl的描述:
 * 安全配置管理
 */
@Component
public class SecurityConfigMgrDelegateImpl implements SecurityConfigMgrDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SecurityConfigMgrDelegateImpl.class);

    public SecurityConfigMgrDelegateImpl() {
    }

    /**
     * 检测ssl协议配置是否匹配基线
     * @param httpContext http上下文
     * @param sslBaseline 待检测的ssl配置
     * @return ssl配置匹配结果
     * @throws ServiceException 检测失败时抛出
     */
    @Override
    public SecurityConfigCheckResponse checkSslProtocol(HttpContext httpContext, SslBaseline sslBaseline)
        throws ServiceException {
        try {
            // The manager's check result is returned unchanged; only its checked exceptions are
            // translated.
            return SslSecurityConfigMgr.getInstance().checkSslProtocol(sslBaseline);
        } catch (BaizeResourceException | IOException e) {
            LOGGER.error("failed to check ssl config", e);
            // The cause is logged above but not attached, so the caller receives only this fixed
            // message.
            throw new ServiceException("failed to check ssl config");
        }
    }

    @Override
    public RestResponse updateSslProtocol(HttpContext httpContext, SecurityConfigUpdateParam securityConfigUpdateParam)
        throws ServiceException {
        // The manager reports the outcome as a boolean, and false is the only failure signal
        // examined here.
        boolean isUpdateOk = SslSecurityConfigMgr.getInstance().updateSslSecurityConfig(securityConfigUpdateParam);
        LOGGER.info("update ssl config result:{}", isUpdateOk);
        if (!isUpdateOk) {
            throw new ServiceException("failed to update ssl config.");
        }
        RestResponse response = new RestResponse();
        // The response is built only after a successful update; its error code is the text
        // "success" and nothing else is filled in.
        response.setErrorCode("success");
        return response;
    }
}
