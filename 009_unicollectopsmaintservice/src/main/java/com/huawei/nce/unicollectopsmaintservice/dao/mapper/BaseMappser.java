package com.huawei.nce.unicollectopsmaintservice.dao.mapper;

/**
 * Base Mapper
 */
public interface BaseMappser {
}
