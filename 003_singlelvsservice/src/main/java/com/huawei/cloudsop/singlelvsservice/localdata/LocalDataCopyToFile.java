/*
 * Runs a VIP lookup with key "1" through the DAO and logs the start and end. The result is not
 * kept, and any exception is logged instead of propagated.
 */
package com.huawei.cloudsop.singlelvsservice.localdata;

import com.huawei.cloudsop.singlelvsservice.dao.LvsVipInfoDao;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 本类的作用是控制数据拷贝
 *
 */
public class LocalDataCopyToFile {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LocalDataCopyToFile.class);
    @Autowired
    private LvsVipInfoDao lvsVipInfoDao;

    public void copyData() {
        LOGGER.info("LocalDataCopyToFile copyData() start !");

        try {
            lvsVipInfoDao.getLvsVipInfo("1");
        } catch (Exception e) {
            LOGGER.error("copyData Exception:{}", e);
        }
        LOGGER.info("LocalDataCopyToFile copyData() end !");
    }
}
