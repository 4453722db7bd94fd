/*
 * Base class for the DAOs: holds an injected MapperManager and hands out mapper instances bound to
 * the database named by DBConstant.DB_NAME.
 */
package com.huawei.cloudsop.singlelvsservice.dao;

import com.huawei.bsp.mybatis.session.MapperManager;

/**
 * AbstractDao
 *
 */
public class AbstractDao {

    private MapperManager mapperMgr;

    /**
     * getMapper
     *
     * @param mapper
     *            mapper
     * @param <T>
     *            T
     * @return mapper instance
     */
    public <T> T getMapper(Class<T> mapper) {
        // setMapperMgr must run before the first getMapper; until then every call fails with
        // IllegalArgumentException.
        if (mapperMgr == null) {
            throw new IllegalArgumentException("The MapperManager is null. Not be getMapper()");
        }

        return mapperMgr.getMapper(mapper, DBConstant.DB_NAME);
    }

    public MapperManager getMapperMgr() {
        return mapperMgr;
    }

    public void setMapperMgr(MapperManager mapperMgr) {
        this.mapperMgr = mapperMgr;
    }
}
