/*
 * Copies a service-model NeBaseInfo field by field into the common-model class of the same simple
 * name, which is why the target is fully qualified. Enum-valued vendor is mapped by constant name.
 * The local source IP list is copied into a new list, so later changes to the source list do not
 * reach the entity.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.converters;

import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.NeBaseInfo;

import java.util.ArrayList;

public class NeBaseInfoConverter
        extends DtoEntityConverter<NeBaseInfo, com.huawei.nce.collector.common.model.ne.NeBaseInfo> {
    public NeBaseInfoConverter() {
        super(neBaseInfo -> {
            com.huawei.nce.collector.common.model.ne.NeBaseInfo neBaseInfoEntity
                = new com.huawei.nce.collector.common.model.ne.NeBaseInfo();
            neBaseInfoEntity.setUuid(neBaseInfo.getUuid());
            neBaseInfoEntity.setGroupId(neBaseInfo.getGroupId());
            neBaseInfoEntity.setIp(neBaseInfo.getIp());
            // The ArrayList copy constructor throws NullPointerException on a null collection, so
            // getLocalSrcIps must not return null.
            neBaseInfoEntity.setLocalSrcIps(new ArrayList<>(neBaseInfo.getLocalSrcIps()));
            // Vendor must be non-null and its name must exist in EnumVendor, or valueOf throws.
            neBaseInfoEntity.setVendor(EnumVendor.valueOf(neBaseInfo.getVendor().name()));
            neBaseInfoEntity.setProductType(neBaseInfo.getProductType());
            neBaseInfoEntity.setProductVersion(neBaseInfo.getProductVersion());
            neBaseInfoEntity.setSysname(neBaseInfo.getSysname());
            neBaseInfoEntity.setGateWayFlag(neBaseInfo.getGateWayFlag());
            neBaseInfoEntity.setGatewayIp(neBaseInfo.getGatewayIp());
            neBaseInfoEntity.setPhyNeId(neBaseInfo.getPhyNeId());
            neBaseInfoEntity.setVpnInstance(neBaseInfo.getVpnInstance());
            neBaseInfoEntity.setGatewayIps(neBaseInfo.getGatewayIps());
            return neBaseInfoEntity;
        });
    }
}
