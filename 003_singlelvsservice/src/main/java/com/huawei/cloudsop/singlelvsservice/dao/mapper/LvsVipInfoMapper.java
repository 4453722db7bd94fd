/*
 * Declares storage operations for LVS virtual-IP records: insert, update, listing by string filter
 * map, and delete by region and type id.
 */
package com.huawei.cloudsop.singlelvsservice.dao.mapper;

import com.huawei.cloudsop.singlelvsservice.bean.LvsVipInfoBean;

import java.util.List;
import java.util.Map;

public abstract interface LvsVipInfoMapper
{
  public abstract void addLvsVipInfo(LvsVipInfoBean lvsVipInfoBean);

  public abstract void deleteLvsVipInfo(String regionId, String typeId);

  public abstract void updateLvsVipInfo(LvsVipInfoBean lvsVipInfoBean);

  public abstract List<LvsVipInfoBean> getLvsVipInfo(Map<String, String> filterMap);
}
