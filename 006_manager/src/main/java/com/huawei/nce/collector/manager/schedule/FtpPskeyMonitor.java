/*
 * Every ten seconds, checks the service app root for pskey.args. This is a JSON file whose
 * datalist holds user entries, and the method copies the newuserpad value of the ftpuser entry
 * into the FTP_PASSWD global config through the mapper bean. The file is deleted after each
 * attempt whether the update worked or not, so each file is read once.
 */
package com.huawei.nce.collector.manager.schedule;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class FtpPskeyMonitor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FtpPskeyMonitor.class);

    private static final String FTP_PSKEY_FILE = "pskey.args";
    /**
     * Six-field cron that fires at seconds 0, 10, 20 and so on of every minute.
     */
    @Scheduled(cron = "0/10 * * * * ?")
    public void monitorFtpInfo() {
        File pskeyFile = new File(EnvsUtil.getInstance().getServiceAppRoot() + File.separator + FTP_PSKEY_FILE);
        // No file means nothing is pending.
        if (!pskeyFile.exists()) {
            return;
        }
        try {
            String pskeyJson = FileUtils.readFileToString(pskeyFile, StandardCharsets.UTF_8);
            Map<String, List<Map<String, String>>> pskeyList = JacksonUtils.unMarshal(pskeyJson, new FtpInfoTypeReference());
            // Entries are scanned in order. Only the first one whose username is ftpuser is used,
            // since both result branches break.
            for (Map<String, String> pskeyMap : pskeyList.get("datalist")) {
                if (!StringUtils.equals(pskeyMap.get("username"), "ftpuser")) {
                    continue;
                }
                // The mapper is fetched from the Spring context on each match, not injected.
                GlobalConfigParamMapper globalConfigParamMapper = SpringBeanUtil.getInstance().getBean(GlobalConfigParamMapper.class);
                int updateResult = globalConfigParamMapper.updateGlobalConfig("FTP_PASSWD", pskeyMap.get("newuserpad"));
                // A result of 0 updated rows counts as failure; either way the loop stops.
                if (updateResult > 0) {
                    LOGGER.info("update ftp info success");
                    break;
                } else {
                    LOGGER.error("update ftp info failed");
                    break;
                }
            }
        } catch (IOException e) {
            LOGGER.error("modify ftp info failed");
        } finally {
            // Runs after success, IOException or any other exception, so the same file is not
            // processed on the next run. A failed delete leaves it in place to be read again.
            boolean deleteResult = pskeyFile.delete();
            if (deleteResult) {
                LOGGER.info("delete ftp info file success");
            } else {
                LOGGER.error("delete ftp info file failed");
            }
        }
    }

    /**
     * The named subclass keeps the nested generic type at runtime, so Jackson can build the map of
     * lists of string maps.
     */
    private static class FtpInfoTypeReference extends TypeReference<Map<String, List<Map<String, String>>>> {}
}
