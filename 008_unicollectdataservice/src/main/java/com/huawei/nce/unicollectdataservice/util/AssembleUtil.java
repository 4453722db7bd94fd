/*
 * Converts data subscriptions between their stored record form and the service model.
 * assembleSubscriptionInfo turns each stored record into a DataSubscriptionInfo by parsing its
 * JSON destination and filter columns. assembleSubscriptionPO goes the other way for a new
 * subscription: it writes the request's destination and filters as JSON and stamps a fresh id,
 * timestamps and a waiting status. The class keeps no state.
 */
package com.huawei.nce.unicollectdataservice.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.unicollectdataservice.entity.po.DataSubscriptionPO;
import com.huawei.nce.unicollectdataservice.service.model.DataFilter;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionInfo;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionParam;
import com.huawei.nce.unicollectdataservice.service.model.DestinationInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class AssembleUtil {
    private AssembleUtil() {
    }

    /**
     * The output keeps the input order, with one entry per record, and an empty input list gives
     * an empty list.
     */
    public static List<DataSubscriptionInfo> assembleSubscriptionInfo(List<DataSubscriptionPO> dataSubscriptionPOS) {
        List<DataSubscriptionInfo> dataSubscriptionInfoList = new ArrayList<>();
        for (DataSubscriptionPO dataSubscriptionPO : dataSubscriptionPOS) {
            DataSubscriptionInfo dataSubscriptionInfo = new DataSubscriptionInfo();
            dataSubscriptionInfo.setSubscriptionId(dataSubscriptionPO.getUuid());
            dataSubscriptionInfo.setAppName(dataSubscriptionPO.getAppName());
            dataSubscriptionInfo.setDestination(JsonFormatParser.parse(dataSubscriptionPO.getDestinationInfo(), DestinationInfo.class));
            // The anonymous TypeReference keeps the generic element type, so the filters come back
            // as a list of DataFilter objects rather than untyped maps.
            dataSubscriptionInfo.setDataFilters(JsonFormatParser.parse(dataSubscriptionPO.getDataFiltersInfo(),
                    new TypeReference<List<DataFilter>>() {
                    }));
            dataSubscriptionInfoList.add(dataSubscriptionInfo);
        }
        return dataSubscriptionInfoList;
    }

    public static DataSubscriptionPO assembleSubscriptionPO(DataSubscriptionParam dataSubscriptionParam) {
        DataSubscriptionPO dataSubscriptionPO = new DataSubscriptionPO();
        dataSubscriptionPO.setAppName(dataSubscriptionParam.getAppName());
        // The clock is read once so that the create time and last-update time of a new record are
        // equal.
        long createTime = Calendar.getInstance().getTimeInMillis();
        dataSubscriptionPO.setUuid(UuidUtil.get32BitUuid());
        dataSubscriptionPO.setCreateTime(createTime);
        dataSubscriptionPO.setLastUpdateTime(createTime);
        dataSubscriptionPO.setDestinationInfo(JsonFormatParser.parse(dataSubscriptionParam.getDestination()));
        dataSubscriptionPO.setDataFiltersInfo(JsonFormatParser.parse(dataSubscriptionParam.getDataFilters()));
        // Every new subscription starts as WAITING, stored as the enum's name string.
        dataSubscriptionPO.setStatus(CollectStatusEnum.WAITING.name());
        return dataSubscriptionPO;
    }
}
