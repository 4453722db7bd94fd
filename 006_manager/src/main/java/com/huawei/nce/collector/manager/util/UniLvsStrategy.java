/*
 * Removes a task's load-balancer registration with two REST DELETE calls. The constructor fixes
 * the task key, the agent IP and both endpoint paths. unregisterLvs first deletes the float IP
 * entry for that agent and, only if that returns 200, deletes the port entry. The target service
 * is chosen once per instance from the lvsServiceName environment variable. convert2uuid is a
 * standalone helper that puts dashes into a dashless id to give the 8-4-4-4-12 form.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

/**
 * Unregisters the LVS float ip and port configuration of a task
 */
public class UniLvsStrategy {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(UniLvsStrategy.class);
    private static final int RESPONSE_STATUS_SUCCESS = 200;
    private static final int TIME_OUT = 10000;
    private static final String LVS_SERVICE_NAME = "lvsServiceName";
    private static final String UNI_RCLVS_SERVICE = "UniRCLVSService";
    private static final String DEFAULT_REGION_ID = "1";
    private static final String APPLICATION_JSON = "application/json";
    private final String lvsUuid;
    private final String backendIp;
    private final String lvsUnregisterFloatIpUrl;
    private final String lvsUnregisterPortUrl;

    /**
     * Offsets for the four dashes. Each is counted in the string after the earlier dashes were
     * inserted, so they are 8, 13, 18 and 23 rather than 8, 12, 16 and 20.
     */
    private static final int OFFSET_LOCATION_8 = 8;
    private static final int OFFSET_LOCATION_13 = 13;
    private static final int OFFSET_LOCATION_18 = 18;
    private static final int OFFSET_LOCATION_23 = 23;

    /**
     * constructor
     *
     * @param lvsUuid lvsUuid
     * @param agentIp agent ip
     */
    public UniLvsStrategy(String lvsUuid, String agentIp) {
        this.lvsUuid = lvsUuid;
        this.backendIp = agentIp;
        // Read once here. Only the exact value UniRCLVSService sends both calls to
        // unirclvsservice; any other value, or an unset variable (null), sends them to
        // drivermgmtservice.
        String lvsServiceName = System.getenv(LVS_SERVICE_NAME);
        LOGGER.info("lvsServiceName is : {}", lvsServiceName);
        lvsUnregisterFloatIpUrl = getLvsUnRegisterFloatIpUrl(lvsServiceName);
        lvsUnregisterPortUrl = getLvsUnRegisterPortUrl(lvsServiceName);
    }

    /**
     * Convert to uuid.
     *
     * Inserts dashes at offsets 8, 13, 18 and 23 of the group id to get the uuid format.
     *
     * @param groupId task uuid
     * @return real task uuid
     */
    public static String convert2uuid(String groupId) {
        StringBuilder stringBuilder = new StringBuilder(groupId);
        // Example: a 32-character id becomes 36 characters in groups of 8-4-4-4-12. Each insert
        // makes the builder one longer, so the last insert at 23 needs at least 20 input
        // characters; a shorter id makes insert throw StringIndexOutOfBoundsException.
        stringBuilder.insert(OFFSET_LOCATION_8, "-")
                .insert(OFFSET_LOCATION_13, "-")
                .insert(OFFSET_LOCATION_18, "-")
                .insert(OFFSET_LOCATION_23, "-");
        LOGGER.info("convert groupId {} to uuid {}", groupId, stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * unregister lvs
     *
     * @return boolean
     */
    public boolean unregisterLvs() {
        String typeId = lvsUuid;
        // The && short-circuits, so the port entry is removed only after the float IP removal
        // succeeded. A false result can leave both entries in place, or only the port entry. Both
        // calls use the same typeId and region 1.
        return unregisterLvsFloatIp(lvsUnregisterFloatIpUrl, DEFAULT_REGION_ID, typeId, backendIp)
                && unregisterLvsPort(lvsUnregisterPortUrl, DEFAULT_REGION_ID, typeId);
    }

    private String getLvsUnRegisterFloatIpUrl(String lvsServiceNameParam) {
        if (UNI_RCLVS_SERVICE.equals(lvsServiceNameParam)) {
            return "/rest/ies/unirclvsservice/v1/lvs-config";
        }
        return "/rest/ies/drivermgmtservice/v1/lvs-config";
    }

    private String getLvsUnRegisterPortUrl(String lvsServiceNameParam) {
        if (UNI_RCLVS_SERVICE.equals(lvsServiceNameParam)) {
            return "/rest/ies/unirclvsservice/v1/configuration/lvsinfo";
        }
        return "/rest/ies/drivermgmtservice/v1/configuration/lvsinfo";
    }

    private boolean unregisterLvsFloatIp(String url, String regionId, String typeId, String agentIP) {
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", APPLICATION_JSON);
        restfulParametes.putHttpContextHeader("Accept", APPLICATION_JSON);

        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setRestTimeout(TIME_OUT);
        // The float IP entry is selected by region, task key and agent IP, and the values are
        // joined into the query as they are, without encoding.
        String unregisterUrlWithArgs = url
                + "?regionId=" + regionId
                + "&typeId=" + typeId
                + "&backendIp=" + agentIP;
        LOGGER.info("unregister float ip delete rest url is {}.", unregisterUrlWithArgs);
        RestfulResponse delResponse = RestfulUtil.getResponse(unregisterUrlWithArgs,
            restfulParametes, restfulOptions, "delete");
        int status = delResponse.getStatus();
        LOGGER.info("unregister float ip response code {}-{}", status, delResponse.getResponseContent());
        // Only status 200 counts as success; any other code, including other 2xx codes, returns
        // false.
        if (status != RESPONSE_STATUS_SUCCESS) {
            LOGGER.error("unregister float ip failed.");
            return false;
        }
        return true;
    }

    private boolean unregisterLvsPort(String url, String regionId, String typeId) {
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", APPLICATION_JSON);
        restfulParametes.putHttpContextHeader("Accept", APPLICATION_JSON);

        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setRestTimeout(TIME_OUT);
        // Unlike the float IP call, the port entry is keyed only by region and task, with no
        // backend IP.
        String unregisterUrlWithArgs = url
                + "?regionId=" + regionId
                + "&typeId=" + typeId;
        LOGGER.info("unregister port delete rest url is {}.", unregisterUrlWithArgs);
        RestfulResponse delResponse = RestfulUtil.getResponse(unregisterUrlWithArgs,
            restfulParametes, restfulOptions, "delete");
        int status = delResponse.getStatus();
        LOGGER.info("unregister port response code {}-{}", status, delResponse.getResponseContent());
        if (status != RESPONSE_STATUS_SUCCESS) {
            LOGGER.error("unregister port failed.");
            return false;
        }
        return true;
    }
}
