/*
 * Finds this node's LVS virtual IP at startup and registers it. init first sets up envIdUtil and
 * then starts a background thread, so bean startup does not wait for the registration. The thread
 * calls readLvsFloatIp. That method first gets this service's node id from the app config file
 * through readNodeId. It then looks that node up in the node list file and takes the address whose
 * usage mentions LVS-VIP. The address is registered through LvsInfoConfigBusiness with source
 * "lvs" and region "1", and the attempt is repeated every 60 seconds until it succeeds.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.cloudsop.singlelvsservice.api.IBootup;
import com.huawei.cloudsop.singlelvsservice.common.util.AppConfigUtil;
import com.huawei.cloudsop.singlelvsservice.constant.LvsConstants;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.localdata.EnvIdUtil;
import com.huawei.cloudsop.singlelvsservice.model.LvsInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * single deploy lvs info management  implementation
 */
@Component
public class BootupImpl implements IBootup {
    /**
     * LVS float ip type name
     */
    public static final String LVS_FLOAT_IP = "LVS-VIP";

    private static final Logger LOG = UniCollectLogFactory.getLogger(BootupImpl.class);

    @Autowired
    private LvsInfoConfigBusiness lvsInfoConfigBusiness;

    @Autowired
    private EnvIdUtil envIdUtil;

    /**
     * init method after bean init
     */
    @Override
    public void init() {
        // envIdUtil is initialised on the calling thread before the registration thread is
        // started, so this has finished before any registration attempt.
        envIdUtil.init();
        Thread registerLvsFloatIpThread = new Thread(new RegisterLvsFloatIpThread());
        registerLvsFloatIpThread.setName("registerLvsFloatIpThread");
        registerLvsFloatIpThread.start();
    }

    /**
     * thread to report lvs float ip
     *
     */
    class RegisterLvsFloatIpThread implements Runnable {
        /**
         * register lvsFloatIp when SingleLvsService init
         *
         */
        @Override
        public void run() {
            LOG.warn("Begin to init lvs ... ...");
            Map<String, String> lvsFloatIpMap = readLvsFloatIp();
            // A null map means no node id was found. An empty map means the node list could not be
            // read or parsed, or no address carried the LVS-VIP usage. In both cases nothing is
            // registered and the thread ends.
            if (null == lvsFloatIpMap || lvsFloatIpMap.isEmpty()) {
                LOG.warn("registerLvsFloatIp, don't get any lvsFloatIp , do nothing.");
                return;
            }
            LOG.warn("registerLvsFloatIp, readLvsFloatIp succeed, lvsFloatIp:{}", lvsFloatIpMap.get("vipAddress"));
            lvsFloatIpMap.put("vipFrom", "lvs");
            // The region is fixed to "1", so afterLVSInfoChanged below always runs for region 1.
            lvsFloatIpMap.put("regionId", "1");
            LvsInfo lvsInfo = new LvsInfo();
            lvsInfo.setVipAddress(lvsFloatIpMap.get("vipAddress"));
            lvsInfo.setVipFrom(lvsFloatIpMap.get("vipFrom"));
            lvsInfo.setRegionId(lvsFloatIpMap.get("regionId"));
            // Loops until both calls finish without a CallingException. If afterLVSInfoChanged
            // fails, the next pass also calls addLvsVipInfo again.
            while (true) {
                try {
                    lvsInfoConfigBusiness.addLvsVipInfo(lvsInfo);
                    lvsInfoConfigBusiness.afterLVSInfoChanged(lvsInfo.getRegionId());
                    break;
                } catch (CallingException e) {
                    LOG.error("addLvsInfo: add lvsInfo  fail.", e);
                    try {
                        TimeUnit.SECONDS.sleep(60L);
                    } catch (InterruptedException e1) {
                        LOG.error("RegisterLvsFloatIpThread, InterruptedException");
                    }
                }
            }
        }
    }

    /**
     * read original nodeList file and from nodeList file, parse  lvsFloatIP infotmation
     *
     * @return map holding the lvs float ip, or null when the node id is not found
     */
    public Map<String, String> readLvsFloatIp() {
        Map<String, String> lvsFloatIpMap = new HashMap<String, String>();
        try {
            String nodeId = readNodeId();
            // node Id is not found, means no need read
            if (null == nodeId) {
                LOG.error("readLvsFloatIp, nodeId is null. ");
                return null;
            }
            // Expected shape: {"nodeList": {"<nodeId>": {"IPAddresses": [{"usage": "...", "IP":
            // "..."}]}}}. An array element that is not a JSON object raises the ClassCastException
            // handled below, which yields an empty map.
            String originString = FileUtils.readFileToString(new File(LvsConstants.NODELIST_FILE), "UTF-8");
            JSONObject firstLevelJsonObject = JSONObject.parseObject(originString);
            JSONObject secondLevelJsonObject = firstLevelJsonObject.getJSONObject("nodeList");
            JSONObject thirdLevelJsonObject = secondLevelJsonObject.getJSONObject(nodeId);
            JSONArray ipAddressesJsonArray = thirdLevelJsonObject.getJSONArray("IPAddresses");
            for (Object object : ipAddressesJsonArray) {
                JSONObject ipAddressJsonObject = (JSONObject) object;
                String usage = ipAddressJsonObject.getString("usage");
                if (StringUtils.isEmpty(usage)) {
                    continue;
                }
                // This is a substring match, so a usage such as "LVS-VIP,other" also qualifies.
                // The first matching entry wins and any later ones are ignored.
                if (usage.contains(LVS_FLOAT_IP)) {
                    String ip = ipAddressJsonObject.getString("IP");
                    lvsFloatIpMap.put("vipAddress", ip);
                    return lvsFloatIpMap;
                }
            }
        } catch (IOException e) {
            LOG.error("readLvsFloatIp, IOException when reading file:{}", LvsConstants.NODELIST_FILE);
            return lvsFloatIpMap;
        } catch (ClassCastException e) {
            LOG.error("readLvsFloatIp, Exception when parse lvsFloatIp, {} ", e.getMessage());
            return lvsFloatIpMap;
        }
        // Reached when no address has an LVS-VIP usage. The result is an empty map, not null.
        return lvsFloatIpMap;
    }

    /**
     * read nodeId from original app.conf file
     *
     * @return the node id, or null when not found
     */
    public String readNodeId() {
        File appConfFile = null;
        try {
            appConfFile = new File(AppConfigUtil.APP_CONF_FILE);
            String originString = FileUtils.readFileToString(appConfFile, "UTF-8");
            JSONObject firstLevelJsonObject = JSONObject.parseObject(originString);
            JSONObject secondLevelJsonObject = firstLevelJsonObject.getJSONObject("processes");
            // Only the first key starting with "singlelvsservice" found during iteration is used.
            // With several such process entries, the one picked depends on the map's iteration
            // order.
            for (String key : secondLevelJsonObject.keySet()) {
                if (key.startsWith("singlelvsservice")) {
                    JSONObject thirdLevelJsonObject = secondLevelJsonObject.getJSONObject(key);
                    // Gives null when that entry has no nodeId field, and readLvsFloatIp treats
                    // this the same as a missing node.
                    return thirdLevelJsonObject.getString("nodeId");
                }
            }
        } catch (IOException e) {
            LOG.error("getNodeIdFromFile, IOException when reading file:{}", appConfFile.getName(), e);
            return null;
        }
        // Also null when no process entry matches.
        return null;
    }
}
