/*
 * Holds the single shared DaoHelper and hands out mappers bound to the fixed database name. The
 * MapperManager arrives through field injection or setMapperMgr, and until one is present every
 * getMapper call fails with DbNotReadyException.
 */
package com.huawei.nce.collector.manager.persistence.dao;

import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.nce.collector.manager.util.DbNotReadyException;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

/** Dao管理类
 * 
 */
public final class DaoHelper {
    /** 数据库名称 */
    public static final String DB_NAME = "unicollectdb";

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
    }

    /** 获取mapper, 数据库未就绪时抛出DbNotReadyException */
    public <T> T getMapper(Class<? extends T> mapper) {
        // Callers see DbNotReadyException instead of a NullPointerException when the manager has
        // not yet been supplied.
        if (mapperMgr == null) {
            throw new DbNotReadyException("DB MapperMgr not ready");
        }
        // The cast is unchecked, so the requested class decides the returned type.
        return (T) mapperMgr.getMapper(mapper, DB_NAME);
    }

    public MapperManager getMapperMgr() {
        return mapperMgr;
    }

    public void setMapperMgr(MapperManager mapperMgr) {
        this.mapperMgr = mapperMgr;
    }

}
