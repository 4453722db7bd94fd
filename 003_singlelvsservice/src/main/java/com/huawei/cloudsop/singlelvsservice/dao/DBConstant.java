/*
 * Names the database that every mapper lookup in AbstractDao targets.
 */
package com.huawei.cloudsop.singlelvsservice.dao;

/**
 *
 * DBConstant
 *
 */
public final class DBConstant {

    /**
     * db name
     */
    public static final String DB_NAME = "unirclvsservicedb";

    private DBConstant() {
    }
}
