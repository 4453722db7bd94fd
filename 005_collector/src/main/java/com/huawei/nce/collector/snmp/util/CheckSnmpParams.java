/*
 * Validates the SNMP requests from the manager before they run: checkPingRequest checks ping maps,
 * and checkCollectParam checks operation lists, calling checkNe on each operation's NE. Both
 * methods stop at the first bad entry, log one fixed error message that does not include the
 * offending value, and return false. They return true only when every entry passes. The checks
 * keep no state of their own; they rest on two precompiled patterns and a 64-character limit.
 */
package com.huawei.nce.collector.snmp.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmp.model.SnmpCommonNEParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonPingRequest;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * Checks the parameters of the SNMP operations and pings that the manager sends.
 */
public final class CheckSnmpParams {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CheckSnmpParams.class);

    private static final Pattern IPV4 = Pattern.compile(
        "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * One to nine digits with no sign, with leading zeros allowed ("007" matches). Nine digits
     * keep the value at most 999999999, which fits in an int.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d{1,9}$");

    /**
     * Upper bound, in chars, on an SNMPv3 user name and on a v1/v2 read community.
     */
    private static final int MAX_LENGTH = 64;

    private static final CheckSnmpParams INSTANCE = new CheckSnmpParams();

    private CheckSnmpParams() {
    }

    public static CheckSnmpParams getInstance() {
        return INSTANCE;
    }

    /**
     * Each entry of a ping request maps an NE dn to an IPv4 address.
     *
     * @param request ping request
     * @return true when valid
     */
    public boolean checkPingRequest(SnmpCommonPingRequest request) {
        // A null request, a null ping map and an empty ping map are all rejected.
        if (request == null || MapUtils.isEmpty(request.getPingParams())) {
            LOGGER.error("checkPingRequest: the pingParams is empty");
            return false;
        }
        for (Map.Entry<String, String> entry : request.getPingParams().entrySet()) {
            if (entry.getKey() == null || entry.getKey().isEmpty() || !isIpv4(entry.getValue())) {
                LOGGER.error("checkPingRequest: the dn or ip is invalid");
                return false;
            }
        }
        return true;
    }

    /**
     * An operation names a feature and an NE (type, IPv4 address, SNMP v1/v2c with a read community
     * or v3 with a user), and has items.
     *
     * @param params operations
     * @return true when valid
     */
    public boolean checkCollectParam(List<SnmpCommonOperParam> params) {
        // A null list and an empty list are both rejected.
        if (CollectionUtils.isEmpty(params)) {
            LOGGER.error("checkCollectParam: the operation list is empty");
            return false;
        }
        for (SnmpCommonOperParam param : params) {
            // The checks run in order and short-circuit: null operation, null or empty feature, no
            // items, then the NE. The contents of the items are not inspected here.
            if (param == null || param.getFeature() == null || param.getFeature().isEmpty()
                || CollectionUtils.isEmpty(param.getItemParams()) || !checkNe(param.getNeParams())) {
                LOGGER.error("checkCollectParam: an operation is invalid");
                return false;
            }
        }
        return true;
    }

    private static boolean checkNe(SnmpCommonNEParam ne) {
        if (ne == null || ne.getType() == null || ne.getType().isEmpty() || !isIpv4(ne.getIp())) {
            return false;
        }
        SnmpCommonParam snmp = ne.getSnmpParams();
        // Port, timeout and retries may be absent, because null passes isNumber. If given, each
        // must be 1 to 9 digits. The version is not checked until the next step.
        if (snmp == null || !isNumber(snmp.getPort()) || !isNumber(snmp.getTimeout()) || !isNumber(snmp.getRetries())) {
            return false;
        }
        // Version "3" needs only a non-null user name of at most 64 chars; the communities are
        // ignored.
        if ("3".equals(snmp.getVersion())) {
            return snmp.getNeUser() != null && snmp.getNeUser().length() <= MAX_LENGTH;
        }
        // Any other version must be exactly "1" or "2" and have a read community of 1 to 64 chars.
        // Example: version "2c" returns false. The write community is not checked.
        return ("1".equals(snmp.getVersion()) || "2".equals(snmp.getVersion())) && snmp.getReadCommunity() != null
            && snmp.getReadCommunity().length > 0 && snmp.getReadCommunity().length <= MAX_LENGTH;
    }

    private static boolean isIpv4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    private static boolean isNumber(String value) {
        // Null counts as valid here, which lets optional fields pass. An empty string fails,
        // because the pattern needs at least one digit.
        return value == null || NUMBER.matcher(value).matches();
    }
}
