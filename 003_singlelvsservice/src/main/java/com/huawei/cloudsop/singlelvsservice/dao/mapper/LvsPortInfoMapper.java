/*
 * Declares storage operations for LVS port records: insert, update, filtered listing, and delete
 * by region and type.
 */
package com.huawei.cloudsop.singlelvsservice.dao.mapper;

import com.huawei.cloudsop.singlelvsservice.bean.LvsPortInfoBean;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public abstract interface LvsPortInfoMapper
{
  public abstract void addLvsPortInfo(LvsPortInfoBean lvsPortInfoBean);

  public abstract void deleteLvsPortInfo(@Param("regionId") String regionId, @Param("typeId") String typeId);

  public abstract void updateLvsPortInfo(LvsPortInfoBean lvsPortInfoBean);

  public abstract List<LvsPortInfoBean> getLvsPortInfo(Map<String, String> filterMap);
}
