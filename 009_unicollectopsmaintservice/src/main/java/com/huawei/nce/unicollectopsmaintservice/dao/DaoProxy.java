/*
 * Eagerly created singleton with a private constructor; it holds no state, and its init hook does
 * no work.
 */
package com.huawei.nce.unicollectopsmaintservice.dao;

import javax.annotation.PostConstruct;

/**
 * database proxy
 */
public final class DaoProxy {

    private static DaoProxy instance = new DaoProxy();

    /**
     * DaoProxy constructor
     */
    private DaoProxy() {

    }

    public static DaoProxy getInstance() {
        return instance;
    }

    @PostConstruct
    public void init() {
    }
}
