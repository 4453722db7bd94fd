/*
 * Copies FTP_HOME and FTP_PASSWD from environment variables into the global config table when
 * FTP_PASSWD is not stored yet. LocalStartListener runs it at startup, and SystemPwdHandler.query
 * calls it when a lookup finds no value. Repeat calls therefore have to be harmless: once a
 * password row exists, later calls return early.
 */
package com.huawei.nce.collector.manager.listener;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.GlobalConfigParamMapperEntityPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;

import org.apache.commons.lang3.StringUtils;

/**
 * 在启动时存储FTP_HOME，FTP_PASSWD进数据库
 *
 */
public final class FtpHomeAndPasswdLoader {
    public static final String FTP_PASSWD = "FTP_PASSWD";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FtpHomeAndPasswdLoader.class);

    private static final String FTP_HOME = "FTP_HOME";

    private FtpHomeAndPasswdLoader() {
    }

    /**
     * 将环境变量中的FTP_HOME及FTP_PASSWD配置存入数据库中
     *
     * 如果数据库中已经有FTP_PASSWD数据，则直接返回，不再插入
     */
    public static void load() {
        // 从环境变量中取ftp配置
        String ftpHome = EnvsUtil.getInstance().getEnv(FTP_HOME);
        String ftpPasswd = EnvsUtil.getInstance().getEnv(FTP_PASSWD);
        // 密码理论上不可以为空
        if (StringUtils.isEmpty(ftpHome) || StringUtils.isEmpty(ftpPasswd)) {
            LOGGER.warn("ftp info load from env empty");
            return;
        }
        GlobalConfigParamMapper globalConfigParamMapper = SpringBeanUtil.getInstance()
                .getBean(GlobalConfigParamMapper.class);
        if (null == globalConfigParamMapper) {
            return;
        }

        // The check looks only at FTP_PASSWD, so FTP_HOME is written only together with a new
        // password row and is not refreshed later.
        if (StringUtils.isNotEmpty(globalConfigParamMapper
                .selectGlobalConfigByParamkey(FTP_PASSWD))) {
            LOGGER.info("ftp param has been loaded");
            return;
        }

        // 将密码存入数据库，同时注意擦除内存
        GlobalConfigParamMapperEntityPO ftpPasswdPO = new GlobalConfigParamMapperEntityPO("common", FTP_PASSWD,
                ftpPasswd);
        globalConfigParamMapper.insertTblGlobalConfigParam(ftpPasswdPO);
        ftpPasswdPO.clearSensitiveInfo();

        GlobalConfigParamMapperEntityPO ftpHomePO = new GlobalConfigParamMapperEntityPO("common", FTP_HOME, ftpHome);
        globalConfigParamMapper.insertTblGlobalConfigParam(ftpHomePO);
        LOGGER.info("load ftp info success");
    }
}
