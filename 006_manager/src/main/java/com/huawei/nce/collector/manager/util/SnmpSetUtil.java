package com.huawei.nce.collector.manager.util;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.service.model.ItemParam;
import com.huawei.nce.collector.manager.service.model.SnmpOperParam;

import java.util.List;

/**
 * Checks the operation types of SNMP parameters for set operations.
 */
public final class SnmpSetUtil {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpSetUtil.class);

    private SnmpSetUtil() {
    }

    /**
     * Check if the operation types of all parameters are set operation.
     *
     * @param snmpOperParam List<SnmpOperParam>
     * @return Return true if all are set operation, else false
     */
    public static boolean isAllSetOperation(List<SnmpOperParam> snmpOperParam) {
        // A null or empty list counts as not all SET.
        if (CollectionUtil.isEmpty(snmpOperParam)) {
            return false;
        } else {
            boolean isSet = true;
            for (SnmpOperParam sopm : snmpOperParam) {
                for (int neSetIndex = 0; neSetIndex < sopm.getItemParams().size(); neSetIndex++) {
                    // The check stops at the first item whose operation is not SET. A param with
                    // no items does not make the result false.
                    if (!sopm.getItemParams().get(neSetIndex).getOperType().name()
                            .equals(ItemParam.OperTypeEnum.SET.name())) {
                        LOGGER.info("Not all param are set operation");
                        isSet = false;
                        return isSet;
                    }
                }
            }
            return isSet;
        }
    }

    /**
     * Check operation type contain set or not.
     *
     * @param allSnmpOperParam List<SnmpOperParam>
     * @return Return true if contains set operation type, else false
     */
    public static boolean checkOperationTypeContainSet(List<SnmpOperParam> allSnmpOperParam) {
        // Returns true at the first SET item; an empty list gives false. Unlike isAllSetOperation,
        // a null list is not handled.
        boolean isContainSet = false;
        for (SnmpOperParam snmpOperParam : allSnmpOperParam) {
            List<ItemParam> itemParams = snmpOperParam.getItemParams();
            for (ItemParam itemParam : itemParams) {
                if (itemParam.getOperType().name().equals(ItemParam.OperTypeEnum.SET.name())) {
                    isContainSet = true;
                    return isContainSet;
                }
            }
        }
        return isContainSet;
    }
}
