/*
 * Keeps a per-environment identifier that is stored in the database and mirrored to a local JSON
 * file. init starts a background thread that calls initEnvId every second until it succeeds, so
 * startup does not wait on the database. initEnvId reuses the stored row, or creates one with a
 * random UUID, and then writes the file. getEnvId reads the env file named in AppConstant and
 * throws until that read yields a bean.
 */
package com.huawei.cloudsop.singlelvsservice.localdata;

import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;
import com.huawei.cloudsop.singlelvsservice.bean.EnvIdInfoBean;
import com.huawei.cloudsop.singlelvsservice.constant.AppConstant;
import com.huawei.cloudsop.singlelvsservice.constant.LvsConstants;
import com.huawei.cloudsop.singlelvsservice.dao.EnvIdInfoDao;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.impl.FileUtil;
import com.huawei.cloudsop.snb.southcbb.util.JsonConfigUtil;
import com.huawei.cloudsop.snb.util.IdUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * environment representation environment ID，初始化时将环境标示放在本地文件中
 */
@Component
public final class EnvIdUtil {
    /**
     * logger
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(EnvIdUtil.class);

    /**
     * Fixed uniqueKey given to every row this class creates.
     */
    private static final String UNIQUE_KEY = "1";

    /**
     * Delay in milliseconds between initEnvId attempts.
     */
    private static final long ONE_THOUSAND = 1000L;

    @Autowired
    private EnvIdInfoDao envIdInfoDao;

    private EnvIdUtil() {

    }

    /**
     * Static, so it uses no DAO. When readJsonConfig returns null, the caller gets a
     * CallingException rather than a null id.
     */
    public static String getEnvId() throws CallingException {
        EnvIdInfoBean envIdFileBean = (EnvIdInfoBean) JsonConfigUtil
                .readJsonConfig(AppConstant.ENV_FILE, EnvIdInfoBean.class);
        if (null != envIdFileBean) {
            return envIdFileBean.getEnvId();
        }
        LOGGER.warn("ERROR!! getEnvId(): envId not ready yet.");
        throw new CallingException("ERROR!! getEnvId(): envId not ready yet.");

    }

    /**
     * 初始化方法，开启线程去初始化环境标示，只有初始化成功这个线程才退出， 不影响主流程
     */
    public void init() {
        Thread EnvIdUtilInitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LOGGER.warn("start initEnvId.");
                boolean isSuccess = false;
                // Loops until initEnvId returns true. An interrupt is only logged, and the loop
                // keeps retrying.
                while (!isSuccess) {
                    isSuccess = initEnvId();
                    if (isSuccess) {
                        break;
                    }
                    try {
                        Thread.sleep(ONE_THOUSAND);
                    } catch (InterruptedException e) {
                        LOGGER.error("init: InterruptedException.", e);
                    }
                }
                LOGGER.warn("finish initEnvId.");
            }
        });
        EnvIdUtilInitThread.setName("envIdUtilInitThread");
        EnvIdUtilInitThread.start();

    }

    /**
     * 初始化环境的标示信息，如果过程中出现异常都判断初始化失败
     *
     * @return 本地文件已存在，说明已经初始化过，返回成功，否则返回是否初始化成功
     */
    public boolean initEnvId() {
        try {
            // An existing file counts as done, so an attempt after the file is written returns at
            // once.
            if (FileUtil.fileIfExist(LvsConstants.ENV_FILE)) {
                return true;
            }
            EnvIdInfoBean envIdInfoBean = envIdInfoDao.getEnvIdInfo();
            if (envIdInfoBean == null) {
                EnvIdInfoBean envIdInfoBeanTemp = new EnvIdInfoBean();
                envIdInfoBeanTemp.setId(IdUtil.createId());
                envIdInfoBeanTemp.setUniqueKey(UNIQUE_KEY);
                envIdInfoBeanTemp.setEnvId(UUID.randomUUID().toString());
                // The row is inserted before the file is written. If the write then fails, the
                // next attempt finds this row and writes it instead of creating a second id.
                envIdInfoDao.addEnvIdInfo(envIdInfoBeanTemp);
                String envIdData = JsonUtil.parse2JsonStr(envIdInfoBeanTemp);
                FileUtil.writeFileData(envIdData, LvsConstants.ENV_FILE);
                return true;
            } else {
                String envIdData = JsonUtil.parse2JsonStr(envIdInfoBean);
                FileUtil.writeFileData(envIdData, LvsConstants.ENV_FILE);
                return true;
            }

        } catch (Exception e) {
            // Any exception, from the DAO or from the file write, becomes false so the init loop
            // retries.
            LOGGER.error("initEnvId: unexpected error.", e);
            return false;
        }
    }

}
