/*
 * Wraps DataSubscriptionMapper calls, fetching the mapper from the shared DaoHelper on each call,
 * and returns row counts from writes. Status changes stamp the current time in milliseconds as the
 * last update time.
 */
package com.huawei.nce.unicollectdataservice.dao;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.unicollectdataservice.dao.mapper.DataSubscriptionMapper;
import com.huawei.nce.unicollectdataservice.entity.po.DataSubscriptionPO;

import java.util.Calendar;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * DataSubscriptionDao for dataSubscription mapper.
 */
@Component
public class DataSubscriptionDao {
    public int insertDataSubscription(DataSubscriptionPO po) {
        return DaoHelper.getInstance().getMapper(DataSubscriptionMapper.class).insertDataSubscription(po);
    }

    public List<DataSubscriptionPO> getSubscription() {
        return DaoHelper.getInstance().getMapper(DataSubscriptionMapper.class).getSubscription();
    }

    /**
     * Does not delete the row: it sets the status to STOPPED by uuid, so a return of 0 means
     * nothing was updated for that id.
     */
    public int deleteDataSubscription(String subscriptionId) {
        return DaoHelper.getInstance().getMapper(DataSubscriptionMapper.class).
                updateStatusByUuid(CollectStatusEnum.STOPPED.name(), Calendar.getInstance().getTimeInMillis(),
                        subscriptionId);
    }

    /**
     * Same update with a caller-chosen status, used by SubscriptionDispatcher to write RUNNING and
     * STOPPED.
     */
    public int updateSubscriptionStatus(String subscriptionId, String status) {
        return DaoHelper.getInstance().getMapper(DataSubscriptionMapper.class).
                updateStatusByUuid(status, Calendar.getInstance().getTimeInMillis(), subscriptionId);

    }
}
