/*
 * Runs the keepalived management script from the application root's init directory, and reads the
 * node list JSON file for maintenance-usage addresses. operateKeepalived appends an action word to
 * the script path, checks both paths, and treats exit value zero as success. Both readers parse
 * the file again on every call and walk each entry's IPAddresses array.
 */
package com.huawei.cloudsop.singlelvsservice.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.clouddragon.testsouthcbbservice.util.RunCommond;
import com.huawei.clouddragon.testsouthcbbservice.util.ValidateUtil;
import com.huawei.cloudsop.singlelvsservice.constant.LvsConstants;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public final class KeepalivedUtil {
    /**
     * Each action starts with a space because it is appended directly to the script path to form
     * the command line.
     */
    public static final String START = " start";
    public static final String STOP = " stop";
    public static final String RELOAD = " reload";
    public static final String RESTART = " restart";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(KeepalivedUtil.class);

    private KeepalivedUtil() {
    }

    /**
     * 启动/停止/重启 keepalived
     *
     * @param action 启动/停止/重载 keepalived
     * @return 操作是否成功
     */
    public static boolean operateKeepalived(String action) {
        String filePath = DefaultEnvUtil.getAppRoot() + File.separator + "init";
        String localAction = action;
        // An action given without the space, such as "stop", gets one here, so the command is the
        // script path, a space, then the action.
        if (!localAction.startsWith(" ")) {
            localAction = " " + localAction;
        }
        String filePathName = filePath + File.separator + "mgr_keepalived.sh";
        // If either path fails validation, no command is run and the call returns false.
        if (!ValidateUtil.checkFilePath(DefaultEnvUtil.getAppRoot())
            || !ValidateUtil.checkFilePathName(filePathName)) {
            return false;
        }
        // Zero from the script means success; any other value is logged and returned as false.
        int processevalue = RunCommond.excuteCommond(filePathName + localAction);
        if (0 == processevalue) {
            LOGGER.warn("Operate keepalived success! action is {}.", localAction);
        } else {
            LOGGER.warn("Operate keepalived failed! action is {}.", localAction);
        }

        return 0 == processevalue;
    }

    /**
     * Collects the IP of every address, across all nodes, whose usage contains "maintenance", each
     * followed by a comma; two matches give "a,b," and no match gives an empty string.
     */
    public static String getLVSNodeIrIPs() throws IOException {
        StringBuilder irIPs = new StringBuilder();
        String originString = FileUtils.readFileToString(new File(LvsConstants.NODELIST_FILE), "UTF-8");
        JSONObject origin = JSONObject.parseObject(originString);
        JSONObject nodeList = origin.getJSONObject("nodeList");
        for (String nodeId : nodeList.keySet()) {
            JSONObject node = nodeList.getJSONObject(nodeId);
            JSONArray ipAddresses = node.getJSONArray("IPAddresses");
            for (Object object : ipAddresses) {
                JSONObject ipAddress = (JSONObject) object;
                String usage = ipAddress.getString("usage");
                if (StringUtils.isNotEmpty(usage) && usage.contains("maintenance")) {
                    String ip = ipAddress.getString("IP");
                    irIPs.append(ip).append(',');
                }
            }
        }
        return irIPs.toString();
    }

    /**
     * Looks only at the node keyed by the NODE_ID environment variable and returns the iface of
     * its first address whose usage contains "maintenance", or null when none matches.
     */
    public static String getIrIpNic() throws IOException {
        String originString = FileUtils.readFileToString(new File(LvsConstants.NODELIST_FILE), "UTF-8");
        JSONObject origin = JSONObject.parseObject(originString);
        JSONObject nodeList = origin.getJSONObject("nodeList");
        JSONObject node = nodeList.getJSONObject(System.getenv("NODE_ID"));
        JSONArray ipAddresses = node.getJSONArray("IPAddresses");
        for (Object object : ipAddresses) {
            JSONObject ipAddress = (JSONObject) object;
            String usage = ipAddress.getString("usage");
            if (StringUtils.isNotEmpty(usage) && usage.contains("maintenance")) {
                return ipAddress.getString("iface");
            }
        }
        return null;
    }
}
