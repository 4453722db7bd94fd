/*
 * Holds one eagerly created instance returned by getInstance; it keeps no state and its init hook
 * does nothing.
 */
package com.huawei.nce.unicollectdataservice.dao;

import javax.annotation.PostConstruct;

/**
 * DAO Proxy.
 */
public final class DaoProxy {
    private static DaoProxy instance = new DaoProxy();

    private DaoProxy() {
    }

    public static DaoProxy getInstance() {
        return instance;
    }

    @PostConstruct
    public void init() {
        // do nothing
    }

}
