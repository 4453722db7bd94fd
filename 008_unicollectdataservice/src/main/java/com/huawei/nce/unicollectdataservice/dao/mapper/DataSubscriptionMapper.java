package com.huawei.nce.unicollectdataservice.dao.mapper;

import com.huawei.nce.unicollectdataservice.entity.po.DataSubscriptionPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * For data subscription DbOperation.
 */
public interface DataSubscriptionMapper {
    /**
     * Save DataSubscription information.
     *
     * @param dataSubscriptionPO data subscription PO.
     * @return integer.
     */
    int insertDataSubscription(DataSubscriptionPO dataSubscriptionPO);

    /**
     * Query all the data subscription Information.
     *
     * @return DataSubscriptionPO list.
     */
    List<DataSubscriptionPO> getSubscription();

    /**
     * Update DataSubscription Status.
     *
     * @param status         DataSubscription status.
     * @param lastUpdateTime long.
     * @param collectItemUuid  subscription uuid.
     * @return integer.
     */
    int updateStatusByUuid(@Param("status") String status,
                           @Param("lastUpdateTime") long lastUpdateTime,
                           @Param("collectItemUuid") String collectItemUuid);
}
