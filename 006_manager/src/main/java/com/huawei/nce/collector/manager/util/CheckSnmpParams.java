/*
 * Validates SNMP collection requests and ping requests, returning false at the first bad field and
 * logging which one it was. checkCollectParam walks each SnmpOperParam down through its NE
 * parameters to the SNMP settings, and checkSnmpForVersion then applies version-specific
 * credential rules. Field checks on IPs, ports, timeouts and lengths go to ValidateUtils. The
 * class holds no mutable state and is used through one shared instance.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.common.util.ValidateUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.service.model.NEParam;
import com.huawei.nce.collector.manager.service.model.PingRequest;
import com.huawei.nce.collector.manager.service.model.SnmpOperParam;
import com.huawei.nce.collector.manager.service.model.SnmpParam;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * check snmp params
 */
public final class CheckSnmpParams {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CheckSnmpParams.class);

    /**
     * COMMUNITY_MAX_LENGTH
     */
    private static final int COMMUNITY_MAX_LENGTH = 64;

    /**
     * AUTH_PWD_MAX_LENGTH
     */
    private static final int AUTH_PWD_MAX_LENGTH = 64;

    /**
     * ENCRY_PWD_MAX_LENGTH
     */
    private static final int ENCRY_PWD_MAX_LENGTH = 64;

    /**
     * NE_USER_MAX_LENGTH
     */
    private static final int NE_USER_MAX_LENGTH = 64;

    /**
     * ENV_NAME_MAX_LENGTH
     */
    private static final int ENV_NAME_MAX_LENGTH = 200;

    /**
     * ENGINEID_MAX_LENGTH
     */
    private static final int ENGINEID_MAX_LENGTH = 200;

    /**
     * params instance
     */
    private static final CheckSnmpParams INSTANCE = new CheckSnmpParams();

    private CheckSnmpParams() {
    }

    public static CheckSnmpParams getInstance() {
        return INSTANCE;
    }

    /**
     * check collect params
     *
     * @param collectParam param
     * @return boolean
     */
    public boolean checkCollectParam(List<SnmpOperParam> collectParam) {
        // A null or empty list is rejected outright, not treated as nothing to check.
        if (CollectionUtils.isEmpty(collectParam)) {
            LOGGER.error("List<SnmpOperParam> instance is empty");
            return false;
        }
        // The first invalid element ends the loop: with three params where the second is bad, the
        // third is never examined.
        for (SnmpOperParam snmpOperParam : collectParam) {
            if (!checkSnmpOperParam(snmpOperParam)) {
                LOGGER.error("SnmpOperParam instance is invalid");
                return false;
            }
        }
        return true;
    }

    /**
     * check ping Request
     *
     * @param pingParams: PingRequest
     * @return boolean
     */
    public boolean checkPingRequest(PingRequest pingParams) {
        // A null request fails, and so does a request whose map is null or empty.
        if (null == pingParams || MapUtils.isEmpty(pingParams.getPingParams())) {
            LOGGER.error("checkPingRequest: the pingParams is empty");
            return false;
        }
        // Each key is a dn that must pass the uuid check, and each value must pass isIPV4.
        for (Map.Entry<String, String> entry : pingParams.getPingParams().entrySet()) {
            if (!ValidateUtils.checkUuid(entry.getKey())) {
                LOGGER.error("checkPingRequest: the dn is invalid");
                return false;
            }
            if (!ValidateUtils.isIPV4(entry.getValue())) {
                LOGGER.error("checkPingRequest: the ip is invalid");
                return false;
            }
        }
        return true;
    }

    /**
     * check SnmpOperParam
     *
     * @param snmpOperParam param
     * @return boolean
     */
    private boolean checkSnmpOperParam(SnmpOperParam snmpOperParam) {
        if (null == snmpOperParam) {
            LOGGER.error("checkSnmpOperParam: snmpOperParam is null");
            return false;
        }
        // Feature must be non-null and non-empty; a single space passes, since only the length is
        // tested.
        if (null == snmpOperParam.getFeature() || 0 == snmpOperParam.getFeature().length()) {
            LOGGER.error("checkSnmpOperParam: snmpOperParam:feature is invalid");
            return false;
        }
        if (!checkNEParam(snmpOperParam.getNeParams())) {
            LOGGER.error("checkSnmpOperParam: snmpOperParam:NEParam is invalid");
            return false;
        }
        return true;
    }

    /**
     * check NEParam
     *
     * @param neParam param
     * @return boolean
     */
    private boolean checkNEParam(NEParam neParam) {
        if (null == neParam) {
            LOGGER.error("checkNEParam: the NEParam is null");
            return false;
        }
        // Type follows the same non-null, non-empty rule as feature. The NE address must pass the
        // IPv4 check before the SNMP settings are examined.
        if (null == neParam.getType() || 0 == neParam.getType().length()) {
            LOGGER.error("checkNEParam: the Type is invalid");
            return false;
        }
        if (!ValidateUtils.isIPV4(neParam.getIp())) {
            LOGGER.error("checkNEParam: the ip is invalid");
            return false;
        }
        if (!checkSnmpParam(neParam.getSnmpParams())) {
            LOGGER.error("checkNEParam: the SnmpParam is invalid");
            return false;
        }
        return true;
    }

    /**
     * check SnmpParam
     *
     * @param snmpParam param
     * @return boolean
     */
    private boolean checkSnmpParam(SnmpParam snmpParam) {
        if (null == snmpParam) {
            LOGGER.error("checkSnmpParam: the snmpParam is null");
            return false;
        }
        // Generic checks run first, in the order version, port, timeout, retries. Only when all of
        // them pass are the credentials checked against the version.
        if (!ValidateUtils.isVersion(snmpParam.getVersion())) {
            LOGGER.error("checkSnmpParam: the version is invalid");
            return false;
        }
        if (!ValidateUtils.checkPort(snmpParam.getPort())) {
            LOGGER.error("checkSnmpParam: the port is invalid");
            return false;
        }
        if (!ValidateUtils.checkTimeOut(snmpParam.getTimeout())) {
            LOGGER.error("checkSnmpParam: the timeout is invalid");
            return false;
        }
        if (!ValidateUtils.checkRetries(snmpParam.getRetries())) {
            LOGGER.error("checkSnmpParam: the retries is invalid");
            return false;
        }
        if (!checkSnmpForVersion(snmpParam)) {
            LOGGER.error("checkSnmpParam: the SnmpParam is invalid");
            return false;
        }
        return true;
    }

    /**
     * check Snmp for version
     *
     * @param snmpParam param
     * @return boolean
     */
    private boolean checkSnmpForVersion(SnmpParam snmpParam) {
        // Only "3" and "2" are accepted here. "3" applies the v3 user and password limits and "2"
        // the community limits; any other string fails, even one that passed isVersion.
        if ("3".equals(snmpParam.getVersion())) {
            return checkV3Params(snmpParam);
        } else if ("2".equals(snmpParam.getVersion())) {
            return checkV1AndV2CParams(snmpParam);
        } else {
            LOGGER.error("checkSnmpForVersion: the checkSnmpForVersion is invalid");
            return false;
        }
    }

    /**
     * check V1AndV2CParams
     *
     * @param snmpParam param
     * @return boolean
     */
    private boolean checkV1AndV2CParams(SnmpParam snmpParam) {
        // The read community is checked with a lower bound of 1 and the write community with 0, so
        // only the write community may be empty; both have an upper bound of 64.
        boolean isValid = ValidateUtils.checkCharArray(snmpParam.getReadCommunity(), 1, COMMUNITY_MAX_LENGTH)
                && ValidateUtils.checkCharArray(snmpParam.getWriteCommunity(), 0, COMMUNITY_MAX_LENGTH);
        if (!isValid) {
            LOGGER.error("checkV1AndV2CParams: there are some params invalid");
        }
        return isValid;
    }

    /**
     * check V3 Params
     *
     * @param snmpParam param
     * @return boolean
     */
    private boolean checkV3Params(SnmpParam snmpParam) {
        // Every v3 field is checked with a lower bound of 0. The upper bounds are 64 for the two
        // passwords and the user name, and 200 for the env name and engine id.
        boolean isValid = ValidateUtils.checkCharArray(snmpParam.getAuthProtPwd(), 0, AUTH_PWD_MAX_LENGTH)
                && ValidateUtils.checkCharArray(snmpParam.getEncryptProtPwd(), 0, ENCRY_PWD_MAX_LENGTH)
                && ValidateUtils.checkStrLength(snmpParam.getNeUser(), 0, NE_USER_MAX_LENGTH);
        // Building on isValid keeps the short-circuit, so once a password check fails the
        // remaining length checks are skipped.
        isValid = isValid && ValidateUtils.checkStrLength(snmpParam.getEnvName(), 0, ENV_NAME_MAX_LENGTH)
                && ValidateUtils.checkStrLength(snmpParam.getEngineId(), 0, ENGINEID_MAX_LENGTH);
        if (!isValid) {
            LOGGER.error("checkV3Params: there are some params invalid");
        }
        return isValid;
    }
}
