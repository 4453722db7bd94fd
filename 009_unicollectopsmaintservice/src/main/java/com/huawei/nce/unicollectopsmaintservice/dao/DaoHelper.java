/*
 * Holds one process-wide instance that hands out mappers bound to a single fixed database name.
 * The MapperManager arrives through field injection or the setter, and it must be present before
 * getMapper runs, because getMapper dereferences it directly.
 */
package com.huawei.nce.unicollectopsmaintservice.dao;

import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.nce.unicollectopsmaintservice.dao.mapper.BaseMappser;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Database helper class
 *
 */
public final class DaoHelper {
    /**
     *  DB NAME...
     */
    public static final String DB_NAME = "unicollectmaintdb";

    private static DaoHelper instance = new DaoHelper();

    @Autowired
    private MapperManager mapperMgr;

    /**
     * constructor
     */
    private DaoHelper() {
    }

    public static DaoHelper getInstance() {
        return instance;
    }

    @PostConstruct
    public void init() {
    }

    /**
     * The cast is unchecked, so a mismatched mapper shows up as a ClassCastException where the
     * caller assigns the result.
     */
    public <T extends BaseMappser> T getMapper(Class<T> cls) {
        return (T) mapperMgr.getMapper(cls, DB_NAME);
    }

    public MapperManager getMapperMgr() {
        return mapperMgr;
    }

    public void setMapperMgr(MapperManager mapperMgr) {
        this.mapperMgr = mapperMgr;
    }
}
