/*
 * Declares storage operations for environment-id records: inserting one bean and listing the beans
 * that match a string filter map.
 */
package com.huawei.cloudsop.singlelvsservice.dao.mapper;

import com.huawei.cloudsop.singlelvsservice.bean.EnvIdInfoBean;

import java.util.List;
import java.util.Map;

public abstract interface EnvIdInfoMapper {
  public abstract void addEnvIdInfo(EnvIdInfoBean envIdInfoBean);

  public abstract List<EnvIdInfoBean> getEnvIdInfo(Map<String, String> filterMap);
}
