/*
 * Runnable that reads the SNMP per-device parallelism setting from the manager's REST config
 * endpoint and copies it into SnmpConfigInfo. The new value is applied only when it is a whole
 * number from 1 to 10 and differs from the current one; otherwise the current setting stays.
 */
package com.huawei.nce.collector.agent.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.nce.collector.agent.task.model.DefaultOperResult;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmp.core.SnmpConfigInfo;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SnmpDevParallelSyncTask implements Runnable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpDevParallelSyncTask.class);

    /**
     * Accepts exactly "1" to "9" or "10"; "0", "05" and "11" are rejected.
     */
    private static final String REGEX = "^([1-9]|10)$";

    private void updateSnmpDevParallel() {
        String snmpDevParallelFromManager = getSnmpDevParallelFromManager();
        // An empty string, returned when the response parses to null, ends the update with no
        // change.
        if (StringUtils.isEmpty(snmpDevParallelFromManager)) {
            return;
        }
        if (Pattern.matches(REGEX, snmpDevParallelFromManager) && !StringUtils
                .equals(SnmpConfigInfo.getInstance().getSnmpDevParallel(), snmpDevParallelFromManager)) {
            LOGGER.info("Snmp Dev Parallel has been changed from {} to {}",
                    SnmpConfigInfo.getInstance().getSnmpDevParallel(), snmpDevParallelFromManager);
            SnmpConfigInfo.getInstance().setSnmpDevParallel(snmpDevParallelFromManager);
        }
    }

    /**
     * Sends a GET with no body and returns the result field of the parsed DefaultOperResult, or ""
     * when parsing yields null.
     */
    public String getSnmpDevParallelFromManager() {
        String responseJson = RestfulUtil.getResponseContent(
                "/rest/unicollectmanagerservice/v1/system/config/SNMP_DEV_PARALLEL", null, null, "get");
        DefaultOperResult operResult = JSONObject.parseObject(responseJson, DefaultOperResult.class);
        return operResult == null ? "" : operResult.getResult();
    }

    @Override
    public void run() {
        updateSnmpDevParallel();
    }
}
