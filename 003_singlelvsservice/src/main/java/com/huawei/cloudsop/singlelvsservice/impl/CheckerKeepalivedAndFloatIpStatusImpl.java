/*
 * Runs init/checkKeepalivedAndFloatIpStatus.sh under the app root and uses its exit value to raise
 * or clear the LVS_STOPPED alarm, with alarmStatus carrying the last outcome between calls.
 * Nothing runs when ConsumerImpl holds no listeners.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.clouddragon.testsouthcbbservice.util.RunCommond;
import com.huawei.clouddragon.testsouthcbbservice.util.ValidateUtil;
import com.huawei.cloudsop.singlelvsservice.api.IAlarm;
import com.huawei.cloudsop.singlelvsservice.api.IChecker;
import com.huawei.cloudsop.singlelvsservice.bean.LvsListenerBean;
import com.huawei.cloudsop.singlelvsservice.model.AlarmType;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * the check cbb  information
 *
 */
public class CheckerKeepalivedAndFloatIpStatusImpl implements IChecker {
    private static final Logger LOG =
            UniCollectLogFactory.getLogger(CheckerKeepalivedAndFloatIpStatusImpl.class);

    /**
     * 0 before the first run, 1 after the alarm was cleared, 2 after it was raised. The field is
     * volatile so that a value written on one thread is seen by the next call on another.
     */
    private volatile int alarmStatus = 0;

    @Override
    public void check() {
        LOG.info("Start to check keepalived and float ip status ... ...");
        if(isNonConfigured()){
            LOG.warn("LVS'param no configured, return.");
            return;
        }
        // judge the file path and script name is authenticity;
        String filePath = DefaultEnvUtil.getAppRoot() + File.separator + "init";
        String filePathName = filePath + File.separator + "checkKeepalivedAndFloatIpStatus.sh";
        // The script runs only when both the app root and the script path pass ValidateUtil's
        // checks. Otherwise alarmStatus stays as it was.
        if (ValidateUtil.checkFilePath(DefaultEnvUtil.getAppRoot())
                && ValidateUtil.checkFilePathName(filePathName)) {
            int processevalue = RunCommond.excuteCommond(filePathName);
            LOG.info("LVS work res process.exitValue()={}!", processevalue);
            // On the first run the alarm is cleared whatever the exit value; after that, it is
            // cleared only when exit 0 follows a raised alarm. Example: first run exits 1, so this
            // block clears and sets 1, then the next block raises and sets 2. A later exit 0
            // clears again and sets 1.
            if (0 == alarmStatus
                    || ((0 == processevalue) && (2 == alarmStatus))) {
                IAlarm iAlarm = new AlarmImpl();
                LOG.error("LVS was work, clear alarm.");
                iAlarm.clearAlarmInfo(AlarmType.LVS_STOPPED);
                alarmStatus = 1;
            }
            if ((0 != processevalue)
                    && (1 == alarmStatus)) {
                IAlarm iAlarm = new AlarmImpl();
                LOG.error("LVS was not work, please contact the supporter,send alarm.");
                // The alarm is cleared immediately before it is reported.
                iAlarm.clearAlarmInfo(AlarmType.LVS_STOPPED);
                iAlarm.reportAlarmInfo(AlarmType.LVS_STOPPED);
                alarmStatus = 2;
            }
            LOG.debug("RunCommond.excuteCommond checkstatus.sh");
        }

        LOG.info("End to check lvs ... ...!");
    }

    private boolean isNonConfigured() {
        List<LvsListenerBean> listenerList = ConsumerImpl.getLvsListenerBeans();
        return CollectionUtils.isEmpty(listenerList);
    }
}
