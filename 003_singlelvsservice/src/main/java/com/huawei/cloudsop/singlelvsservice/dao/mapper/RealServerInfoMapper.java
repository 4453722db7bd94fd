/*
 * Declares the statements behind RealServerInfoDao: insert, update, filtered and full listing of
 * real servers, and a filtered delete.
 */
package com.huawei.cloudsop.singlelvsservice.dao.mapper;

import com.huawei.cloudsop.singlelvsservice.model.RealServerInfo;

import java.util.List;
import java.util.Map;

public abstract interface RealServerInfoMapper
{
  public abstract void addRealServerInfo(RealServerInfo realServerInfo);

  public abstract void updateRealServerInfo(RealServerInfo realServerInfo);

  /**
   * RealServerInfoDao uses this one statement for both of its filtered queries, with and without
   * envId in the map.
   */
  public abstract List<RealServerInfo> queryRealServerInfo(Map<String, String> filterMap);

  public abstract List<RealServerInfo> queryAllRealServerInfo();

  public abstract void deleteLvsInfo(Map<String, String> filterMap);
}
