/*
 * Holds the single shared DaoProxy, which simply stores a ServiceMapper supplied through field
 * injection or the setter and returns it on request.
 */
package com.huawei.nce.collector.manager.persistence.dao;

import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * DaoProxy
 * ServiceMapper的单例访问入口.
 *
 */
public final class DaoProxy {
    private static DaoProxy instance = new DaoProxy();

    @Autowired
    private ServiceMapper serviceMapper;

    private DaoProxy() {
    }

    public static DaoProxy getInstance() {
        return instance;
    }

    @PostConstruct
    public void init() {
    }

    /**
     * Returns null until a mapper has been injected or set; no readiness check is done.
     */
    public ServiceMapper getServiceMapper() {
        return serviceMapper;
    }

    public void setServiceMapper(ServiceMapper serviceMapper) {
        this.serviceMapper = serviceMapper;
    }
}
