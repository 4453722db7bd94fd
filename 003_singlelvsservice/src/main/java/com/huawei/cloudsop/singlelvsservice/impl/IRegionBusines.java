package com.huawei.cloudsop.singlelvsservice.impl;

import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.ies.south.common.exception.BusinessException;

import java.util.Map;

/**
 * Looks up region names and the REST options for each region.
 */
public interface IRegionBusines {
    /**
     * Get all regions.
     */
    public Map<String, String> getRegions()
            throws BusinessException;

    /**
     * Get the rest options of one region.
     */
    public RestfulOptions getRegionParam(String regionName)
            throws BusinessException;
}
