/*
 * Hands out MyBatis mapper proxies bound to the unicollectdatadb database through one eagerly
 * created shared instance. mapperMgr must be set, by injection or by setMapperMgr, before
 * getMapper is called, because getMapper dereferences it directly.
 */
package com.huawei.nce.unicollectdataservice.dao;

import com.huawei.bsp.mybatis.session.MapperManager;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * DAO Helper.
 */
public final class DaoHelper {
    public static final String DB_NAME = "unicollectdatadb";
    private static DaoHelper instance = new DaoHelper();

    @Autowired
    private MapperManager mapperMgr;

    private DaoHelper() {
    }

    public static DaoHelper getInstance() {
        return instance;
    }

    @PostConstruct
    public void init() {
        // do nothing
    }

    public <T> T getMapper(Class<T> clazz) {
        // Every mapper comes from the same DB_NAME database.
        return mapperMgr.getMapper(clazz, DB_NAME);
    }

    public MapperManager getMapperMgr() {
        return this.mapperMgr;
    }

    public void setMapperMgr(MapperManager mapperMgr) {
        this.mapperMgr = mapperMgr;
    }
}
