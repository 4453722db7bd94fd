/*
 * Checks, updates and registers the agent's SSL security baseline, which is kept as a JSON file
 * under the service app root and mirrored on the platform at one REST path. registerSecurityConfig
 * first fetches the platform copy and, if it is non-empty, writes it into the local file through
 * updateSslSecurityConfig; otherwise it posts the local file to the platform. checkSslProtocol
 * reads the local file on each call and compares its "version" and "cipherSuite" entries with a
 * supplied baseline. It then merges the two results into one risk level and one detail string.
 */
package com.huawei.nce.collector.agent.security;

import com.google.common.collect.Sets;
import com.huawei.baize.resource.exception.BaizeResourceException;
import com.huawei.baize.resource.json.JsonUtils;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.agent.services.model.SecurityConfigCheckResponse;
import com.huawei.nce.collector.agent.services.model.SecurityConfigItemUpdateParam;
import com.huawei.nce.collector.agent.services.model.SecurityConfigUpdateParam;
import com.huawei.nce.collector.agent.services.model.SslBaseline;
import com.huawei.nce.collector.common.model.security.SecurityConfig;
import com.huawei.nce.collector.common.model.security.SecurityConfigItem;
import com.huawei.nce.collector.common.model.security.SecurityRiskLevelEnum;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Ssl安全配置管理类<br/>
 *
 */
public final class SslSecurityConfigMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SslSecurityConfigMgr.class);

    /**
     * The same platform path is used for the GET in syncSslConfigFromPlat and for the POST in
     * registerSecurityConfig.
     */
    private static final String SECURITY_CONFIG_REGISTER_URL_SSL = "/rest/plat/securityconfig/v1/"
            + "business-baseline-configs/UniCollectAgentService_ssl";

    /**
     * Resolved once at class load; the file is read by the check, rewritten by updates and posted
     * when the platform copy is empty.
     */
    private static final String SECURITY_CONFIG_SSL_PATH = EnvsUtil.getInstance().getServiceAppRoot() + File.separator
            + "conf" + File.separator + "agentconf" + File.separator + "UniCollectAgentService_ssl.json";

    /**
     * Keys into the config's item map; update parameters are matched to them ignoring case, and
     * the file must hold both keys for the check and update paths.
     */
    private static final String VERSION = "version";

    private static final String CIPHER_SUITE = "cipherSuite";

    private static final SslSecurityConfigMgr INSTANCE = new SslSecurityConfigMgr();

    /**
     * Detail strings are built as key:item,item and joined with ";", e.g.
     * "version:A,B;cipherSuite:C".
     */
    private static final String CONFIG_CHECK_DETAIL_SEPARATOR = ";";

    private static final String CONFIG_ITEM_SEPARATOR = ",";

    private static final String CONFIG_SEPARATOR = ":";

    /**
     * sslSecurityConfigMgr单例模式 只初始化一次
     *
     * @return SslSecurityConfigMgr
     */
    public static SslSecurityConfigMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 安全配置注册接口<br/>
     * 1.优先从平台获取安全基线，平台获取不到则使用离线保存的基线进行注册
     *
     */
    public void registerSecurityConfig() {
        // Platform copy wins: when it is fetched and written locally, nothing is registered.
        if (syncSslConfigFromPlat()) {
            LOGGER.info("ssl config sync success.");
            return;
        }

        LOGGER.warn("sync ssl config failed, start to register config to platform.");
        try {
            // Fallback path, reached when the platform has no usable copy or the local write
            // failed; it posts the local file as is. Failures are only logged.
            SecurityConfig securityConfig =
                    JsonUtils.loadObject(Paths.get(SECURITY_CONFIG_SSL_PATH), SecurityConfig.class);
            RestfulResponse response = RestfulUtil.sendRestRequest(SECURITY_CONFIG_REGISTER_URL_SSL, "post",
                    JacksonUtils.marshal(securityConfig));

            LOGGER.info("security config register status:{},result:{}", response.getStatus(),
                    response.getResponseContent());
        } catch (BaizeResourceException | IOException e) {
            LOGGER.error("register fail", e);
        }
    }

    /**
     * 安全配置ssl校验<br/>
     *
     * @param sslBaseline ssl基线
     * @return SecurityConfigCheckResponse
     * @throws BaizeResourceException 非法输入异常
     * @throws IOException            IO异常
     */
    public SecurityConfigCheckResponse checkSslProtocol(SslBaseline sslBaseline)
            throws BaizeResourceException, IOException {
        // The file is reloaded on every check, so the latest update is what gets compared.
        SecurityConfig securityConfig = JsonUtils.loadObject(Paths.get(SECURITY_CONFIG_SSL_PATH), SecurityConfig.class);

        // 版本检查
        SecurityConfigCheckResponse versionCheckResult =
                checkSslConfig(VERSION, sslBaseline.getVersion(), securityConfig.getItems().get(VERSION).getEnable());

        // 加密组件检查
        SecurityConfigCheckResponse cipherSuiteCheckResult = checkSslConfig(CIPHER_SUITE, sslBaseline.getCipherSuite(),
                securityConfig.getItems().get(CIPHER_SUITE).getEnable());

        SecurityConfigCheckResponse checkResult = new SecurityConfigCheckResponse();
        // The overall result is the larger of the two numeric risk values, so one failing item
        // sets the combined level.
        checkResult.setResult(
                Math.max(versionCheckResult.getResult(), cipherSuiteCheckResult.getResult()));
        // Empty per-item details are dropped before joining, so a clean item adds no stray
        // separator.
        checkResult.setDetail(assembleDetail(Arrays.asList(versionCheckResult.getDetail(), cipherSuiteCheckResult
                .getDetail())));
        checkResult.setDetailSecLang(assembleDetail(Arrays.asList(versionCheckResult.getDetailSecLang(),
                cipherSuiteCheckResult.getDetailSecLang())));
        return checkResult;
    }

    /**
     * 更新本地安全配置中的Ssl配置<br>
     *
     * @param securityConfigUpdateParam 传递的ssl安全配置
     * @return 更新是否成功
     */
    public boolean updateSslSecurityConfig(SecurityConfigUpdateParam securityConfigUpdateParam) {
        SecurityConfig securityConfig;
        Path filePath = Paths.get(SECURITY_CONFIG_SSL_PATH);
        try {
            securityConfig = JsonUtils.loadObject(filePath, SecurityConfig.class);
        } catch (BaizeResourceException | IOException e) {
            LOGGER.error("failed to load file{}", filePath.getFileName(), e);
            return false;
        }
        // Both items are changed in memory first. The file is written only when both keys were
        // found in the parameter; otherwise false is returned and the file is left unchanged.
        boolean updateVersionOk = updateSslConfigItem(VERSION, securityConfigUpdateParam, securityConfig);
        boolean updateCipherSuiteOk = updateSslConfigItem(CIPHER_SUITE, securityConfigUpdateParam, securityConfig);
        if (updateVersionOk && updateCipherSuiteOk) {
            try {
                JsonUtils.write(filePath, securityConfig);
                return true;
            } catch (BaizeResourceException | IOException e) {
                LOGGER.error("failed to write file{}", filePath.getFileName(), e);
            }
        }
        return false;
    }

    private boolean updateSslConfigItem(String configKey, SecurityConfigUpdateParam securityConfigUpdateParam,
                                        SecurityConfig securityConfig) {
        boolean updateOk = false;
        // The first parameter whose key matches wins; later duplicates of the same key are
        // ignored.
        for (SecurityConfigItemUpdateParam param : securityConfigUpdateParam) {
            if (!StringUtils.equalsIgnoreCase(param.getKey(), configKey)) {
                continue;
            }
            // The list held by the loaded config is cleared and refilled in place, so the new
            // content reaches the object later passed to JsonUtils.write.
            List<String> configValueList = securityConfig.getItems().get(configKey).getEnable();
            configValueList.clear();
            configValueList.addAll(param.getContent());
            updateOk = true;
            break;
        }
        if (!updateOk) {
            LOGGER.error("failed to update for {}", configKey);
        }
        return updateOk;
    }

    private SecurityConfigCheckResponse checkSslConfig(String configKey, List<String> configInBaseline,
                                                       List<String> configLocal) {
        // A set gives constant-time membership checks when the local entries are scanned.
        Set<String> baselineCfgSet = Sets.newHashSet();
        configInBaseline.forEach(config -> baselineCfgSet.add(config));

        // Keeps entries enabled locally but absent from the baseline, in local order and with any
        // duplicates. For example, local [A, B] against baseline [A] gives [B].
        List<String> inSecurityCfgList =
                configLocal.stream().filter(config -> !baselineCfgSet.contains(config)).collect(Collectors.toList());

        SecurityConfigCheckResponse checkResponse = new SecurityConfigCheckResponse();
        checkResponse.setResult(getRiskLevel(inSecurityCfgList));
        String detail = getDetail(configKey, inSecurityCfgList);
        checkResponse.setDetail(detail);
        // The same text is used for both the detail and the secondary-language detail.
        checkResponse.setDetailSecLang(detail);
        return checkResponse;
    }

    private int getRiskLevel(List<String> inSecurityCfgList) {
        // Any entry outside the baseline marks the item HIGH; an empty list gives NORMAL.
        return CollectionUtils.isEmpty(inSecurityCfgList) ? SecurityRiskLevelEnum.NORMAL.getValue()
                : SecurityRiskLevelEnum.HIGH.getValue();
    }

    private String getDetail(String configKey, List<String> inSecurityCfgList) {
        // An empty string here is filtered out later by assembleDetail.
        if (CollectionUtils.isEmpty(inSecurityCfgList)) {
            return "";
        }

        String inSecurityStr = StringUtils.join(inSecurityCfgList, CONFIG_ITEM_SEPARATOR);
        return configKey + CONFIG_SEPARATOR + inSecurityStr;
    }

    private String assembleDetail(List<String> detailList) {
        // Blank details are removed so that joining two results with one empty yields just the
        // non-empty one.
        List<String> detailNotBlankList = detailList.stream()
                .filter(detail -> StringUtils.isNotBlank(detail))
                .collect(Collectors.toList());
        return StringUtils.join(detailNotBlankList, CONFIG_CHECK_DETAIL_SEPARATOR);
    }

    private boolean syncSslConfigFromPlat() {
        SecurityConfigUpdateParam sslConfig = RestfulUtil.getResponseObject(SECURITY_CONFIG_REGISTER_URL_SSL,
                "get", SecurityConfigUpdateParam.class);
        // A null or empty platform response returns false, which sends registerSecurityConfig to
        // its registration path.
        if (sslConfig != null && sslConfig.size() > 0) {
            return updateSslSecurityConfig(sslConfig);
        } else {
            return false;
        }
    }
}
