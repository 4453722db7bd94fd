/*
 * A background thread that keeps the one-click result directory, AppRoot/temp/commandcollect, from
 * growing past 3 GiB. Each pass measures the whole directory with FileUtil.getFileSize. When it is
 * over the limit, the pass deletes the direct children that were last modified more than 30
 * minutes ago. The thread then sleeps an hour before the next pass. deleteAllCollectFile removes
 * the whole directory on demand and does not need the thread to be running.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.FileUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Clean one click collect result
 *
 */
public class OneClickCollectResultCleaner extends Thread {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OneClickCollectResultCleaner.class);

    /**
     * 3 GiB, i.e. 3,221,225,472 bytes; cleaning starts only when the size is strictly greater.
     */
    private static final long FILE_MAX_SIZE = 1024L * 1024 * 1024 * 3;

    /**
     * 30 minutes in milliseconds (1,800,000); younger children survive a cleaning pass.
     */
    private static final long FILE_CACHE_TIME = 1000L * 60 * 30;

    @Override
    public void run() {
        String collectFilePath = getCollectResultPath();
        // The loop has no exit condition, and every pass ends in the hourly sleep; an interrupt
        // only cuts that sleep short, and the loop goes on.
        while (true) {
            File cleanedFile = new File(collectFilePath);
            if (cleanedFile.exists()) {
                cleanFile(cleanedFile);
            } else {
                // Retry after one hour
                delayCheckFile();
            }
        }
    }

    private void cleanFile(File collectFiles) {
        long fileSize = FileUtil.getFileSize(collectFiles);
        if (fileSize > FILE_MAX_SIZE) {
            deleteFile(collectFiles);
        }

        delayCheckFile();
    }

    private void deleteFile(File collectFiles) {
        // listFiles returns null when the path is not a directory or cannot be read, and the pass
        // then deletes nothing.
        File[] subFiles = collectFiles.listFiles();
        if (subFiles == null) {
            return;
        }

        for (File deleteFile : subFiles) {
            if (checkNeedClean(deleteFile)) {
                FileUtil.deleteFiles(deleteFile);
                LOGGER.info("delete one click collect file success:{}", deleteFile.getName());
            }
        }
    }

    public  void deleteAllCollectFile(){
        String collectFilePath = getCollectResultPath();
        File file = new File(collectFilePath);
        if (file.exists()){
            FileUtil.deleteFiles(file);
        }
    }

    private boolean checkNeedClean(File deleteFile) {
        long currentTime = System.currentTimeMillis();
        long lastModifyTime = deleteFile.lastModified();
        // Example: a child last modified at 10:00 becomes eligible only for passes run after
        // 10:30; a file with no readable time reports 0 and is always eligible.
        return lastModifyTime + FILE_CACHE_TIME < currentTime;
    }

    private String getCollectResultPath(){
        String[] pathElement = {DefaultEnvUtil.getAppRoot(), "temp", "commandcollect"};
        return String.join(File.separator, pathElement);
    }

    private void delayCheckFile(){
        try{
            final int stopTime = 1;
            TimeUnit.HOURS.sleep(stopTime);
        } catch (InterruptedException e) {
            LOGGER.error("delay check collection files size failed ", e);
        }
    }
}
